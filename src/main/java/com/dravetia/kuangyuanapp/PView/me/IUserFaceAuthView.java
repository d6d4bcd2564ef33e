/*
 * Face auth callbacks: two of them deliver a PostFaceAuthBody, one from loading and one from
 * checking, while onSuccess carries nothing.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.PostFaceAuthBody;

public interface IUserFaceAuthView extends ILoadingView {
    void loadSuccess(PostFaceAuthBody body);
    void onSuccess();

    void onCheckSuccess(PostFaceAuthBody body);
}
