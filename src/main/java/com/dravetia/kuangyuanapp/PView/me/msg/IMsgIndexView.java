/*
 * Extends ILoadingView with handlers for a GetMsgIndexBody and a TopicIconResponse, plus an
 * argument-free onError.
 */
package com.dravetia.kuangyuanapp.PView.me.msg;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse;
import com.dravetia.kuangyuanapp.http.response2.GetMsgIndexBody;

public interface IMsgIndexView extends ILoadingView {

    void onSuccess(GetMsgIndexBody body);

    /**
     * Carries no detail, so the failure reason is not passed to the implementer.
     */
    void onError();

    void onGetIconSuccess(TopicIconResponse response);

}
