/*
 * Lets a user who arrived from a WeChat login link a phone number: the WxLoginEvent comes in
 * through start, the screen asks WXBindLoginPresenter for login rules and an SMS code, then
 * submits the event with the phone and code. The presenter answers through the view callbacks,
 * which bind rule links, run a 60-second resend countdown, or close the screen on success. The
 * isCanGetCode flag and countDownTimer are shared between the send-code click, onGetCodeSuccess
 * and onDestroy.
 */
package com.dravetia.kuangyuanapp.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.login.IWXBindLoginView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.presenter.login.WXBindLoginPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.startActivityWithIntent
import kotlinx.android.synthetic.main.activity_wx_bind_mobile.*

/**
 * 绑定手机号页面
 */
class WxBindMobileActivity : BaseTitleBarActivity<WXBindLoginPresenter>(), IWXBindLoginView {
    override fun getPresenter(): WXBindLoginPresenter = WXBindLoginPresenter(this)
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }

    // Binds the first rule's path to tv_value and the second to tv_value2; with one rule only the
    // first link works, with none or null data nothing is bound, and rules past the second are
    // ignored.
    override fun onRuleSuccess(data: GetLoginRuleBody?) {
        data?.rule?.let { ru ->
            if (ru.size > 0) {
                findViewById<TextView>(R.id.tv_value).setOnClickListener {
                    GoUrlManager.instance?.go(ru[0].path)

                }
            }
            if (ru.size > 1) {
                tv_value2.setOnClickListener {
                    GoUrlManager.instance?.go(ru[1].path)
                }
            }
        }

    }

    override fun init() {
        mPresenter.getLoginRule()
        // Must be launched through start, which stores the event under "data"; otherwise this cast
        // throws.
        val event = intent.getKuangBundle().getSerializable("data") as WxLoginEvent
        tv_agree.setOnClickListener {
            tv_agree.isSelected = !tv_agree.isSelected
        }


        btn_login.setOnClickListener {

            // Agreement is checked before the fields, so an unticked box blocks even a filled
            // form.
            if (!tv_agree.isSelected) {
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }
            if (arrayOf(
                            et_phone,
                            et_pwd_code
                    ).checkIsEmpty()
            )
                return@setOnClickListener

            mPresenter.wxLogin(event, et_phone.text.toString(), et_pwd_code.text.toString())
        }


        tv_get_msg_code.setOnClickListener {
            getCountDownCode()
        }
    }

    // Cleared only by a successful send and reset when the countdown ends, so a failed send still
    // allows a retry.
    private var isCanGetCode=true
    private var timeTotal=60000L
    private var countDownTimer: CountDownTimer? = null

    private fun getCountDownCode() {
        if(!isCanGetCode)
            return
        if (arrayOf(et_phone).checkIsEmpty())
            return
        mPresenter.loginGetCode(et_phone)

    }

    override fun onGetCodeSuccess() {
        isCanGetCode=false
        countDownTimer = object : CountDownTimer(timeTotal, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds by integer division, e.g. 45300 ms left shows 45s.
                tv_get_msg_code.text = "重新发送（${millisUntilFinished / 1000}s）"
            }

            override fun onFinish() {
                tv_get_msg_code.text = "重新发送"
                isCanGetCode=true
            }

        }.start()
    }

    override fun onGetCodeFail() {
        tv_get_msg_code.text="发送失败，点击重发"
    }

    override fun onSuccess(body: PostLoginBody) {
        ToastUtil.showToast("登录成功！")
        finish()
    }

    override fun onSuccssToChooseRule() {
        LaunchUtils.launch(RegisterActivity::class.java)
        ToastUtil.showToast("登录成功，请选择角色！")
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_wx_bind_mobile

    // Cancel first so no pending tick or finish writes to this destroyed view.
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    companion object {
        fun start(event: WxLoginEvent) {
            with(Bundle()) {
                putSerializable("data", event)
                val intent = Intent()
                intent.putKuangBundle(this)
                startActivityWithIntent(intent, WxBindMobileActivity::class.java)
            }
        }
    }
}
