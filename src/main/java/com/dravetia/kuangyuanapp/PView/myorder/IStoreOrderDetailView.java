/*
 * Callback contract with the four order-detail methods also found in INewOrderDetailView, plus a
 * payload-free onTuiSuccess notice.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;

public interface IStoreOrderDetailView extends ILoadingView {
    void refreshOrder();
    void deleteOrderSuccess();
    void onSuccess(GetOrderDetailBody body);
    void onGetWuliuSuccess(OrderWuliuResponse response);
    void onTuiSuccess();
}
