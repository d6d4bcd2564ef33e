/*
 * Score shop home contract with eight callbacks, each taking one list or data object; ScoreGoods
 * lists reach it through both onRenQi and onScoreIndex.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.TextData;
import com.dravetia.kuangyuanapp.http.response2.GetScoreShopIndexBody;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;

import java.util.List;

public interface IScoreShopView extends ILoadingView {
    /**
     * This callback takes Banner lists, while onNewBanner takes GetIndexBody.AdvDataBean items, so
     * the two handle different element types.
     */
    void onBannerSuccess(List<Banner> advlist);

    void onNewBanner(List<GetIndexBody.AdvDataBean> adList);

    void onShopSuccess(List<GetScoreShopIndexBody.ColumnsBean> data);

    void onTextSuccess(TextData textData);

    void onChooseSuccess(List<GetScoreShopIndexBody.JfChooseBean> jf_choose);

    void onRenQi(List<JfStoreResponse.ScoreGoods> jf_hots);

    /**
     * This callback receives JfStoreResponse.CateData, unlike onRenQi and onScoreIndex, which take
     * ScoreGoods.
     */
    void onGoods(List<JfStoreResponse.CateData> cat_goods);

    void onScoreIndex(List<JfStoreResponse.ScoreGoods> jf_goods);
}
