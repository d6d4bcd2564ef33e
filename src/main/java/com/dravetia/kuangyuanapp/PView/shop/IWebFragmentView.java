/*
 * Callbacks for a GetWebSiteThemeBody and a no-argument page update, on top of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody;

public interface IWebFragmentView extends ILoadingView {
    void onGetThemeSuccess(GetWebSiteThemeBody getWebSiteThemeBody);

    void updateAddPageView();
}
