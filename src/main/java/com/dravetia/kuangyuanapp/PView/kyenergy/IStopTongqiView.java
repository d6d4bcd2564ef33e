/*
 * Extends ILoadingView with one callback for TongqiTypeResponse items, the same item type
 * ITongqiView receives.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;

import java.util.List;

public interface IStopTongqiView extends ILoadingView {
    void onTypeSuccess(List<TongqiTypeResponse.Item> list);
}
