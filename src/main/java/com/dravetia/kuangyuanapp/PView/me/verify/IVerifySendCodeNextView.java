/*
 * Extends ILoadingView with argument-free outcomes for code requests and for posting a new mobile.
 */
package com.dravetia.kuangyuanapp.PView.me.verify;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IVerifySendCodeNextView extends ILoadingView {

    void onGetCodeSuccess();

    void onGetCodeFail();

    void onPostNewMobileSuccess();

}
