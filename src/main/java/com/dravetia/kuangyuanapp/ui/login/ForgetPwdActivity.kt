/*
 * Runs a three-step password reset, with step recording the stage that the btn_next handler
 * dispatches on. In step 1 the phone number goes to loadInfo, and onStepOneSuccess moves to step 2
 * and requests an SMS code unless a countdown is running. onGetCodeSuccess starts a 60-second
 * resend countdown. In step 2, validCode leads to onStepTwoSuccess, which swaps in the
 * new-password views. In step 3 a password of at least 6 characters goes to postNewPwd, and
 * onStepThreeSuccess closes the screen. Text watchers enable btn_next through checkInitCode or
 * checkSame.
 */
package com.dravetia.kuangyuanapp.ui.login

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.dravetia.kuangyuanapp.PView.login.IForgetPwdView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.PostCheckUserBody
import com.dravetia.kuangyuanapp.presenter.login.ForgetPwdPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseTitleBarActivity<ForgetPwdPresenter>(), IForgetPwdView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.find_pwd)
    }

    override fun getPresenter(): ForgetPwdPresenter {
        return ForgetPwdPresenter(this)
    }

    // Enables btn_next only when both the phone and code fields are non-empty. For example, phone
    // filled and code empty disables it. checkSame writes the same button, so whichever watcher
    // fired last sets its state.
    fun checkInitCode() {
        if (!TextUtils.isEmpty(et_phone.text) && !TextUtils.isEmpty(et_msg_code.text)) {
            btn_next.background = resources.getDrawable(R.mipmap.btn_bg_login)
            btn_next.isEnabled = true
        } else {
            btn_next.background = resources.getDrawable(R.drawable.shape_solid_gray_big_corner)
            btn_next.isEnabled = false
        }
    }

    // Both password fields must be non-empty and equal as strings. For example, "abc123" against
    // "abc12" leaves the button disabled.
    fun checkSame(){
        if (!TextUtils.isEmpty(et_new_code.text) && !TextUtils.isEmpty(et_new_code_confirm.text) && et_new_code.text.toString().equals(et_new_code_confirm.text.toString())) {
            btn_next.background = resources.getDrawable(R.mipmap.btn_bg_login)
            btn_next.isEnabled = true
        } else {
            btn_next.background = resources.getDrawable(R.drawable.shape_solid_gray_big_corner)
            btn_next.isEnabled = false
        }
    }

    override fun setListener() {
        et_new_code.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkSame()
            }

        })
        et_new_code_confirm.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkSame()
            }

        })
        // Takes the same path as step one, so a success goes through onStepOneSuccess and the
        // isCanGetCode guard again. onTick makes this view unclickable while the countdown runs.
        tv_get_msg_code.setOnClickListener {
            if (et_phone.text.length > 0) {
                mPresenter.loadInfo(et_phone.text.toString())
            } else {
                ToastUtil.showToast("请先输入已注册的手机号")
            }
        }
        et_msg_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkInitCode()
            }

        })

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkInitCode()
            }

        })
        btn_next.setOnClickListener {
            if (step == 1) {
                // Returns early when checkIsEmpty reports the phone field as empty.
                if (checkIsEmpty(et_phone)) return@setOnClickListener
                mPresenter.loadInfo(et_phone.text.toString())
            } else if (step == 2) {
                mPresenter.validCode(et_msg_code.text.toString())
            } else if (step == 3) {
                if (checkIsEmpty(et_new_code)) return@setOnClickListener
                // Only the lower bound is checked here. A 5-character password shows the toast and
                // posts nothing.
                if (et_new_code.text.length <6){
                    ToastUtil.showToast("新密码不能小于6位！")
                    return@setOnClickListener
                }
                mPresenter.postNewPwd(et_new_code.text.toString())
            }
        }
    }

    // Holds 1, 2 or 3, and is advanced only by the presenter callbacks below.
    var step = 1
    override fun onStepOneSuccess(postCheckUserBody: PostCheckUserBody) {
        step = 2
        getCountDownCode()
    }

    override fun onStepThreeSuccess() {
        finish()
    }

    private fun getCountDownCode() {
        // isCanGetCode is false while a countdown runs, so a repeated step-one success within 60
        // seconds requests no new code.
        if (!isCanGetCode) return
        mPresenter.loginGetCode()
    }

    private var isCanGetCode = true
    private var countDownTimer: CountDownTimer? = null
    override fun onGetCodeSuccess() {
        step = 2
        isCanGetCode = false
        // Ticks every 1000 ms over timeTotal, which is already set despite being declared below,
        // because property initializers run at construction. At millisUntilFinished 45500, integer
        // division shows 45s. onFinish restores the colour, text and clickability and allows new
        // code requests.
        countDownTimer = object : CountDownTimer(timeTotal, 1000) {
            override fun onFinish() {
                tv_get_msg_code.setTextColor(Color.parseColor("#3176D4"))
                tv_get_msg_code.text = "重新发送"
                isCanGetCode = true
                tv_get_msg_code.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_get_msg_code.setTextColor(Color.GRAY)
                tv_get_msg_code.text = "重新发送（${(millisUntilFinished / 1000)}s）"
                tv_get_msg_code.isClickable = false
            }
        }.start()
    }

    override fun onGetCodeFail() {
        // isCanGetCode stays true, so tapping the view to retry passes the guard in
        // getCountDownCode.
        tv_get_msg_code.text = "发送失败，点击重发"
    }

    private var timeTotal = 60 * 1000L
    override fun onStepTwoSuccess() {
        step = 3
        ll_step_one.hide()
        ll_step_one_side.hide()
        ll_step_two.hide()
        ll_step_three.show()
        tv_title_step.text = "设置新密码"
        tv_title_step2.text = "密码需由6-16位字母和数字组合而成"
        btn_next.text = "完成"
        // Only the background is reset here. The enabled state is next set by checkSame when
        // either password field changes.
        btn_next.background = resources.getDrawable(R.drawable.shape_solid_gray_big_corner)
    }

    override fun init() {
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }


}
