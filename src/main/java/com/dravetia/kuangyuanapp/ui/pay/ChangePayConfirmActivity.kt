/*
 * Shows a confirmation screen for paying an order again with a chosen channel, and hands the
 * payment to the matching SDK. init asks the presenter for the current pay content. onSuccess then
 * records the current channel and requests the channel list, and onPayMentList fills the picker,
 * preselects that channel's description and starts the payment countdown. The button saves the
 * chosen description and asks for new pay content, which onChangeSuccess routes by channel type to
 * a mini-program dialog, WeChat, Alipay or UnionPay. Success returns through the Alipay handler,
 * EventBus events, onActivityResult or an order-status check on resume, and each of these opens
 * the order detail and closes this screen.
 */
package com.dravetia.kuangyuanapp.ui.pay

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.pay.IChangePayView
import com.dravetia.kuangyuanapp.adapters.PayChannelAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.PayEvent
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody
import com.dravetia.kuangyuanapp.presenter.pay.ChangePayPresenter
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.ResponseData
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayResult
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Serves as the presenter's view: the presenter's replies arrive in onSuccess, onChangeSuccess,
 * onPayMentList, onPayState and onOrderTimeOut.
 */
class ChangePayConfirmActivity:
    BaseTitleBarActivity<ChangePayPresenter>(), IChangePayView {
    /**
     * Id sent with both pay-content requests. realOrderId drives the channel list and status
     * checks, and orderIds is only forwarded to OrderDetailActivity.
     */
    private var orderId = ""
    private var realOrderId = ""
    private var orderIds = ""
    /**
     * Channel value as a string, sent with the change request. It starts as the server's current
     * channel from onSuccess and then follows each picker tap.
     */
    private var changePayType = ""
    /**
     * Description of the selected channel, written to the ys_payway preference when the button is
     * pressed.
     */
    private var changePayDes = ""
    /**
     * Current channel from the server. It stays -1 until onSuccess runs and is used to preselect
     * the adapter row.
     */
    private var oldPayType = -1

    /**
     * Set once an Alipay payment or a WxPayEvent reports success, so onResume stops re-querying
     * the order.
     */
    private var isAliOrWxPay = false
    private val intervalMillis: Long = 1000

    private var countDownTimer: CountDownTimer? = null

    /**
     * Message what code that tags Alipay results posted from the worker thread to mHandler.
     */
    private val sdkPayFlag = 1

    companion object {
        /**
         * orderId is stored through putKuangId, so init must read it back with getKuangId rather
         * than a plain extra.
         */
        fun startPay(orderId: String, realOrderId: String, orderIds: String) {
            Log.e("xxxxx", "changepayconfirm orderId = $orderId")
            Intent().apply {
                putKuangId(this, orderId)
                putExtra("realOrderId", realOrderId)
                putExtra("orderIds", orderIds)
                startActivityWithIntent(this, ChangePayConfirmActivity::class.java)
            }
        }
    }

    /**
     * Created with the activity on the main thread, so results posted from the Alipay worker
     * thread are handled on the main thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                sdkPayFlag -> {
                    // Null when payV2 threw and left info unset, or when obj is not a map; in both
                    // cases the user only sees a failure toast.
                    val res = msg.obj as? Map<String, String>
                    if (res == null) {
                        ToastUtil.showToast("支付失败")
                        return
                    }
                    val payResult = PayResult(res!!)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isAliOrWxPay = true
                        OrderDetailActivity.start(realOrderId, true, orderIds)
                        finish()
                    } else {
                        // Any status other than 9000 with empty result text counts as a cancel;
                        // otherwise the SDK's own text is shown.
                        if (resultInfo.isEmpty()){
                            ToastUtil.showToast("取消支付")
                        }else{
                            ToastUtil.showToast(resultInfo)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pay_confirm
    }

    override fun getPresenter(): ChangePayPresenter? {
        return ChangePayPresenter(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //点击手机的返回键也会触发弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key and shows the same abandon dialog as the title bar, so the
            // screen closes only through the dialog's second callback.
            showWarning(this,"确认要放弃付款吗？","放弃","继续付款", {
            }, {
                finish()
            })
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.left.setOnClickListener(View.OnClickListener {
            showWarning(this,"确认要放弃付款吗？","放弃","继续付款", {
            }, {
                finish()
            })
        })
        titleBar.setTitleText("确认支付")
    }

    override fun init() {
        setNeedEventBus()
        orderId = getKuangId(intent).toString()
        // toString turns a missing extra into the text "null" instead of null, and the same
        // applies to orderIds below.
        realOrderId = intent.getStringExtra("realOrderId").toString()
        orderIds = intent.getStringExtra("orderIds").toString()
        Log.e("xxxxx", "changepayconfirm orderId = $orderId , realOrderId = $realOrderId, orderIds = $orderIds")
        // Starts the chain: the reply lands in onSuccess, which then requests the channel list.
        mPresenter.getPayContent(orderId)
    }

    override fun setListener() {
        val btnChangePay = findViewById<Button>(R.id.btn_change_pay)
        btnChangePay.setOnClickListener {
            Log.e("xxxxx", "changePayDes = $changePayDes")
            // The preference is written before the change request, whatever that request's
            // outcome.
            SharedPreferencesHelper.put(this, "ys_payway", changePayDes)
            mPresenter.getChangePayContent(orderId, changePayType)
        }
    }

    override fun onResume() {
        super.onResume()
        // The 100 ms delay runs in lifecycleScope, so it is dropped if the activity is destroyed
        // first. While isFirstIntent is set, the resume only clears that flag. Later resumes, such
        // as coming back from a payment app, ask for the order detail unless a payment already
        // succeeded, and onPayState decides whether to leave.
        lifecycleScope.launch {
            delay(100)
            if (!mPresenter.isFirstIntent && !isAliOrWxPay) {
                mPresenter.getOrderDetail(realOrderId)
            } else {
                mPresenter.isFirstIntent = false
            }
        }
    }

    override fun onSuccess(result: GetPayBody?) {
        result?.let {
            val tvChangeAmount = findViewById<TextView>(R.id.tv_change_amount)
            tvChangeAmount.text = result.pay_amount.toString()
            oldPayType = result.pay_channel_type
            // Both channel fields start at the server's channel, so pressing the button without
            // picking a row resubmits that channel.
            changePayType = oldPayType.toString()
            // The list is requested only after oldPayType is known, because onPayMentList uses it
            // to preselect a row.
            mPresenter.getPayChannelList(realOrderId)
        }
    }

    override fun onChangeSuccess(result: GetPayBody?) {
        result?.let {
            Log.e("xxxxx", "changepayconfirm pay_channel_type = ${result.pay_channel_type}")
            // 20 sends pay_url to goWxPay and 21 sends it to goAliPay. 0 waits for the dialog's
            // confirm, and every other value goes to UnionPay.
            when (result.pay_channel_type) {
                0 -> {
                    GoWeChatDialog(this,
                        object : GoWeChatDialog.CallBack{
                            override fun call() {
                                if (result.pay_channel_type == 0) {
                                    // is_fenzhang equal to 1 picks miniPayFengzhang; any other
                                    // value picks miniPayTaize.
                                    if (result.is_fenzhang == 1){
                                        PayUtils.miniPayFengzhang(result.order_nums,result.is_taizhe,result.gh_id);
                                    }else{
                                        PayUtils.miniPayTaize(result.order_nums,result.is_taizhe,result.gh_id);
                                    }

                                }else {
                                    if (result.pay_channel_data != null) {
                                        if (result.pay_channel_data.pay_data != null) {
                                            if (result.pay_channel_data.pay_data.tn != null) {
                                                try {
                                                    UPPayAssistEx.startPay(
                                                        this@ChangePayConfirmActivity,
                                                        null,
                                                        null,
                                                        result.pay_channel_data.pay_data.tn,
                                                        "00"
                                                    )
                                                } catch (e: Exception) {
                                                    ToastUtil.showToast("请安装云闪付")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            override fun cancel() {

                            }
                        }).show()
                }
                20 -> {
                    goWxPay(result.pay_channel_data.pay_url)
                }
                21 -> {
                    goAliPay(result.pay_channel_data.pay_url)
                }
                else -> {
                    try {
                        // With the com.unionpay package installed, the tn goes to UPPayAssistEx;
                        // otherwise download_app is opened as a view intent from the top activity.
                        // Any exception, such as missing pay data, ends in the install toast.
                        if (MarketUtils.getTools().isInstalled("com.unionpay", this)) {
                            UPPayAssistEx.startPay(this, null, null, result.pay_channel_data.pay_data.tn, "00")
                        } else {
                            val uri = Uri.parse(result.pay_channel_data.download_app)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
                        }
                    } catch (e: Exception) {
                        ToastUtil.showToast("请安装云闪付")
                    }
                }
            }
        }
    }

    override fun onPayState(result: GetOrderDetailBody?) {
        result?.let {

            // Only a status of exactly 0 keeps this screen open; a missing or any other status
            // opens the order detail and finishes.
            if (it.order.status == null || it.order.status != 0) {
                OrderDetailActivity.start(realOrderId, true, orderIds)
                finish()
            }
        }
    }

    override fun onPayMentList(result: PayChannelListBody?) {
        result?.let {
            val rvPayType = findViewById<RecyclerView>(R.id.rv_pay_type)
            // The adapter receives oldPayType so it can mark the current channel.
            val payChannelAdapter = PayChannelAdapter(this, result.list, oldPayType)
            rvPayType.adapter = payChannelAdapter

            // If several entries match oldPayType, the last one's desc wins; if none match,
            // changePayDes keeps its previous value.
            for (item in result.list) {
                if (item.value == oldPayType) {
                    changePayDes = item.desc
                }
            }

            payChannelAdapter.setOnItemClickListener(object : PayChannelAdapter.OnItemClickListener {
                override fun onItemClick(value: Int, desc: String) {
                    Log.e("xxxxx", "value = $value" )
                    changePayType = value.toString()
                    changePayDes = desc
                }
            })

            // A time_end of 0 starts no countdown and leaves tv_pay_time as laid out.
            if (it.time_end != 0L) {
                startCountdown(it.time_end)
            }
        }
    }

    override fun onOrderTimeOut() {
        // Finishing is delayed by one second on the main looper.
        Handler(mainLooper).postDelayed({
            finish()
        }, 1000)
    }

    private fun startCountdown(timeEnd: Long) {
        // time_end is treated as seconds remaining: 900 becomes a 900000 ms countdown that ticks
        // once a second.
        val endTimeMillis = timeEnd * 1000

        countDownTimer = object : CountDownTimer(endTimeMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms gives 3725 s, which is 1 hour, then 125 s left, giving 2
                // minutes and 5 seconds, shown as 01:02:05.
                val seconds = millisUntilFinished / 1000
                val hours = seconds / 3600
                val remainingSeconds = seconds % 3600
                val minutes = remainingSeconds / 60
                val displaySeconds = seconds % 60

                val timePayTime = findViewById<TextView>(R.id.tv_pay_time)
                timePayTime.text = "支付剩余时间：" + String.format("%02d:%02d:%02d", hours, minutes, displaySeconds)
            }

            // When time runs out, the label shows zero and the screen closes.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_pay_time).text = "支付剩余时间：00:00:00"
                finish()
            }
        }.start()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a pay_result of success moves on. Any other result leaves the screen open for the
        // onResume status check that follows.
        if (data != null) {
            val str = data.getStringExtra("pay_result")
            Log.e("xxxxx", "payconfirm onActivityResult = $str" )
            if ("success" == str) {
                OrderDetailActivity.start(realOrderId, true, orderIds)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(@Suppress("UNUSED_PARAMETER") event: PayEvent) {
        // Opens MyOrderShopActivity for realOrderId from whichever activity is on top, and this
        // screen stays open. Logged-out users are sent to login instead.
        if (UserManger.getInstance().isLogin) {
            val currentActivity =
                ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent,realOrderId)
            intent
                .setClass(currentActivity, MyOrderShopActivity::class.java)
            currentActivity.startActivity(intent)
        } else {
            App.toLogin()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(@Suppress("UNUSED_PARAMETER") event: WxPayEvent){
        Log.e("xxxxx", "onWxPayEvent success")
        // The flag is set before finishing, so a pending onResume check does not query the order
        // again.
        isAliOrWxPay = true
        OrderDetailActivity.start(realOrderId, true, orderIds)
        finish()

    }

    /**
     * Micro channel payment data business
     *
     * @param json
     */
    private fun goWxPay(json: String) {
        // An empty payload returns silently, with no toast.
        if (json.isEmpty()) {
            return
        }
        val api: IWXAPI
        //wxpay
        api = WXAPIFactory.createWXAPI(this, null)
        LogUtil.d("linlian checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast(
                "抱歉，您尚未安装微信"
            )
        } else {
            // Registers with the app id stored under wechat_login before the request is sent.
            api!!.registerApp(ConfigUtils.getString("wechat_login"))
            val request = PayReq()
            //拿取微信支付返回数据
            val resultData = Gson().fromJson(json, ConverWxPayParm::class.java)
            val data: ResponseData = resultData.resultData.responseData
            request.appId = data.appid
            request.partnerId = data.partnerId
            request.prepayId = data.prepayId
            request.packageValue = data.`package`
            request.nonceStr = data.nonceStr
            request.timeStamp = data.timestamp.toString() + ""
            request.sign = data.sign
            api!!.sendReq(request)
        }
    }

    //alipay data business
    private fun goAliPay(orderInfo: String) {
        if (orderInfo.isEmpty()) {
            return
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. A JSONException
        // leaves info null, which mHandler reports as a failure.
        val payRunnable = Runnable {
            var info: MutableMap<String, String>? = null
            try {
                val alipay =
                    PayTask(this@ChangePayConfirmActivity)
                info = alipay.payV2(orderInfo, true)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            val msg = Message()
            msg.what = sdkPayFlag
            msg.obj = info
            mHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching views or calling finish after the
        // activity is destroyed.
        cancelCountdown()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
