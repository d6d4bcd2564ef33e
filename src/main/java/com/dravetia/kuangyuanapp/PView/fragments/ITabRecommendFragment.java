/*
 * Extends ILoadingView with callbacks for a GetRecommendBody or an empty load, a sign success
 * carrying a uid, and a fetched LiveDetailBean.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean;

public interface ITabRecommendFragment extends ILoadingView {

    void loadSuccess(GetRecommendBody body);

    void loadEmpty();

    void onUserSignSuccess(String uid);

    void onGetLiveDetail(LiveDetailBean detailBean);
}
