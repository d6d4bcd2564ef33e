/*
 * Extends ILoadingView with one callback that delivers a GongshanListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse;

public interface IGongshanyeListView extends ILoadingView {
    void onSuccess(GongshanListResponse body);
}
