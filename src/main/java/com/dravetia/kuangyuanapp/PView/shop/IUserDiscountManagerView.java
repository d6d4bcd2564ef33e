/*
 * Callbacks for a CanUseDiscountResponse and a no-argument page update; IUserPassDiscountView
 * shares the response callback.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;

public interface IUserDiscountManagerView extends ILoadingView {
    void updateAddPageView();

    void onGetUserDisCountSuccess(CanUseDiscountResponse canUseDiscountResponse);
}
