/*
 * Extends ILoadingView with a single loadSuccess callback that delivers a
 * GetDesignerDetailCommentBody to the implementing view.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCommentBody;

public interface IDesignerDetailCommentView extends ILoadingView {
    void loadSuccess(GetDesignerDetailCommentBody body);
}
