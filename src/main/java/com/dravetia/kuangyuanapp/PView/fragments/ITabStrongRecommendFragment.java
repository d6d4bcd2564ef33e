/*
 * Extends ILoadingView with a callback for a GetRecommendBody and two for a GetNewRecommendBody,
 * one to show it and one to show more.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;

public interface ITabStrongRecommendFragment extends ILoadingView {
    void loadSuccess(GetRecommendBody body);

    void showNewRecommend(GetNewRecommendBody body);

    void showNewRecommendMore(GetNewRecommendBody body);
}
