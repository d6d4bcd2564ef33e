/*
 * Extends ILoadingView with showNewRecommend and showNewRecommendMore, both taking a
 * GetMyOrderPageBody.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;

public interface ITabFxFragment extends ILoadingView {
    void showNewRecommend(GetMyOrderPageBody body);

    void showNewRecommendMore(GetMyOrderPageBody body);
}
