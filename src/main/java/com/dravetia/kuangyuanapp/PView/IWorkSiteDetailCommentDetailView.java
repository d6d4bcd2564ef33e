/*
 * Callback contract for a work-site comment detail screen: the detail callback also carries the
 * comment and user ids, the list callback gets the comment list, and acceptance carries no data.
 */
package com.dravetia.kuangyuanapp.PView;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentListBody;

public interface IWorkSiteDetailCommentDetailView extends ILoadingView {

    void onSuccess(GetWorkSiteCommentDetailBody body, String commentId, String userId);

    void onSuccessList(GetWorkSiteCommentListBody body);

    void onAcceptSuccess();

}
