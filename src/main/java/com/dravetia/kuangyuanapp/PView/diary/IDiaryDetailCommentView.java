/*
 * Extends ILoadingView with one onSuccess callback that receives a GetDiaryDetailCommentBody.
 */
package com.dravetia.kuangyuanapp.PView.diary;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;

public interface IDiaryDetailCommentView extends ILoadingView {
    void onSuccess(GetDiaryDetailCommentBody body);
}
