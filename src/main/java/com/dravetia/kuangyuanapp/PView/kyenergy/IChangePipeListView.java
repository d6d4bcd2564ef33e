/*
 * Extends ILoadingView with one callback that delivers a ChangePipeListResponse body.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeListResponse;

public interface IChangePipeListView extends ILoadingView {
    void onSuccess(ChangePipeListResponse body);
}
