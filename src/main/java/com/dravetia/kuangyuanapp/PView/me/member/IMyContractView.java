/*
 * Extends ILoadingView with one handler receiving a GetMyContractBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractBody;

public interface IMyContractView extends ILoadingView {

    void onSuccess(GetMyContractBody info);

}
