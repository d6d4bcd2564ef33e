/*
 * Unregister screen contract with only a delete-success callback beyond ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IUnregisterView extends ILoadingView {
    /**
     * 注销成功
     */
    void onDeleteSuccess();
}
