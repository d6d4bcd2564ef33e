/*
 * Adds no methods of its own, so its contract is exactly that of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IMultiOrderCommentView extends ILoadingView {
}
