/*
 * Extends ILoadingView with callbacks for banners, goods lists, goods menu categories and a
 * page-view update.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.util.List;

public interface ITuangouShopView extends ILoadingView {
    void onAdvSuccess(List<Banner> body);

    void onGetGoodList(List<GetGoodDetailBody.GoodsBean> list);

    /**
     * Takes the same goods type as onGetGoodList but is kept apart for a load-more result.
     */
    void onGetGoodListLoadMore(List<GetGoodDetailBody.GoodsBean> list);

    void onGetGoodCate(List<GetIndexBody.GoodMenu> menu);

    void updateAddPageView();
}
