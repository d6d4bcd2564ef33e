/*
 * Extends ILoadingView with a method taking a shop discount response and a data-free onDelSuccess.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;

public interface IDiscountManagerView extends ILoadingView {
    void onShopDiscountSuccess(CanUseDiscountResponse response);

    void onDelSuccess();
}
