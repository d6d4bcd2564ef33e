/*
 * Extends ILoadingView with onSuccess and onRefreshSuccess, which both receive a
 * GetNewManGoodResponse, so only the method invoked separates them.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetNewManGoodResponse;

public interface INewManView extends ILoadingView {

    void onSuccess(GetNewManGoodResponse response);

    void onRefreshSuccess(GetNewManGoodResponse bodyResult);
}
