/*
 * Second step of changing the bound mobile: the user types a new number, requests a code sent to
 * it, then posts the number and code through VerifySendCodeNextPresenter, which reports back
 * through the IVerifySendCodeNextView callbacks. The id extra carries the old mobile from
 * VerifySendCodeActivity. Code requests use the same isCanGetCode gate and 60-second
 * CountDownTimer as that screen, and a successful post stops the timer and closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.verify

import android.os.CountDownTimer
import com.dravetia.kuangyuanapp.PView.me.verify.IVerifySendCodeNextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.presenter.me.verify.VerifySendCodeNextPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_verify_send_code_next.*

/**
 * 通过
 * 修改绑定的手机号
 *
 */
class VerifySendCodeBNextActivity : BaseTitleBarActivity<VerifySendCodeNextPresenter>(),
    IVerifySendCodeNextView {

    override fun getPresenter(): VerifySendCodeNextPresenter {
        return VerifySendCodeNextPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_send_code_next
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("修改手机号")
    }

    override fun init() {
    }

    override fun setListener() {
        tv_get_msg_code.setOnClickListener {

            // With no id extra the comparison is skipped; otherwise a new number equal to the old
            // one is refused before any code is requested.
            if (intent.getKuangId() != null && intent.getKuangId() == et_phone.text.toString()) {
                ToastUtil.showToast("输入的新手机号与原手机号一致")
                return@setOnClickListener
            }

            if (arrayOf(et_phone).checkIsEmpty()) return@setOnClickListener

            getCountDownCode()
        }
        btn_next.setOnClickListener {
            if (arrayOf(et_phone, et_msg_code).checkIsEmpty()) return@setOnClickListener
            mPresenter.postNewPhone(et_phone.text.toString(), et_msg_code.text.toString())
        }
    }

    private var isCanGetCode = true
    private var timeTotal: Long = 60000 //1分钟让重法
    private var countDownTimer: CountDownTimer? = null

    private fun getCountDownCode() {
        if (!isCanGetCode) return
        // The code goes to the number typed in et_phone, not to the old mobile.
        mPresenter.loginGetCode(et_phone.text.toString())
    }

    override fun onGetCodeSuccess() {
        //开始倒计时
        isCanGetCode = false
        // Requests are blocked until onFinish, 60 seconds later, sets isCanGetCode back to true.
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
        tv_get_msg_code.text = "发送失败，点击重发"
    }

    override fun onPostNewMobileSuccess() {
        // Cancelling first stops onTick from touching the views of the finishing activity.
        countDownTimer?.cancel()
        finish()
    }
}
