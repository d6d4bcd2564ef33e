/*
 * Extends ILoadingView with six callbacks. They take a GetIndexBody.GoodMenu list, GoodsBean lists
 * for a first load and for load-more, a GetCenterIndexBody, or a GetGoodDetailBody with an int
 * position. The sixth, onAddCarSuccess, takes no arguments.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.util.List;

public interface ISortShopView extends ILoadingView {
    void onGetGoodCate(List<GetIndexBody.GoodMenu> getNameStyleCompanies);
    void onGetGoodList(List<GetGoodDetailBody.GoodsBean> getNameStyleCompanies);

    void onGetGoodListLoadMore(List<GetGoodDetailBody.GoodsBean> moreList);
    void onCenterIndex(GetCenterIndexBody body);

    /**
     * The int position arrives as a separate argument beside the body, not inside it.
     */
    void onSuccess(GetGoodDetailBody body, int position);

    void onAddCarSuccess();
}
