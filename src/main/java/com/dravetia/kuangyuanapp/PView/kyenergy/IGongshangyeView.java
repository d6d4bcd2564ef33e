/*
 * Extends ILoadingView with one callback that delivers the list of GongshanTypeResponse items.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GongshanTypeResponse;

import java.util.List;

public interface IGongshangyeView extends ILoadingView {
    void onTypeSuccess(List<GongshanTypeResponse.Item> list);
}
