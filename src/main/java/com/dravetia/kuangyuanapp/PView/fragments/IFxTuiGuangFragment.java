/*
 * Extends ILoadingView with showNewRecommend and showNewRecommendMore, both taking a
 * FxSellerOrderBean from the http.request package.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean;

public interface IFxTuiGuangFragment extends ILoadingView {
    void showNewRecommend(FxSellerOrderBean body);

    void showNewRecommendMore(FxSellerOrderBean body);

}
