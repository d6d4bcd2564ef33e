/*
 * Callback contract that mixes order-page, recommendation and address results. It receives a
 * GetMyOrderPageBody, a GetNewRecommendBody and a GetAddressBody, plus payload-free notices for
 * address deletion and saving, order cancellation and buyer messages.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;

public interface IMyOrderPageView extends ILoadingView {
    void onSuccess(GetMyOrderPageBody body);
    void showNewRecommend(GetNewRecommendBody body);
    void onGetAddress(GetAddressBody body);
    void onDelAddress();
    void onOrderAddress(String areaDetail, int addressId, String area, boolean isAuto);
    void onSaveAddress();
    void cancelOrderSuccess();
    void onBuyerMsg();
    /**
     * Unlike the other methods, this one receives the StandardBody wrapper itself, so the
     * implementer has to unwrap the CheckHeBingResponse.
     */
    void onCheckHebing(StandardBody<CheckHeBingResponse> checkHeBingResponse);
}
