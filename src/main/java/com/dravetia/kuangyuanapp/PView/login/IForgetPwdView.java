/*
 * Callbacks for a stepped password-recovery screen; only onStepOneSuccess receives data, a
 * PostCheckUserBody.
 */
package com.dravetia.kuangyuanapp.PView.login;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.PostCheckUserBody;

/**
 * 找回密码
 */
public interface IForgetPwdView extends ILoadingView {
    /**
     * 1.找回密码
     * @param body
     */
    void onStepOneSuccess(PostCheckUserBody body);

    /**
     * 2.获取验证码
     */
    void onGetCodeSuccess();

    /**
     * 前往第三步
     */
    void onStepTwoSuccess();

    /**
     * Pairs with onGetCodeSuccess but carries no error detail.
     */
    void onGetCodeFail();

    /**
     * 3.修改密码
     */
    void onStepThreeSuccess();
}
