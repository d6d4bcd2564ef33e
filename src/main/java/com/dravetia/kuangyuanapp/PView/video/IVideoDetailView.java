/*
 * Callbacks for video detail: the first load, loading the next or the previous item, and an empty
 * result.
 */
package com.dravetia.kuangyuanapp.PView.video;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody;

/**
 * description: 视频详情接口
 */
public interface IVideoDetailView extends ILoadingView {

    void onSuccess(GetVideoDetailBody body);

    void onLoadNextSuccess(GetVideoDetailBody body);

    void onLoadPreSuccess(GetVideoDetailBody body);

    void onEmpty();

}
