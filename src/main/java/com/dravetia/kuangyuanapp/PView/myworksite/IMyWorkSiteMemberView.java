/*
 * Extends ILoadingView with one method that gives the implementing view a work-site member
 * response body.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteMemberBody;

/**
 * 获取项目成员信息接口
 */
public interface IMyWorkSiteMemberView extends ILoadingView {
    void onSuccess(GetWorkSiteMemberBody body);
}
