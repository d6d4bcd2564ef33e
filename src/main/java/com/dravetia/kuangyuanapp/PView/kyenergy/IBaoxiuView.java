/*
 * Extends ILoadingView with one callback that delivers the list of BaoxiuTypeResponse items.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse;

import java.util.List;

public interface IBaoxiuView extends ILoadingView {
    void onTypeSuccess(List<BaoxiuTypeResponse.Item> list);
}
