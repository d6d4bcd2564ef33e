/*
 * Runs a login screen that offers several routes: password, SMS code, WeChat, QQ, and a one-tap
 * login page provided by JVerification. init registers the app with WeChat and asks the presenter
 * for the agreement rules. onRuleSuccess links the agreement texts and calls quickLogin, which
 * configures and opens the one-tap page; that page's result codes lead to askLogin, to finishing,
 * to QQ login or to LoginActivity. The presenter reports back through the ILoginView callbacks.
 * Those callbacks and the click handlers share loginType, mode, isCanGetCode and liveId.
 */
package com.dravetia.kuangyuanapp.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.login.ILoginView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.LiveShowEvent
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.presenter.login.LoginPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.util.HashMap

import org.angmarch.views.NiceSpinner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import razerdp.util.KeyboardUtils

/**
 * Each login route ends in a LoginPresenter call, and the presenter answers through the ILoginView
 * overrides below, such as onSuccess, onGetCodeSuccess and toBindPage.
 */
class KYQuickLoginActivity : BaseTitleBarActivity<LoginPresenter>(),ILoginView {
    /**
     * Assigned only in regToWx, which init calls. The WeChat click handler and the refresh
     * receiver read it, so neither may run before init.
     */
    private lateinit var api: IWXAPI
    /**
     * Holds the literal "null" when the intent has no live_id extra, because of the toString call
     * in init. onSuccess checks for that text.
     */
    private var liveId : String = ""
    /**
     * Read only when the one-tap page reports that the user closed it (code 6002). The QQ cancel
     * path and the account-switch view both set it back to "0".
     */
    private var mode : String = "0"// 0: 返回时关闭页面 1: 返回时发起QQ登录
    var mTencent: Tencent? = null
    /**
     * Decides which second field the login button checks and which presenter method it calls. It
     * is toggled by tv_login_type and forced to 1 when a spinner account is picked.
     */
    var loginType: Int = 2// 1密码登陆 2验证码登陆
    /**
     * Registered in regToWx and unregistered in onDestroy.
     */
    private lateinit var mWxReceiver: BroadcastReceiver
    /**
     * Filled from ConfigUtils in init just before regToWx reads it.
     */
    var wechat_app_id = ""

    /**
     * Wires every click handler on the form. It also creates the QQ Tencent instance, so QQ login
     * and onActivityResult depend on this having run.
     */
    override fun setListener() {
        //监听登录
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Closes the soft keyboard before any validation toast appears.
            razerdp.util.KeyboardUtils.close(this)
            // 判断是非提示协议
            if (!findViewById<TextView>(R.id.tv_agree).isSelected){
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }

            if (loginType == 1) {
                // In password mode, phone/account and password must both pass checkIsEmpty,
                // otherwise the click stops here.
                if (arrayOf(findViewById<EditText>(R.id.et_phone), findViewById(R.id.et_pwd)).checkIsEmpty())
                    return@setOnClickListener
                mPresenter.login(
                    findViewById<EditText>(R.id.et_phone).text.toString(),
                    findViewById<EditText>(R.id.et_pwd).text.toString()
                )
            } else {
                // In code mode, the SMS code field et_pwd_code is checked instead of the password
                // field.
                if (arrayOf(
                        findViewById<EditText>(R.id.et_phone),
                        findViewById(R.id.et_pwd_code)
                    ).checkIsEmpty()
                )
                    return@setOnClickListener
                mPresenter.loginCode(
                    findViewById<EditText>(R.id.et_phone).text.toString(),
                    findViewById<EditText>(R.id.et_pwd_code).text.toString()
                )
            }
        }
        //切换登录方式
        findViewById<TextView>(R.id.tv_login_type).setOnClickListener {
            // Moving from mode 1 to 2 shows the code row, hides the password row and the
            // forgot-password link, and limits the phone field to a numeric keyboard.
            if (loginType == 1) {
                loginType = 2
                findViewById<TextView>(R.id.tv_login_type).setText(R.string.accunt_login)
                hide(findViewById<TextView>(R.id.tv_forget_pwd))
                hide(findViewById<LinearLayout>(R.id.ll_pwd_account))
                show(findViewById<LinearLayout>(R.id.ll_pwd_code))
                findViewById<EditText>(R.id.et_phone).inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_phone).setHint("请输入手机号")
            }else {
                findViewById<TextView>(R.id.tv_login_type).setText(R.string.msg_code_login)
                show(findViewById<TextView>(R.id.tv_forget_pwd))
                show(findViewById<LinearLayout>(R.id.ll_pwd_account))
                hide(findViewById<LinearLayout>(R.id.ll_pwd_code))
                loginType = 1
                // Account mode switches the field back to plain text, so account names that are
                // not digits can be typed.
                findViewById<EditText>(R.id.et_phone).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.et_phone).setHint("请输入手机号/账号")
            }
        }

        //忘记密码
        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            LaunchUtils.launch(ForgetPwdActivity::class.java)
        }
        //获取验证码
        findViewById<TextView>(R.id.tv_get_msg_code).setOnClickListener {
            // getCountDownCode ignores taps while a countdown is still running.
            getCountDownCode()
        }
        //密码可视
        findViewById<ImageView>(R.id.tv_eye).setOnClickListener {
            // OR-ing in the password variation leaves the type unchanged only if that bit is
            // already set. For example, TYPE_CLASS_TEXT|VARIATION_PASSWORD (0x81) OR 0x80 is still
            // 0x81, so a hidden password becomes visible. Otherwise the bit is added and the
            // password is hidden.
            if ((findViewById<EditText>(R.id.et_pwd).inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD) == findViewById<EditText>(R.id.et_pwd).inputType) {
                findViewById<EditText>(R.id.et_pwd).inputType = InputType.TYPE_CLASS_TEXT
            } else {
                findViewById<EditText>(R.id.et_pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        //微信登录
        findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            // 判断是非提示协议
            if (!findViewById<TextView>(R.id.tv_agree).isSelected){
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }
            // api must already be set by regToWx in init, or this lateinit read throws.
            val iwxapi: IWXAPI = api
            LogUtil.d("alex checkWX isWXAppInstalled=${iwxapi.isWXAppInstalled}")
            if (!iwxapi.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                val req = SendAuth.Req()
                // The scope and state travel with the WeChat auth request. onLogin handles the
                // login by receiving the WxLoginEvent posted on the EventBus.
                req.scope = "snsapi_userinfo"
                req.state = "kuangyuan_app_wechat_login"
                api.sendReq(req)
            }
        }
        //qq登录
        val qqAppId = ConfigUtils.getString("qq_app_id")
        // If createInstance throws, the error is only printed and mTencent stays null. The QQ
        // button then does nothing, because of the ?.run below.
        try {
            mTencent = Tencent.createInstance(qqAppId, applicationContext,"com.dravetia.kuangyuanapp.fileprovider")
        }catch (throwable:Throwable){
            throwable.printStackTrace()
        }
        findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            // 判断是非提示协议
            if (!findViewById<TextView>(R.id.tv_agree).isSelected){
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }
            mTencent?.run {
                // The QQ login starts only without a valid session. With a valid session the tap
                // has no effect.
                if (!isSessionValid) {
                    val map = HashMap<String, Any>()
                    map[Constants.KEY_SCOPE] = "all"
                    // loginListener receives the QQ result, partly through onActivityResult
                    // forwarding.
                    login(this@KYQuickLoginActivity, loginListener, map)  //回调
                }
            }
        }
    }


    /**
     * 微信登录成功通知
     */
    @Subscribe
    fun onLogin(event: WxLoginEvent) {
        // Unregisters before logging in, so later WxLoginEvents no longer reach this activity.
        EventBus.getDefault().unregister(this)
        mPresenter.loginWX(event)
    }

    override fun init() {
        // A missing extra becomes the text "null" rather than an empty string.
        liveId = intent?.getStringExtra("live_id").toString()
        // The spinner is hidden but still wired. Picking an item fills the form in password mode.
        hide(findViewById<NiceSpinner>(R.id.spinner_account))
        findViewById<NiceSpinner>(R.id.spinner_account).setOnSpinnerItemSelectedListener { parent, view, position, id ->
                findViewById<TextView>(R.id.tv_login_type).setText(R.string.msg_code_login)
                show(findViewById<TextView>(R.id.tv_forget_pwd))
                show(findViewById<LinearLayout>(R.id.ll_pwd_account))
                hide(findViewById<LinearLayout>(R.id.ll_pwd_code))
                loginType = 1
                findViewById<EditText>(R.id.et_phone).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.et_phone).setHint("请输入手机号/账号")
                // Items are expected as ';'-separated text with the account at index 1 and the
                // password at index 2. An item with fewer than three parts throws
                // IndexOutOfBoundsException.
                val accountStr=(findViewById<NiceSpinner>(R.id.spinner_account).getItemAtPosition(position) as String).split(";")
                findViewById<EditText>(R.id.et_phone).setText(accountStr[1])
                findViewById<EditText>(R.id.et_pwd).setText(accountStr[2])
            }

        //微信登录
        wechat_app_id = ConfigUtils.getString("wechat_login")
        // Must run before any WeChat click, because it initializes api.
        regToWx()
        // The rule response reaches onRuleSuccess, which opens the one-tap login page. So this
        // call both loads the agreement links and starts quick login.
        mPresenter.getLoginRule()
    }

    //去密码登录
    fun gotoLogin() {
        // Passes liveId on so LoginActivity can keep the same context, then closes this screen.
        val intent = Intent()
        intent.putExtra("live_id", liveId)
        intent.setClass(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    /** 检查是否可以一键登录 */
    fun getVertifyInformation() {
        // Only an init result code of 8000 turns on debug mode and runs checkVerifyEnable. Any
        // other code is ignored silently.
        JVerificationInterface.init(this,
            object : RequestCallback<String?> {
                override fun onResult(code: Int, content: String?) {
                    if (code == 8000) {
                        // 开启debug模式
                        JVerificationInterface.setDebugMode(true)
                        JVerificationInterface.checkVerifyEnable(this@KYQuickLoginActivity)
                    }
                }
            })

        //一键登录
        findViewById<TextView>(R.id.quick_login).setOnClickListener() {
            // Waits up to 5000 ms for a token. Code 2000 sends content to askLogin; any other code
            // shows a toast and falls back to gotoLogin.
            JVerificationInterface.getToken(this@KYQuickLoginActivity, 5000, object : VerifyListener {
                override fun onResult(
                    code: Int,
                    content: String?,
                    operatorName: String?,
                    jsonObject: JSONObject?
                ) {
                    if (code == 2000) {
                        mPresenter.askLogin(content)
                    } else {
                        ToastUtil.showToast("无法手机号一键登录，请使用短信登录或账号密码登录");
                        gotoLogin()
                    }
                }
            })
        }
    }

    /**
     * Subclasses BaseUiListener. Its doComplete runs only after the base onComplete has checked
     * that the response is a non-empty JSON object.
     */
    var loginListener: IUiListener = object : BaseUiListener() {
        override fun doComplete(values: JSONObject) {
            // Logs the elapsed-realtime moment of QQ authorization completion for timing.
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime())
            initOpenidAndToken(values)
        }

        // Resets mode and requests the rules again. That request reopens the one-tap page through
        // onRuleSuccess and quickLogin.
        override fun onCancel() {
            mode = "0"
            super.onCancel()
            mPresenter.getLoginRule()
        }

        // Delegates to the base class, which validates the response and closes the loading dialog.
        override fun onComplete(response: Any) {
            super.onComplete(response)

        }

        // The base class only closes the loading dialog. No error is shown to the user.
        override fun onError(e: UiError) {
            super.onError(e)

        }
    }

    /**
     * Reads the access token, expiry and openid from the QQ result. A missing key makes getString
     * throw JSONException, which is caught and printed. The token is stored on mTencent first, so
     * the accessToken passed to loginQQ is the one just set.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            var token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN)
            var expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN)
            var openId = jsonObject.getString(Constants.PARAM_OPEN_ID)
            // All three values must be non-empty. Otherwise nothing happens and no message is
            // shown.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId) ) {
                mTencent?.setAccessToken(token, expires)
                mTencent?.setOpenId(openId)
                mPresenter.loginQQ(openId, mTencent?.accessToken)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * An inner class, so it can call the activity's closeLoadingDialog. It is open so
     * loginListener can override doComplete.
     */
    open inner class BaseUiListener : DefaultUiListener() {
        override fun onComplete(response: Any) {
            // A response that is not a JSONObject throws ClassCastException here.
            val jsonResponse = response as JSONObject
            // For an empty object, a toast is shown and the method returns before doComplete.
            if (jsonResponse.length() == 0) {
                ToastUtil.showToast("返回为空,登录失败")
                return
            }
            closeLoadingDialog()
            doComplete(jsonResponse)
        }

        /**
         * The default only closes the dialog. loginListener replaces it with token handling.
         */
        protected open fun doComplete(values: JSONObject) {
            closeLoadingDialog()
        }

        override fun onError(e: UiError) {
            closeLoadingDialog()
        }

        override fun onCancel() {
            closeLoadingDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ SDK 请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Hands QQ SDK results to Tencent, which then calls loginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
        // super runs for every request code, including the QQ ones.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun getCountDownCode() {
        // isCanGetCode is false from onGetCodeSuccess until the countdown's onFinish.
        if (!isCanGetCode) return
        if (arrayOf(findViewById<EditText>(R.id.et_phone)).checkIsEmpty())
            return
        // Passes the EditText itself rather than its text.
        mPresenter.loginGetCode(findViewById<EditText>(R.id.et_phone))
    }

    /**
     * Cleared when a code is sent successfully, and set again when the timer finishes.
     */
    private var isCanGetCode = true

    // 倒计时总时间
    private var timeTotal: Long = 60000

    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_login
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {

    }

    override fun getPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun onGetLiveDetail(t: LiveDetailBean?) {

    }

    override fun onUserSignSuccess() {

    }

    override fun onGetCodeSuccess() {
        // Blocks further code requests before the timer starts.
        isCanGetCode = false
        // onTick shows whole seconds left using integer division. For example, l = 59400 shows
        // 59s.
        val timeCount = object : CountDownTimer(timeTotal, 1000) {
            override fun onTick(l: Long) {
                findViewById<TextView>(R.id.tv_get_msg_code).setText("重新发送（${l / 1000}s）")
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_msg_code).setText("重新发送")
                // Re-enables the code button after the full 60 seconds.
                isCanGetCode = true
            }
        }
        timeCount.start()
        mCountDownTimer = timeCount
    }

    override fun onGetCodeFail() {
        // isCanGetCode is not touched here and stays true, so tapping again sends a new request.
        findViewById<TextView>(R.id.tv_get_msg_code).setText("发送失败，点击重发")
    }

    override fun onSuccess(body: PostLoginBody) {
        // Skips both an empty value and the "null" text that init produces for a missing extra.
        if (!liveId.isNullOrEmpty() && "null" != liveId) {
            EventBus.getDefault().post(LiveShowEvent(liveId))
        }

        loginTuya()
        // Broadcasts the login, shows a toast and closes the screen.
        LoginEvent.postSelf()
        ToastUtil.showToast("登录成功！")
        finish()
    }

    fun loginTuya() {

    }

    /**
     * Opens RegisterActivity in place of finishing normally, so the user can pick a role.
     */
    override fun onSuccssToChooseRule() {
        LaunchUtils.launch(RegisterActivity::class.java)
        ToastUtil.showToast("登录成功，请选择角色！")
        finish()
    }

    override fun onCustomError() {
    }


    /**
     * With a null rule list nothing is wired and the one-tap page never opens.
     */
    override fun onRuleSuccess(data: GetLoginRuleBody) {
        val rule = data.rule

        if (rule != null) {
            // Size checks keep the get(0) and get(1) lookups within bounds. With one rule, only
            // tv_value gets a link.
            if (rule.size > 0) {
                //用户协议点击
                findViewById<TextView>(R.id.tv_value).setOnClickListener {
                    GoUrlManager.getInstance()?.go(rule.get(0).path)
                }
            }
            if (rule.size > 1) {
                findViewById<TextView>(R.id.tv_value2).setOnClickListener {
                    GoUrlManager.getInstance()?.go(rule.get(1).path)
                }
            }
            // Any exception while building or opening the one-tap page sends the user to
            // LoginActivity, with liveId, in its place.
            try {
                quickLogin(rule)
            }catch (e:Exception){
                val intent = Intent()
                intent.putExtra("live_id", liveId)
                intent.setClass(this, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }


    /**
     * Used when a WeChat login still needs a mobile number. It hands the event to
     * WxBindMobileActivity and closes this screen.
     */
    override fun toBindPage(event: WxLoginEvent) {
        WxBindMobileActivity.start(event)
        finish()
    }

    /**
     * ---------------------wxlogin start----------------------------
     */
    private fun regToWx() {
        // The third argument of createWXAPI is the WeChat SDK's signature-check flag.
        val iwxapi = WXAPIFactory.createWXAPI(this, wechat_app_id, true)
        api = iwxapi
        // 将应用的appId注册到微信
        iwxapi.registerApp(wechat_app_id)
        //建议动态监听微信启动广播进行注册到微信
        mWxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                api.registerApp(wechat_app_id)
            }
        }
        val filter = IntentFilter()
        filter.addAction(ConstantsAPI.ACTION_REFRESH_WXAPP)
        registerReceiver(mWxReceiver, filter)
    }



    /**
     * Closes the one-tap page before finishing, so it is not left above the next screen.
     */
    override fun onWXLoginSuccess() {
        JVerificationInterface.dismissLoginAuthActivity()
        loginTuya()
        finish()
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after destroy.
        mCountDownTimer?.cancel()
        super.onDestroy()
        unregisterReceiver(mWxReceiver)
    }



    /**
     * Returns an empty string when Index is past the end. For example, a one-item list with Index
     * 1 gives "".
     */
    fun getRuTitle(ru:List<GetLoginRuleBody.RuleBean>,Index: Int):String =if (Index<ru.size) ru[Index].title else ""

    /**
     * Same bounds rule as getRuTitle, applied to the rule path.
     */
    fun getRuPath(ru:List<GetLoginRuleBody.RuleBean>,Index: Int):String =if (Index<ru.size) ru[Index].path else ""

    /**
     * Builds a customized JVerification page with a switch link and a support link, then calls
     * loginAuth. The result code decides whether to log in, close, or fall back.
     */
    fun quickLogin(ru:List<GetLoginRuleBody.RuleBean>){
        val uiConfig: JVerifyUIConfig;

        // 切换手机号/账号密码登录
        val mBtn = TextView(this)
        mBtn.text = "手机号登录 / 账号密码登录"
        mBtn.gravity = Gravity.CENTER
        mBtn.setTextColor(Color.parseColor("#999999"))
        mBtn.setTextSize(12f)
        val mLayoutParams1 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // A 350 dp top margin places the switch link below the login button area.
        mLayoutParams1.addRule(RelativeLayout.ALIGN_BASELINE)
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mLayoutParams1.setMargins(0, Utils.dip2px(this, 350f), 0, 0)
        mBtn.layoutParams = mLayoutParams1

        // 联系客服
        val mBtn2 = TextView(this)
        // The span covers indices 9 to 12 (end 13 is exclusive), the last four characters of this
        // 13-character text, coloring only that part.
        val kefuText = SpannableString("登录遇到问题?点此联系客服")
        kefuText.setSpan(
            ForegroundColorSpan(Color.parseColor("#267FC4")),
            9, 13,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBtn2.text = kefuText
        mBtn2.gravity = Gravity.CENTER
        mBtn2.setTextColor(Color.parseColor("#999999"))
        mBtn2.setTextSize(12f)
        val mLayoutParams2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        mLayoutParams2.addRule(RelativeLayout.ALIGN_BASELINE)
        mLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Pinned 30 dp above the bottom of the auth page.
        mLayoutParams2.setMargins(0, 0, 0, Utils.dip2px(this, 30f))
        mBtn2.layoutParams = mLayoutParams2

        // qq / 微信图标（未添加到授权页）
        val imageView = ImageView(this)
        imageView.setImageResource(R.mipmap.qq_login)
        val layoutParams = RelativeLayout.LayoutParams(100, 100)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setMargins(230, 0, 0, 300)
        imageView.layoutParams = layoutParams
        val imageView2 = ImageView(this)
        imageView2.setImageResource(R.mipmap.weixin_login)
        val layoutParams2 = RelativeLayout.LayoutParams(100, 100)
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams2.setMargins(0, 0, 230, 300)
        imageView2.layoutParams = layoutParams2
        // The entries mirror setAppPrivacyOne and setAppPrivacyTwo. With fewer than two rules, the
        // second entry has an empty title and path.
        val privacyList: MutableList<PrivacyBean> = ArrayList()
        privacyList.add(
            PrivacyBean(
                "旷远生活用户协议",
                getRuPath(ru,0),
                "、"
            )
        )
        privacyList.add(
            PrivacyBean(
                getRuTitle(ru,1),
                getRuPath(ru,1),
                "、"
            )
        )
        // Configures the look of the auth page. JVerification only uses it after
        // setCustomUIWithConfig below.
        uiConfig = JVerifyUIConfig.Builder()
            .setNavReturnImgPath("ic_back") //返回按钮：图片，app需要将imgPath对应图片放在sdk所在module位图资源文件夹下
            .setNavReturnBtnHeight(24)
            .setPrivacyNavReturnBtn(
                LayoutInflater.from(this).inflate(R.layout.ky_img, null)
            )
            .setNavText("账户登录") //导航栏文字
            .setNavTextColor(Color.BLACK) //导航栏文字颜色
            .setNavTextBold(true)
            .setNavColor(Color.WHITE)
            .setLogBtnImgPath("ky_btn_bg") //登录按钮：图片，app需要将imgPath对应图片放在sdk所在module位图资源文件夹下
            .setLogBtnTextColor(Color.WHITE) //登录按钮：文本字体颜色
            .setNavTransparent(true)
            .setLogoImgPath("quick_login_icon")
            .setLogoWidth(145)
            .setLogoHeight(56)
            .setLogoOffsetX(22)
            .setNumberColor(Color.TRANSPARENT)
            .setNumberSize(21)
            .setAppPrivacyOne("旷远生活用户协议", getRuPath(ru,0)) // 参数二 应用隐私条款 URL
            .setAppPrivacyTwo(getRuTitle(ru,1), getRuPath(ru,1)) // 参数二 应用隐私条款 URL
            .setPrivacyNameAndUrlBeanList(privacyList)
            .setPrivacyCheckboxInCenter(true)
            .setPrivacyOffsetX(Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 16f))

            .setSloganHidden(true)

            .setPrivacyTopOffsetY(150)

            .setNumFieldOffsetY(160)

            .setUncheckedImgPath("xuanze1_login")
            .setCheckedImgPath("xuanze_2")
            .setPrivacyCheckboxSize(20)
            .setLogBtnText("一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnTextSize(16)
            .setLogBtnImgPath("ky_btn_bg")
            .setLogBtnOffsetY(300)
            .addCustomView(
                LayoutInflater.from(this).inflate(R.layout.ky_icon,
                    null),  // 添加一键登录按钮上方的logo
                false
            ) { context, view ->

            }
            //隐私页面切换手机号方式的自定义view
            .addCustomView(mBtn, true) { context, view ->
                mode = "0"
                // The switch link finishes this activity and starts LoginActivity with liveId. The
                // auth page's own closing is left to JVerification.
                val intent = Intent()
                intent.putExtra("live_id", liveId)
                intent.setClass(this@KYQuickLoginActivity, LoginActivity::class.java)
                finish()
                startActivity(intent)
            }
            .addCustomView(
                mBtn2,
                true
            ) { context, view ->
                if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                    // Opens the support page only when a non-empty kefu_url is stored in SPHelp.
                    // Otherwise the tap does nothing.
                    WebActivity.load(SPHelp.getAppParam("kefu_url", "") as String)
                }
            }
            .build()

        val navText = uiConfig.appPrivacyNavTitle1


        //创建一个LoginSettings对象
        val settings = LoginSettings()
        //设置自动关闭页面属性，注意这个也会关闭极光api的授权页面
        settings.setAutoFinish(true)
        //设置超时时间,单位毫秒
        settings.setTimeout(1000 * 15)
        //设置监听器
        settings.setAuthPageEventListener(object :
            AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
            }
        })

        // Must come before loginAuth, so the page opened below uses this config.
        JVerificationInterface.setCustomUIWithConfig(uiConfig)


        //调用loginAuth接口
        JVerificationInterface.loginAuth(this, settings, object : VerifyListener {
            override fun onResult(
                code: Int,
                content: String?,
                operatorName: String?,
                jsonObject: JSONObject?
            ) {


                // The result routes on code. The autoFinish setting closes the auth page on its
                // own.
                when (code) {

                    // 一键登录获取到token
                    6000 -> {
                        mPresenter.askLogin(content)
                    }

                    // 用户关闭了授权页
                    6002 -> {
                        // With mode "1", a closed page starts QQ login, but only when no QQ
                        // session is valid. Any other value does nothing.
                        if ("0" == mode) {
                            finish()
                        } else if ("1" == mode) {
                            mTencent?.run {
                                if (!isSessionValid) {
                                    val map = HashMap<String, Any>()
                                    map[Constants.KEY_SCOPE] = "all"
                                    login(this@KYQuickLoginActivity, loginListener, map)  //回调
                                }
                            }
                        }
                    }

                    else -> {
                        //跳转登录
                        val intent = Intent()
                        // Any other code, such as a failure or timeout, sends the user to
                        // LoginActivity with liveId and closes this screen.
                        intent.putExtra("live_id", liveId)
                        intent.setClass(this@KYQuickLoginActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })
    }


}
