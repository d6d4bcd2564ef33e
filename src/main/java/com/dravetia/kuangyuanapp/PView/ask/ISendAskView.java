/*
 * Callback contract for posting a question: the success and error callbacks carry no data, edit
 * data arrives on its own, and the page and the dialog each have their own topic callback.
 */
package com.dravetia.kuangyuanapp.PView.ask;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEditAskBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;

/**
 * description: 发布问题接口
 */

public interface ISendAskView extends ILoadingView {

    void onSuccess();

    void onGetEditSuccess(GetEditAskBody body);

    void onError();

    void onGetTopicSuccess(TopicResponse response);

    void onGetDialogTopicSuccess(TopicResponse response);

}
