/*
 * View contract extending ILoadingView with four callbacks: one receives a list of Banner items,
 * two receive a LastLimitSaleSpanResponse, and one receives a LastLimitSaleGoodsResponse.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleGoodsResponse;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleSpanResponse;

import java.util.List;

public interface IShopMoreView extends ILoadingView {
    void showImage(List<Banner> data);

    /**
     * This callback and the next one take the same response type, so only the method invoked tells
     * the two results apart.
     */
    void onGetPerionSuccess(LastLimitSaleSpanResponse response);
    void onGetPerionSpecialSuccess(LastLimitSaleSpanResponse response);
    void onGetGoodSuccess(LastLimitSaleGoodsResponse response);
}
