/*
 * Callback contract for a case detail page, which receives the loaded detail body.
 */
package com.dravetia.kuangyuanapp.PView.cases;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetailBody;

public interface ICaseDetailView extends ILoadingView {
    void loadSuccess(GetCaseDetailBody body);
}
