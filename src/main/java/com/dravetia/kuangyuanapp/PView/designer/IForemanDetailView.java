/*
 * Extends ILoadingView with loadSuccess, which passes the nested
 * GetForemanDetailBody.ForemanInfoBean with a separate String number beside it.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetForemanDetailBody;

public interface IForemanDetailView extends ILoadingView {
    void loadSuccess(GetForemanDetailBody.ForemanInfoBean body, String number);
}
