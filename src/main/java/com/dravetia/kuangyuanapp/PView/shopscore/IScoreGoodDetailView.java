/*
 * Callbacks that deliver a GetScoreGoodDetailBody and a Banner list, plus checkSuccess, which
 * takes no arguments.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response2.GetScoreGoodDetailBody;

import java.util.List;

public interface IScoreGoodDetailView extends ILoadingView {
    void onSuccess(GetScoreGoodDetailBody getScoreGoodDetailBody);
    void checkSuccess();

    void onBannerSuccess(List<Banner> data);
}
