/*
 * Callback contract that delivers a GetOrderDetailBody and an OrderWuliuResponse, plus no-argument
 * refreshOrder and deleteOrderSuccess notices. IStoreOrderDetailView, IOrderDetailFragmentView and
 * IOrderDetailView each declare these four methods as well.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;

public interface INewOrderDetailView extends ILoadingView {
    void refreshOrder();
    void deleteOrderSuccess();
    void onSuccess(GetOrderDetailBody body);
    void onGetWuliuSuccess(OrderWuliuResponse response);
}
