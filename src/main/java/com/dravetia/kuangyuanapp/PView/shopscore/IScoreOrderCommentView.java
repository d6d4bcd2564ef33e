/*
 * A no-argument onSuccess plus a callback carrying a GetCommentOrderBody, both on top of
 * ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody;

public interface IScoreOrderCommentView extends ILoadingView {
    void onSuccess();

    void onGetCommentInfoSuccess(GetCommentOrderBody getCommentOrderBody);
}
