/*
 * Delivers a GetMyWalletBody through one success callback, on top of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;

public interface IMyWalletView extends ILoadingView {
    void onSuccess(GetMyWalletBody body);
}
