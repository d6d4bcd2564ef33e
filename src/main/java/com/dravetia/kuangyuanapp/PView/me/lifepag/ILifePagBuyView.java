/*
 * Extends ILoadingView with a handler for GetGiftBody data and a no-argument updateAddPageView
 * hook.
 */
package com.dravetia.kuangyuanapp.PView.me.lifepag;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;

public interface ILifePagBuyView extends ILoadingView {

    void updateLifePagInfo(GetGiftBody response);
    void updateAddPageView();

}
