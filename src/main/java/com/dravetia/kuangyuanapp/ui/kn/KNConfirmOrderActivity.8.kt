package com.dravetia.kuangyuanapp.ui.kn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.PftConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.zhpan.idea.utils.SharedPreferencesHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(), IKNConfirmOrderView {

    var tempbody: PostShopTenderBody? = null

    var payTypeSelectedPos = 0

    var trolley_id = ""

    var activityid = "0"

    var selPayWayTitle = ""
    private var goods_id = ""
    private var format_id = ""
    private var count = ""
    var is_yyt_pro: Boolean = false

    private val sdkPayFlag = 0
    private var realOrderId: String? =null

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_confirm_order
    }

    companion object {
        fun start(trolley_id: String) {
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, KNConfirmOrderActivity::class.java)

            intent.putExtra("trolley_id", trolley_id)

            activity.startActivity(intent)
        }

        fun start(goods_id: String, format_id: String, count: String) {
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, KNConfirmOrderActivity::class.java)

            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)

            activity.startActivity(intent)
        }

        fun start(goods_id: String,
                  format_id: String,
                  count: String,
                  tuangou: Boolean,
                  activityid: String,
                  pftInfo: GetGoodDetailBody.PftInfo?,
                  tempbody: GetGoodDetailBody?,
                  selectformat: GetGoodDetailBody.FormatsBean?,
                  body: PostShopTenderBody) {
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            // Without pftInfo the order stays here; with it, the order goes to
            // PftConfirmOrderActivity, which also gets the goods body and selected format. The
            // extras below go to either screen.
            if (pftInfo == null) {
                intent.setClass(activity, KNConfirmOrderActivity::class.java)
            } else {
                // The selected format's piaofutong is copied onto the goods before it is put in
                // the intent; a null tempbody leaves nothing to copy.
                tempbody?.goods?.piaofutong =selectformat?.piaofutong
                intent.putExtra("goodbody", tempbody)
                intent.putExtra("selected", selectformat)
                intent.setClass(activity, PftConfirmOrderActivity::class.java)
            }

            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            intent.putExtra("is_tuangou", tuangou)
            intent.putExtra("body", body)
            // The literal text "null" arrives in place of a missing id, so it is replaced by "0",
            // the same default as the activityid field.
            if (activityid.equals("null")) {
                intent.putExtra("activityid", "0")
            } else {
                intent.putExtra("activityid", activityid)
            }

            activity.startActivity(intent)
        }
    }

    /**
     * realOrderId is stored first because the Alipay handler, onWxPayEvent and onActivityResult
     * all open the order detail with it.
     */
    override fun onSubmitSuccess(body: GetPayBody, realOrderId: String) {
        this.realOrderId = realOrderId
        EventBus.getDefault().post(RefreshCarEvent())
        if (!is_yyt_pro) {
            SharedPreferencesHelper.put(this, "ys_payway", selPayWayTitle)
        }
        // 20 goes to WeChat Pay, 21 to Alipay, 0 to the WeChat dialog, and any other value to
        // UnionPay.
        when (body.pay_channel_type) {
            20 -> {
                //微信支付
                goWxPay(body.pay_channel_data.pay_url)
            }

            21 -> {
                //支付宝支付
                goAliPay(body.pay_channel_data.pay_url)
            }

            0 -> {
                var dialog = GoWeChatDialog(this, object : GoWeChatDialog.CallBack {
                    override fun onClickGoWeChat() {
                        MarketUtils.getTools().AddString(ConfigUtils.getString(ConfigUtils.WECHAT_LINK))
                        MarketUtils.openWechat()
                        Handler().postDelayed({
                            // This branch uses body.real_orderid directly and opens it 500 ms
                            // after WeChat is launched.
                            OrderDetailActivity.start(body.real_orderid)
                        }, 500)
                    }

                })
                dialog.show()
            }

            else -> {
                //银联支付
                try {
                    // If the package is missing, the download_app link is opened instead. Any
                    // exception, such as a bad link, ends in the install toast.
                    if (MarketUtils.getTools().isInstalled("com.unionpay", this)) {
                        UPPayAssistEx.startPay(this, null, null, body.pay_channel_data.pay_data.tn, "00");
                    } else {
                        val download_app: String = body.pay_channel_data.download_app
                        val uri = Uri.parse(download_app)
                        val intent = Intent("android.intent.action.VIEW", uri)
                        ActivityManager.getActivityManager().currentActivity().startActivity(intent)
                    }
                } catch (e: Exception) {
                    ToastUtil.showToast("请安装云闪付")
                }
            }
        }

    }

    /**
     * Picking a row forwards the bean and position, then closes the dialog. The close icon
     * dismisses without calling the listener.
     */
    class PayTypeSelectedDialog(var payTypeSelectedPos: Int, context: Context, var list: List<PostShopTenderBody.PayTypeBean>, var listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>) : BaseDialog(context) {
        override fun getLayoutId(): Int {
            return R.layout.layout_kn_pay_type
        }

        override fun init() {
            val adapter = PayTypeAdapter(payTypeSelectedPos, getContext(), list)
            val rv_pay_list = findViewById<RecyclerView>(R.id.rv_pay_list)
            val dialog = this

            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dialog.dismiss()
            }
            adapter.setSelectedListener { bean, pos ->
                listener.onSelected(bean, pos)
                dialog.dismiss()
            }
            rv_pay_list.adapter = adapter
        }
    }

    //修改文本
    fun setTextViewWithPartialStylingBuilder(textView: TextView, fullText: String, partText: String, newColor: Int, isUnder: Boolean) {
        // Only the first match of partText is styled; if there is none, the plain text is shown.
        // For example, "Total 30" with "30" gives start 6 and end 8.
        val spannableStringBuilder = SpannableStringBuilder(fullText)
        val start = fullText.indexOf(partText)

        if (start >= 0) {
            val end = start + partText.length
            spannableStringBuilder.setSpan(
                    ForegroundColorSpan(newColor),
                    start, end,
                    0
            )
            if (isUnder) {
                spannableStringBuilder.setSpan(
                        UnderlineSpan(),
                        start, end,
                        0
                )
            }
            textView.text = spannableStringBuilder
        } else {
            textView.text = fullText
        }
    }

    /**
     * Runs on the main thread because it starts an activity and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        Log.e("xxxxx", "onWxPayEvent success")
        OrderDetailActivity.start(realOrderId)
        finish()
    }

    class MsgDialog(context: Context, var msg: String) : BaseDialog(context) {
        var listener:IInputListener? = null

        override fun getLayoutId(): Int {
            return R.layout.layout_kn_confirm_order_msg
        }

        override fun init() {
            val et_input: EditText = findViewById(R.id.et_content)
            et_input.setText(msg)
            val dialog = this
            findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                // An input that checkIsEmpty rejects leaves the dialog open and the listener is
                // not called.
                if (checkIsEmpty(et_input)) return@setOnClickListener
                listener?.onInput(et_input.text.toString())
                dialog.dismiss()
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dialog.dismiss()
            }

        }


    }

    interface IInputListener {
        fun onInput(msg: String)
    }


    private fun goAliPay(orderStr:String) {
        // An empty order string starts no payment.
        if (orderStr.isEmpty()) {
            return
        }
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result is
        // posted back through mHandler. A JSONException leaves the result null, which the handler
        // reports as failure.
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            var result: Map<String, String>? = null
            try {
                result = alipay.payV2(orderStr, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val msg = Message()
            msg.what = sdkPayFlag
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun goWxPay(jsonStr:String) {
        // An empty string starts no payment. A missing WeChat app only shows a toast.
        if (jsonStr.isEmpty()) {
            return
        }
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        LogUtil.d("linlian checkWX isWXAppInstalled="+msgApi.isWXAppInstalled)
        if (!msgApi.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
            return
        }else {
            msgApi.registerApp(ConfigUtils.getString("wechat_login"))
        }
        val request = PayReq()
        val gson = Gson()
        // The pay request fields are read from resultData.responseData of the parsed JSON;
        // timestamp is converted to the string PayReq expects.
        val  reqConverParm = gson.fromJson(jsonStr, ConverWxPayParm::class.java)
        val  responseData = reqConverParm.resultData.responseData

        request.appId = responseData.appid
        request.partnerId =  responseData.partnerId
        request.prepayId =  responseData.prepayId
        request.packageValue = responseData.getPackage()
        request.nonceStr =  responseData.nonceStr
        request.timeStamp = responseData.timestamp.toString()
        request.sign =  responseData.sign

        msgApi.sendReq(request)
    }


    // Receives the Alipay result posted from the payment thread
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                sdkPayFlag -> {
                    // A null map or a status that is not a String fails the check below, so only
                    // "9000" leads to the order detail.
                    val payResult = msg.obj as? Map<*, *>
                    val resultStatus = payResult?.get("resultStatus") as? String
                    if (TextUtils.equals(resultStatus, "9000")) {
                        OrderDetailActivity.start(realOrderId)
                        finish()
                    } else {
                        ToastUtil.showToast("支付失败")
                    }
                }
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored; only pay_result "success" closes this screen and opens
        // the order detail.
        if (data == null) {
            return
        }
        //支付页面返回处理
        val str: String? = data.getStringExtra("pay_result")
        Log.e("xxxxx", "confirm onActivityResult = $str")
        if ("success" == str) {
            finish()
            OrderDetailActivity.start(realOrderId)

        }
    }
}
