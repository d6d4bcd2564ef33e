/*
 * Lets the user confirm and pay an order passed in through intent extras. Each companion starter
 * stores an order id with putKuangId, plus a payPath from 1 to 4 and optional flags. init copies
 * these into the presenter and calls loadContent. onSuccess then shows the amount and binds the
 * pay button to the channel named in the GetPayBody. Payment goes out to a mini-program, WeChat,
 * Alipay or UnionPay. The outcome comes back through the Alipay handler, onActivityResult,
 * EventBus subscribers or a re-check in onResume, and most success paths finish this screen.
 */
package com.dravetia.kuangyuanapp.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.pay.IPayView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.event.PayEvent
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.pay.PayPresenter
import com.dravetia.kuangyuanapp.ui.kn.KNScoreBuyActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreMyOrderActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreOrderDetailActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.MarketUtils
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

import kotlinx.android.synthetic.main.activity_pay_confirm.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class PayConfirmActivity : BaseTitleBarActivity<PayPresenter>(),IPayView {

    /**
     * Set only by the three ll_ rows and drawn by updatePayType. The pay button reads it only
     * inside the channel-0 dialog, where any choice other than WECHAT does nothing.
     */
    enum class PayType {
        WECHAT,ALIPAY,BANK
    }

    companion object{

        /**
         * Uses payPath 4 and forwards type, which init hands to the presenter. toOrderList is not
         * set, so init defaults it to 1.
         */
        fun startPayPlan(orderId:String,type:String) {
            Log.d("dev", "startPayPlan orderId " + orderId);
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 4)
            intent.putExtra("type", type)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * No real_order extra is stored, so the later success paths skip OrderDetailActivity, and
         * onRefresh opens MyOrderShopActivity without an id.
         */
        fun startAndToOrderList(orderId: String) {
            Log.d("dev", "startAndToOrderList1 orderId " + orderId);
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 1)
            intent.putExtra("toOrderList", 1)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * real_order is the extra that the Alipay handler, onPayState, onActivityResult,
         * onHuoDongType and both subscribers read to open OrderDetailActivity.
         */
        fun startAndToOrderList(orderId: String, real_order: String) {
            Log.d("dev", "startAndToOrderList orderId  real_order " + orderId + "::" + real_order);
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 1)
            intent.putExtra("toOrderList", 1)
            intent.putExtra("real_order", real_order)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * Sends the ids as one comma-joined id, for example listOf("12","34") becomes "12,34",
         * through the path-1 starter that has no real_order.
         */
        fun hebingStart(orderIds: List<String>) {
            startAndToOrderList(orderIds.joinToString(","))
        }

        /**
         * toOrderList 0 makes onRefresh post refresh events instead of opening the order list.
         */
        fun shopStart(orderId: String) {
            Log.d("dev", "shopStart orderId " + orderId);
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 1)
            intent.putExtra("toOrderList", 0)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * Path 2 is the score path: onSuccess overwrites realOrderId with body.order_id, and
         * onResume queries score order detail with it.
         */
        fun scoreStart(orderId: String) {
            Log.d("dev", "scoreStart orderId " + orderId);
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 2)
            intent.putExtra("toOrderList", 0)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * otId is the id the presenter loads, while orderId becomes realOrderId for score-detail
         * queries. toOrderList 1 makes onRefresh open ScoreMyOrderActivity through
         * launchNeedLogin.
         */
        fun startAndToScoreOrderList(otId: String, orderId: String) {
            Log.d("dev", "startAndToScoreOrderList2 orderId " + orderId);
            val intent = Intent()
            intent.putKuangId(otId)
            intent.putExtra("payPath", 2)
            intent.putExtra("toOrderList", 1)
            intent.putExtra("realOrderId", orderId)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }

        /**
         * Path 3 sets no toOrderList, and onRefresh ignores that flag for path 3 anyway.
         */
        fun startCharge(orderId: String) {
            val intent = Intent()
            intent.putKuangId(orderId)
            intent.putExtra("payPath", 3)
            intent.startActivityWithIntent(PayConfirmActivity::class.java)
        }
    }

    override fun getPresenter(): PayPresenter {
        return PayPresenter(this)
    }

    /**
     * The default matches the row that init highlights through its first updatePayType call.
     */
    var payType: PayType = PayType.WECHAT
    /**
     * Both defaults are replaced in init from the extras, which fall back to the same value 1.
     */
    var payPath = 1
    var toOrderList = 1
    var type: String? = ""
    private var realOrderId = ""
    /**
     * Carries the PayTask result from goAliPay's worker thread back to the looper the handler was
     * created on.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == sdkPayFlag) {
                // A safe cast, so a null obj, which happens when payV2 threw, ends in the failure
                // toast.
                val res = msg.obj as? Map<String, String>
                if (res == null) {
                    ToastUtil.showToast("支付失败")
                    return
                }
                val payResult = PayResult(res)
                val resultInfo: String = payResult.getResult()
                val resultStatus: String = payResult.getResultStatus()
                // Only status "9000" counts as success. The activity opens the real_order detail
                // when that extra exists and finishes either way.
                if (TextUtils.equals(resultStatus, "9000")) {
                    intent.extras?.get("real_order")?.let {
                        OrderDetailActivity.start(it as String)
                    }
                    finish()
                } else {
                    // For any other status, the SDK's result text is shown, or the fallback toast
                    // when that text is empty.
                    if(!resultInfo.isEmpty()){
                        ToastUtil.showToast(resultInfo)
                    }else{
                        ToastUtil.showToast("取消支付")
                    }
                }
            }
        }
    }

    /**
     * The back key is always consumed. Only the trailing lambda finishes the activity, and the
     * empty one keeps the user on the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            showWarning("确认要放弃付款吗？","放弃","继续付款",{}){
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * The title-bar back button asks the same question as the hardware back key.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.left.setOnClickListener{
            showWarning("确认要放弃付款吗？","放弃","继续付款",{}){
                finish()
            }
        }
        titleBar.setTitleText("确认支付")
    }

    override fun onResume() {
        super.onResume()
        // The first resume after init only clears the flag, since loadContent was just called.
        // Later resumes, such as coming back from another app, query the order state again.
        if (!mPresenter!!.isFirstIntent) {
            // Path 2 queries by realOrderId. Other paths pass the displayed amount text to
            // checkHuodongType; see onHuoDongType.
            if (payPath == 2) {
                mPresenter!!.getScoreOrderDetail(realOrderId)
            } else
                mPresenter!!.checkHuodongType(tv_amount.text.toString())
        } else
            mPresenter!!.isFirstIntent = false
    }

    override fun init() {
        // Registers this activity for the @Subscribe handlers onRefresh and onWxPayEvent.
        setNeedEventBus()
        intent.apply {
            var orderId = getKuangId()
            payPath = getIntExtra("payPath", 1)
            // Only startAndToScoreOrderList supplies this extra. When it is absent, toString on
            // the null String? gives the text "null", which stays until a path-2 onSuccess
            // replaces it.
            realOrderId = (getStringExtra("realOrderId") as String?).toString()
            toOrderList = getIntExtra("toOrderList", 1)
            this@PayConfirmActivity.type = getStringExtra("type")
            // The presenter's type, orderId and payPath are set before loadContent is called, so
            // they are in place when it runs.
            mPresenter!!.type = this@PayConfirmActivity.type
             mPresenter!!.orderId = orderId
            mPresenter!!.payPath = payPath
            mPresenter!!.loadContent()
        }
        // Highlights the default WECHAT row before any click.
        updatePayType()
        ll_wechat.setOnClickListener{payType=PayType.WECHAT
        updatePayType()}
        ll_alipay.setOnClickListener{payType=PayType.ALIPAY
        updatePayType()}
        ll_bank.setOnClickListener{payType=PayType.BANK
        updatePayType()}
    }

    /**
     * Clears all three icons first, so exactly one icon ends up selected for the current payType.
     */
    private fun updatePayType() {
        iv_wechat.setSelected(false)
        iv_alipay.setSelected(false)
        iv_bank.setSelected(false)
        when(payType){
            PayType.WECHAT->{
                iv_wechat.setSelected(true)
            }
            PayType.ALIPAY->{
                iv_alipay.setSelected(true)
            }
            PayType.BANK->{
                iv_bank.setSelected(true)
            }
        }
    }

    /**
     * A null body is ignored, which leaves the amount and the button unbound.
     */
    override fun onSuccess(body: GetPayBody?) {
        Log.e("xxxxx","payconfirm body = "+ GsonUtils.toJson(body))
        body?.let {
            // On path 2 the server's order_id replaces realOrderId, and later score queries in
            // onResume and onScorePayState use it.
            if(payPath==2)
                realOrderId=body.order_id
            // tv_amount doubles as storage: onResume and onHuoDongType read this text back as the
            // amount.
            tv_amount.text=it.pay_amount.toString()
            // channel type: 20 WeChat, 21 Alipay, 101 UnionPay QuickPass
            when(it.pay_channel_type){
                21->{
                    pay_icon.setImageResource(R.drawable.ic_pay_alipay)
                    pay_text.text="支付宝支付"
                }
                20->{
                    pay_icon.setImageResource(R.drawable.ic_pay_wechat)
                    pay_text.text="微信支付"
                }
                101->{
                    pay_icon.setImageResource(R.mipmap.yunshanfu)
                    pay_text.text="云闪付支付"

                }
            }
            // The listener captures this body, so a later onSuccess rebinds the button to the
            // newer one. Channel 0 has no case above, so the icon and label keep their layout
            // values.
            btn_pay.setOnClickListener{
                Log.e("xxxxx","payconfirm pay_channel_type = "+body.pay_channel_type)
                when(body.pay_channel_type){
                    // Channel 0 starts nothing until the dialog's call fires. It then needs
                    // payType WECHAT, and the mini-program function is chosen by payPath.
                    0->{
                        GoWeChatDialog(this,object : GoWeChatDialog.CallBack{
                            override fun call() {
                                Log.e("xxxxx","GoWeChatDialog payType = "+payType)
                                when(payType){
                                    PayType.WECHAT->{
                                        if(payPath==1){
                                            if(body.pay_channel_type===0){
                                                // is_fenzhang equal to 1 picks miniPayFengzhang, and
                                                // any other value picks miniPayTaize. Both receive
                                                // order_nums, is_taizhe and gh_id.
                                                if(body.is_fenzhang==1){
                                                    PayUtils.miniPayFengzhang(body.order_nums,body.is_taizhe,body.gh_id)
                                                }else{
                                                    PayUtils.miniPayTaize(body.order_nums,body.is_taizhe,body.gh_id)
                                                }
                                            }else{
                                                try {
                                                    if(body.pay_channel_data!=null && body.pay_channel_data.pay_data!=null && body.pay_channel_data.pay_data.tn!=null){
                                                        UPPayAssistEx.startPay(
                                                                this@PayConfirmActivity,
                                                                null,
                                                                null,
                                                                body.pay_channel_data.pay_data.tn,
                                                                "00"
                                                        )
                                                    }
                                                }catch (e: Exception){
                                                    ToastUtil.showToast("请安装云闪付")
                                                }
                                            }

                                        }else if(payPath==2){
                                            // The score path also passes body.over. Paths 3 and 4
                                            // pass only order_nums.
                                            PayUtils.miniPay(body.order_nums,body.over)
                                        }else if(payPath==3){
                                            PayUtils.miniPayCharge(body.order_nums)
                                        }else if(payPath==4){
                                            PayUtils.miniPayPlan(body.order_nums)
                                        }
                                    }
                                    else->{
                                    }
                                }
                            }

                            override fun cancel() {

                            }

                        }).show()
                    }
                    20 -> {


                        // For channel 20, pay_url holds the JSON that goWxPay parses into a
                        // PayReq.
                        val pay_url = body.pay_channel_data.pay_url
                            goWxPay(pay_url)
                    }
                    21 ->{
                        // For channel 21, pay_url is the Alipay order string handed to payV2.
                        val pay_url = body.pay_channel_data.pay_url
                            goAliPay(pay_url)
                    }
                    else->{
                        // Every other channel, 101 included, goes to UnionPay. If the com.unionpay
                        // package is missing, download_app opens in a viewer from the current
                        // activity. Any exception, such as from a null pay_channel_data, ends in
                        // the install toast.
                        try {
                            if (MarketUtils.getTools().isInstalled("com.unionpay",this@PayConfirmActivity)) {
                                UPPayAssistEx.startPay(
                                        this@PayConfirmActivity,
                                        null,
                                        null,
                                        body.pay_channel_data.pay_data.tn,
                                        "00"
                                )
                            }else{
                                val uri: Uri = Uri.parse(body.pay_channel_data.download_app)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                ActivityManager.getActivityManager().currentActivity()
                                        .startActivity(intent)
                            }
                        }catch (e: Exception){
                            ToastUtil.showToast("请安装云闪付")
                        }
                    }
                }


            }
        }
    }

    /**
     * Any status other than 0 finishes the screen, and a null body or order also compares unequal
     * to 0. finish does not stop the method, so OrderDetailActivity still starts when real_order
     * exists.
     */
    override fun onPayState(body: GetOrderDetailBody?) {
        Log.e("xxxxx","payconfirm onPayState = "+ GsonUtils.toJson(body))
        if(body?.order?.status!=0){
            finish()
            intent.extras?.get("real_order")?.let {
                OrderDetailActivity.start(it as String)
            }
        }
    }

    /**
     * Score-path twin of onPayState: a status other than 0 finishes the screen and opens
     * ScoreOrderDetailActivity with realOrderId.
     */
    override fun onScorePayState(body: GetScoreOrderDetailBody?) {
        if(body?.order?.status!=0){
            finish()
            ScoreOrderDetailActivity.start(realOrderId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_confirm
    }

    /**
     * Type 1 with a real_order extra asks the presenter for that order's detail, and type 1
     * without it does nothing. Any other type hands the amount text and "fromShop" to
     * KNScoreBuyActivity and closes this screen.
     */
    override fun onHuoDongType(type: Int) {
        if (type == 1) {
            if (intent.extras?.get("real_order") != null) {

                intent.extras?.get("real_order")?.let{
                    mPresenter!!.getOrderDetail(it as String)
                }
            }
        } else {
            KNScoreBuyActivity.start(tv_amount.text.toString(), "fromShop")
            finish()
        }
    }

    /**
     * The what-tag that ties goAliPay's message to mHandler. It is declared after mHandler, but it
     * is read only when handleMessage runs, after construction.
     */
    private val sdkPayFlag = 1
    /**
     * Reads the pay_result extra from a returned intent. Only the value "success" finishes the
     * screen and opens the real_order detail, and any other value leaves the user here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            val str = data.getStringExtra("pay_result")
            Log.e("xxxxx", "payconfirm onActivityResult = "+ str)
            if("success" == str){
                finish()
                intent.extras?.get("real_order")?.let{
                    OrderDetailActivity.start(it as String)
                }
            }
        }
    }

    /**
     * Routes a PayEvent by payPath and toOrderList. 1/1 opens MyOrderShopActivity when logged in,
     * or login otherwise. 1/0 and 2/0 post order and page refreshes. 2/1 opens the score order
     * list behind a login check. 3 posts order and Me refreshes, and 4 posts only an order
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: PayEvent) {
        if (payPath == 1) {
            if (toOrderList == 1) {
                if (UserManger.getInstance().isLogin) {
                    // The local intent shadows the activity's own intent, so the this@ qualifier
                    // is needed to read real_order from the launch extras.
                    val activity: Activity = ActivityManager.getActivityManager().currentActivity()
                    val intent = Intent()
                    this@PayConfirmActivity.intent.extras?.get("real_order")?.let{
                        intent.putKuangId(it as String)
                    }
                    intent.setClass(activity, MyOrderShopActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    App.toLogin()
                }
            } else {
                OrderRefreshEvent.postSelf()
                RefreshPageEvent.postSelf()
            }
        } else if (payPath == 2) {
            if (toOrderList == 1) {
                LaunchUtils.launchNeedLogin(ScoreMyOrderActivity::class.java)
            } else {
                OrderRefreshEvent.postSelf()
                RefreshPageEvent.postSelf()
            }
        } else if (payPath == 3)
        {
            OrderRefreshEvent.postSelf()
            MeRefresh.postSelf()
        }else if(payPath==4){
            OrderRefreshEvent.postSelf()
        }
        // Runs for every payPath, including values outside 1 to 4, which post nothing.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        // 微信支付成功后的通知
        Log.e("xxxxx","onWxPayEvent success")
        // Acts the same for every payPath: it opens the real_order detail when present, then
        // closes.
        intent.extras?.get("real_order")?.let{
            OrderDetailActivity.start(it as String)
        }
        finish()
    }

    /**
     * An empty string returns before any SDK call. Otherwise it registers the app id stored under
     * "wechat_login", copies resultData.responseData from the parsed JSON into a PayReq, and sends
     * the request to WeChat.
     */
    private fun goWxPay(jsonStr: String) {
        if (jsonStr.isEmpty()) return

        val api: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        // 将该app注册到微信
        api.registerApp(ConfigUtils.getString("wechat_login"))
        val req = PayReq()
        // 解析Json
        var map: ConverWxPayParm = Gson().fromJson(jsonStr, ConverWxPayParm::class.java)
        val wxBean = map.resultData.responseData
        req.appId = wxBean.appid
        req.partnerId = wxBean.partnerId
        req.prepayId = wxBean.prepayId
        req.packageValue = wxBean.`package`
        req.nonceStr = wxBean.nonceStr
        // PayReq.timeStamp is a String, so the parsed timestamp is converted to text.
        req.timeStamp = wxBean.timestamp.toString() + ""
        req.sign = wxBean.sign
        api.sendReq(req)
    }


    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The true
     * argument asks the SDK to show its loading UI.
     */
    private fun goAliPay(orderStr: String) {
        if (orderStr.isEmpty()) return
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            var result: Map<String, String>? = null
            try {
                // When payV2 throws a JSONException, result stays null, and the handler then shows
                // the failure toast.
                result = alipay.payV2(orderStr, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val msg = Message()
            msg.what = sdkPayFlag
            msg.obj = result
            // Posting to mHandler moves the toast and finish calls back onto the handler's looper,
            // off the worker thread.
            mHandler.sendMessage(msg)
        }
        // 在子线程中调用支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

}
