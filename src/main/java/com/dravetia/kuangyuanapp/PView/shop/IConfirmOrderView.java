/*
 * Extends ILoadingView with the methods of an order-confirmation screen: submission and payment
 * results, QR code text, discount lists, payment state, cart price, gift info, discounted goods
 * and one boolean query.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayBody;

public interface IConfirmOrderView extends ILoadingView {
    /**
     * Receives the payment body together with the order id as a separate string.
     */
    void onSubmitSuccess(GetPayBody getPayBody, String orderId);

    void onFailFinish();

    void showQrCode(String qrcode);

    void onYytSubmitSuccess();

    void onSuccess(PostShopTenderBody body);

    void onUpdateOptionalView();

    void onQuanListSuccess(CanUseDiscountResponse response);

    void onPayState(GetOrderDetailBody getOrderDetailBody);

    void onSubmitToOrderList(String orderId, String orderNo);

    /**
     * Takes a plain Object, so any cast is left to the implementer.
     */
    void onGetCartPriceSuccess(Object o);

    void updateLifePagInfo(GetGiftBody body);


    void onQiZheGoodsSuccess(PostQiZheGoodsBody body);


    /**
     * 盟主店铺优惠券
     */
    void onStoreQuanListSuccess(CanUseDiscountResponse response);

    /**
     * Opens the completion screen with the two extras given as key/value pairs.
     */
    void ConfirmGoodsOrder(String id, String info1, String info2, String info3);

    /**
     * The only method here that returns a value; every other one is void.
     */
    boolean submitAdvicePropening();
}
