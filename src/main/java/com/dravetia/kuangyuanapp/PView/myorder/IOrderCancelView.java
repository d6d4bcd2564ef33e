/*
 * Callback contract that delivers a list of CancelReasonListBody entries and a payload-free
 * cancelOrderSuccess notice.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.CancelReasonListBody;

import java.util.List;

public interface IOrderCancelView extends ILoadingView {
    void getReasonListSuccess(List<CancelReasonListBody> list);
    void cancelOrderSuccess();
}
