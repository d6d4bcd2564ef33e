/*
 * Callback contract for a question-and-answer detail page, which receives the parsed detail body
 * in one callback.
 */
package com.dravetia.kuangyuanapp.PView.ask;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAskDetailBody;

/**
 * description: 问答详情 接口
 */

public interface IAskDetailView extends ILoadingView {

    void onSuccess(GetAskDetailBody body);

}
