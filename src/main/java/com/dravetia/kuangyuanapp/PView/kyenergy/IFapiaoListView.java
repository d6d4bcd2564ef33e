/*
 * Extends ILoadingView with one callback that delivers a KaipiaoListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.KaipiaoListResponse;

public interface IFapiaoListView extends ILoadingView {
    void onSuccess(KaipiaoListResponse body);
}
