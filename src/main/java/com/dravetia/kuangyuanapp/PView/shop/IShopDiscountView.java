/*
 * Extends ILoadingView with two discount results of different types: a DiscountResponse and a
 * CanUseDiscountResponse for the platform.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;

public interface IShopDiscountView extends ILoadingView {
    void onLoadDiscountSuccess(DiscountResponse response);
    void onGetPlatformSuccess(CanUseDiscountResponse response);

}
