/*
 * Extends ILoadingView with one method delivering a work-site list body, the same signature
 * IMyWorkSiteView declares on its own.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody;

/**
 * 首页案场接口
 */
public interface IMyWorkSitePageView extends ILoadingView {
    void onSuccess(GetMyWorkSiteListBody body);
}
