/*
 * Adds nothing to ILoadingView, so implementers get only its inherited callbacks.
 */
package com.dravetia.kuangyuanapp.PView.guide;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IRuleWebView extends ILoadingView {
}
