/*
 * Single callback that delivers a GetMyOrderPageBody, the same body type IMyOrderPageView receives
 * in onSuccess.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;

public interface ITuangoHisView extends ILoadingView {
    void onSuccess(GetMyOrderPageBody body);
}
