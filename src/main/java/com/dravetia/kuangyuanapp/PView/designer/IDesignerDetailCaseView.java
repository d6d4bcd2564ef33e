/*
 * Extends ILoadingView with one callback, loadSuccess, which hands the implementer a
 * GetDesignerDetailCaseBody response.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCaseBody;

public interface IDesignerDetailCaseView extends ILoadingView {
    void loadSuccess(GetDesignerDetailCaseBody body);
}
