/*
 * Extends ILoadingView with callbacks for a banner list, a TopicDetailResponse, and the success of
 * concerning or cancelling a topic.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.TopicDetailResponse;

import java.util.List;

public interface ITopicAttendFragment extends ILoadingView {
    void onSuccess(List<Banner> list);

    void onloadTopicSuccess(TopicDetailResponse body);

    void concernTopicSuccess();

    /**
     * Unlike concernTopicSuccess, this hands over the response body, untyped.
     */
    void cancelTopicSuccess(Object body);
}
