/*
 * Extends ILoadingView with one callback that delivers a BaoxiuListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuListResponse;

public interface IBaoxiuListView extends ILoadingView {
    void onSuccess(BaoxiuListResponse body);
}
