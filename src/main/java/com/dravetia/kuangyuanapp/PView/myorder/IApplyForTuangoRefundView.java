/*
 * Callback contract with the same four methods as IApplyForRefundView, plus onGetGiftOrderId,
 * which hands over a GetGiftOrderIdBody. onSuccess carries no payload, so any data the implementer
 * needs at that point must come from its own fields.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;

import java.util.List;

public interface IApplyForTuangoRefundView extends ILoadingView {
    void onSuccess();
    void ongetReasonSuccess(TuiReasonResponse reasonResponse);
    void ongetTypeSuccess(List<TuiTypeResponse> types);
    void onDetailSuccess(GetOrderDetailBody body);
    void onGetGiftOrderId(GetGiftOrderIdBody body);
}
