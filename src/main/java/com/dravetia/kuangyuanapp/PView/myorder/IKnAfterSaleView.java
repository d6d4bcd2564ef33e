/*
 * Callback contract that delivers an AfterSalesTypes body and, through onScheduleResult, a success
 * flag paired with a message string.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.AfterSalesTypes;

public interface IKnAfterSaleView extends ILoadingView {
    void onSuccess(AfterSalesTypes body);
    void onScheduleResult(boolean isSuccess,  String msg);
}
