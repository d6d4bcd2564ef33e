/*
 * Callback contract with the widest set of order-detail results. It holds the four methods shared
 * with INewOrderDetailView, after-sales types and schedule info, address results, and lottery,
 * tourist, date and gift-order-id bodies, plus a payment-state callback. Several methods carry no
 * payload and act only as notices.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.AfterSalesScheduleInfo;
import com.dravetia.kuangyuanapp.http.response.AfterSalesTypes;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody;

public interface IOrderDetailView extends ILoadingView {
    void refreshOrder();
    void deleteOrderSuccess();
    void onSuccess(GetOrderDetailBody body);
    void onGetWuliuSuccess(OrderWuliuResponse response);
    void onGetAfterSalesTypes(AfterSalesTypes afterSalesTypes);
    void onGetAfterSalesScheduleInfo(AfterSalesScheduleInfo afterSalesScheduleInfo);
    /**
     * cancelOrderSuccess and onBuyerMsg, like the three address methods below, have the same
     * signatures as their counterparts in IMyOrderPageView.
     */
    void cancelOrderSuccess();

    void onBuyerMsg();
    void onGetAddress(GetAddressBody body);
    void onDelAddress();
    void onSaveAddress();
    void getLotterySuccess(GetLotteryBody body);
    void ongetTouristSuccess(GetTouristResponse response);
    void ongetDateSuccess(GetPftDatesResponse response);
    void onGetGiftOrderId(GetGiftOrderIdBody body);
    /**
     * Receives the same GetOrderDetailBody type as onSuccess, so the implementer tells the two
     * apart only by which method is called.
     */
    void onPayState(GetOrderDetailBody body);
}
