/*
 * Lets a user bind a third-party account, identified by an openid, to a phone number. It loads
 * rule data, requests a verification code for the phone and then posts the bind with that code.
 * Each request goes through Http.getService() and BasePresenter's getSubscriber, and results reach
 * the screen only through mView callbacks. loginGetCode has to succeed before wxLogin has a code
 * to send. wxLogin also needs the WxLoginEvent that carries the openid, type and access token.
 */
package com.dravetia.kuangyuanapp.presenter.login

import android.app.Activity
import android.widget.EditText

import com.dravetia.kuangyuanapp.PView.login.IWXBindLoginView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.PostLoginCodeBean
import com.dravetia.kuangyuanapp.http.request2.PostWXLoginBindBean
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import org.greenrobot.eventbus.EventBus

class WXBindLoginPresenter : BasePresenter<IWXBindLoginView> {
    constructor(activity: Activity) : super(activity)

    fun getLoginRule() {
        Http.getService().getLoginRule()
                .compose(Http.applySchedulers()).subscribe(getSubscriber(object :
                OnSubscribeSuccess<StandardBody<GetLoginRuleBody>> {
            override fun onSuccess(body: StandardBody<GetLoginRuleBody>) {
                // The view receives only body.data, not the whole StandardBody.
                mView.onRuleSuccess(body.data)
            }
        }))
    }

    fun loginGetCode(etPhone: EditText?) {
        // etPhone must not be null, because the !! assertion throws before any check. A number
        // that Util.isPhone rejects ends the call here, with no request and no view callback.
        if (!Util.isPhone(etPhone!!.text.toString())) {
            return
        }
        val bean = PostLoginCodeBean()
        bean.setMobile(etPhone.text.toString())
        Http.getService().postLoginCode(bean)
                .compose(Http.applyApp()).subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any> {
            // On failure the ErrorThrowable message is shown before onGetCodeFail. On success the
            // response value is ignored and only onGetCodeSuccess runs.
            override fun onError(t: ErrorThrowable) {
                ToastUtil.showToast(t.msg)
                mView.onGetCodeFail()
            }

            override fun onSuccess(o: Any) {
                mView.onGetCodeSuccess()
            }

        }))
    }

    fun wxLogin(event:WxLoginEvent,mobile:String,code:String){
        // The bind request joins the third-party identity taken from the event with the phone
        // number and the code the user typed.
        val bean  = PostWXLoginBindBean()
        bean.openid = event.openid
        bean.type = event.type
        bean.access_token = event.access_token
        bean.mobile = mobile
        bean.code = code
        Http.getService().postWXLoginBind(bean)
            .compose(Http.applySchedulers()).subscribe(getSubscriber {
                // The status is compared as a string, so "200" and "1089" must match the returned
                // code text exactly.
                val status = it.code
                if (status == "200") {
                    // For both known statuses, the login is stored before MeRefresh is posted and
                    // before the view is called. The cast throws ClassCastException if data is not
                    // a PostLoginBody.
                    UserManger.getInstance().saveLoginBody(it.data as PostLoginBody)
                    EventBus.getDefault().post(MeRefresh())
                    mView.onSuccess(it.data as PostLoginBody)
                } else if (status == "1089") {
                    //还未选择个人或企业
                    UserManger.getInstance().saveLoginBody(it.data as PostLoginBody);
                    EventBus.getDefault().post(MeRefresh());
                    // Unlike status 200, this branch hands no login body to the view; it only
                    // tells the view to go on to the choice.
                    mView.onSuccssToChooseRule()
                } else {
                    // Any other status saves nothing and triggers no view callback; only the
                    // server message is shown.
                    ToastUtil.showToast(it.msg)
                }
            })


    }
}
