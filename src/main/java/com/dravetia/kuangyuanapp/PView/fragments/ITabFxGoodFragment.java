/*
 * Extends ILoadingView with loadSuccess for a GetRecommendBody, plus showNewRecommend and
 * showNewRecommendMore, which both take a GetNewRecommendBody, as the IHomeFragment pair does.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;

public interface ITabFxGoodFragment extends ILoadingView {
    void loadSuccess(GetRecommendBody body);

    void showNewRecommend(GetNewRecommendBody body);

    void showNewRecommendMore(GetNewRecommendBody body);
}
