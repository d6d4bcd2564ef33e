/*
 * Extends ILoadingView with two callbacks; mind the types: onGetCaseIndexBodySuccess receives a
 * List of GetNameStyle, while onGetCaseListBodySuccess is the one that receives a
 * GetCaseIndexBody.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyle;

import java.util.List;

public interface ICaseFragment extends ILoadingView {
    void onGetCaseIndexBodySuccess(List<GetNameStyle> getCaseIndexBodies);

    void onGetCaseListBodySuccess(GetCaseIndexBody body);
}
