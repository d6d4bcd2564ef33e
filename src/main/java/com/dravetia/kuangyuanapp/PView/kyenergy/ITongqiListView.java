/*
 * Extends ILoadingView with one callback that delivers a TongqiListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse;

public interface ITongqiListView extends ILoadingView {
    void onSuccess(TongqiListResponse body);
}
