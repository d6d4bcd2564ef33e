/*
 * Shows a "more" screen where the user can delete their account and copy the JPush registration ID
 * or the user ID to the clipboard. init wires the click handlers and fills both ID labels.
 * Deletion goes through a confirmation dialog and then the presenter's deleteUser. The presenter's
 * onDeleteSuccess callback runs logout, which clears local user state, opens quick login, signs
 * out of QQ and posts refresh events before the screen finishes.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.PView.me.IMoreOptionView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.HomeModel
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.presenter.me.MoreOptionPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.tauth.Tencent
import com.zhpan.idea.utils.SharedPreferencesHelper
import com.zhpan.idea.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class MoreOptionActivity : BaseTitleBarActivity<MoreOptionPresenter>(), IMoreOptionView {
    override fun getPresenter() = MoreOptionPresenter(this)

    override fun init() {
        //注销账号
        findViewById<LinearLayout>(R.id.more_layout).setOnClickListener {
            // The presenter call runs only if the user confirms this warning dialog; cancelling
            // leaves the account untouched.
            showWarning("确认注销账号吗？"){
                mPresenter.deleteUser()
            }

        }
        findViewById<LinearLayout>(R.id.device_id).setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The registration ID is read again on every click, so the copied value is the current
            // one and not the text the label got during init.
            val clip = ClipData.newPlainText("device_id", JPushInterface.getRegistrationID(this))
            cmb.setPrimaryClip(clip)
            ToastUtils.show("复制成功")
        }
        // The label is filled once during init and is not refreshed while the screen stays open.
        findViewById<TextView>(R.id.device_id_text).text = JPushInterface.getRegistrationID(this)

        findViewById<LinearLayout>(R.id.u_id).setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("u_id", UserManger.getInstance().uid)
            cmb.setPrimaryClip(clip)
            ToastUtils.show("复制成功")
        }
        // Like the device label, this uid text is read once during init.
        findViewById<TextView>(R.id.u_id_text).text = UserManger.getInstance().uid
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("更多")
    }

    /**
     * The presenter calls this after deleteUser succeeds; logout runs first so local user state is
     * cleared before the activity finishes.
     */
    override fun onDeleteSuccess() {
        logout()
        SharedPreferencesHelper.put(ActivityManager.getActivityManager().currentActivity(),"SAVE_PUSH_INFO_V2",false)
        ToastUtil.showToast("注销成功！")
        finish()
    }

    private fun logout() {
        // Removes the push alias so this device no longer gets pushes aimed at the deleted user.
        JPushInterface.deleteAlias(App.getApp(), 11)
        // Per-user counters and the launch popup marker are reset so the next login starts from
        // defaults.
        SPHelp.setUserParam("ARTICAL", 0)
        SPHelp.setUserParam("VIDEO", 0)
        SPHelp.setUserParam("LAUNCH_POP", "")
        SharedPreferencesHelper.put(ActivityManager.getActivityManager().currentActivity(),
                "SAVE_PUSH_INFO_V2", false)
        UserManger.getInstance().clearInfo()
        // Safe call: if getInstance returns null, no navigation happens, but the rest of logout
        // still runs.
        GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
        val appId = ConfigUtils.getString("qq_app_id") //创建QQ分享的实例
        // Catching Throwable means any failure in the QQ SDK is only logged and never skips the
        // events posted below.
        try {
            val tencent = Tencent.createInstance(appId, applicationContext, "com.dravetia.kuangyuanapp.fileprovider")
            tencent.logout(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Events are posted after clearInfo, so subscribers that reload will see the logged-out
        // state.
        EventBus.getDefault().post(MeRefresh())
        HomeModel.clear(this)
        LoginEvent.postSelf()

    }

    override fun getLayoutId() = R.layout.activity_more_option
}
