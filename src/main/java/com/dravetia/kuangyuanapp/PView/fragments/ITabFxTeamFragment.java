/*
 * Extends ILoadingView with loadSuccess for a GetRecommendBody and a showNewRecommend pair taking
 * GetMyTeamBody, unlike the FxSellerUsersBean that INewTabFxTeamFragment uses.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyTeamBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;

public interface ITabFxTeamFragment extends ILoadingView {
    void loadSuccess(GetRecommendBody body);

    void showNewRecommend(GetMyTeamBody body);

    void showNewRecommendMore(GetMyTeamBody body);
}
