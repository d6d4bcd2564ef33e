/*
 * Callback for the work-site detail, receiving the loaded detail body.
 */
package com.dravetia.kuangyuanapp.PView.worksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;

/**
 * description: 工地详情接口
 */
public interface IWorkSiteDetailView extends ILoadingView {

    void onSuccess(GetWorkSiteDetailBody body);

}
