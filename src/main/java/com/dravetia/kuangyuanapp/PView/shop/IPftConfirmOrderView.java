/*
 * Extends ILoadingView with order-confirmation methods resembling IConfirmOrderView's, except that
 * onSubmitSuccess takes no arguments and two methods take a tourist response.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

public interface IPftConfirmOrderView extends ILoadingView {
    void onSubmitSuccess();

    void onFailFinish();

    void showQrCode(String qrcode);

    void onSuccess(PostShopTenderBody body);

    void onQuanListSuccess(CanUseDiscountResponse response);

    void onSubmitToOrderList(String orderId, String orderNo);

    void onGetCartPriceSuccess(Object o);

    /**
     * 盟主店铺优惠券
     */
    void onStoreQuanListSuccess(CanUseDiscountResponse response);

    void ongetTouristSuccess(GetTouristResponse response);

    /**
     * Same parameter type as ongetTouristSuccess; the submit case is a separate method rather than
     * a flag.
     */
    void ongetTouristSuccessSubmit(GetTouristResponse response);
}
