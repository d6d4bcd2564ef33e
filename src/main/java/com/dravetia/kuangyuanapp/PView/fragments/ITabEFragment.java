/*
 * Extends ILoadingView with loadSuccess for a GetRecommendBody, plus showNewRecommend and
 * showNewRecommendMore, which both take a GetMyWalletBody instead.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;

public interface ITabEFragment extends ILoadingView {
    void loadSuccess(GetRecommendBody body);

    void showNewRecommend(GetMyWalletBody body);

    void showNewRecommendMore(GetMyWalletBody body);
}
