/*
 * Extends ILoadingView with a single callback that delivers a loaded GetTodayHotBody.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody;

public interface ITabTodayHotFragment extends ILoadingView {
    void onSuccess(GetTodayHotBody body);
}
