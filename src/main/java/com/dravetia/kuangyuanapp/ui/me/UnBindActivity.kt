/*
 * Account binding screen that shows the user's mobile number with a change option and keeps a
 * WeChat API handle registered. init turns on the event bus and makes the status bar transparent.
 * It then reads the WeChat app id from ConfigUtils and calls regToWx. regToWx creates the IWXAPI,
 * registers the id, and adds a receiver that registers it again whenever WeChat broadcasts a
 * refresh. The presenter returns data through onMobileInfo, and a WxLoginEvent from the bus is
 * passed on to presenter.loginWX.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View

import com.dravetia.kuangyuanapp.PView.me.IUnBindView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody
import com.dravetia.kuangyuanapp.presenter.me.UnBindPresenter
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_un_bind.*

import org.greenrobot.eventbus.Subscribe

class UnBindActivity : BaseFuncActivity<UnBindPresenter>(), IUnBindView {
    /**
     * Assigned only in regToWx, which init calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI
    /**
     * Stays empty until init reads the wechat_login config value; regToWx must run after that
     * assignment because it registers with this id.
     */
    var wechat_app_id = ""

    override fun getLayoutId() = R.layout.activity_un_bind

    override fun getPresenter() = UnBindPresenter(this)

    override fun setListener() {
        close.setOnClickListener { finish() }
        changePhone.setOnClickListener { VerifySendCodeActivity.startChangeMobile() }
        wechat_unbind.setOnClickListener {
            UserManger.getInstance()
            api.unregisterApp()
        }
    }

    override fun init() {
        setNeedEventBus()
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The layout draws under the status bar, and the light-status-bar flag turns the icons
            // dark so they stay visible on the transparent bar; these flags and getColor(int) need
            // API 23, hence the M check.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        wechat_app_id = ConfigUtils.getString("wechat_login")
        regToWx()
    }

    private fun loginWeChat() {
        LogUtil.d("linlian checkWX isWXAppInstalled=${api.isWXAppInstalled}")
        if (api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "kuangyuan_app_wechat_login"
            api.sendReq(req)
        } else {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        }
    }

    private fun regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, wechat_app_id, true)

        //将应用的appId注册到微信
        api.registerApp(wechat_app_id)

        //监听微信启动广播，重新注册到微信
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api.registerApp(wechat_app_id)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun onMobileInfo(getMobileInfoBody: GetMobileInfoBody) {
        // The number and the 修改 (modify) label share one TextView, separated by four spaces.
        changePhone_text.text = getMobileInfoBody.mobile + "    修改"
    }

    /**
     * EventBus calls this when a WxLoginEvent is posted, and the event is handed unchanged to the
     * presenter.
     */
    @Subscribe
    fun onLogin(ev: WxLoginEvent) {
        mPresenter.loginWX(ev)
    }
}
