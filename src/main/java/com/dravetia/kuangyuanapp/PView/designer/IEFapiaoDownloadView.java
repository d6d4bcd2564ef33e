/*
 * Declares no methods of its own and only extends ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IEFapiaoDownloadView extends ILoadingView {
}
