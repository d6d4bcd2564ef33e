/*
 * Callbacks for the video list screen: the loaded page of videos and the list of video categories
 * for its type tabs.
 */
package com.dravetia.kuangyuanapp.PView.video;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.http.response.VideoCate;

import java.util.List;

/**
 * description: 视频列表接口
 */
public interface IVideoListView extends ILoadingView {

    void onSuccess(List<GetVideoListBody.VideosBean> videos);

    void onLoadVideoTypeSuccess(List<VideoCate> list);

}
