/*
 * Extends ILoadingView with one method that hands the implementing view a work-site timeline body.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteTimeBody;

/**
 * 我的案场时间轴
 */
public interface IMyWorkSiteTimeView extends ILoadingView {
    void onSuccess(GetWorkSiteTimeBody getWorkSiteTimeBody);
}
