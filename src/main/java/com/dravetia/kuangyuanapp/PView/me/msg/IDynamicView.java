/*
 * Extends ILoadingView with one success handler per kind of load: a GetRecommendBody, then lists
 * of concern, fan, concern-topic and GetCommunityHotBody entries.
 */
package com.dravetia.kuangyuanapp.PView.me.msg;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.ConcernListResponse;
import com.dravetia.kuangyuanapp.http.response.ConcernTopicListResponse;
import com.dravetia.kuangyuanapp.http.response.FanListResponse;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;

import java.util.List;

public interface IDynamicView extends ILoadingView {

    void loadSuccess(GetRecommendBody body);
    void loadConcernSuccess(List<ConcernListResponse.Detail> list);
    void loadFanSuccess(List<FanListResponse.Detail> list);
    void loadConcernTopicList(List<ConcernTopicListResponse.Detail> topicList);
    void loadCollectAndZanSuccess(List<GetCommunityHotBody> list);
    /**
     * Shared by all five loads and takes no message or source, so the call alone does not say
     * which load failed.
     */
    void onError();
}
