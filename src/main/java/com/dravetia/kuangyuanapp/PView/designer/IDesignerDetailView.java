/*
 * Adds one loadSuccess callback to ILoadingView, carrying a GetDesignerDetailBody for the
 * implementer to handle.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody;

public interface IDesignerDetailView extends ILoadingView {
    void loadSuccess(GetDesignerDetailBody body);
}
