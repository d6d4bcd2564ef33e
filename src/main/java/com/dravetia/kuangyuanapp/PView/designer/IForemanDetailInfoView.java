/*
 * Declares no members of its own and only extends ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IForemanDetailInfoView extends ILoadingView {
}
