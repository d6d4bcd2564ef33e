/*
 * Extends ILoadingView with one callback that delivers a YuejieListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse;

public interface IYuejieListView extends ILoadingView {
    void onSuccess(YuejieListResponse body);
}
