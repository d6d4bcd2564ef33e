/*
 * Reports a completed delete to the more-options screen, without any payload.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;

/**
 * 更多操作
 */
public interface IMoreOptionView extends ILoadingView {
    void onDeleteSuccess();
}
