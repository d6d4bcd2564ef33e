/*
 * Callback contract for the case index screen: style names arrive as a list, and the case list
 * arrives separately as one index body.
 */
package com.dravetia.kuangyuanapp.PView.cases;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyle;

import java.util.List;

public interface ICaseIndexView extends ILoadingView{
    void onGetCaseIndexBodySuccess(List<GetNameStyle> getCaseIndexBodies);

    void onGetCaseListBodySuccess(GetCaseIndexBody caseIndexBodies);

}
