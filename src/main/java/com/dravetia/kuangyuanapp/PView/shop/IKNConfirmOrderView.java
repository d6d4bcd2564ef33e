/*
 * Extends ILoadingView with a subset of IConfirmOrderView's methods under the same names and
 * signatures, lacking onPayState, onQiZheGoodsSuccess, ConfirmGoodsOrder and the boolean query; it
 * does not extend IConfirmOrderView.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayBody;

public interface IKNConfirmOrderView extends ILoadingView {
    void onSubmitSuccess(GetPayBody getPayBody, String orderId);

    void onFailFinish();

    void showQrCode(String qrcode);

    void onYytSubmitSuccess();

    void onSuccess(PostShopTenderBody body);

    void onUpdateOptionalView();

    void onQuanListSuccess(CanUseDiscountResponse response);

    void onSubmitToOrderList(String orderId, String orderNo);

    /**
     * Takes a plain Object, so any cast is left to the implementer.
     */
    void onGetCartPriceSuccess(Object o);

    void updateLifePagInfo(GetGiftBody body);

    /**
     * 盟主店铺优惠券
     */
    void onStoreQuanListSuccess(CanUseDiscountResponse response);
}
