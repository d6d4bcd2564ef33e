/*
 * Extends ILoadingView with one callback for a TongqiListResponse, the same body type
 * ITongqiListView receives.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse;

public interface IStopTongqiListView extends ILoadingView {
    void onSuccess(TongqiListResponse body);
}
