/*
 * Callbacks for publishing or editing a video: the result of the save, the loaded edit data, an
 * error, and the topic lists for the page and for the dialog.
 */
package com.dravetia.kuangyuanapp.PView.video;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEditVideoBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;

/**
 * description: 发布/编辑视频接口
 */
public interface IAddVideoView extends ILoadingView {

    void onSuccess();

    void onGetEditSuccess(GetEditVideoBody body);

    void onError();

    void onGetTopicSuccess(TopicResponse response);

    void onGetDialogTopicSuccess(TopicResponse response);

}
