/*
 * Single callback that hands a GetOrderDetailBody to the implementer, identical to the method
 * IRefundOrderDetailView declares.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;

public interface ITuangouRefundDetailView extends ILoadingView {
    void onSuccess(GetOrderDetailBody body);
}
