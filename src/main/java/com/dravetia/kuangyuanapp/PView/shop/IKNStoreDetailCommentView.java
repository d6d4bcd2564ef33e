/*
 * Extends ILoadingView with one method that hands the implementing view a store comment body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

public interface IKNStoreDetailCommentView extends ILoadingView {
    void onSuccess(GetStoreDetailCommentBody body);
}
