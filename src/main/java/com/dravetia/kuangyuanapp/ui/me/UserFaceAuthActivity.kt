/*
 * Face verification screen. loadContent fills the name, ID number and phone fields, and sets the
 * submit button according to face_status. Submitting sends these values to presenter.faceAuth.
 * onSuccess only sets a flag, and the next onResume starts a timer that polls refreshResult.
 * onCheckSuccess stops polling on result 1 or 9 and reloads the content.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Intent

import com.dravetia.kuangyuanapp.PView.me.IUserFaceAuthView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.event.CloseEvent
import com.dravetia.kuangyuanapp.event.WebViewEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.PostFaceAuthBody
import com.dravetia.kuangyuanapp.presenter.me.UserFaceAuthPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.RxTimerUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_user_face_auth.*

class UserFaceAuthActivity : BaseTitleBarActivity<UserFaceAuthPresenter>(), IUserFaceAuthView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
    }

    override fun getPresenter() = UserFaceAuthPresenter(this)

    override fun init() {
        // startForced sets this extra; loadSuccess reads it too, so a forced entry never shows the
        // skip button.
        if (intent.getBooleanExtra("isForced", false)) {
            btn_ignore.hide()
        }
        btn_ignore.setOnClickListener { onBackPressed() }
        mPresenter.loadContent()
        // Any exception, such as no current user, leaves tv_phone as it is; loadSuccess later
        // overwrites it with info.mobile.
        try {
            tv_phone.setText(UserManger.getInstance().current!!.user!!.mobile.toString())
        } catch (e: Exception) {

        }
    }

    override fun getLayoutId() = R.layout.activity_user_face_auth

    // Set by onSuccess and consumed by onResume, so polling starts only when the screen resumes
    // after faceAuth has succeeded.
    var isNeedStart = false;
    override fun onSuccess() {
        isNeedStart = true
    }

    // True while polling runs; onCheckSuccess acts on a result only while it is set, so a response
    // arriving after polling has stopped is ignored.
    var isStart = false;
    override fun onResume() {
        super.onResume()
        if (isNeedStart) {
            // Cancels any earlier timer so that two pollers never run at once.
            if (rxTime != null) {
                rxTime?.cancel();
            }
            // 每2秒轮询一次认证结果
            rxTime = RxTimerUtil();
            rxTime?.interval(2000) {
                refreshResult()
            };
            isStart = true
            isNeedStart = false
        }
    }

    var rxTime: RxTimerUtil? = null;
    override fun onDestroy() {
        super.onDestroy()
        // Stops polling when the screen is destroyed, so no further refreshResult calls are made
        // for it.
        if (rxTime != null) {
            rxTime?.cancel();
        }
    }

    private fun refreshResult() {
        mPresenter.refreshResult()
    }

    override fun onCheckSuccess(postFaceAuthBody: PostFaceAuthBody?) {
        if (postFaceAuthBody == null) {
            return;
        }
        // Only results 1 and 9 stop the timer; any other value, for example 0, leaves polling
        // running for the next tick.
        if (postFaceAuthBody.result == 1) {
            if (isStart) {
                isStart = false;
                rxTime?.cancel();
                rxTime = null;
                // Posts both events, then reloads the content; a face_status of 1 then shows 已认证
                // and removes the submit listener.
                WebViewEvent.postSelf()
                CloseEvent.postSelf()
                ToastUtil.showToast("认证成功")
                mPresenter.loadContent()
            }
        } else if (postFaceAuthBody.result == 9 && isStart) {
            if (isStart) {
                isStart = false;
                rxTime?.cancel();
                rxTime = null
                ToastUtil.showToast("认证失败")
            }
            mPresenter.loadContent()
        }
    }

    override fun loadSuccess(postFaceAuthBody: PostFaceAuthBody?) {
        if (postFaceAuthBody == null) {
            return;
        }
        val info = postFaceAuthBody.info
        if (info != null) {
            et_name.setText(info.name)
            et_id_number.setText(info.cert_num)
            tv_phone.setText(info.mobile)
            // The listener is attached before the status switch so that status 1 can clear it
            // again, while statuses 0 and 9 keep it.
            btn_submit.setOnClickListener {
                if (checkIsEmpty(et_name, et_id_number)) {
                    return@setOnClickListener;
                }
                mPresenter.faceAuth(et_name.text.toString(), et_id_number.text.toString(), tv_phone.text.toString())
            }
            // Statuses 0 and 9 are handled the same way; any other value leaves the button text
            // and the skip button unchanged.
            when (info.face_status) {
                1 -> {
                    btn_submit.setText("已认证")
                    btn_submit.setOnClickListener(null)
                    btn_ignore.hide()
                }
                0 -> {
                    btn_submit.setText("人脸认证")
                    if (!intent.getBooleanExtra("isForced", false)) btn_ignore.show()
                }
                9 -> {
                    btn_submit.setText("人脸认证")
                    if (!intent.getBooleanExtra("isForced", false)) btn_ignore.show()
                }

            }
        }
    }

    companion object {
        /**
         * Starts the screen with isForced set to true, which keeps btn_ignore hidden in both init
         * and loadSuccess.
         */
        fun startForced() {
            val intent = Intent()
            intent.putExtra("isForced", true)
            startActivityWithIntent(intent, UserFaceAuthActivity::class.java)
        }
    }
}
