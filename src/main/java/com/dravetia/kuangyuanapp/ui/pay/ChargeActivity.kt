/*
 * Balance top-up screen. The amount comes either from the preset grid in MyAdapter or from free
 * text, and both paths end in updateSelected, which stores the string in charge and shows it in
 * tv_info. Choosing a preset clears the text field, and typing clears the preset highlight. Save
 * sends charge to the presenter, and a reply with an id opens PayConfirmActivity. The charge info
 * arrives as HTML, which is rendered in a WebView that sends link taps to GoUrlManager.
 */
package com.dravetia.kuangyuanapp.ui.pay

import android.text.Editable
import android.text.TextWatcher
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.pay.IChargeView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.PostChargeBody
import com.dravetia.kuangyuanapp.presenter.pay.ChargePresenter
import com.dravetia.kuangyuanapp.setSpanStr
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_charge.*

class ChargeActivity : BaseTitleBarActivity<ChargePresenter>(), IChargeView {
    override fun getPresenter(): ChargePresenter {
        return ChargePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_charge
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "余额充值"
    }

    var data: Array<String> = arrayOf("50", "100", "200", "500", "1000", "2000")
    // The raw amount string sent by save; it stays "0" until a preset or text sets it.
    var charge = "0"
    override fun init() {
        mPresenter.chargeInfo()
        mPresenter.loadContent()
        val adapter = MyAdapter(this, data.toMutableList())
        rv_list_charge.adapter = adapter
        // Clearing the field runs afterTextChanged synchronously, which sets charge to ""; the
        // updateSelected(t) call after it then overwrites that with the preset.
        adapter.setSelectedListener { t, pos ->
            et_input.setText("")
            updateSelected(t)
        }
        et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val t = et_input.text.toString()
                // Typing any text, even an empty string, drops the preset highlight by setting -1.
                adapter.selected = -1
                adapter.notifyDataSetChanged()
                updateSelected(t)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        btn_save.setOnClickListener {
            mPresenter.charge(charge)
        }
    }

    private fun updateSelected(t: String?) {
        // A null value leaves both charge and the label unchanged.
        t?.let {
            charge = it
            tv_info.setSpanStr(
                arrayOf(R.color.black, R.color.theme_orange),
                "您选择充值：",
                it + "元"
            )
        }
    }

    override fun onChargeSuccess(body: PostChargeBody?) {
        // Nothing happens unless both the body and its id are non-null, and in that case the
        // screen stays open.
        body?.let {
            it.id?.let { it1 ->
                PayConfirmActivity.startCharge(it1)
                finish()
            }
        }
    }

    override fun onChargeInfoSuccess(s: String?) {
        // A null or empty string leaves whatever is in fl_web untouched.
        if (s.isNullOrEmpty().not()) {
            val webview = WebView(this)
            // A background colour of 0 is fully transparent, so the container behind the WebView
            // shows through.
            webview.setBackgroundColor(0)
            webview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
                    //拦截
                    url?.let {
                        GoUrlManager.getInstance()?.go(
                            it.replace(
                                "http:", ""
                            ).replace("https:", "").replace("/", "")
                        )
                    }
                    // Returning true stops the WebView from loading the URL itself.
                    return true
                }
            }
            AppTextUtils.loadHtmlBody(webview, s)
            // Removing the old views keeps repeated replies from stacking several WebViews.
            fl_web.removeAllViews()
            fl_web.addView(webview)
        }
    }
}
