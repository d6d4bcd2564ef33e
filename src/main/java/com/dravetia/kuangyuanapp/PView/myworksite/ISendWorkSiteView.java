/*
 * Extends ILoadingView with two methods: one receives an online work-site body, while
 * onSaveSuccess carries no data at all.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteOnlineBody;

/**
 * 发布案场接口
 */
public interface ISendWorkSiteView extends ILoadingView {
    void onSuccess(GetWorkSiteOnlineBody body);

    void onSaveSuccess();
}
