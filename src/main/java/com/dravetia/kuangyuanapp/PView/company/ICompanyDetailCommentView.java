/*
 * Callback contract for a company's comment section, which receives the comment body in one
 * success callback.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;

public interface ICompanyDetailCommentView extends ILoadingView {

    void onSuccess(GetCompanyDetailCommentBody body);

}
