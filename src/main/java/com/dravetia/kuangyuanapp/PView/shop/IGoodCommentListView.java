/*
 * Extends ILoadingView with one method that hands the implementing view a goods comment list body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;

public interface IGoodCommentListView extends ILoadingView {
    void onSuccess(GetGoodCommentListBody body);
}
