/*
 * Extends ILoadingView with one handler that receives a GetComplaintListBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintListBody;

public interface IComplaintListView extends ILoadingView {

    void onSuccess(GetComplaintListBody info);

}
