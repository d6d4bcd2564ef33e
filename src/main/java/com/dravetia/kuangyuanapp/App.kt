package com.dravetia.kuangyuanapp

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.login.LoginActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The Application. Keeps ActivityManager's stack up to date from the activity lifecycle and
 * counts the started activities, so isInBack tells whether the app is in the background.
 */
class App : Application() {
    private var startedCount = 0

    override fun onCreate() {
        super.onCreate()
        app = this
        loginAsked = false
        // Refresh layouts that declare no header or footer get the classic ones; without a header,
        // autoRefresh starts no refresh and the lists that load through it stay empty.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityManager.getActivityManager().pushActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedCount++
            }

            override fun onActivityResumed(activity: Activity) {
                ActivityManager.getActivityManager().pushActivity(activity)
                // the screen under a login left without signing in: what it calls while it
                // resumes is its reload (see isBackFromLogin)
                backFromLogin = loginLeft
                loginLeft = false
                if (activity !is LoginActivity && activity !is KYQuickLoginActivity) loginAsked = false
                if (backFromLogin) android.os.Handler(mainLooper).post { backFromLogin = false }
            }

            override fun onActivityPaused(activity: Activity) {
                loginLeft = activity is LoginActivity && activity.isFinishing && !UserManger.getInstance().isLogin
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityManager.getActivityManager().popActivity(activity)
            }
        })
    }

    /**
     * True while none of the app's activities is started.
     */
    fun isInBack(): Boolean = startedCount <= 0

    val isInBack: Boolean
        @JvmName("isInBackground") get() = isInBack()

    fun copyText(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtil.showToast("复制成功")
    }

    companion object {
        lateinit var app: App
            @JvmName("app") get

        private var loginLeft = false
        private var backFromLogin = false
        private var loginAsked = false

        /**
         * True from a login asked for until a screen other than the login resumes: a screen's
         * other calls answered 请先登录 meanwhile open no second login over the first.
         */
        @JvmStatic
        fun isLoginAsked(): Boolean = loginAsked

        /**
         * True while a screen resumes after the login over it was left without signing in.
         */
        @JvmStatic
        fun isBackFromLogin(): Boolean = backFromLogin

        /**
         * Path of the image that shares use when they bring none of their own.
         */
        var shareImg: String = ""

        val instance: App
            get() = app

        @JvmStatic
        fun getApp(): App = app

        /**
         * Opens the login flow (one-click login first, which falls back to the login screen).
         */
        @JvmStatic
        fun toLogin() {
            startLogin(KYQuickLoginActivity::class.java, null)
        }

        /**
         * Login flow that opens the live room liveId once logged in.
         */
        @JvmStatic
        fun toLogin(liveId: String?) {
            startLogin(KYQuickLoginActivity::class.java, liveId)
        }

        /**
         * Opens the login screen directly, without the one-click login step.
         */
        @JvmStatic
        fun toLoginWihtOutDialog() {
            startLogin(LoginActivity::class.java, null)
        }

        @JvmStatic
        fun logout() {
            UserManger.getInstance().logout()
        }

        /**
         * Refresh of the KN coupon state after a coupon was claimed (argument: show loading), set
         * by the screen that shows that state; does nothing while none is set.
         */
        var knQuanRefresh: (Boolean) -> Unit = {}

        private fun startLogin(cls: Class<out Activity>, liveId: String?) {
            loginAsked = true
            val current: Activity? = ActivityManager.getActivityManager().currentActivity()
            val context: Context = current ?: app
            val intent = Intent(context, cls)
            if (liveId != null) {
                intent.putExtra("live_id", liveId)
            }
            if (current == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
