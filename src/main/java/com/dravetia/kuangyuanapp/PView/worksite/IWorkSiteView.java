/*
 * Callbacks for the work-site home: the first load brings the name/style list with the site list,
 * and later loads only the list.
 */
package com.dravetia.kuangyuanapp.PView.worksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleWorkSite;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteBody;

import java.util.List;

/**
 * description: 工地首页接口
 */
public interface IWorkSiteView extends ILoadingView {

    void getWorkSiteIndex(List<GetNameStyleWorkSite> list, GetWorkSiteBody body);

    void getWorkSiteList(GetWorkSiteBody body);

}
