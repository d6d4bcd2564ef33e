/*
 * Order detail callbacks: one receives a GetScoreOrderDetailBody, one an OrderWuliuResponse, and
 * two take no arguments.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody;

public interface IScoreOrderDetailView extends ILoadingView {
    void onSuccess(GetScoreOrderDetailBody getMyOrderDetailBody);

    void onGetWuliuSuccess(OrderWuliuResponse body);

    void refreshOrder();

    void deleteOrderSuccess();
}
