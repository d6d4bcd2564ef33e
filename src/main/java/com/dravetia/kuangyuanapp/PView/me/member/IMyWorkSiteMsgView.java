/*
 * Extends ILoadingView with one handler that receives a GetMyWorkSiteMsgBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteMsgBody;

public interface IMyWorkSiteMsgView extends ILoadingView {

    void onSuccess(GetMyWorkSiteMsgBody info);

}
