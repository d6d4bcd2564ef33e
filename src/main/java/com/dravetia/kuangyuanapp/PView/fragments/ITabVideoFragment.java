/*
 * Extends ILoadingView with callbacks for the list of video categories, a loaded GetVideoListBody,
 * and an empty result that carries no body.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.http.response.VideoCate;

import java.util.List;

public interface ITabVideoFragment extends ILoadingView {
    void onLoadVideoTypeSuccess(List<VideoCate> cateList);
    void loadSuccess(GetVideoListBody body);
    void loadEmpty();

}
