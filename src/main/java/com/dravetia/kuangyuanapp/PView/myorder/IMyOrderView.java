/*
 * Callback contract that delivers a GetOrderTitleBody and, separately, a
 * GetDiscountDialogResponse. Its onSuccess has the same signature as the one in IMyHexiaoView.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface IMyOrderView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
    void onDialogSuccess(GetDiscountDialogResponse body);
}
