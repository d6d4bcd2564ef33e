package com.dravetia.kuangyuanapp.ui.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.google.gson.internal.LinkedTreeMap
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.unionpay.UPPayAssistEx
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {
    var is_yyt_pro = false
    var real_total_amount = "0"
    private val sdkPayFlag = 2  // 支付宝付款
    private var isScoreGoods = false
    private var isSeckill = 0
    private var send_type = false
    private var show_booking_time = false
    private var show_install = false
    private var freight = "0"
    private var selPayWayTitle = ""
    private var virtual_id = ""
    private var lifePagPrice = "0"
    private var dikou_value = ""
    private var realOrderId: String? = null

    override fun onGetCartPriceSuccess(postShopTenderBody: Any?) {
        // Gson parses JSON numbers as Double, which is why the body is read as
        // LinkedTreeMap<String, Double>. Any exception here leaves both labels with their previous
        // text.
        try {
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"] != null && (postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"]?.toFloat() != 0f)
                dianputext.text = "-" + AppTextUtils.getYuan((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"].toString())
            else dianputext.text = "请选择"
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"] != null && (postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"]?.toFloat() != 0f)
                pingtaitext.text = "-" + AppTextUtils.getYuan((postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"].toString())
            else pingtaitext.text = "请选择"
        } catch (e: Exception) {

        }
        // The life-pack icon shows only while the pack is selected and a platform coupon is
        // actually applied.
        if (iv_pag_select.isSelected) {
            if (pingtaitext.text == "请选择")
                iv_life_pag.visibility = View.GONE
            else
                iv_life_pag.visibility = View.VISIBLE
        } else {
            iv_life_pag.visibility = View.GONE
        }
        // This must run before dikou_value is read below, so the total uses the current deduction.
        updatedikou()
        if (dikou_value.isNotEmpty()) {
            // Payable total is price + freight - dikou_value, e.g. price 100.0, freight "10",
            // dikou "5" gives "105.0". "price" must be present, because this runs outside the try
            // and "null" cannot parse.
            tv_price_total.text =
                (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString().toBigDecimal().add(
                    freight.toBigDecimal().subtract(dikou_value.toBigDecimal())
                ).toString()
            // Saved amount is real_total_amount minus the payable total, e.g. "120" - 105.0 =
            // 15.0, shown as "15". setScale(2) has no rounding mode, so it throws if the
            // difference has more than two decimals.
            tv_less_price_total.text = "(共减￥${
                real_total_amount.toBigDecimal().subtract(
                    (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString().toBigDecimal().add(
                        freight.toBigDecimal().subtract(dikou_value.toBigDecimal())
                    )
                ).setScale(2).stripTrailingZeros().toPlainString()
            })"
        } else {
            tv_price_total.text =
                (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString().toBigDecimal()
                    .add(freight.toBigDecimal()).toString()
            tv_less_price_total.text =
                "(共减￥${
                    real_total_amount.toBigDecimal().subtract(
                        (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString().toBigDecimal().add(freight.toBigDecimal())
                    ).setScale(2).stripTrailingZeros().toPlainString()
                })"
        }

    }

    override fun onUpdateOptionalView() {
        LogUtil.d("linlian onUpdateOptionalView is_yyt_pro=$is_yyt_pro")
        // Nothing changes for non-yyt orders. Non-KN users get all four optional rows hidden.
        if (is_yyt_pro) {
            LogUtil.d("linlian onUpdateOptionalView isKnUser=${mPresenter.isKnUser}")
            if (mPresenter.isKnUser) {
                if (send_type) is_self_deleivery_layout.visibility = View.VISIBLE
                else is_self_deleivery_layout.visibility = View.GONE
                // One flag controls both the install row and the booking end-time row.
                if (show_install) {
                    is_install_layout.visibility = View.VISIBLE
                    booking_endtime_layout.visibility = View.VISIBLE
                } else {
                    is_install_layout.visibility = View.GONE
                    booking_endtime_layout.visibility = View.GONE
                }
                if (show_booking_time) {
                    booking_starttime_layout.visibility = View.VISIBLE
                } else {
                    booking_starttime_layout.visibility = View.GONE
                }
            } else {
                is_self_deleivery_layout.visibility = View.GONE
                is_install_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
                booking_starttime_layout.visibility = View.GONE
            }
        }
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            // The pack appears only when its position mentions the confirm-order page and it can
            // be bought. A null position throws.
            if (body.position!!.contains("确认订单") && body.isCan_buy) {
                virtual_id = body.id
                lifePagPrice = body.price
                // A whole-yuan price drops its cents, e.g. "9.00" becomes "9".
                if (body.price.contains(".00")) {
                    tv_pag_price.text = body.price.substringBefore(".")
                } else {
                    tv_pag_price.text = body.price
                }
                // Seckill and score goods never offer the pack.
                if (isSeckill == 0 && !isScoreGoods) {
                    rl_life_pag.show()
                } else {
                    rl_life_pag.hide()
                }
                tv_pag_price.loadFont("DIN-Pro-700-Bold")
                rl_coupon.visibility = View.VISIBLE
                rv_coupon.adapter = LifeCardListAdapter(
                    this,
                    body.coupon_info,
                    body.isCan_buy,
                    false
                )
                tv_msg_price.text = body.coupon_total_value

            } else {
                rl_life_pag.hide()

            }
        } else {
            rl_life_pag.hide()
        }
    }

    override fun onPayState(body: GetOrderDetailBody?) {
        if (body != null) {
            // Status 0 first looks up the payment record, then opens the detail page with the
            // seckill and score flags. A null body leaves this screen open.
            if (body.order.status != null && body.order.status!! == 0) {
                getSearchPayRecord()
                OrderDetailActivity.start(realOrderId, false, "", isSeckill(), isScoreGoods())
            } else {
                OrderDetailActivity.start(realOrderId, false, "")
            }
            finish()
        }
    }

    override fun onYytSubmitSuccess() {
        // The cart is refreshed before this screen closes.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    /*
    pay_channel_type
    0：微信支付弹窗
    20：微信支付
    21：跳转到支付宝
    其他：银联支付
     */
    override fun onSubmitSuccess(body: GetPayBody, realOrderId: String) {
        // 下单成功，刷新购物车界面
        this.realOrderId = realOrderId
        EventBus.getDefault().post(RefreshCarEvent())
        // The chosen pay method is remembered only for non-yyt orders.
        if (!is_yyt_pro)  // 记住所选支付方式
            SharedPreferencesHelper.put(this, "ys_payway", selPayWayTitle)
        when (body.pay_channel_type) {
            0 -> {
                GoWeChatDialog(
                    this,
                    SubmitSuccessCallBack(body, body, this, realOrderId)
                ).show()
            }
            20 -> {
                val obj = body.pay_channel_data.pay_url
                goWxPay(obj)
            }
            21 -> {
                val obj = body.pay_channel_data.pay_url
                goAliPay(obj)
            }
            else -> {
                // Without the UnionPay app installed, the download_app link opens in a browser
                // from the current activity. Any failure shows an install prompt instead.
                try {
                    if (MarketUtils.getTools().isInstalled("com.unionpay", this)) {
                        UPPayAssistEx.startPay(
                            this,
                            null,
                            null,
                            body.pay_channel_data.pay_data.tn,
                            "00"
                        )
                    } else {
                        val url: Uri =
                            Uri.parse(body.pay_channel_data.download_app)
                        val browserIntent = Intent(Intent.ACTION_VIEW, url)
                        ActivityManager.getActivityManager().currentActivity().startActivity(
                            browserIntent
                        )
                    }
                } catch (e: Exception) {
                    ToastUtil.showToast("请安装云闪付")
                }

            }
        }
    }

    private val mHandler: Handler =
        @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                // sdkPayFlag is the only what value posted, from goAliPay's worker thread.
                when (msg.what) {
                    sdkPayFlag -> {
                        // 支付宝支付结果在 msg.obj 中
                    }
                }
            }
        }

    fun setTextViewWithPartialStylingBuilder(
        textView: TextView,
        fullText: String,
        partText: String,
        color: Int,
        underline: Boolean
    ) {
        val builder = SpannableStringBuilder(fullText)
        // Only the first occurrence of partText is styled. If it is absent, the plain text is set.
        val start = fullText.indexOf(partText)
        if (start >= 0) {
            val end = start + partText.length
            builder.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                0
            )
            // 设置下划线
            if (underline)
                builder.setSpan(UnderlineSpan(), start, end, 0)
            textView.text = builder
        } else {
            textView.text = fullText
        }
    }

    /**
     * callback微信支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        Log.e("xxxxx", "onWxPayEvent success")
        isAliOrWxPay = true
        getSearchPayRecord()
        // Unlike onPayState, this always opens the detail page with true and without the seckill
        // or score flags.
        OrderDetailActivity.start(realOrderId, true, "")
        finish()
    }

    var isAliOrWxPay = false

    /*  支付宝付款 */
    private fun goAliPay(orderStr: String) {
        // An empty order string starts no payment and sends no message.
        if (orderStr.isEmpty()) return
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread. The result is
        // handed back through mHandler.
        val thread = Thread(Runnable {
            val activity: Activity = this
            val alipay = PayTask(activity)
            var result: Map<String, String>? = null
            try {
                // result stays null if a JSONException is thrown, and the message is still sent.
                result = alipay.payV2(orderStr, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val msg = Message()
            msg.what = sdkPayFlag
            msg.obj = result
            mHandler.sendMessage(msg)
        })
        thread.start()
    }

}
