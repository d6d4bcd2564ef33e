/*
 * Callbacks for the login screen, covering the login result, code requests, Wx login with a bind
 * step, live detail and the rule body, added to what ILoadingView declares.
 */
package com.dravetia.kuangyuanapp.PView.login;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.event.WxLoginEvent;
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;

/**
 * 登录
 */
public interface ILoginView extends ILoadingView{

    /**
     * 登录后执行
     * @param response
     */
    void onSuccess(PostLoginBody response);
    /**
     * Error callback with no payload, unlike onSuccess.
     */
    void onCustomError();
    void onGetCodeSuccess();
    void onGetCodeFail();
    void onSuccssToChooseRule();
    void onUserSignSuccess();
    /**
     * Hands over the WxLoginEvent itself, the only callback here that takes an event rather than a
     * response body.
     */
    void toBindPage(WxLoginEvent wxData);
    void onWXLoginSuccess();
    void onGetLiveDetail(LiveDetailBean response);
    void onRuleSuccess(GetLoginRuleBody response);
}
