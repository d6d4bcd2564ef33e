/*
 * Builds the settings screen for a logged-in user and connects its rows, switches and dialogs to
 * SettingPresenter. init() starts the login-rule and mobile-info requests, and the presenter
 * returns results through the ISettingView callbacks: onRuleSuccess, onMobileInfo, onUpdateSuccess
 * and onDeleteSuccess. Logging out and deleting the account both go through logout(), which clears
 * saved user state and then announces the change with EventBus events. Push and notification
 * preferences are kept in two places. The push switch writes a local SharedPreferences flag, while
 * the notification switch sends its new value to the presenter.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kyleduo.switchbutton.SwitchButton
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.me.ISettingView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.HomeModel
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.http.HttpBase
import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody
import com.dravetia.kuangyuanapp.presenter.me.SettingPresenter
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeActivity
import com.dravetia.kuangyuanapp.utils.AppContext
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.VersionUtils
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.tauth.Tencent
import com.zhpan.idea.utils.SharedPreferencesHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.showWarning

/**
 * 更多-设置
 */
class SettingActivity: BaseTitleBarActivity<SettingPresenter>(), ISettingView {
    var count: Int = 0

    /**
     * The screen is closed whenever it comes back to the front without a login. This also covers a
     * logout done from another screen while this one was in the back stack.
     */
    override fun onResume() {
        super.onResume()
        //未登录时 销毁改界面
        if (!UserManger.getInstance().isLogin) {
            finish()
        }
    }

    override fun init() {
        // Registers for EventBus so that onRefresh can receive MeRefresh.
        setNeedEventBus()
        // The answer arrives in onRuleSuccess, which attaches the two agreement rows.
        mPresenter.getLoginRule()

        findViewById<LinearLayout>(R.id.company_announcement).setOnClickListener {
            // the site's pages are the server's: its address is the setting HttpBase reads
            WebActivity.load(HttpBase.getBaseUrl() + "gonggao/lst")
        }

        findViewById<TextView>(R.id.tv_version).setText("v" + VersionUtils.getVersionName(this))

        // Asks the presenter for version data. onUpdateSuccess then decides whether to prompt an
        // update.
        findViewById<LinearLayout>(R.id.count_layout).setOnClickListener {
            mPresenter.update()
        }

        if (UserManger.getInstance().isLogin) {
            findViewById<TextView>(R.id.tv_login).setText(R.string.logout)
            // logout() already opens quick login. finish() then removes this screen so it is not
            // left under the login page.
            findViewById<LinearLayout>(R.id.ll_login).setOnClickListener {
                logout()
                finish()
            }

            findViewById<TextView>(R.id.tv_login).show()

            setLoginInfo()


              // The presenter call runs only after the user confirms the warning. Success comes
              // back through onDeleteSuccess.
              findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
              showWarning("确认注销账号吗？"){
                  mPresenter.deleteUser()
              }
          }


        } else {
            // With no login, the delete row is hidden and the login row leads to quick login
            // instead of logging out.
            findViewById<LinearLayout>(R.id.ll_delete).hide()
            findViewById<TextView>(R.id.tv_login).hide()
            findViewById<TextView>(R.id.tv_login).setText(R.string.tv_login)
            findViewById<LinearLayout>(R.id.ll_login).setOnClickListener {
                GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
            }
        }

        val is_repeat = findViewById<SwitchButton>(R.id.switch_btn)
        initSwitchButton(is_repeat)


        val is_repeat_no = findViewById<SwitchButton>(R.id.switch_push_btn)
        initSwitchButton(is_repeat_no)


        val sharePreferenceno: SharedPreferences
        // Private preferences file and key that hold the push choice. A missing key reads as true,
        // so push starts enabled until the user turns it off.
        sharePreferenceno = applicationContext!!.getSharedPreferences("need_push", Context.MODE_PRIVATE)

        if (sharePreferenceno.getBoolean("need_push", true)) {
            findViewById<SwitchButton>(R.id.switch_push_btn).setChecked(true)
        } else {
            findViewById<SwitchButton>(R.id.switch_push_btn).setChecked(false)
        }



        // commit() writes each toggle to storage before the listener returns. Only the local flag
        // changes here; nothing is sent to the presenter.
        findViewById<SwitchButton>(R.id.switch_push_btn).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                val editor = sharePreferenceno.edit()
                editor.putBoolean("need_push",isChecked)
                editor.commit()

              }
        })



        // The starting state comes from the cached user. The checked state is set before the
        // listener is attached, so this initial value does not send a request.
        findViewById<SwitchButton>(R.id.switch_btn).setChecked(UserManger.getInstance().isNotification)

        findViewById<SwitchButton>(R.id.switch_btn).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener{
            // The boolean becomes a string flag, "1" for on and "0" for off. onNotificationChanged
            // is empty, so the switch keeps whatever the user chose whatever the result.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                if(isChecked) mPresenter.setNotification("1") else mPresenter.setNotification("0")
            }
        })


    }

    /**
     * Reloads the bound mobile only while logged in. logout() posts MeRefresh after clearInfo(),
     * so this handler skips the reload if clearing has ended the login.
     */
    @Subscribe
    fun onRefresh(event: MeRefresh) {
        if (UserManger.getInstance().isLogin) {
            mPresenter.loadMobileInfo()
        }
    }

    /**
     * Starts the mobile-info request whose result onMobileInfo writes into the bound-phone row.
     */
    private fun setLoginInfo() {
        mPresenter.loadMobileInfo()

        val loginBody = UserManger.getInstance().loginBody

    }

    /**
     * Clears local state in a fixed order. The push alias is removed first, then the per-user
     * counters, launch popup and saved-push flag are reset, the user is cleared and quick login is
     * opened. The QQ logout comes next, then MeRefresh, HomeModel.clear and LoginEvent are sent so
     * other screens can update.
     */
    private fun logout() {
        JPushInterface.deleteAlias(App.app,11)
        SPHelp.setUserParam("ARTICAL", 0)
        SPHelp.setUserParam("VIDEO", 0)



        SPHelp.setUserParam("LAUNCH_POP", "")

        SharedPreferencesHelper.put(ActivityManager.getActivityManager().currentActivity(), "SAVE_PUSH_INFO_V2", false)

        UserManger.getInstance().clearInfo()

        GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)

        val appId = ConfigUtils.getString("qq_app_id")
        // A failure in the QQ SDK logout is caught and printed. This way the refresh events below
        // are still posted.
        try {
            Tencent.createInstance(appId, applicationContext, "com.dravetia.kuangyuanapp.fileprovider").logout(this);
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        EventBus.getDefault().post(MeRefresh())
        HomeModel.clear(this)

        LoginEvent.postSelf()
    }

    override fun onUpdateSuccess(t: VersionData) {
        // Per the server flag, only type "1" goes on to the version checks. Any other value, such
        // as "0", shows the up-to-date toast.
        if(!"1".equals(t.version.type)){//判断是否更新  1 是  0 否
            ToastUtil.showToast("已经是最新版本了")
            return
        }
        //提示更新
            val versionCurrentName: String = VersionUtils.getVersionName(this)

            // The local version name is compared with the server's code_num. Only a negative
            // result from compareVersion moves on toward the update dialog; zero or more means
            // nothing newer is offered.
            if (Utils.compareVersion(versionCurrentName, t.version.code_num) >= 0) {
                ToastUtil.showToast("已经是最新版本了")
                return
            }
            if (TextUtils.isEmpty(t.version.code_num)) {
                ToastUtil.showToast("已经是最新版本了")
                return
            }
            // The download URL is stored on MainActivity before the dialog opens. The OK button
            // also passes the same URL straight to MarketUtils.
            MainActivity.downloadUrl = t.version.download_url
            CustomPopUpDialog<String>(this,R.layout.heat_warn_app_update_dialog, Gravity.CENTER,object :CustomPopUpDialog.Call<String>{
                override fun init(view: Dialog) {
                    view.findViewById<TextView>(R.id.content).setText(t.version.remark)
                    view.findViewById<TextView>(R.id.ok).setOnClickListener {
                        MarketUtils.getTools().startMarket(t.version.download_url, this@SettingActivity, "com.dravetia.kuangyuanapp")
                    }
                    // Cancel only dismisses the dialog. OK does not dismiss it, so the dialog
                    // stays open while the market or download starts.
                    view.findViewById<TextView>(R.id.cancel).setOnClickListener { view.dismiss() }
                }

                override fun load(page: Int) {
                }

                override fun onItemClick(
                    s: String,
                    view: View,
                    dialog: Dialog
                ) {
                }
            }).show()
    }

    override fun onMobileInfo(body: GetMobileInfoBody) {
        findViewById<TextView>(R.id.tv_phone_bind).setText("已绑定" + body.mobile)
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.more_layout).setOnClickListener {
            LaunchUtils.launchNeedLogin(MoreOptionActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_edit_user).setOnClickListener {
            LaunchUtils.toEditPage()
        }

        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener {
            LaunchUtils.launch(AboutUsActivity::class.java)
        }

        // The flag defaults to false. In that case a permission explanation dialog is shown first,
        // and the CALL_PHONE request starts from its OK button. Otherwise the request starts at
        // once.
        findViewById<LinearLayout>(R.id.ll_service_phone).setOnClickListener {

            val show = SPHelp.getAppParam("phone_show_1",false) as Boolean
            if(!show){

                AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                    .setTitle("拨打电话权限说明")
                    .setMessage("用于直接唤起系统拨打电话界面，让您能方便拨打电话")
                    .setPositiveButton(R.string.btn_ok) { dialog, which ->
                        XXPermissions.with(this).permission(Permission.CALL_PHONE).request { permissions, all ->
                            val intent = Intent(Intent.ACTION_CALL)
                            // ACTION_CALL dials at once rather than opening the dialer, which is
                            // why the CALL_PHONE permission is requested first.
                            val data = Uri.parse("tel:" + "400-555-0100")
                            intent.data = data
                            startActivity(intent)
                        }
                    }
                    .show()

            }else{


              // The same call path as above, taken when the explanation flag is already true.
              XXPermissions.with(this).permission(Permission.CALL_PHONE).request { permissions, all ->
                  val intent = Intent(Intent.ACTION_CALL)
                  val data = Uri.parse("tel:" + "400-555-0100")
                  intent.data = data
                  startActivity(intent)
              }
            }
        }

        findViewById<LinearLayout>(R.id.ll_modified_mobile).setOnClickListener {
            VerifySendCodeActivity.startChangeMobile()
        }

        findViewById<LinearLayout>(R.id.ll_change_pwd).setOnClickListener {
            VerifySendCodeActivity.startChangePwd()
        }

    }

    /**
     * Runs after the presenter reports a successful deletion. It reuses logout() for local
     * cleanup, then App.toLogin() opens login and the screen closes.
     */
    @SuppressLint("CheckResult")
    override fun onDeleteSuccess() {
        logout()
        SharedPreferencesHelper.put(ActivityManager.getActivityManager().currentActivity(), "SAVE_PUSH_INFO_V2", false)

        ToastUtil.showToast("注销成功！")
        App.toLogin()

        finish()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.setting_activity)
    }

    override fun getPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onNotificationChanged(enabled: Boolean) {

    }

    /**
     * The rule list is matched to rows by position: item 0 goes to ll_app_text2 and item 1 goes to
     * ll_app_text. For example, a list with one rule wires only ll_app_text2. An empty or null
     * list leaves both rows without a click listener.
     */
    override fun onRuleSuccess(data: GetLoginRuleBody) {
        var infoList = data.rule
        if (infoList != null) {
            if(infoList.size > 0){
                findViewById<LinearLayout>(R.id.ll_app_text2).setOnClickListener {

                    var manager = GoUrlManager.getInstance()
                    if(manager != null){
                        // Read when the row is clicked, from the list captured at wiring time.
                        var data = infoList[0]
                        manager.go(data.path)
                    }
                }
            }
            if(infoList.size > 1){
                findViewById<LinearLayout>(R.id.ll_app_text).setOnClickListener {

                    var manager = GoUrlManager.getInstance()
                    if(manager != null){
                        var data = infoList[1]
                        manager.go(data.path)
                    }
                }
            }
        }
    }


    /**
     * 初始化 SwitchButton
     */
    fun initSwitchButton(is_repeat: SwitchButton) {
        is_repeat.setTintColor(0xfb654c) //选中的底色
        is_repeat.setThumbColor(
            ColorStateList.valueOf(
                AppContext.getContext().resources.getColor(
                    R.color.switch_selector
                )
            )
        )
        // The two-state list gives the track a blue color when checked and a light gray when
        // unchecked. Both switch rows share this styling.
        is_repeat.setBackColor(
            ColorStateList(
                arrayOf<IntArray>(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    Color.parseColor("#278FEF"),
                    Color.parseColor("#EDEDED")
                )
            )
        )
    }
}
