/*
 * First step of an identity check shared by the mobile-change and password-change flows. The
 * companion start functions put a type string into the launch intent; init reads it back into type
 * and asks the presenter for the bound mobile, which onMobileInfo shows. A code request passes the
 * isCanGetCode gate to the presenter, whose result arrives in onGetCodeSuccess, which runs a
 * 60-second countdown, or in onGetCodeFail, which reopens the gate. After the entered code is
 * posted, onPostMobileCodeSuccess uses type to open either VerifySendCodeBNextActivity or
 * ChangeNewPwdActivity.
 */
package com.dravetia.kuangyuanapp.ui.me.verify

import android.content.Intent
import android.os.CountDownTimer
import com.dravetia.kuangyuanapp.PView.me.verify.IVerifySendCodeView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody
import com.dravetia.kuangyuanapp.presenter.me.verify.VerifySendCodePresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_verify_send_code.*

/**
 * 判断手机号 登录够的功能
 */
class VerifySendCodeActivity : BaseTitleBarActivity<VerifySendCodePresenter>(),
    IVerifySendCodeView {

    companion object {
        /**
         * These strings travel as the intent id and are matched by value in
         * onPostMobileCodeSuccess; any other value is treated as a password change.
         */
        var type_change_mobile = "type_change_mobile"
        var type_change_password = "type_change_password"

        fun startChangeMobile() {
            start(type_change_mobile)
        }

        fun startChangePwd() {
            start(type_change_password)
        }

        fun start(id: String) {
            startActivityWithId(id, VerifySendCodeActivity::class.java)
        }
    }

    var type = type_change_mobile;

    override fun getPresenter(): VerifySendCodePresenter {
        return VerifySendCodePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_send_code
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("验证身份")
    }

    override fun init() {
        // If getKuangId returns null, toString yields the text null, which matches neither type
        // string, so the password branch is taken later.
        this.type = intent.getKuangId().toString()
        mPresenter.loadMobileInfo();
    }

    override fun setListener() {
        tv_get_msg_code.setOnClickListener {
            getCountDownCode()
        }
        btn_next.setOnClickListener {
            if (arrayOf(et_msg_code).checkIsEmpty()) return@setOnClickListener
            mPresenter.postMobileCode(et_msg_code.text.toString())
        }
    }

    private var isCanGetCode = true
    // Countdown length in milliseconds; with one-second ticks, onTick truncates, so 45,800 ms left
    // shows 45s.
    private var timeTotal: Long = 60000 //1分钟让重法
    // Held so onDestroy can cancel it; a running timer would otherwise keep writing to
    // tv_get_msg_code after the screen is gone.
    private var countDownTimer: CountDownTimer? = null

    private fun getCountDownCode() {
        // The flag is cleared before each request, so taps before the server answers are ignored.
        if (!isCanGetCode) return
        isCanGetCode = false
        mPresenter.loginGetCode()
    }

    override fun onGetCodeSuccess() {
        //开始倒计时
        isCanGetCode = false
        // isCanGetCode stays false for the whole countdown, and only onFinish reopens it.
        countDownTimer = object : CountDownTimer(timeTotal, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_msg_code.text = "重新发送（${millisUntilFinished / 1000}s）"
            }

            override fun onFinish() {
                tv_get_msg_code.text = "重新发送"
                isCanGetCode = true
            }

        }.start()
    }

    override fun onGetCodeFail() {
        // The flag is set back to true here, so tapping the same view retries at once.
        isCanGetCode = true
        tv_get_msg_code.text = "发送失败，点击重发"
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onMobileInfo(body: GetMobileInfoBody) {
        tv_send_code_to_phone.text = body.mobile
    }

    override fun onPostMobileCodeSuccess() {
        if (type == type_change_mobile) {
            val activity = ActivityManager.getActivityManager().currentActivity();
            val intent = Intent();
            // The presenter's mobile goes along as the id so the next screen can refuse the same
            // number as the new one.
            intent.putKuangId(mPresenter.mobile);
            intent.setClass(activity, VerifySendCodeBNextActivity::class.java);
            activity.startActivity(intent)
            finish()
        } else {
            LaunchUtils.launch(ChangeNewPwdActivity::class.java);
        }
        finish()
    }
}
