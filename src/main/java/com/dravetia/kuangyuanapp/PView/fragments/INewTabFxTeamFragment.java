/*
 * Extends ILoadingView with showNewRecommend and showNewRecommendMore, both taking a
 * FxSellerUsersBean from the http.request package.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request.FxSellerUsersBean;

public interface INewTabFxTeamFragment extends ILoadingView {
    void showNewRecommend(FxSellerUsersBean bodyResult);

    void showNewRecommendMore(FxSellerUsersBean data);
}
