/*
 * Extends ILoadingView with one callback that delivers an AlreadyKaipiaoListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.AlreadyKaipiaoListResponse;

public interface IAlreadyFapiaoListView extends ILoadingView {
    void onSuccess(AlreadyKaipiaoListResponse body);
}
