/*
 * Extends ILoadingView with one callback taking BaoxiuTypeResponse items, the same item type
 * IBaoxiuView receives.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse;

import java.util.List;

public interface IFapiaoView extends ILoadingView {
    void onTypeSuccess(List<BaoxiuTypeResponse.Item> list);
}
