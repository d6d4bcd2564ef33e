/*
 * Extends ILoadingView with one handler that receives a GetMyContractFileBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractFileBody;

public interface IMyContractFileView extends ILoadingView {

    void onSuccess(GetMyContractFileBody info);

}
