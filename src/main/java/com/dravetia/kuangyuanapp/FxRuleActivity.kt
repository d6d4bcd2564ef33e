/*
 * Shows a referral rule web page inside a CommWebView. init wires the back button, makes the
 * status bar transparent with light icons on API 23 and up, then builds the page URL from the
 * login token, uid, selected city and fixed flags. It passes that URL to loadContent, which
 * configures the inner WebView before starting the load. The load runs with a callback that, once
 * progress passes 80, copies the page title into the activity title.
 */
package com.dravetia.kuangyuanapp

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView
import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.presenter.FxRulePresenter
import com.dravetia.kuangyuanapp.presenter.IFxRuleView
import com.dravetia.kuangyuanapp.utils.UrlUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.web.CommWebView

class FxRuleActivity : BaseFuncActivity<FxRulePresenter>(), IFxRuleView {

    companion object{
        /**
         * Launches from whatever activity ActivityManager reports as current, so one must be in
         * the foreground; no extras are passed because init builds everything itself.
         */
        fun start() {
            val curA = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(curA,FxRuleActivity::class.java)
            curA.startActivity(intent)
        }

    }

    override fun getPresenter(): FxRulePresenter {
        return FxRulePresenter(this)
    }

    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        supportActionBar?.show()
        // The light status bar flag and getColor(int) need API 23, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor =
                getColor(android.R.color.transparent)
        }

        // 拼接参数，例如 token / isApp / uid / city
        val appToken = UserManger.getInstance().token.run {
            // TextUtils.isEmpty is true for null as well as "", so a logged-out user sends the
            // literal "no_login" instead of an empty token.
            if (TextUtils.isEmpty(this)) "no_login" else this
        }
        var uid = UserManger.getInstance().uid
        // A null uid is turned into "" so addParam always receives a string.
        if (TextUtils.isEmpty(uid)){
            uid = ""
        }
        // Each addParam call takes the previous result, so all six parameters accumulate on one
        // URL.
        var curF = UrlUtils.addParam("https://www.app-host.example/staticH5/fenxiao/referrer_rule.html", "app_token", appToken)
        curF = UrlUtils.addParam(curF, "isApp", "1")
        curF = UrlUtils.addParam(curF, "uid", uid)
        curF = UrlUtils.addParam(curF, "city", LocationUtils.getSelectedCity())
        curF = UrlUtils.addParam(curF, "uifrom", "1")
        curF = UrlUtils.addParam(curF, "deviceType", "android")

        loadContent(curF)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadContent(url: String) {
        val webView = findViewById<CommWebView>(R.id.web_view).webview
        val settings = webView.settings
        // The H5 page needs JavaScript and DOM storage; file URLs are kept from reaching other
        // origins below.
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true // 允许访问内容
        settings.allowFileAccess = true
        // 禁止 file URL 访问其他来源
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // 禁止混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        } else {
            settings.mixedContentMode = WebSettings.LOAD_NORMAL
        }
        findViewById<CommWebView>(R.id.web_view).setCurWebUrl(url)
            .setCanBack(true)
            .startCallback(object : WebViewCallback() {
            override fun onStart() {
                super.onStart()
            }

            override fun onProgress(curProgress: Int) {
                super.onProgress(curProgress)
                // onProgress can fire several times above 80, so the title is logged and set on
                // each such call. Errors while reading the title are swallowed so the page keeps
                // loading.
                if (curProgress > 80) {
                    try {
                        Utils.logInfoStart("活动页_" + findViewById<CommWebView>(R.id.web_view).webTitle)
                        title = findViewById<CommWebView>(R.id.web_view).webTitle
                    } catch (e: Exception) {

                    }
                }
            }

            override fun onError(errorCode: Int, description: String, failingUrl: String) {
                super.onError(errorCode, description, failingUrl)
            }

            override fun onPageFinished() {
                super.onPageFinished()
            }
        })
    }



    /**
     * The layout must contain the back and web_view ids that init and loadContent look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_fx_rule
    }
}
