/*
 * Callback contract that takes the four order-detail methods shared with INewOrderDetailView and
 * adds a posted-order result, tourist data and GetPftDatesResponse dates.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;

public interface IOrderDetailFragmentView extends ILoadingView {
    void refreshOrder();
    void deleteOrderSuccess();
    void onSuccess(GetOrderDetailBody body);
    void onGetWuliuSuccess(OrderWuliuResponse response);
    /**
     * Takes a plain Object, so the implementer must cast it before using any field.
     */
    void postOrderSuccess(Object body);
    void ongetTouristSuccess(GetTouristResponse response);
    /**
     * Uses the same GetTouristResponse type as ongetTouristSuccess, so only the method that is
     * called separates the two cases.
     */
    void ongetTouristSuccessSubmit(GetTouristResponse response);
    void ongetDateSuccess(GetPftDatesResponse response);
}
