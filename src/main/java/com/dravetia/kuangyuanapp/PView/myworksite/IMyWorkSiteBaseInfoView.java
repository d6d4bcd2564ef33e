/*
 * Extends ILoadingView with one method that passes a GetKeyWorkBody to the implementing view.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;

public interface IMyWorkSiteBaseInfoView extends ILoadingView {
    void onKeyWorkUpdate(GetKeyWorkBody body);
}
