/*
 * Extends ILoadingView with a single argument-free callback that signals a finished load.
 */
package com.dravetia.kuangyuanapp.PView.guide;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IWebView extends ILoadingView {
    void onLoadSuccess();
}
