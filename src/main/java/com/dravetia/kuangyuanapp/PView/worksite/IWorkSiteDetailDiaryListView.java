/*
 * Callback for the work-site diary list, receiving the whole response body of the request.
 */
package com.dravetia.kuangyuanapp.PView.worksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;

/**
 * description: 工地日记列表接口
 */
public interface IWorkSiteDetailDiaryListView extends ILoadingView {

    void getWorkSiteDetailDiaryList(GetWorkSiteDetailDiaryListBody body);

}
