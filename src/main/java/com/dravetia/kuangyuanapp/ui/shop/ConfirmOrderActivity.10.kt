package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {
    private var payTypeSelectedPos: Int = 0
    private var isFiveGoods: Boolean = false
    private var isScoreGoods: Boolean = false
    private var isSearchSource: Boolean = false
    private var isSeckill: Int = 0
    private var tempbody: PostShopTenderBody?=null
    private var keyWord: String = ""
    private var searchRecordId: String = ""
    private var resultGoodsIds: String = ""
    private var huodongId: String = ""
    private var amount: String = ""
    private var pageViewStr:String = ""
    private var catId:String = ""

    var trolley_id = ""
    var activityid = "0"
    var goods_id = ""
    var format_id = ""
    var count = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    companion object {


        /**
         * The screen is started from the activity ActivityManager reports as current, so callers
         * don't pass a Context.
         */
        fun start(trolley_id: String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            intent.putExtra("trolley_id", trolley_id)
            currentActivity.startActivity(intent)
        }

        fun fiveGoodsStart(trolley_id: String, huodongId: String, amount: String,isFiveGoods: Boolean) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            intent.putExtra("trolley_id", trolley_id)
            intent.putExtra("isFiveGoods", isFiveGoods)
            intent.putExtra("huodongId", huodongId)
            intent.putExtra("amount", amount)
            currentActivity.startActivity(intent)
        }

        fun scoreGoodsStart(goods_id: String, huodongId: String, format_id: String, count: String,amount: String,isScoreGoods: Boolean) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("huodongId", huodongId)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            intent.putExtra("amount", amount)
            intent.putExtra("isScoreGoods", isScoreGoods)
            currentActivity.startActivity(intent)
        }


        //跳转 直接传递属性和数量
        fun start(goods_id: String, format_id: String, count: String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            currentActivity.startActivity(intent)
        }

        //跳转 直接传递属性和数量
        fun start(
            goods_id: String,
            format_id: String,
            count: String,
            isTuangou: Boolean,
            activityid: String,
            pftInfo: GetGoodDetailBody.PftInfo?,
            tempbody: GetGoodDetailBody?,
            selectformat: GetGoodDetailBody.FormatsBean?,
            body: PostShopTenderBody,
            isSearchSource: Boolean = false,
            keyWord: String = "",
            searchRecordId: String = "",
            resultGoodsIds: String = "",
            pageViewStr: String = "",
            catId: String = "",
            isSeckill: Int = 0) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            // Without ticket info the order is confirmed here. With ticket info the whole flow
            // goes to PftConfirmOrderActivity, which also receives the goods body and the selected
            // format.
            if (null == pftInfo) {
                intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            } else {
                // The selected format's piaofutong value is copied onto the goods before the body
                // is added as an extra, so the target screen reads the chosen format's value. If
                // either object is null, nothing is copied.
                tempbody?.goods?.piaofutong = selectformat?.piaofutong
                intent.putExtra("goodbody", tempbody)
                intent.putExtra("selected", selectformat)
                intent.setClass(currentActivity, PftConfirmOrderActivity::class.java)
            }


            // These extras are sent to whichever activity was chosen above.
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            intent.putExtra("is_tuangou", isTuangou)
            intent.putExtra("body", body)
            intent.putExtra("isSearchSource", isSearchSource)
            intent.putExtra("keyWord", keyWord)
            intent.putExtra("searchRecordId", searchRecordId)
            intent.putExtra("resultGoodsIds", resultGoodsIds)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.putExtra("catId", catId)
            intent.putExtra("isSeckill", isSeckill)
            // Callers may pass the literal text "null" as the activity id. It is sent as "0"
            // instead, the same value the activityid field starts with.
            if (activityid == "null") {
                intent.putExtra("activityid", "0")
            } else {
                intent.putExtra("activityid", activityid)
            }
            currentActivity.startActivity(intent)
        }


    }



    private var realOrderId: String? = null
    private fun goWxPay(jsonStr: String) {
        // An empty payment string is ignored, and no request is sent.
        if (jsonStr.length == 0) return

        val api = WXAPIFactory.createWXAPI(this, null)
        LogUtil.d("linlian checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        // If WeChat is missing, only a toast is shown and no payment request is built.
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = PayReq()
            // The pay parameters come from the nested response data of the JSON string and are
            // copied one by one into the PayReq.
            val convertData = Gson().fromJson(jsonStr, ConverWxPayParm::class.java)
            val data = convertData.resultData.getResponseData()
            req.appId = data.appid
            req.partnerId = data.partnerId
            req.prepayId = data.prepayId
            req.packageValue = data.`package`
            req.nonceStr = data.nonceStr
            // PayReq takes the timestamp as a string, so the numeric value is converted.
            req.timeStamp = data.timestamp.toString()
            req.sign = data.sign

            api.sendReq(req)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent is ignored, so neither a payment result nor a seller selection is
        // handled.
        data?.let {
            val result = data.getStringExtra("pay_result")
            Log.e("xxxxx", "confirm onActivityResult = $result")
            // The payment result is checked for any request code. On "success" the order is
            // reported to the statistics, its detail screen opens with realOrderId, and this
            // screen closes.
            if ("success" == result) {
                getSearchPayRecord()
                OrderDetailActivity.start(realOrderId, true, "")
                finish()
            }
            // The returned seller name fills the seller field only when the selection screen
            // finishes with RESULT_OK.
            if (requestCode == TUI_JIAN_SELECT && resultCode == Activity.RESULT_OK){
                val sellerName = data.getStringExtra("SCAN_CONFIRMORDER_FX")
                findViewById<EditText>(R.id.goods_selluser).setText(sellerName)
            }
        }
    }

    private val TUI_JIAN_SELECT = 0

    // Reports the paid order to the search or page-view statistics it came from.
    private fun getSearchPayRecord() {
        Log.e("xxxxx", "getSearchPayRecord isSearchSource = $isSearchSource")
        // Orders that came from search report the search record and also a page record tagged
        // "search".
        if (isSearchSource) {
            Log.e("xxxxx",
                "getSearchPayRecord  keyWord = $keyWord, goods_id = $goods_id, searchRecordId = $searchRecordId, resultGoodsIds = $resultGoodsIds")
            mPresenter.getSearchRecord(this, keyWord, goods_id, searchRecordId, resultGoodsIds)
            mPresenter.getAddPageInvertRecord(this, "search", realOrderId)
        } else {
            Log.e("xxxxx", "confirmorder222 pageViewStr = $pageViewStr")
            // An empty page-view tag, or the literal text "null", sends no page record.
            if (pageViewStr.length > 0 && pageViewStr != "null") {
                mPresenter.getAddPageInvertRecord(this, pageViewStr, realOrderId)

            }
        }
    }

    interface IInputListener {
        fun onInput(msg: String)
    }

    class MsgDialog(context: Context, var msg: String) : BaseDialog(context) {

        var listener: IInputListener? = null

        override fun init() {
            val et_content = findViewById<EditText>(R.id.et_content)
            et_content.setText(msg)
            findViewById<Button>(R.id.btn_commit).setOnClickListener {
                // Empty input keeps the dialog open and does not call the listener.
                if (et_content.checkIsEmpty()) {
                    return@setOnClickListener
                }
                listener?.onInput(et_content.text.toString())
                dismiss()
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_confirm_order_msg
        }


    }

    /**
     * Bottom picker for the payment type. payTypeSelectedPos marks the row shown as chosen when it
     * opens.
     */
    class PayTypeSelectedDialog(
        var payTypeSelectedPos: Int,
        context: Context,
        var list: List<PostShopTenderBody.PayTypeBean>,
        var listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>
    ) : BaseDialog(context) {
        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }

        override fun init() {
            val adapter = PayTypeAdapter(payTypeSelectedPos, context, list)
            val rv_pay_list = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }

            // Picking a row passes the bean and its position to the listener and closes the
            // dialog, so each opening returns at most one choice.
            adapter.setSelectedListener { bean, pos ->
                listener.onSelected(bean, pos)
                dismiss()
            }
            rv_pay_list.adapter = adapter
        }
    }
}
