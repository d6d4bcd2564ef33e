/*
 * A single callback that receives JfStoreResponse.ScoreGoods items, the type that
 * IScoreGoodListView also uses.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;

import java.util.List;

public interface IScoreRenQiListView extends ILoadingView {
    void onSuccess(List<JfStoreResponse.ScoreGoods> scoreGoods);
}
