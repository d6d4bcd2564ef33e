/*
 * Shows text fetched through FxArgumentPresenter and lets the user accept it. init styles the
 * status bar, calls getArgument() and wires the back, tick-box and popup-dismiss controls.
 * onSuccess fills both titles, renders result.content in a WebView and only then wires
 * agrementbtn. With the box ticked, agrementbtn calls become(); otherwise it opens dialog_layout
 * with a fresh copy of the content. onBecomeSuccess sets is_fenxiao_member on the current user and
 * moves on to FxCenterActivity.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.view.View

import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetFxArgumentResponse
import com.dravetia.kuangyuanapp.presenter.FxArgumentPresenter
import com.dravetia.kuangyuanapp.presenter.IFxArgumentView
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.activity_fx_argument.*

class FxArgumentActivity : BaseFuncActivity<FxArgumentPresenter>() ,IFxArgumentView{


    override fun getPresenter(): FxArgumentPresenter {
        return FxArgumentPresenter(this);
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_argument
    }

    override fun init() {
        supportActionBar?.show()
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // agrementbtn gets its listener only in onSuccess, so tapping it does nothing until the
        // response arrives.
        mPresenter.getArgument()
        back.setOnClickListener {
            finish()
        }
        argumentagree.setOnClickListener {
            isAgree = !isAgree
            if (isAgree){
                agreeimg.setImageResource(R.mipmap.fx_check)
            }else{
                agreeimg.setImageResource(R.mipmap.fx_uncheck)
            }
        }
        // Any touch on the overlay hides it and is consumed; content consumes its own touches so
        // they do not fall through to the views behind it.
        dialog_layout.setOnTouchListener { _, _ ->
            hide(dialog_layout)
            true
        }

        content.setOnTouchListener { _, _ ->
            true
        }
        fx_close.setOnClickListener {
            hide(dialog_layout)
        }
    }

    // Starts false and is flipped only by argumentagree; agrementbtn reads it to choose between
    // become() and showing the popup.
    var   isAgree = false

    override fun onSuccess(result: GetFxArgumentResponse) {
        argument_title.text = result.title
        dialog_argument_title.text = result.title
        agrementbtn.setOnClickListener {
            if (isAgree) {
                mPresenter.become();
            }else{
                show(dialog_layout)
                // Each unticked tap builds a new WebView on the application context.
                // fl_web2.removeWebViews() runs before the view is added, and the client returns
                // true so link taps never navigate.
                var view1 = WebView(applicationContext)
                view1.settings.domStorageEnabled = true;
                view1.getSettings().setAllowContentAccess(true);
                view1.getSettings().setAllowFileAccess(true);
                view1.getSettings().setJavaScriptEnabled(true);
                view1.setWebViewClient(object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                        return true;//防止加载外部页面
                    }
                })
                AppTextUtils.loadHtmlBody(view1,result.content)
                fl_web2.removeWebViews()
                fl_web2.addView(view1)
            }
        }
        var view = WebView(applicationContext)
        view.settings.domStorageEnabled = true;
        view.getSettings().setAllowContentAccess(true);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                return true;//防止加载外部页面
            }
        })
        AppTextUtils.loadHtmlBody(view,result.content)
        // Clearing fl_web first means a repeated onSuccess swaps the content instead of stacking a
        // second WebView.
        fl_web.removeAllViews()
        fl_web.addView(view)
    }

    override fun onBecomeSuccess() {
        // The in-memory current user is updated directly. Then FxCenterActivity opens, and
        // finish() removes this screen so back does not return to it.
        UserManger.getInstance().current.user.is_fenxiao_member =  true
        LaunchUtils.launch(FxCenterActivity::class.java)
        finish()
    }


    companion object {
        fun start() {
            // ActivityManager's current activity serves both as the Intent's context and as the
            // caller of startActivity, so a current activity must exist.
            var main = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(main,FxArgumentActivity::class.java)
            main.startActivity(intent)
        }
    }
}
