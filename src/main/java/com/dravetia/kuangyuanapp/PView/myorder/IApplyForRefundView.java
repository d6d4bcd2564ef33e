/*
 * Callback contract with four results: a no-argument onSuccess, a TuiReasonResponse, a list of
 * TuiTypeResponse entries and a GetOrderDetailBody. IApplyForTuangoRefundView repeats all four
 * signatures and adds onGetGiftOrderId.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;

import java.util.List;

public interface IApplyForRefundView extends ILoadingView {
    void onSuccess();
    void ongetReasonSuccess(TuiReasonResponse reasonResponses);
    void ongetTypeSuccess(List<TuiTypeResponse> tuiTypeResponse);
    void onDetailSuccess(GetOrderDetailBody body);
}
