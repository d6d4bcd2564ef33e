/*
 * Result callbacks for a quick login screen. The login result, the agreement prompt, the live
 * detail and the rule body each arrive through a separate method, on top of the ILoadingView
 * contract.
 */
package com.dravetia.kuangyuanapp.PView.login;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;

/**
 * 登录/注册
 */
public interface IKYQuickLoginView extends ILoadingView {
    /**
     * 快速登录 后执行
     * @param response
     */
    void onQuickLoginSuccess(PostLoginBody response);

    /**
     * 初始化 出现协议 进行同意
     */
    void onSuccssToChooseRule();

    /**
     * 需要获取直播信息
     * @param response
     */
    void onGetLiveDetail(LiveDetailBean response);

    /**
     * Receives the login rule body, with the same signature as ILoginView's onRuleSuccess.
     */
    void onRuleSuccess(GetLoginRuleBody response);
}
