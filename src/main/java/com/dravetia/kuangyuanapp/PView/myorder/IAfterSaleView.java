/*
 * Callback contract that delivers a GetOrderDetailBody and, through ongetTypeSuccess, a list of
 * TuiTypeResponse entries. The two methods are separate, so nothing here ties their order.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;

import java.util.List;

public interface IAfterSaleView extends ILoadingView {
    void onSuccess(GetOrderDetailBody body);
    void ongetTypeSuccess(List<TuiTypeResponse> tuiTypeResponse);
}
