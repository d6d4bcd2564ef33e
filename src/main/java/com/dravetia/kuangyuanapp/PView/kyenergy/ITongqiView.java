/*
 * Extends ILoadingView with one callback that delivers the list of TongqiTypeResponse items.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;

import java.util.List;

public interface ITongqiView extends ILoadingView {
    void onTypeSuccess(List<TongqiTypeResponse.Item> list);
}
