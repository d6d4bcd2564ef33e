/*
 * Extends ILoadingView with getHexiaoDetailSuccess for a GetHexiaoDetailBody, plus onValidSuccess,
 * which takes no arguments.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;

public interface IQuanValidView extends ILoadingView {
    void getHexiaoDetailSuccess(GetHexiaoDetailBody body);
    void onValidSuccess();

}
