/*
 * A single callback that delivers a GetStoreDetailCommentBody; every other method comes from
 * ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

public interface IStoreDetailCommentView extends ILoadingView {
    void onSuccess(GetStoreDetailCommentBody getStoreDetailCommentBody);
}
