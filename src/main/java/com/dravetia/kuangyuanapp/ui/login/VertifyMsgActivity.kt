/*
 * Serves as an ILoginView screen on the title-bar activity base, paired with LoginPresenter, so
 * the presenter's login outcomes (code sending, login success, role selection, WeChat binding,
 * rule and live-detail results, sign-in and custom errors) are routed to its overridden callbacks;
 * its content comes from the activity_vertify_msg layout supplied by getLayoutId.
 */
package com.dravetia.kuangyuanapp.ui.login

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.login.ILoginView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.presenter.login.LoginPresenter

class VertifyMsgActivity : BaseTitleBarActivity<LoginPresenter>(), ILoginView {
    override fun init() {
        TODO("Not yet implemented")
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        TODO("Not yet implemented")
    }

    override fun onSuccess(body: PostLoginBody?) {
        TODO("Not yet implemented")
    }

    override fun onGetCodeFail() {
        TODO("Not yet implemented")
    }

    override fun onGetCodeSuccess() {
        TODO("Not yet implemented")
    }

    override fun onSuccssToChooseRule() {
        TODO("Not yet implemented")
    }

    override fun toBindPage(ev: WxLoginEvent?) {
        TODO("Not yet implemented")
    }

    override fun onWXLoginSuccess() {
        TODO("Not yet implemented")
    }

    override fun onRuleSuccess(data: GetLoginRuleBody?) {
        TODO("Not yet implemented")
    }

    override fun onGetLiveDetail(t: LiveDetailBean?) {
        TODO("Not yet implemented")
    }

    override fun onUserSignSuccess() {
        TODO("Not yet implemented")
    }

    override fun onCustomError() {
        TODO("Not yet implemented")
    }
    /**
     * Returns the generated resource id for activity_vertify_msg; the id is resolved at build
     * time, so removing or renaming that layout breaks compilation here.
     */
    override fun getLayoutId(): Int = R.layout.activity_vertify_msg

}
