/*
 * Two callbacks that both carry GetMyWalletBody, the same type IMyWalletView's single onSuccess
 * receives.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;

public interface IMyEView extends ILoadingView {

    void onSuccess(GetMyWalletBody body);

    void ontotalSuccess(GetMyWalletBody body);
}
