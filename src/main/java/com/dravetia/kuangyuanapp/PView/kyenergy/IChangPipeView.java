/*
 * Extends ILoadingView with one callback that delivers the list of ChangePipeTypeResponse items.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse;

import java.util.List;

public interface IChangPipeView extends ILoadingView {
    void onTypeSuccess(List<ChangePipeTypeResponse.Item> list);
}
