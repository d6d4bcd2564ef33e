/*
 * Extends ILoadingView with cart methods: a data-free deletion notice, a cart body, and two
 * results that each come with an int count.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;

public interface IKNGoodsCarView extends ILoadingView{
    void onDeleteTrolley();
    void onKnGoodCarSuccess(KnGoodCarBody body);
    void onGetPriceSuccess(GetTrolleyPriceBody body, int count);
    /**
     * The body here is a plain String rather than a response type.
     */
    void onKnGoodCarNumSuccess(String body, int count);
}
