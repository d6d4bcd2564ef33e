/*
 * Extends ILoadingView with one method that gives the implementing view a work-site edit response
 * body.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteEditBody;

/**
 * 我的案场编辑
 */
public interface IMyWorkSiteEditView extends ILoadingView {
    void onSuccess(GetMyWorkSiteEditBody body);
}
