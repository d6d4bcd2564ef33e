/*
 * Extends ILoadingView with one loadSuccess callback that carries a GetWorkSiteForemanBody to the
 * implementer.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteForemanBody;

public interface IForemanDetailWorkSiteView extends ILoadingView {
    void loadSuccess(GetWorkSiteForemanBody body);
}
