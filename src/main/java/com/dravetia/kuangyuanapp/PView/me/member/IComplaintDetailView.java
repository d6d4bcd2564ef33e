/*
 * Extends ILoadingView with one handler that receives a GetComplaintDetailBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintDetailBody;

public interface IComplaintDetailView extends ILoadingView {

    void onSuccess(GetComplaintDetailBody info);

}
