/*
 * Extends ILoadingView with four methods for a shopping cart view: a data-free deletion notice and
 * separate results for the cart contents, its price and its discount.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.GetShopCarDiscountBody;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;

public interface IGoodCarView extends ILoadingView {
    void onDelSuccess();
    void onGetPriceSuccess(GetTrolleyPriceBody body);
    void onGetDiscountSuccess(GetShopCarDiscountBody body);
    void onGetGoodCarSuccess(GetGoodCarBody body);
}
