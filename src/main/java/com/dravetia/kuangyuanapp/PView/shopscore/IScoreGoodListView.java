/*
 * A single callback that receives a list of JfStoreResponse.ScoreGoods, the same element type that
 * IScoreRenQiListView uses.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;

import java.util.List;

public interface IScoreGoodListView extends ILoadingView {
    void onSuccess(List<JfStoreResponse.ScoreGoods> jfStoreResponse);
}
