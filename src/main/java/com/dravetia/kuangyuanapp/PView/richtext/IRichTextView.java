/*
 * Extends ILoadingView with four methods for a rich-text screen: two take a TopicResponse, one an
 * article edit body, and onSendSuccess takes nothing.
 */
package com.dravetia.kuangyuanapp.PView.richtext;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEditArticleBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;

public interface IRichTextView extends ILoadingView {
    void onGetTopicSuccess(TopicResponse response);

    /**
     * Takes the same TopicResponse as onGetTopicSuccess, so only the method called tells the two
     * results apart.
     */
    void onGetDialogTopicSuccess(TopicResponse response);

    void onGetEditSuccess(GetEditArticleBody body);

    void onSendSuccess();
}
