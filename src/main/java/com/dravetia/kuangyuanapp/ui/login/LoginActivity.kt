/*
 * Runs the login screen, which offers password login, SMS-code login behind a picture captcha, and
 * WeChat or QQ authorisation, and hands every credential to LoginPresenter. loginType is the
 * shared state: 1 shows the password form, 2 shows the captcha and get-code button, and 3 shows
 * the code-entry layout that appears after a code is sent. Text watchers, the agreement toggle and
 * checkModel all recompute the enabled state and background of btn_login and tv_get_msg_code from
 * the agreement tick, the field contents and loginType. Presenter results come back through the
 * ILoginView callbacks near the end of the class, which navigate, start the resend countdown or
 * finish the activity.
 */
package com.dravetia.kuangyuanapp.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.login.ILoginView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.LiveShowEvent
import com.dravetia.kuangyuanapp.event.WxLoginEvent
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.presenter.login.LoginPresenter
import com.dravetia.kuangyuanapp.utils.CodeUtils
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.PictureCodeDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.edit.CodeEditText
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import razerdp.util.KeyboardUtils

/**
 * Clicks on the agreement toggle, the WeChat and QQ icons, and btn_login are refused with a toast
 * until tv_agree is selected.
 */
class LoginActivity : BaseTitleBarActivity<LoginPresenter>(), ILoginView {

    /**
     * Stays null if createInstance throws in setListener; the QQ button then does nothing.
     */
    var mTencent: Tencent? = null

    private lateinit var mWxReceiver: BroadcastReceiver
    private lateinit var api: IWXAPI
    /**
     * Declared but never assigned or read in this class.
     */
    private var startActivity: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the text "null" when the launching intent has no live_id extra, because toString is
     * called on a null String?; onSuccess checks for that text.
     */
    private var liveId: String = ""
    private val WHITE = "#FFFFFF"
    private val BLACK = "#ffffff"

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init() {
        // An intent without the extra yields "null" here, not an empty string.
        liveId = intent?.getStringExtra("live_id").toString()
        setNeedEventBus()
        spinner_account.hide()
        // Choosing a saved account switches to password mode and fills both fields from the item
        // text split on ";". The second part becomes the account and the third the password, so
        // "a;user;secret" fills "user" and "secret". An item with fewer than three parts throws
        // here.
        spinner_account.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            tv_login_type.setText(R.string.msg_code_login)
            ll_valid.hide()
            tv_pic_check.hide()
            tv_forget_pwd.show()
            ll_pwd_account.show()
            ll_pwd_code.hide()
            loginType = 1
            et_phone.inputType = InputType.TYPE_CLASS_TEXT
            et_phone.hint = "请输入手机号/账号"
            val selectedItem = spinner_account.getItemAtPosition(position)
            val split = (selectedItem as String).split(";")
            et_phone.setText(split[1])
            et_pwd.setText(split[2])
        }

        // Must be read before regToWx, which registers with this id.
        wechat_app_id = ConfigUtils.getString("wechat_login")
        regToWx()
        mPresenter.getLoginRule()

        // Toggling the agreement re-evaluates both buttons. In mode 2 with a phone number and
        // captcha text, the get-code button is enabled and login is disabled. In mode 1 with a
        // phone number and password, login is enabled and the get-code button is hidden.
        tv_agree.setOnClickListener {
            tv_agree.isSelected = !tv_agree.isSelected
            if (tv_agree.isSelected && et_phone.text.isNotEmpty() && loginType == 2 && et_valid.text.toString().isNotEmpty()) {
                tv_get_msg_code.setEnabled(true)
                tv_get_msg_code.setVisibility(View.VISIBLE)
                tv_get_msg_code.setTextColor(Color.parseColor(WHITE))
                tv_get_msg_code.setBackground(getDrawable(R.mipmap.btn_bg_login))
                btn_login.setEnabled(false)
            } else {
                tv_get_msg_code.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                tv_get_msg_code.setTextColor(Color.parseColor(BLACK))
            }
            if (tv_agree.isSelected && et_phone.text.isNotEmpty() && loginType == 1 && et_pwd.text.isNotEmpty()) {
                tv_get_msg_code.setEnabled(false)
                tv_get_msg_code.setVisibility(View.GONE)
                btn_login.setEnabled(true)
                btn_login.setVisibility(View.VISIBLE)
                btn_login.setBackground(getDrawable(R.mipmap.btn_bg_login))
                btn_login.setTextColor(Color.parseColor(WHITE))
            } else {
                btn_login.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                btn_login.setTextColor(Color.parseColor(BLACK))
            }
        }
        // Applies the password layout first and then overwrites it with the code layout, so the
        // screen opens in mode 2 with the captcha row and get-code button shown and btn_login
        // invisible.
        tv_login_type.setText(R.string.msg_code_login)
        tv_forget_pwd.show()
        ll_pwd_account.show()
        ll_pwd_code.hide()
        loginType = 1
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER)
        et_phone.hint = "请输入手机号/账号"
        tv_forget_pwd.visibility = View.VISIBLE
        ll_pwd.visibility = View.VISIBLE
        tv_get_msg_code.visibility = View.GONE
        btn_login.visibility = View.VISIBLE
        loginType = 2
        tv_login_type.setText(R.string.accunt_login)
        ll_valid.show()
        tv_pic_check.show()
        tv_forget_pwd.hide()
        ll_pwd_account.hide()
        ll_pwd_code.show()
        et_phone.inputType = InputType.TYPE_CLASS_NUMBER
        et_phone.hint = "请输入手机号"
        tv_forget_pwd.visibility = View.GONE
        tv_get_msg_code.visibility = View.VISIBLE
        btn_login.visibility = View.INVISIBLE
        ll_pwd.visibility = View.GONE
        // The agreement starts unselected, so this call normally changes nothing at start-up.
        checkModel()
    }

    /**
     * Creates the WeChat API object, registers the app id, and re-registers whenever the refresh
     * broadcast arrives. The receiver stays registered until onDestroy.
     */
    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(this, wechat_app_id, true)
        // 将该app注册到微信
        api.registerApp(wechat_app_id)
        mWxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 将该app注册到微信
                api.registerApp(wechat_app_id)
            }
        }
        val filter = IntentFilter()
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        registerReceiver(mWxReceiver, filter)
    }

    override fun getPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    /**
     * Back in mode 3 returns from the code-entry layout to the form in mode 2. In any other mode
     * it pops every activity except MainActivity.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("账户登录")
        titleBar.setOnLeftClickListener {
            if (loginType != 3) {
                ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
            } else {
                loginType = 2
                normal_layout.visibility = View.VISIBLE
                vertify_layout.visibility = View.GONE
            }
        }
    }


    override fun setListener() {
        // Shows a fresh captcha image, and tapping the image generates a new one. tv_get_msg_code
        // compares the typed text against CodeUtils' current code.
        login_phone_valid.setImageBitmap(CodeUtils.getInstance().createBitmap())
        login_phone_valid.setOnClickListener { login_phone_valid.setImageBitmap(CodeUtils.getInstance().createBitmap()) }
        login_phone_cancel.setOnClickListener { et_phone.text.clear() }
        // Resend on the code-entry screen first shows PictureCodeDialog, and only its callback
        // asks for a new code.
        vertify_resend.setOnClickListener { PictureCodeDialog(this) { getCountDownCode() }.show() }
        et_pwd_code.setOnTextFinishListener(object : CodeEditText.OnTextFinishListener {
            override fun onTextFinish(text: CharSequence?, i: Int) {
                // Submits the SMS code automatically once the entered text reaches the length the
                // widget reports, without pressing btn_login.
                if (text != null && text.length >= i) {
                    mPresenter.loginCode(et_phone.text.toString(), et_pwd_code.text.toString())
                }
            }
        })
        btn_login.setOnClickListener {
            KeyboardUtils.close(this)
            if (!tv_agree.isSelected) {
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }
            // Mode 1 logs in with account and password. Any other mode requires a phone number and
            // code, then runs loginCode only after PictureCodeDialog calls back.
            if (loginType == 1) {
                if (!checkIsEmpty(et_phone, et_pwd)) {
                    mPresenter.login(et_phone.text.toString(), et_pwd.text.toString())
                }
            } else {
                if (!checkIsEmpty(et_phone, et_pwd_code)) {
                    PictureCodeDialog(this) {
                        mPresenter.loginCode(et_phone.text.toString(), et_pwd_code.text.toString())
                    }.show()
                }
            }
        }
        // The text link switches to the other mode by clicking the matching tab, so tab styling
        // and the mode change stay in one place.
        tv_login_type.setOnClickListener { (if (loginType == 1) phone_all else password_all).performClick() }
        // Highlights the phone tab. If already in mode 2, it stops after restyling; otherwise
        // newWaytoChange flips the mode.
        phone_all.setOnClickListener {
            phone_state.setTextColor(Color.parseColor("#FF5E06"))
            phone_line.show()
            password_state.setTextColor(Color.parseColor("#545454"))
            password_line.visibility = View.INVISIBLE
            if (loginType == 2) {
                return@setOnClickListener
            }
            newWaytoChange()
        }
        // Highlights the password tab. If already in mode 1, it stops after restyling; otherwise
        // newWaytoChange flips the mode.
        password_all.setOnClickListener {
            phone_state.setTextColor(Color.parseColor("#545454"))
            phone_line.visibility = View.INVISIBLE
            password_state.setTextColor(Color.parseColor("#FF5E06"))
            password_line.show()
            if (loginType == 1) {
                return@setOnClickListener
            }
            newWaytoChange()
        }

        et_pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // btn_login is enabled only in mode 1 when password, phone and agreement are all
            // present; otherwise it is disabled and greyed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty() && loginType == 1 && et_phone.text.toString().isNotEmpty() && tv_agree.isSelected) {
                    btn_login.setEnabled(true)
                    btn_login.background = getDrawable(R.mipmap.btn_bg_login)
                    btn_login.setTextColor(Color.parseColor(WHITE))
                } else {
                    btn_login.setEnabled(false)
                    btn_login.background = getApplicationContext().getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                    btn_login.setTextColor(Color.parseColor(BLACK))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        et_valid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // In mode 2 the get-code button turns active once the captcha field, the phone field
            // and the agreement are all filled. The else branch only restyles it and does not
            // disable it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (tv_agree.isSelected && et_phone.text.length > 0 && loginType == 2 && s.length > 0) {
                        tv_get_msg_code.setEnabled(true)
                        tv_get_msg_code.setVisibility(View.VISIBLE)
                        tv_get_msg_code.background = getDrawable(R.mipmap.btn_bg_login)
                        tv_get_msg_code.setTextColor(Color.parseColor(WHITE))
                        btn_login.isEnabled = false
                    } else {
                        tv_get_msg_code.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                        tv_get_msg_code.setTextColor(Color.parseColor(BLACK))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Mirrors the number into vertify_phone for the code-entry screen. It then
            // re-evaluates both buttons with the same rules as the agreement toggle, and shows the
            // clear icon only while the field is non-empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    vertify_phone.text = s
                    if (tv_agree.isSelected && et_phone.text.isNotEmpty() && loginType == 2 && et_valid.text.toString().isNotEmpty()) {
                        vertify_phone.text = s
                        tv_get_msg_code.setEnabled(true)
                        tv_get_msg_code.setVisibility(View.VISIBLE)
                        tv_get_msg_code.background = getDrawable(R.mipmap.btn_bg_login)
                        tv_get_msg_code.setTextColor(Color.parseColor(WHITE))
                        btn_login.setEnabled(false)
                    } else {
                        tv_get_msg_code.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                        tv_get_msg_code.setTextColor(Color.parseColor(BLACK))
                    }
                    if (tv_agree.isSelected && et_phone.text.length > 0 && loginType == 1 && et_pwd.text.length > 0) {
                        tv_get_msg_code.setEnabled(false)
                        btn_login.setEnabled(true)
                        btn_login.background = getDrawable(R.mipmap.btn_bg_login)
                        btn_login.setTextColor(Color.parseColor(WHITE))
                    } else {
                        btn_login.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                        btn_login.setTextColor(Color.parseColor(BLACK))
                    }
                    if (s.isNotEmpty()) {
                        login_phone_cancel.visibility = View.VISIBLE
                    } else {
                        login_phone_cancel.visibility = View.INVISIBLE
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // A second watcher on et_pwd; it only shows the visibility toggle icon while the password
        // is non-empty.
        et_pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 0) {
                    tv_eye.visibility = View.VISIBLE
                } else {
                    tv_eye.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        tv_forget_pwd.setOnClickListener {
            LaunchUtils.launch(ForgetPwdActivity::class.java)
        }
        // The captcha check ignores case, so typing "ab3x" matches a code of "AB3X". A mismatch
        // shows a toast, draws a new captcha and clears the field, so the user must read the new
        // image.
        tv_get_msg_code.setOnClickListener {
            if (CodeUtils.getInstance().code.toUpperCase() == et_valid.text.toString().toUpperCase()) {
                getCountDownCode()
            } else {
                ToastUtil.showToast("图片验证码错误")
                login_phone_valid.setImageBitmap(CodeUtils.getInstance().createBitmap())
                et_valid.setText("")
            }
        }
        tv_eye.setOnClickListener {
            // Kotlin's infix or binds tighter than ==, so this tests whether the
            // password-variation bit is already set. If it is, the field switches to plain text;
            // otherwise it switches back to hidden password text.
            if (InputType.TYPE_TEXT_VARIATION_PASSWORD or et_pwd.inputType == et_pwd.inputType) {
                et_pwd.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                et_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        iv_wechat.setOnClickListener {//微信登录
            if (!tv_agree.isSelected) {
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }

            LogUtil.d("alex checkWX isWXAppInstalled=" + api.isWXAppInstalled)
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                // The request carries the userinfo scope and a fixed state string; the
                // authorisation result arrives outside this listener.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "kuangyuan_app_wechat_login"
                api.sendReq(req)
            }
        }

        //QQ登录
        val appId = ConfigUtils.getString("qq_app_id")
        try {
            // Any failure creating the QQ instance is only printed, leaving mTencent null.
            mTencent = Tencent.createInstance(
                    appId,
                    getApplicationContext(),
                    "com.dravetia.kuangyuanapp.fileprovider"
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        iv_qq.setOnClickListener {
            if (!tv_agree.isSelected) {
                ToastUtil.showToast("请先勾选相关协议")
                return@setOnClickListener
            }

            // Starts QQ login only when there is no valid session; with a valid session the click
            // has no effect. Results arrive through onActivityResult and loginListener.
            mTencent?.run {
                if (!isSessionValid) {
                    val params = HashMap<String, Any>()
                    params[Constants.KEY_SCOPE] = "all"
                    login(
                            this@LoginActivity,
                            loginListener,
                            params
                    )
                }
            }
        }
    }

    /**
     * Replaces the base doComplete, so on success it skips the base method's closeLoadingDialog
     * call and passes the JSON to initOpenidAndToken.
     */
    var loginListener: IUiListener = object : BaseUiListener() {
        override fun doComplete(values: JSONObject) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime())
            initOpenidAndToken(values)
        }
    }

    /**
     * getString throws when a key is missing, and the catch only prints it. All three values must
     * be non-empty before they are stored on mTencent and the openid and token are sent to
     * loginQQ.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            val token: String = jsonObject.getString("access_token")
            val expires: String = jsonObject.getString("expires_in")
            val openId: String = jsonObject.getString("openid")
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent?.setAccessToken(token, expires)
                mTencent?.setOpenId(openId)
                mPresenter.loginQQ(openId, mTencent?.getAccessToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     *
     * @property onComplete 完成 登录授权时回调
     * @property onError 出错时回调
     * @property onCancel 取消时回调
     */

    open inner class BaseUiListener : DefaultUiListener() {
        /**
         * Casting a non-JSONObject response throws here. An empty object shows a failure toast and
         * returns before the loading dialog is closed or doComplete runs.
         */
        override fun onComplete(response: Any) {
            val obj = response as JSONObject
            if (obj.length() == 0) {
                ToastUtil.showToast("返回为空,登录失败")
                return
            }
            closeLoadingDialog()
            doComplete(obj)
        }

        /**
         * Subclasses override this to consume the response; loginListener does so.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // QQ login / QQ app-bar request codes
        if (requestCode == 11101 || requestCode == 10102) {
            // Passes the QQ result to the SDK, which reports it through loginListener's
            // onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, intent, loginListener)
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * isCanGetCode is cleared in onGetCodeSuccess and set again in the timer's onFinish. Calls
     * made during the countdown return without contacting the presenter.
     */
    private fun getCountDownCode() {
        if (!isCanGetCode) {
            return
        }
        if (!checkIsEmpty(et_phone)) {
            mPresenter.loginGetCode(et_phone)
        }
    }

    /**
     * Flips between mode 1 and mode 2 and applies the matching visibility, input type and hint.
     * Any value other than 1, including 3, leads to mode 1. checkModel then restyles the buttons
     * for the new mode.
     */
    fun newWaytoChange() {
        if (loginType == 1) {
            loginType = 2
            tv_login_type.setText(R.string.accunt_login)
            ll_valid.show()
            tv_pic_check.show()
            tv_forget_pwd.hide()
            ll_pwd_account.hide()
            ll_pwd_code.show()
            et_phone.inputType = InputType.TYPE_CLASS_NUMBER
            et_phone.hint = "请输入手机号"
            tv_forget_pwd.visibility = View.GONE
            tv_get_msg_code.visibility = View.VISIBLE
            btn_login.visibility = View.INVISIBLE
            ll_pwd.visibility = View.GONE
        } else {
            tv_login_type.setText(R.string.msg_code_login)
            ll_valid.hide()
            tv_pic_check.hide()
            tv_forget_pwd.show()
            ll_pwd_account.show()
            ll_pwd_code.hide()
            loginType = 1
            et_phone.inputType = InputType.TYPE_CLASS_TEXT
            et_phone.hint = "请输入手机号/账号"
            tv_forget_pwd.visibility = View.VISIBLE
            ll_pwd.visibility = View.VISIBLE
            tv_get_msg_code.visibility = View.GONE
            btn_login.visibility = View.VISIBLE
        }
        checkModel()
    }

    /**
     * Does nothing unless the agreement is ticked and the phone field has text. In that case it
     * copies the number to the code-entry screen and applies the same button rules as the text
     * watchers, also hiding btn_login in mode 2.
     */
    fun checkModel() {
        if (tv_agree.isSelected && et_phone.text.length > 0) {
            vertify_phone.text = et_phone.text
            if (tv_agree.isSelected && et_phone.text.length > 0 && loginType == 2) {
                vertify_phone.text = et_phone.text
                tv_get_msg_code.setEnabled(true)
                tv_get_msg_code.setVisibility(View.VISIBLE)
                tv_get_msg_code.background = getDrawable(R.mipmap.btn_bg_login)
                tv_get_msg_code.setTextColor(Color.parseColor(WHITE))
                btn_login.setEnabled(false)
                btn_login.setVisibility(View.INVISIBLE)
            } else {
                tv_get_msg_code.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                tv_get_msg_code.setTextColor(Color.parseColor(BLACK))
            }
            if (tv_agree.isSelected && et_phone.text.length > 0 && loginType == 1 && et_pwd.text.length > 0) {
                tv_get_msg_code.setEnabled(false)
                tv_get_msg_code.setVisibility(View.GONE)
                btn_login.setEnabled(true)
                btn_login.background = getDrawable(R.mipmap.btn_bg_login)
                btn_login.setTextColor(Color.parseColor(WHITE))
            } else {
                btn_login.background = applicationContext.getDrawable(R.drawable.shape_solid_gray_big_dark_corner)
                btn_login.setTextColor(Color.parseColor(BLACK))
            }
        }
    }

    /**
     * EventBus delivers posted WxLoginEvent objects here, and they are passed to the presenter for
     * WeChat login.
     */
    @Subscribe
    fun onLogin(event: WxLoginEvent) {
        mPresenter.loginWX(event)
    }

    /**
     * Opens RegisterActivity and closes this screen.
     */
    override fun onSuccssToChooseRule() {
        LaunchUtils.launch(RegisterActivity::class.java)
        ToastUtil.showToast("登录成功，请选择角色！")
        finish()
    }

    /**
     * The first rule's path is bound to tv_value and the second to tv_value2. The size checks keep
     * the indices in range, so an empty or null list leaves both texts without click handlers.
     */
    override fun onRuleSuccess(data: GetLoginRuleBody) {
        var rule = data.rule
        if (rule != null) {
            if (rule.size > 0) {
                tv_value.setOnClickListener {
                    var instance = GoUrlManager.getInstance()
                    if (instance != null) {
                        instance.go((rule.get(0)).path)
                    }
                }
            }
            if (rule.size > 1) {
                tv_value2.setOnClickListener {
                    var instance = GoUrlManager.getInstance()
                    if (instance != null) {
                        instance.go((rule.get(1)).path)
                    }
                }
            }
        }
    }

    /**
     * Opens the mobile-binding screen with the WeChat event and closes this screen.
     */
    override fun toBindPage(event: WxLoginEvent) {
        WxBindMobileActivity.start(event)
        finish()
    }

    override fun onGetLiveDetail(it: LiveDetailBean?) {

    }

    override fun onUserSignSuccess() {

    }

    /**
     * Posts a LiveShowEvent only when liveId is neither empty nor the text "null". Any exception
     * from loginTuya is ignored, so the toast and finish always run.
     */
    override fun onSuccess(body: PostLoginBody) {
        if (!TextUtils.isEmpty(liveId) && "null" != liveId) {
            EventBus.getDefault().post(LiveShowEvent(liveId))
        }

        try {
            loginTuya()

        } catch (e: Exception) {

        }

        ToastUtil.showToast("登录成功！")
        finish()
    }

    fun loginTuya() {

    }
    override fun onWXLoginSuccess() {
        try {
            loginTuya()
        } catch (e: Exception) {

        }

    }

    /**
     * Moves to mode 3 and shows the code-entry layout, then runs a 60-second countdown with
     * 1-second ticks on both resend buttons. The label uses integer division, so 45300 ms
     * remaining shows "45s".
     */
    override fun onGetCodeSuccess() {
        loginType = 3
        normal_layout.visibility = View.GONE
        vertify_layout.visibility = View.VISIBLE
        isCanGetCode = false
        val countDownTimer = object : CountDownTimer(timeTotal, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_msg_code.text = "重新发送（${millisUntilFinished / 1000}s）"
                tv_get_msg_code.setEnabled(false)
                vertify_resend.text = "重新发送（${millisUntilFinished / 1000}s）"
                vertify_resend.setEnabled(false)
            }

            override fun onFinish() {
                tv_get_msg_code.text = "重新发送"
                vertify_resend.text = "重新发送"
                isCanGetCode = true
                tv_get_msg_code.setEnabled(true)
                vertify_resend.setEnabled(true)
            }
        }
        countDownTimer.start()
        // Kept so onDestroy can cancel the countdown before the views go away.
        mCountDownTimer = countDownTimer
    }

    /**
     * Only changes the labels; isCanGetCode is untouched, so a retry is allowed at once.
     */
    override fun onGetCodeFail() {
        tv_get_msg_code.text = "发送失败，点击重发"
        vertify_resend.text = "发送失败，点击重发"
    }

    /**
     * Clears the typed SMS code so the user can enter it again.
     */
    override fun onCustomError() {
        et_pwd_code.setText("")
    }

    private var isCanGetCode = true
    /**
     * Countdown length in milliseconds before another code may be requested.
     */
    private var timeTotal = 60000L
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Overwritten to 2 by the end of init; see the overview for the meaning of 1, 2 and 3.
     */
    var loginType = 2
    var wechat_app_id: String = ""
    /**
     * Cancels the countdown so its callbacks stop touching views, then unregisters the WeChat
     * receiver registered in regToWx.
     */
    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
        unregisterReceiver(mWxReceiver)
    }
}
