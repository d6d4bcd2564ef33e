/*
 * Extends ILoadingView with an onSuccess taking the same list body as IMyWorkSitePageView, though
 * the two interfaces are unrelated types.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody;

public interface IMyWorkSiteView extends ILoadingView {
    void onSuccess(GetMyWorkSiteListBody body);

}
