/*
 * Confirms an order and starts its payment. KNConfirmOrderPresenter fetches a priced tender either
 * for one good or for a cart (trolley_id), and onSuccess fills the address, coupon, deduction,
 * delivery and pay channel rows from it. Coupon pickers, the pay type dialog, the life pack toggle
 * and cart price callbacks rewrite the discount and total labels, and updatedikou parses those
 * labels back, so the TextViews act as shared state beside dianpu, pingtai, realPayType and
 * dikou_value. submit_order checks the form and submits it. onSubmitSuccess stores realOrderId and
 * launches WeChat, Alipay or UnionPay, and the success paths that follow open OrderDetailActivity
 * for that id.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.wxapi.PayResult
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.dravetia.kuangyuanapp.setTimePopNoSecond
import com.dravetia.kuangyuanapp.http.request2.CrossAddressRequest
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AddressListResponse
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.web.WebActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dravetia.kuangyuanapp.adapters.KNGoodConfirmAdapter
import com.dravetia.kuangyuanapp.adapters.NativePayTypeAdapter
import com.dravetia.kuangyuanapp.widget.AppTextUtils.getYuan
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.activity_kn_confirm_order.*
import java.util.ArrayList
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shop.FinishOrderActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.Button
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.ui.shop.PftConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import kotlin.jvm.internal.Ref


// Screen for confirming a shop order and starting its payment.
class KNConfirmOrderActivity :
    BaseTitleBarActivity<KNConfirmOrderPresenter>(),
    IKNConfirmOrderView {
    /**
     * Read from the intent in init. When it is non-empty the single-good flow is used
     * (postShopTender, postShopSubmitOrder); otherwise the cart flow keyed by trolley_id is used.
     */
    var goods_id: String? = ""
    var format_id: String? = ""
    var count: String? = ""
    /**
     * Cart id, also forwarded to both coupon list requests. Inside the coupon dialogs an empty
     * value makes totals be computed locally with QuanUtil.getMoney; a non-empty value asks the
     * presenter for cart prices instead.
     */
    var trolley_id: String? =""
    /**
     * When true, init hides the delivery and address rows, and the address pickers keep ll_addr
     * hidden even after a choice comes back.
     */
    var is_tuangou = false
    var activityid: String? = "0" //活动id，普通商品填0

    /**
     * Sent with every submit and cart price request. It holds a coupon's quan_id only when that
     * coupon has a virtual_id and the life pack is selected; otherwise the code sets it to "".
     */
    var selectQuanId = " "
    /**
     * Currently applied shop coupon, or null for none. It is passed with pingtai to
     * QuanUtil.getMoney, getCarPrice and both submit calls.
     */
    var dianpu: AllUseDiscountResponse.Info? = null
    /**
     * Currently applied platform coupon, or null for none. onSuccess resets it to null whenever
     * best_quan has no platform entry.
     */
    var pingtai: AllUseDiscountResponse.Info? = null
    /**
     * Built in setListener. onStoreQuanListSuccess feeds it the pages requested by its load
     * callback.
     */
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    /**
     * Built in setListener. onQuanListSuccess feeds it the pages requested by its load callback.
     */
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    var launchAddr: ActivityResultLauncher<Intent>? = null

    /**
     * Pay type whose deduction rules updatedikou applies. It is lateinit and is first assigned in
     * onSuccess from pay_type[0], so updatedikou depends on onSuccess having run with a non-empty
     * pay_type list.
     */
    lateinit var realPayType: PostShopTenderBody.PayTypeBean
    /**
     * Payable amount of the chosen pay type, with lifePagPrice added in onSuccess when the life
     * pack is selected.
     */
    var total_amount: String = "0"

    /**
     * Freight from the tender body. Several paths subtract it from real_total_amount before
     * handing the base amount to QuanUtil.getMoney.
     */
    var freight: String = "0"

    /**
     * Id submitted as the delivery target. It holds either an address id or a bound KN user id,
     * depending on which picker returned last.
     */
    var addr_id: String = ""
    /**
     * Buyer message from MsgDialog, submitted with the order.
     */
    var msgStore: String = ""

    /**
     * "0" selects the no-deduction branch of updatedikou and skips the balance warning in
     * submit_order.
     */
    var payTypeId: String = ""   //支付方式
    /**
     * Channel type id from pay_channel_list, sent with the order. While it is empty, a non-yyt
     * order cannot be submitted.
     */
    var payWay: String = ""
    var payWaySelectedPos = 0 //支付方式
    /**
     * Title of the chosen channel. It is stored under the "ys_payway" preference so onSuccess can
     * preselect the same channel next time.
     */
    var selPayWayTitle = ""
    /**
     * Row preselected in the pay type dialog. showPayTypeSelected forces it to 1 when the label
     * reads "不抵扣".
     */
    var payTypeSelectedPos = 0
    /**
     * Row preselected in the delivery dialog, starting at 1.
     */
    var sendTypePos = 1
    /**
     * Row index from the install dialog. It is submitted as a string, so 0 or 1 in the order of
     * the "否"/"是" list.
     */
    var isInstallPos = 1
    /**
     * Row index from the upgrade dialog, submitted as is.
     */
    var isUpdatePos = 0
    /**
     * Row index from the referrer dialog. Choosing 0 also hides the referrer input.
     */
    var isGoodSellerPos = 1
    /**
     * Mirrors the selected state of iv_pag_select and is submitted with the order.
     */
    var isSelectLiftPag = false
    /**
     * Life pack id set by updateLifePagInfo. It is sent when repricing with the pack selected and
     * in platform coupon requests.
     */
    var virtual_id = ""
    /**
     * Life pack price as text, added to server totals while the pack is selected.
     */
    var lifePagPrice = "0"
    var dikou_value = ""  //通证抵扣
    /**
     * Base total that every discount label is measured against: the tender's total_amount, plus
     * lifePagPrice when the pack is selected.
     */
    var real_total_amount =  "0"
    /**
     * Raw package_discount text from the body. discountValue is its parsed double, or 0.0 when it
     * is not a number.
     */
    var packageDiscount = "0"
    @JvmField
    var is_yyt_pro = false
    var discountValue =  0.0//折扣多少
    /**
     * True when the screen was opened without goods_id, so the life pack toggle reprices through
     * postShopTender2.
     */
    var isShopCarIntent  = false
    /**
     * Copied from the tender body so onUpdateOptionalView can re-apply row visibility when the KN
     * user choice changes.
     */
    private var send_type = false
    private var show_install = false
    private var show_booking_time = false
    /**
     * Booking window passed unchanged to both submit calls.
     */
    var book_start: Long = 0
    var book_end:Long = 0
    private var show_tuijian_select =false

    /**
     * Last tender body received. The submit button reads its pay channel popups, and
     * goKnUserBindList reads its first shop id.
     */
    var tempbody :PostShopTenderBody? = null
    /**
     * what code of the Message that goAliPay posts to mHandler.
     */
    private  val sdkPayFlag = 1 //支付回调
    /**
     * Order id set in onSubmitSuccess. Once it is non-empty, onResume, onWxPayEvent,
     * onActivityResult and the Alipay handler open its detail page.
     */
    private var realOrderId = ""

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity. That lets the Alipay thread in goAliPay hand its result back for
     * UI work.
     */
    private val mHandler: Handler  = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == sdkPayFlag) {
                //支付回调
                val rawResult = msg.obj as? Map<String, String>
                // The map is null when payV2 threw JSONException and result was never assigned, or
                // when obj is not a map.
                if (rawResult == null) {
                    ToastUtil.showToast("支付失败")
                    return
                }
                // PayResult wraps the raw map so resultStatus and result (the message text) can be
                // read.
                val payResult = PayResult(rawResult)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                        // Payment succeeded, so the screen shows the order created in
                        // onSubmitSuccess and closes.
                        OrderDetailActivity.start(realOrderId)
                        finish()

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (resultInfo.isEmpty()) {
                        // A non-9000 status with an empty message is shown as a cancellation;
                        // otherwise the SDK's own message is toasted.
                        ToastUtil.showToast("取消支付")
                    } else {
                        ToastUtil.showToast(resultInfo)
                    }
                }
            }
        }
    }

    /**
     * Reads the launch extras and starts the first tender load. Which request runs depends on the
     * extras that one of the companion start methods put in the intent.
     */
    override fun init() {
        // activityid keeps its default "0" unless the intent carries a non-empty value, and only
        // then is it pushed to the presenter.
        if( !TextUtils.isEmpty(intent.getStringExtra("activityid"))){
            activityid = intent.getStringExtra("activityid")
            mPresenter.activity_id = activityid
        }
        goods_id = intent.getStringExtra("goods_id")
        format_id = intent.getStringExtra("format_id")
        count = intent.getStringExtra("count")
        trolley_id =intent.getStringExtra("trolley_id")
        is_tuangou = intent.getBooleanExtra("is_tuangou", false)
        // Group-buy orders have no delivery address, so the delivery and address rows are hidden;
        // otherwise they are shown.
        if (is_tuangou) {
            findViewById<LinearLayout>(R.id.deliver_layout).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.deliver_layout).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.VISIBLE
        }

        // A goods_id selects the single-good flow. A PostShopTenderBody passed in the "body" extra
        // is rendered directly and no request is made.
        if(!goods_id.isNullOrEmpty()) {
            if(intent.extras?.get("body")!=null) {
                onSuccess(intent.extras!!["body"] as PostShopTenderBody)
            }else{
                mPresenter.postShopTender(goods_id, format_id, count,"")
            }
            isShopCarIntent =false
        }else{
            isShopCarIntent =true
            // Without goods_id the cart flow is used, and an empty virtual_id requests the price
            // without a life pack.
            mPresenter.postShopTender2(trolley_id,"")
        }
        // Colours and underlines only the agreement title inside the sentence, using the helper
        // defined further down.
        setTextViewWithPartialStylingBuilder(findViewById<TextView>(R.id.tv_msg3),
            "购买即视为同意"
                    + "《超值生活包服务协议及规则》",
            "《超值生活包服务协议及规则》",
            App.getApp().resources.getColor(R.color.def_orange),true)

    }

    /**
     * Runs on first start too, but then realOrderId is still empty. After a payment app hands
     * control back, a stored order id sends the user to its detail page.
     */
    override fun onResume() {
        super.onResume()
        Log.e("xxxxx","resume realOrderId = ${realOrderId.isNotEmpty()}")
        if(realOrderId.isNotEmpty()){
            OrderDetailActivity.start(realOrderId)
            finish()
        }
    }


    /**
     * Registers both result launchers and wires every click handler. The coupon dialogs are also
     * built here, so the dianpupopUpDialog and pingtaipopUpDialog lateinit fields exist only after
     * this runs.
     */
    override fun setListener() {
        //选择收货地址返回
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // Only a result carrying the address list's own resultCode and data is applied;
            // cancelling leaves the current address unchanged.
            if (result.resultCode == AddressListActivity.resultCode && data != null) {
                val addr = data.getSerializableExtra("data") as GetAddressBody.AddressBean
                addr_id = addr.addr_id
                val type: Int? = addr.type
                // Only type 1 shows the tv_default tag on the address row.
                if (type != 1) {
                    hide(findViewById<TextView>(R.id.tv_default))
                } else {
                    show(findViewById<TextView>(R.id.tv_default))
                }
                // The address row is shown again unless this is a group-buy order, and the empty
                // "choose" row is hidden.
                if (!is_tuangou) {
                    show(findViewById<ConstraintLayout>(R.id.ll_addr))
                }
                hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                findViewById<TextView>(R.id.tv_name).text = addr.contact
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text =
                    "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
            }
        }
        //选择绑定用户返回
        knUserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // Same pattern for a bound KN user. addr_id receives the user's id, so the submit
            // sends that id in place of an address id.
            if (result.resultCode == KNUserBindListActivity.resultCode && data != null) {
                val addr = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                addr_id = addr.id
                if (!is_tuangou) {
                    show(findViewById<ConstraintLayout>(R.id.ll_addr))
                }
                hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                findViewById<TextView>(R.id.tv_name).text = addr.customer_name
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text = addr.address
            }
        }
        // The selector follows the presenter's isKnUser flag, which showKyCustomerDialog sets.
        findViewById<FrameLayout>(R.id.ll_kn_user_select).setOnClickListener {
            if (mPresenter.isKnUser) {
                goKnUserBindList()
            } else {
                goAddressList()
            }
        }
        // yyt orders go through the KN user flow, which first asks whether the buyer is a KN user
        // when the presenter reports an empty user list.
        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            if (is_yyt_pro) {
                goKnUserBindListIfNotEmpty()
            } else {
                goAddressList()
            }
        }

        //留言
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            showMsgDialog()
        }

        //提交订单
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The channel at payWaySelectedPos may carry a confirmation popup. The check needs the
            // tip panel fl_web to be visible and the channel list to be non-empty.
            var body = tempbody
            if (findViewById<FrameLayout>(R.id.fl_web).visibility == View.VISIBLE && body != null && body.pay_channel_list != null && body.pay_channel_list.size > 0) {
                if (body.pay_channel_list[payWaySelectedPos].popup != null) {
                    // The popup shown is the one for the selected pay channel, and it is only
                    // offered when the web panel is visible and that channel has a popup. In
                    // that case the order is submitted only from the confirm callback.
                    showWarning(this, body!!.pay_channel_list[payWaySelectedPos].popup, KNConfirmOrderSubmitAction(this))
                    return@setOnClickListener
                }

            }
            // With no popup to confirm, the form is checked and submitted straight away.
            submit_order(goods_id, format_id, count)
        }

        // Shop coupon picker. Its load requests use source "2", and results arrive through
        // onStoreQuanListSuccess.
        dianpupopUpDialog =
            CheckPopUpListDialog(this, R.layout.kn_discount_choose_dialog_layout,
                R.layout.kn_discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun init(popUpDialog: Dialog) {
                        // Full-screen dialog with a light grey window and status bar. On API 28+
                        // it lays out under the status bar and copies the activity's window
                        // attributes; older versions use a translucent status bar.
                        popUpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        popUpDialog.window!!.setLayout(-1, -1)
                        popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= 28) {
                            val uiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            popUpDialog.window!!.decorView.systemUiVisibility = uiVisibility
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                            popUpDialog.window!!.setAttributes(window.attributes)
                        } else {
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        popUpDialog.findViewById<ImageView>(R.id.title_back).setOnClickListener {
                            popUpDialog.dismiss()
                        }
                        popUpDialog.findViewById<TextView>(R.id.title).text = "店铺红包"
                    }

                    // Requests one page of usable coupons. format_id and count are read from the
                    // intent again rather than from the fields.
                    override fun load(page: Int) {
                        val request = GetUseableDiscountRequest()
                        request.source = "2"
                        request.page = page
                        request.format_id = intent.getStringExtra("format_id")
                        request.good_num = intent.getStringExtra("count")
                        request.trolley_id = trolley_id
                        mPresenter.loadChooseQuan(request)
                    }

                    // Binds one coupon row. The row at position 1 shows end_tip, which closes the
                    // dialog when tapped; every other row hides it.
                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        popUpDialog: Dialog,
                        pos: Int
                    ) {
                        if (pos == 1) {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                popUpDialog.dismiss()
                            }
                        } else {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }
                        // Marks the row of the coupon already applied, so reopening the dialog
                        // shows the current choice.
                        if (dianpu != null && dianpu?.id == s.id) {
                            s.isChecked = true
                        }
                        // QuanUtil.dealWithQuanChoose is given the currently displayed total
                        // together with the coupon and its row view.
                        QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                        var value = findViewById<TextView>(R.id.tv_price_total).text
                        Log.e("xxxxx","tv_price_total 1 = "+value)
                        // Tapping a checked row removes the coupon and resets the label. Tapping
                        // another row clears every check first, so at most one shop coupon is
                        // selected.
                        view.setOnClickListener {
                            if (s.isChecked) {
                                dianpu = null
                                findViewById<TextView>(R.id.dianputext).text = "请选择"
                                s.isChecked = false
                            } else {
                                dianpupopUpDialog.clearSelect()
                                s.isChecked = true
                                dianpu = s
                                dianpupopUpDialog.updateDate()
                            }
                            // For a single good, QuanUtil.getMoney returns up to three strings:
                            // index 0 is the shop discount, 1 the platform discount, 2 the payable
                            // total. The shop dialog's base excludes freight.
                            if (TextUtils.isEmpty(trolley_id)) {
                                QuanUtil.getMoney(
                                    dianpu,
                                    pingtai,
                                    (BigDecimal(real_total_amount).subtract(BigDecimal(freight))).toString()
                                ).forEachIndexed { index, amount ->
                                    if (TextUtils.isEmpty(amount).not()) {
                                        when (index) {
                                            0 -> {
                                                findViewById<TextView>(R.id.dianputext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            1 -> {
                                                findViewById<TextView>(R.id.pingtaitext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            2 -> {
                                                // A negative payable total is shown as 0 with
                                                // nothing saved.
                                                if (BigDecimal(0).compareTo(BigDecimal(amount)) > 0) {
                                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥0)"
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 2 = "+value)
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 1 = "+value2)
                                                } else {
                                                    findViewById<TextView>(R.id.tv_price_total).text = amount
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 3 = "+value)
                                                    // The saving is real_total_amount minus the new
                                                    // total. For example 100 and 85 give 15.00 after
                                                    // setScale(2), shown as "(共减￥15)".
                                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                                        "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(
                                                            amount
                                                        ))).setScale(2).stripTrailingZeros()
                                                            .toPlainString() + ")"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 2 = "+value2)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                            } else {
                                // Cart totals are priced by the presenter, and the answer arrives
                                // in onGetCartPriceSuccess.
                                mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, "", "")
                            }
                            // The deduction label and final total are recomputed from the new
                            // coupon labels before the dialog closes.
                            updatedikou()
                            popUpDialog.dismiss()
                        }
                    }
                }
            )

        // Platform coupon picker. It works like the shop picker but uses source "1", and results
        // arrive through onQuanListSuccess.
        pingtaipopUpDialog =
            CheckPopUpListDialog(this,
                R.layout.kn_discount_choose_dialog_layout,
                R.layout.kn_discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun init(popUpDialog: Dialog) {
                        popUpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        popUpDialog.window!!.setLayout(-1, -1)
                        popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= 28) {
                            val uiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            popUpDialog.window!!.decorView.systemUiVisibility = uiVisibility
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                            popUpDialog.window!!.setAttributes(window.attributes)
                        } else {
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        popUpDialog.findViewById<ImageView>(R.id.title_back).setOnClickListener {
                            popUpDialog.dismiss()
                        }
                        popUpDialog.findViewById<TextView>(R.id.title).text = "平台红包"
                    }

                    override fun load(page: Int) {
                        val request = GetUseableDiscountRequest()
                        request.source = "1"
                        request.page = page
                        request.format_id = intent.getStringExtra("format_id")
                        request.good_num = intent.getStringExtra("count")
                        request.trolley_id = trolley_id
                        // With the life pack selected, its virtual_id is sent so the coupon list
                        // takes the pack into account.
                        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected && !TextUtils.isEmpty(virtual_id)) {
                            request.virtual_id = virtual_id
                        }
                        mPresenter.loadChooseQuan(request)
                    }

                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        popUpDialog: Dialog,
                        pos: Int
                    ) {
                        if (pos == 1) {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                popUpDialog.dismiss()
                            }
                        } else {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }
                        // Marks the row of the platform coupon already applied.
                        if (pingtai != null && pingtai?.id == s.id) {
                            s.isChecked = true
                        }
                        QuanUtil.dealWithQuanChoose(s, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                        var value = findViewById<TextView>(R.id.tv_price_total).text
                        Log.e("xxxxx","tv_price_total 4 = "+value)
                        view.setOnClickListener {
                            if (s.isChecked) {
                                pingtai = null
                                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                                s.isChecked = false
                            } else {
                                pingtaipopUpDialog.clearSelect()
                                s.isChecked = true
                                pingtai = s
                                pingtaipopUpDialog.updateDate()
                            }
                            if (TextUtils.isEmpty(trolley_id)) {
                                // Unlike the shop dialog, this path passes real_total_amount to
                                // getMoney without subtracting freight.
                                QuanUtil.getMoney(
                                    dianpu,
                                    pingtai,
                                    real_total_amount
                                ).forEachIndexed { index, amount ->
                                    if (TextUtils.isEmpty(amount).not()) {
                                        when (index) {
                                            0 -> {
                                                findViewById<TextView>(R.id.dianputext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            1 -> {
                                                findViewById<TextView>(R.id.pingtaitext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            2 -> {
                                                if (BigDecimal(0).compareTo(BigDecimal(amount)) > 0) {
                                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 5 = "+value)
                                                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥0)"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 3 = "+value2)
                                                } else {
                                                    findViewById<TextView>(R.id.tv_price_total).text = amount
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 6 = "+value)
                                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                                        "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(
                                                            amount
                                                        ))).setScale(2).stripTrailingZeros()
                                                            .toPlainString() + ")"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 4 = "+value2)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                                // The life pack icon and selectQuanId follow the coupon only if it
                                // carries a virtual_id, the pack is selected, and the label does
                                // not read "请选择", which means the coupon was just removed.
                                if (!TextUtils.isEmpty(s.virtual_id) &&
                                    findViewById<ImageView>(R.id.iv_pag_select).isSelected
                                ) {
                                    if (findViewById<TextView>(R.id.pingtaitext).text == "请选择") {
                                        selectQuanId = ""
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                            View.GONE
                                    } else {
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                            View.VISIBLE
                                        selectQuanId = s.quan_id
                                    }
                                } else {
                                    selectQuanId = ""
                                    findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                        View.GONE
                                }

                                Log.d("dev", "selectQuanId1 ${s.quan_id}")
                            } else {
                                // In the cart flow, selectQuanId is set from the tapped coupon
                                // before the presenter reprices, regardless of whether it was
                                // checked or unchecked.
                                if (!TextUtils.isEmpty(s.virtual_id) &&
                                    findViewById<ImageView>(R.id.iv_pag_select).isSelected
                                ) {
                                    selectQuanId = s.quan_id
                                } else {
                                    selectQuanId = ""
                                }
                                Log.d("dev", "selectQuanId2 ${s.quan_id}::${findViewById<ImageView>(R.id.iv_pag_select).isSelected}::${virtual_id}::$selectQuanId")
                                mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, virtual_id, selectQuanId)
                            }
                            popUpDialog.dismiss()
                            updatedikou()
                        }
                    }
                })
        //店铺优惠券popup
        findViewById<TextView>(R.id.tv_dp_quan).setOnClickListener {
            // Each tap reopens the same dialog instance built above.
            dianpupopUpDialog.show()
        }
        //平台优惠券popup
        findViewById<TextView>(R.id.tv_ptquan).setOnClickListener {
            pingtaipopUpDialog.show()
        }
        //选择提货
        findViewById<ImageView>(R.id.iv_pag_select).setOnClickListener {
            // Toggling the life pack requests a fresh tender with or without virtual_id. onSuccess
            // then adds or leaves out lifePagPrice according to the new selected state.
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
                findViewById<ImageView>(R.id.iv_pag_select).isSelected = false
                isSelectLiftPag = false

                if (isShopCarIntent) {
                    mPresenter.postShopTender2(trolley_id, "")
                } else {
                    mPresenter.postShopTender(
                        goods_id, format_id, count, ""
                    )
                }

            } else {
                findViewById<ImageView>(R.id.iv_pag_select).isSelected = true
                isSelectLiftPag = true
                if (isShopCarIntent) {
                    mPresenter.postShopTender2(trolley_id, virtual_id)
                } else {
                    mPresenter.postShopTender(
                        goods_id, format_id, count, virtual_id
                    )
                }

            }
        }
        findViewById<TextView>(R.id.tv_gift_agreement).setOnClickListener {
            // Opens the gift agreement page in WebActivity.
            WebActivity.load("https://www.shop.example/staticH5/shop_review/gift_agreement.html")
        }

    }

    // Launchers for picking a delivery address / a bound KN user
    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    private var knUserLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Shows a channel's HTML tip in fl_web, replacing any earlier WebView with a new one that has
     * a transparent background. The plain WebViewClient keeps link navigation inside the view. An
     * empty or null tip hides fl_web, which also turns off the popup check on submit.
     */
    fun showwebview(webInfo: String?) {
        if (!TextUtils.isEmpty(webInfo)) {
            show(findViewById(R.id.fl_web))
            val wb = WebView(this)
            wb.setBackgroundColor(0)
            wb.webViewClient = object : WebViewClient() {}
            AppTextUtils.loadHtmlBody(wb, webInfo)
            findViewById<FrameLayout>(R.id.fl_web).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_web).addView(wb)
        } else {
            hide(findViewById(R.id.fl_web))
        }
    }

    /**
     * Callback through which MsgDialog returns the confirmed message.
     */
    interface IInputListener {
        fun onInput(msg: String)
    }

    //提交订单(判断)
    fun submit_order(goods_id: String?, format_id: String?, count: String?) {
        // When the referrer row is shown, an empty answer blocks submission.
        if (findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility == View.VISIBLE && TextUtils.isEmpty(
                findViewById<TextView>(
                    R.id.is_goods_selluser
                ).text
            )
        ) {
            ToastUtil.showToast("请选择是否有推荐人")
            return
        }
        Log.e("xxxxx", "payWay = $payWay")
        //yyt 支付方式
        if (!is_yyt_pro && payWay.isEmpty()) {
            // Every non-yyt order needs a pay channel chosen.
            ToastUtil.showToast("请选择支付方式")
            return
        }

        var is_self_deleivery = ""

        // The delivery label is mapped to the code sent to the server: "1" for self pickup, "2"
        // for home delivery, and "" when neither text is shown.
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            is_self_deleivery = "1"
        } else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            is_self_deleivery = "2"
        }

        //有抵扣就提示用户
        if (payTypeId != "0" && isShow(findViewById<TextView>(R.id.tv_pay_type))) {
            // The balance warning is shown when the deduction is unknown (empty) or positive. The
            // order continues only from the KNConfirmOrderSubmitOrderAction callback, which
            // receives the arguments and the delivery code wrapped in a Ref.ObjectRef.
            if (TextUtils.isEmpty(dikou_value) || BigDecimal(dikou_value).compareTo(BigDecimal("0")) > 0) {
                val temp = Ref.ObjectRef<String>()
                temp.element = is_self_deleivery
                showWarning(
                    this,
                    "本次支付将扣除生活卡余额\n确认支付？",
                    KNConfirmOrderSubmitOrderAction(goods_id, this, format_id, count, temp)
                )
                return
            }
        }

        Log.e("xxxxx", "提交订单 goods_id = $goods_id")
        // The single-good and cart submits take different argument lists. The presenter answers
        // through onSubmitSuccess, onSubmitToOrderList or onYytSubmitSuccess.
        if (!goods_id.isNullOrEmpty()) {
            mPresenter.postShopSubmitOrder(
                payTypeId,
                goods_id,
                format_id,
                count,
                addr_id,
                msgStore,
                isInstallPos.toString(),
                book_start,
                book_end,
                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                is_yyt_pro, is_self_deleivery, dianpu, pingtai,
                is_tuangou,
                isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
            )
        } else {

            mPresenter.postShopSubmitOrder2(
                is_yyt_pro, payTypeId,
                trolley_id,
                addr_id, msgStore, is_self_deleivery, dianpu, pingtai,
                isInstallPos.toString(), book_start, book_end,
                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                is_self_deleivery,
                is_tuangou,
                isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
            )
        }
    }

    /**
     * Opens the message editor prefilled with the current label text. A confirmed message updates
     * both msgStore and the label.
     */
    private fun showMsgDialog() {
        var dialog = MsgDialog(this, findViewById<TextView>(R.id.tv_msg).text.toString())
        dialog.listener = object : IInputListener {
            override fun onInput(msg: String) {
                msgStore = msg
                findViewById<TextView>(R.id.tv_msg).text = msgStore
            }

        }
        dialog.show()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    /**
     * Creates the presenter for this view, with this activity as its IKNConfirmOrderView.
     */
    override fun getPresenter(): KNConfirmOrderPresenter {
        return KNConfirmOrderPresenter(this)
    }

    /**
     * Updates the pay type and total labels for the chosen pay type. Returns the deduction,
     * or null when the pay type id is "0".
     */
    fun updatedikou(): BigDecimal? {
        // Stays null in the no-deduction branch and is only assigned when realPayType.id is not
        // "0".
        var dikou: BigDecimal? = null
        var temp_total = BigDecimal(real_total_amount)
        // Coupon discounts are read back from their labels by stripping "￥", "-" and "元", for
        // example "-￥5.5" becomes 5.5. Labels such as "请选择" or "暂无可用" fail to parse and are
        // skipped, so they subtract nothing.
        try {
            temp_total = temp_total.subtract(
                BigDecimal(
                    findViewById<TextView>(R.id.dianputext).text.toString().replace("￥", "")
                        .replace("-", "").replace("元", "")
                )
            )
        } catch (e: Exception) {

        }
        try {
            temp_total = temp_total.subtract(
                BigDecimal(
                    findViewById<TextView>(R.id.pingtaitext).text.toString().replace("￥", "")
                        .replace("-", "").replace("元", "")
                )
            )
        } catch (e: Exception) {
        }
        Log.d("lzp", "updatedikou temp_total + realPayType.id=" + temp_total + "::" + realPayType.id)
        // Pay type "0" deducts no balance, so the total after coupons is shown as is and
        // dikou_value becomes "0".
        if (realPayType.id == "0") {
            findViewById<TextView>(R.id.tv_pay_type).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.tv_pay_type).textSize = 14f
            findViewById<TextView>(R.id.tv_pay_type).text = realPayType.title
            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                findViewById<TextView>(R.id.tv_price_total).text = "0"
                Log.e("xxxxx", "tv_price_total 7 = " + findViewById<TextView>(R.id.tv_price_total).text)
                dikou_value = "0"
                // When coupons cover everything, the saving shown is real_total_amount plus the
                // package discount. For example 100 plus 10 gives "(共减￥110)".
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥" + (BigDecimal(real_total_amount).add(
                    BigDecimal(
                        discountValue.toString()
                    )
                )).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 5 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            } else {
                findViewById<TextView>(R.id.tv_price_total).text = temp_total.stripTrailingZeros().toPlainString()
                Log.e("xxxxx", "tv_price_total 8 = " + findViewById<TextView>(R.id.tv_price_total).text)
                dikou_value = "0"
                // Saving equals real total plus package discount minus the total after coupons.
                // For example 100 + 10 − 80 gives "(共减￥30)".
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥" + (BigDecimal(real_total_amount).add(
                        BigDecimal(
                            discountValue.toString()
                        )
                    ).subtract(temp_total)).setScale(2)
                        .stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 6 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            }
        } else {
            findViewById<TextView>(R.id.tv_pay_type).setTextColor(Color.parseColor("#F35121"))
            findViewById<TextView>(R.id.tv_pay_type).setTextSize(15f)
            // The balance deduction is capped at max_yue_dikou. With 80 left and a cap of 30, it
            // deducts 30 and the total becomes 50. With 20 left and the same cap, it deducts 20.00
            // and the total becomes 0.
            if (temp_total.compareTo(BigDecimal(realPayType.max_yue_dikou)) >= 0) {

                try {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥" + BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()
                    Log.d("lzp","updatedikou  else realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
                }catch (e:Exception){
                }
                dikou_value = realPayType.max_yue_dikou
                Log.d("lzp","updatedikou  else dikou_value="+dikou_value)


            } else {
                Log.d("lzp","updatedikou  if realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
                if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥0"
                    dikou_value = "0"
                } else {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥" + temp_total.stripTrailingZeros().toPlainString()
                    dikou_value = temp_total.setScale(2).toString()
                }
                Log.d("lzp","updatedikou  if dikou_value="+dikou_value)
            }
            // The deduction is taken off the total after coupons to get the amount still to pay.
            dikou = BigDecimal(dikou_value)
            temp_total = temp_total.subtract(dikou)
            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                findViewById<TextView>(R.id.tv_price_total).text = "0"
                Log.e("xxxxx", "tv_price_total 9 = " + findViewById<TextView>(R.id.tv_price_total).text)
                // If the deduction covers the rest, the whole real_total_amount is shown as saved.
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥" +
                    BigDecimal(real_total_amount).
                        setScale(2).stripTrailingZeros().toPlainString() +
                    ")"
                Log.e("xxxxx", "tv_less_price_total 7 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            } else {
                findViewById<TextView>(R.id.tv_price_total).text = temp_total.stripTrailingZeros().toPlainString()
                Log.e("xxxxx", "tv_price_total 10 = " + findViewById<TextView>(R.id.tv_price_total).text)
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥" + (BigDecimal(real_total_amount).subtract(temp_total)).setScale(2)
                        .stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 8 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            }
        }
        return dikou
    }

    /**
     * Applies a tender body to every row. It runs for the first load and again each time the life
     * pack toggle reprices, so labels and selections are reset from the server's data each time.
     */
    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {
        Log.e("xxxxx", "postShopTenderBody = " + GsonUtils.toJson(postShopTenderBody))
        tempbody = postShopTenderBody
        // These placeholder texts matter beyond display, because updatedikou and the coupon paths
        // parse the labels and treat non-numeric text as no discount.
        if (postShopTenderBody!!.has_platform_quan) {
            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#FF6328"))
            pingtaitext.textSize = 15f
        } else {
            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))

            pingtaitext.textSize = 12f
        }
        if (postShopTenderBody!!.has_shop_quan) {
            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#FF6328"))

            dianputext.textSize = 15f
        } else {
            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))

            dianputext.textSize = 12f
        }
        // While the life pack is selected, its price is added to the base total used by all
        // discount maths. For example 100 and 19.9 give 119.9.
        if (iv_pag_select.isSelected) {
            real_total_amount = BigDecimal(postShopTenderBody.getTotal_amount()).add(BigDecimal(lifePagPrice)).toString()
        } else {
            real_total_amount = postShopTenderBody!!.getTotal_amount()
        }
        packageDiscount = postShopTenderBody!!.package_discount
        // A package_discount that does not parse counts as 0.0, and the discount row is shown only
        // for a positive value.
        discountValue = try {
            packageDiscount.toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
        if (packageDiscount.length > 0 && discountValue > 0) {
            ll_tao_xi_layout.show()
            tv_tao_xi_price.text = "-￥"+packageDiscount
            //价格
        } else {
            // 隐藏
            ll_tao_xi_layout.hide()
        }

        // is_kill becomes "1" when the first good of the first group has a ke_kill value other
        // than "false"; a missing or "false" value gives "0".
        if ("false" != postShopTenderBody.getGoods()?.get(0)?.getGoods()
                ?.get(0)?.ke_kill
        ) {
            if (postShopTenderBody.getGoods()?.get(0)?.getGoods()?.get(0)?.ke_kill != null) {
                mPresenter.is_kill = "1"
            } else {
                mPresenter.is_kill = "0"
            }
        } else {
            mPresenter.is_kill = "0"
        }

        // A ke_kill of "true" hides both coupon rows. Otherwise each row follows its own
        // *_quan_show flag, where 1 means visible.
        if ("true" == postShopTenderBody.getGoods()?.get(0)?.getGoods()
                ?.get(0)?.ke_kill
        ) {
            pingtailayout.visibility = View.GONE
            dianpulayout.visibility = View.GONE
        } else {
            pingtailayout.visibility = View.VISIBLE

            dianpulayout.visibility = View.VISIBLE
            if (postShopTenderBody.shop_quan_show == 1) {
                dianpulayout.visibility = View.VISIBLE
            } else {
                dianpulayout.visibility = View.GONE
            }

            if (postShopTenderBody.platform_quan_show == 1) {
                pingtailayout.visibility = View.VISIBLE
            } else {
                pingtailayout.visibility = View.GONE
            }

        }



        if (postShopTenderBody!!.yyt_text_show) {
            songqi_layout.show()
            songqi1.text = postShopTenderBody!!.yyt_text1
            songqi2.text = postShopTenderBody!!.yyt_text2
        } else {
            songqi_layout.hide()
            songqi1.text = ""
            songqi2.text = ""
        }
        // A default address in the body fills the address row and sets addr_id, so no choice is
        // required.
        postShopTenderBody!!.addr?.let { addr ->
            addr_id = addr.addr_id
            hide(findViewById<LinearLayout>(R.id.ll_choose_add))
            findViewById<TextView>(R.id.tv_name).text = addr.contact
            findViewById<TextView>(R.id.tv_phone).text = addr.mobile
            findViewById<TextView>(R.id.tv_content).text =
                "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
        }


        var pay_type = postShopTenderBody!!.pay_type


        // The first pay type becomes the default realPayType. That assignment is what lets
        // updatedikou run at all.
        if (!pay_type!!.isEmpty()) {
            getYuan(pay_type!![0].total_amount)
            realPayType = pay_type[0]
            payTypeId = pay_type[0].id
            tv_pay_type.text = pay_type[0].title

            // The first pay type's total excludes the life pack, so lifePagPrice is added for
            // display and for total_amount.
            if (iv_pag_select.isSelected) {
                val a = BigDecimal(pay_type[0].total_amount)
                val b = BigDecimal(lifePagPrice)
                val add = a.add(b).toString()
                Log.d("lzp","a+b "+a+"::"+b+"::"+add)
                tv_price_total.text = add.toString()

                Log.e("xxxxx", "tv_price_total 11 = " + tv_price_total.text)
                tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(pay_type[0].total_amount).add(b)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 9 = " + tv_less_price_total.text)
                updatedikou()
                total_amount = add
            } else {
                tv_price_total.text = pay_type[0].total_amount
                Log.e("xxxxx", "tv_price_total 12 = " + tv_price_total.text)
                tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(pay_type[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 10 = " + tv_less_price_total.text)
                updatedikou()
                total_amount = pay_type[0].total_amount
            }
            // Each load replaces the pay type click handler with one bound to this body's list.
            tv_pay_type.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onPayTypeClick(pay_type)
                }
            })
        }


        freight = postShopTenderBody!!.freight
        tv_freight.text = getYuan(postShopTenderBody!!.freight)
        // Lists the goods groups from the body.
        rv_goods.adapter = KNGoodConfirmAdapter(this, postShopTenderBody!!.goods, "")

        is_yyt_pro = postShopTenderBody!!.is_yyt_pro
        send_type = postShopTenderBody!!.show_send
        // The delivery choice row is shown only when the body's show_send is true.
        if (send_type) {
            is_self_deleivery_layout.visibility = View.VISIBLE
            is_self_deleivery_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onSendTypeClick()
                }
            })
        } else {
            is_self_deleivery_layout.visibility = View.GONE
        }
        // yyt products hide pay type, life pack, address and the usual pay section, and show
        // ll_pay. The presenter then checks the KN user list for the first group's shop.
        if (postShopTenderBody!!.is_yyt_pro) {
            tv_pay_type_layout.hide()
            rl_life_pag.hide()
            ll_addr.hide()
            ll_pay_ys.hide()
            ll_pay.show()
            mPresenter.updateKnUserListStatus(tempbody!!.goods[0].shop_id)

            // 是否安装服务商
            show_install = postShopTenderBody!!.show_install
            // With install service offered, both the install choice and the booking end row are
            // shown.
            if (show_install) {
                is_install_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
                is_install.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onIsInstallClick()
                    }
                })
            } else {
                is_install_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }

            if (postShopTenderBody!!.show_rqbx) {
                is_update_layout.visibility = View.VISIBLE
                is_update.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onIsUpdateClick()
                    }
                })
            } else {
                is_update_layout.visibility = View.GONE
            }
            is_update_tip.text = postShopTenderBody!!.yyt_kb_text
            show_booking_time = postShopTenderBody!!.show_booking_time
            if (postShopTenderBody!!.show_booking_time) {
                booking_starttime_layout.visibility = View.VISIBLE
            } else {
                booking_starttime_layout.visibility = View.GONE
            }
            show_tuijian_select = postShopTenderBody!!.show_tuijian_select
            // The referrer question row appears only when the body asks for it.
            if (postShopTenderBody!!.show_tuijian_select) {
                is_goods_selluser_layout.visibility = View.VISIBLE
                is_goods_selluser.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onIsGoodSellerClick()
                    }
                })
                goods_selluser_layout.visibility = View.VISIBLE
            } else {
                is_goods_selluser_layout.visibility = View.GONE
                goods_selluser_layout.visibility = View.VISIBLE
            }
        }
        // The first channel is preselected, and its HTML tip is loaded into fl_web.
        if (postShopTenderBody!!.pay_channel_list != null && postShopTenderBody!!.pay_channel_list.size > 0) {
            tv_new_pay.text = postShopTenderBody!!.pay_channel_list[0].name
            payWaySelectedPos=0
            showwebview(postShopTenderBody!!.pay_channel_list[0].tip)

            // Channels are converted into PayTypeBean items for the popup and adapter: type
            // becomes id and name becomes title, and tip and popup are copied.
            val list = ArrayList<PostShopTenderBody.PayTypeBean>()
            for (i in postShopTenderBody!!.pay_channel_list) {
                val payTypeBean = PostShopTenderBody.PayTypeBean()
                payTypeBean.setId(i.type)
                payTypeBean.setTitle(i.name)
                payTypeBean.tip = i.tip
                payTypeBean.popup = i.popup
                list.add(payTypeBean)
            }

            // Choosing a channel in NewPayTypePopup updates the label and tip. A channel with a
            // popup then asks for a city and a detailed address before the presenter's
            // goKnordercreate2 runs.
            tv_new_pay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val payTypePopup = NewPayTypePopup(this@KNConfirmOrderActivity, list,payWaySelectedPos,
                        object : NewPayTypePopup.IPopupListener {
                            override fun onSelsect(payTypeBean: PostShopTenderBody.PayTypeBean) {
                                payWaySelectedPos = payTypeBean.pos
                                tv_new_pay.text = payTypeBean.title
                                showwebview(payTypeBean.tip)
                                if (!payTypeBean.popup.isNullOrEmpty()) {
                                    val popup = ReAddrPopup(this@KNConfirmOrderActivity, tv_address.text.toString(), object : ReAddrPopup.IPopupListener{
                                        override fun onClick(s: String?,s1: String?) {
                                            // Both parts are required. The city may have at most
                                            // 17 characters and the detailed address at most 28.
                                            if (s.isNullOrEmpty() || s1.isNullOrEmpty()){
                                                ToastUtils.showLong("请填完整地址信息")
                                            }else{
                                                var i=s.length
                                                if (i > 17) ToastUtils.showLong("城市最多17个字符")
                                                else {
                                                    var i=s1!!.length
                                                    if (i > 28) ToastUtils.showLong("详细地址最多28个字符")
                                                    else {
                                                        tv_address.text = s
                                                        detail_address.text = s1
                                                        showLoading()
                                                        mPresenter.goKnordercreate2(this@KNConfirmOrderActivity)
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    popup.showPopupWindow()
                                }
                            }
                        })
                    payTypePopup.showPopupWindow()
                }
            })

            // yyt orders take the first channel. Others preselect the channel whose title matches
            // the stored "ys_payway" preference; if none matches, initiativeChoose stays −1 and
            // payWay keeps its previous value.
            if (postShopTenderBody!!.is_yyt_pro) {
                payWay = postShopTenderBody!!.pay_channel_list[0].type
            } else {
                val ysPayway = SharedPreferencesHelper.get(this, "ys_payway", "").toString()
                Log.e("xxxxx", "ysPayway = " + ysPayway)
                var initiativeChoose = -1

                if (ysPayway.length > 0) {
                    for (i in 0..list.size - 1) {
                        if (ysPayway == list.get(i).title) {
                            payWay = list.get(i).id
                            selPayWayTitle = ysPayway
                            initiativeChoose = i
                        }
                    }
                } else {
                    payWay = ""
                }
                // Selecting a row in the adapter sets payWay and stores the title right away, so
                // the choice is remembered even if the order is never submitted.
                val payTypeAdapter = NativePayTypeAdapter(this, list, initiativeChoose)
                rv_pay.adapter = payTypeAdapter
                payTypeAdapter.setOnSelectedListener(object : NativePayTypeAdapter.OnSelectedListener {
                    override fun onSelected(payway: String, selPayWayTitle: String) {
                        payWay = payway
                        this@KNConfirmOrderActivity.selPayWayTitle = selPayWayTitle

                        SharedPreferencesHelper.put(
                            this@KNConfirmOrderActivity,
                            "ys_payway",
                            selPayWayTitle
                        )

                    }
                })
            }
        }
        // A non-zero count of auto-claimed coupons shows a tip that hides itself after 1.3
        // seconds.
        if (postShopTenderBody!!.receive_quan_num != 0) {
            tip.text = "已帮您自动领取${postShopTenderBody!!.receive_quan_num}张优惠券，下单更优惠哦"
            tip_layout.show()
            Handler().postDelayed({
                tip_layout.hide()
            }, 1300)

        }
        // The server's best coupons are preselected. A missing shop entry leaves the current
        // dianpu as it is, while a missing platform entry clears pingtai.
        if (postShopTenderBody!!.best_quan != null) {
            if (postShopTenderBody!!.best_quan.get("shop") != null) {
                dianpu = postShopTenderBody!!.best_quan.get("shop")
            }
            if (postShopTenderBody!!.best_quan.get("platform") != null) {
                pingtai = postShopTenderBody!!.best_quan.get("platform")
            } else {
                pingtai = null
            }
            if (dianpu == null && pingtai == null) {
                selectQuanId = ""
                iv_life_pag.visibility  = View.GONE
            } else {
                // getMoney is given the total without freight, and its three results fill the shop
                // label, platform label and payable total.
                val money = QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                for (index in money.withIndex()) {

                    if (!TextUtils.isEmpty(index.value)) {
                        when (index.index) {
                            0 -> dianputext.text = "-" + getYuan(index.value.toString())
                            1 -> {
                                pingtaitext.text = "-" + getYuan(index.value.toString())
                                pingtaitext.setTextColor(Color.parseColor("#FF6328"))
                            }

                            2 -> {
                                // A negative result shows only the life pack price when the pack
                                // is selected; otherwise it shows 0.
                                if (BigDecimal(0).compareTo(BigDecimal(index.value.toString())) > 0) {
                                    if (iv_pag_select.isSelected) {
                                        tv_price_total.text = lifePagPrice
                                        Log.e("xxxxx", "tv_price_total 13 = "+tv_price_total.text)
                                        tv_less_price_total.text = "(共减￥" +lifePagPrice+ ")"
                                        Log.e("xxxxx", "tv_less_price_total 11 = "+tv_less_price_total.text)

                                    }else{

                                        tv_price_total.text = 0 .toString()
                                        Log.e("xxxxx", "tv_price_total 14 = "+tv_price_total.text)
                                        tv_less_price_total.text = "(共减￥0" + ")"
                                        Log.e("xxxxx", "tv_less_price_total 12 = "+tv_less_price_total.text)
                                    }
                                } else {
                                    TextUtils.isEmpty(dikou_value)
                                    tv_price_total.text = index.value
                                    Log.e("xxxxx", "tv_price_total 15 = "+tv_price_total.text)
                                    tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(index.value)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                                    Log.e("xxxxx", "tv_less_price_total 13 = "+tv_less_price_total.text)
                                }
                            }
                        }

                    }


            }
                // updatedikou then applies the balance deduction on top of the coupon labels. A
                // platform coupon's virtual_id is checked before the shop coupon's to choose
                // selectQuanId.
                updatedikou()
                if (!TextUtils.isEmpty(pingtai?.virtual_id)) {
                    iv_life_pag.visibility = View.VISIBLE
                    selectQuanId = pingtai!!.quan_id
                } else if (!TextUtils.isEmpty(dianpu?.virtual_id)) {
                    iv_life_pag.visibility = View.VISIBLE
                    selectQuanId = dianpu!!.quan_id
                } else {
                    selectQuanId = ""
                    iv_life_pag.visibility  = View.GONE
                }

            }

        } else {
            // With no best coupons, the platform choice and the life pack coupon link are cleared.
            pingtai = null
            selectQuanId = ""
            iv_life_pag.visibility  = View.GONE
        }


    }

    // Click and callback handlers for the order page's option rows
    private fun onPayTypeClick(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        showPayTypeSelected(payType)
    }

    /**
     * Two fixed options. Their titles are the exact texts submit_order compares to decide the
     * delivery code.
     */
    private fun onSendTypeClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "1"
        bean.title = "自提"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "2"
        bean1.title = "送货上门"
        list.add(bean)
        list.add(bean1)
        showSendTypeSelected(list)
    }

    /**
     * Option lists for the yes/no questions. The chosen row position becomes the submitted value,
     * so "否" gives 0 and "是" gives 1.
     */
    private fun onIsInstallClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsInstallSelected(list)
    }

    private fun onIsUpdateClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsUpdateSelected(list)
    }

    private fun onIsGoodSellerClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsGoodSellerSelected(list)
    }

    private fun onPayWayClick(payWayBean: MutableList<PostShopTenderBody.PayTypeBean>) {
        showPayWaySelected(payWayBean)
    }

    private fun onPayWaySelected(type: String, title: String) {
        payWay = type
        selPayWayTitle = title
    }

    private fun hideTipLayout() {
        findViewById<ConstraintLayout>(R.id.tip_layout).hide()
    }


    /**
     * Asks whether the buyer is a KN user and opens the matching picker. The answer is stored on
     * the presenter and row visibility is re-applied.
     */
    private fun showKyCustomerDialog() {
        AlertDialog.Builder(this)
                .setMessage("是否为旷远能源用户?")
                .setPositiveButton("是") { di, i ->
                    goKnUserBindList()
                    mPresenter.isKnUser = true
                    onUpdateOptionalView()
                    di.dismiss()
                }
                .setNegativeButton("否") { di, i ->
                    goAddressList()
                    mPresenter.isKnUser = false
                    onUpdateOptionalView()
                    di.dismiss()
                }
                .create()
                .show()
    }

    /**
     * Used by yyt orders. When the presenter reports no bound users, the question dialog comes
     * first.
     */
    private fun goKnUserBindListIfNotEmpty() {
        if (mPresenter.isKnUserListEmpty) {
            showKyCustomerDialog()
        } else {
            goKnUserBindList()
        }
    }

    /**
     * Opens the bound user list in choosing mode, passing the first goods group's shop_id when a
     * body has loaded. The result comes back through knUserLauncher.
     */
    private fun goKnUserBindList() {
        val intent = Intent()
        intent.setClass(this, KNUserBindListActivity::class.java)
        intent.putExtra("Choose_customer", true)
        tempbody?.run {
            System.out.println((tempbody!!.goods[0] as PostShopTenderBody.ShopBean).shop_id)
            intent.putExtra("shop_id", (tempbody!!.goods[0] as PostShopTenderBody.ShopBean).shop_id)
        }
        knUserLauncher?.launch(intent)
    }

    /**
     * The chosen address comes back through addressLauncher, registered in setListener.
     */
    private fun goAddressList() {
        val intent = AddressListActivity.intent.also {
            it.setClass(this, AddressListActivity::class.java)
        }
        addressLauncher?.launch(intent)
    }


    /**
     * Before showing the dialog, each deducting pay type's title is rewritten as the smaller of
     * the amount due after coupons and its max_yue_dikou. For example 20 due with a cap of 30
     * gives "抵扣20元". The titles are changed on the list itself, so they persist.
     */
    private fun showPayTypeSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        payType.forEach {
            if (it.id != "0" && !TextUtils.isEmpty(dikou_value)) {
                    // 应付
                    var yingfu: BigDecimal=  BigDecimal(real_total_amount)
                    try {
                        yingfu =  yingfu.subtract(BigDecimal(findViewById<TextView>(R.id.dianputext).text.toString().replace("￥", "").replace("-", "").replace("元","")))
                        }catch (e:Exception){  }

                        try {
                            yingfu = yingfu.subtract(BigDecimal( findViewById<TextView>(R.id.pingtaitext).text.toString().replace("￥", "").replace("-", "").replace("元","")))
                            }catch (e:Exception){  }
                    //如 应付 小于最大抵扣金额 可以取前面
                    if (yingfu.compareTo(BigDecimal(it.max_yue_dikou)) < 0) {
                        it.title = "抵扣" + yingfu.toString() + "元"
                    } else {
                        it.title = "抵扣" + it.max_yue_dikou + "元"
                    }

            }
        }
        // The dialog preselects row 1 while the label reads "不抵扣", and row 0 otherwise.
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_type).getText()) && findViewById<TextView>(R.id.tv_pay_type).getText().equals("不抵扣")) {
            payTypeSelectedPos = 1
        } else
            payTypeSelectedPos = 0
         Log.d("lzp","payTypeSelectedPos"+payTypeSelectedPos)
        // On selection, coupon labels and totals are first recomputed from getMoney, then the
        // total is overwritten with the item's own total_amount, and finally updatedikou applies
        // the chosen deduction.
        PayTypeSelectedDialog(payTypeSelectedPos,this, payType) { item, i ->
            realPayType = item
            payTypeId = item.id


            var map = QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
            var xionbian = 0
            map.forEach {
                if (!TextUtils.isEmpty(it)) {
                    when (xionbian) {

                        0 -> {
                            findViewById<TextView>(R.id.dianputext).setText("-" + AppTextUtils.getYuan(it))
                        }
                        1 -> {
                            if (findViewById<TextView>(R.id.pingtaitext).getText() == "-" + AppTextUtils.getYuan(it)) {

                            }
                        }

                        2 -> {
                            if (BigDecimal(0).compareTo(BigDecimal(it)) > 0) {
                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                Log.e("xxxxx", "tv_price_total 16 = " + findViewById<TextView>(R.id.tv_price_total).text)
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                Log.e("xxxxx", "tv_less_price_total 14 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
                            } else {
                                findViewById<TextView>(R.id.tv_price_total).setText(it)
                                Log.e("xxxxx", "tv_price_total 17 = " + findViewById<TextView>(R.id.tv_price_total).text)
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + (BigDecimal(real_total_amount)?.subtract(BigDecimal(it))).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                Log.e("xxxxx", "tv_less_price_total 15 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
                            }

                            updatedikou()
                        }
                        else -> {
                        }

                    }

                }
                xionbian++
            }

            var map2 = QuanUtil.getMoney(dianpu, pingtai, total_amount)

            // total_amount follows the chosen item's total.
            total_amount = item.total_amount


            findViewById<TextView>(R.id.tv_pay_type).setText(item.title)

            findViewById<TextView>(R.id.tv_price_total).setText(item.total_amount)
            Log.e("xxxxx", "tv_price_total 18 = " + findViewById<TextView>(R.id.tv_price_total).text)
            findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + (BigDecimal(real_total_amount)?.subtract(BigDecimal(item.total_amount))).setScale(2).stripTrailingZeros().toPlainString() + ")")
            Log.e("xxxxx", "tv_less_price_total 16 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            payTypeSelectedPos = i

            updatedikou()
        }.show()
    }


    /**
     * Updates both the send way label and the is_self_deleivery label that submit_order reads.
     */
    private fun showSendTypeSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(sendTypePos,this, payType) { bean, i ->
            if (!TextUtils.isEmpty(bean.title)) {
                findViewById<TextView>(R.id.tv_send_way).setText(bean.title)
                findViewById<TextView>(R.id.is_self_deleivery).text = bean.title
                sendTypePos = bean.pos
            }
        }.show()
    }

    /**
     * Offers the life pack only if its position text contains "确认订单" and it can be bought.
     * Otherwise, or with no body, the row is hidden. A price containing ".00" is shown without
     * decimals, for example "99.00" as "99".
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        val detail = body
        if (detail != null) {
            val regex = detail.position
            if (regex!!.contains("确认订单") && detail.isCan_buy) {
                virtual_id = detail.id
                lifePagPrice = detail.price
                if (detail.price.contains(".00")) {
                    findViewById<TextView>(R.id.tv_pag_price).text = detail.price.substringBefore(".")
                } else {
                    findViewById<TextView>(R.id.tv_pag_price).text = detail.price
                }

                show(findViewById<RelativeLayout>(R.id.rl_life_pag))
                loadFont(findViewById<TextView>(R.id.tv_pag_price) , "DIN-Pro-700-Bold")

                findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                // Lists the pack's coupons and shows their total value.
                findViewById<RecyclerView>(R.id.rv_coupon).adapter = LifeCardListAdapter(this@KNConfirmOrderActivity,detail.coupon_info, detail.isCan_buy,false)

                findViewById<TextView>(R.id.tv_msg_price).text = detail.coupon_total_value
            } else {
                findViewById<RelativeLayout>(R.id.rl_life_pag).visibility = View.GONE
            }
        }else{
            findViewById<RelativeLayout>(R.id.rl_life_pag).visibility = View.GONE
        }
    }

    /**
     * Shows the presenter's QR code image in a QRDialog through a banner body.
     */
    override fun showQrCode(qrurl: String?) {
        val body = GetIndexBody.BannerDataBean()
        body.photo = qrurl
        QRDialog(this, body).show()
    }

    /**
     * Platform coupon pages go to the platform dialog; a null response is ignored.
     */
    override fun onQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        if (discountResponse != null) {
            pingtaipopUpDialog.onSuccess(discountResponse.list)
        }
    }

    /**
     * Shop coupon pages go to the shop dialog; a null response is ignored.
     */
    override fun onStoreQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        if (discountResponse != null) {
            dianpupopUpDialog.onSuccess(discountResponse.list)
        }
    }

    /**
     * Parses payWay as an integer, so payWay must hold a numeric id; toInt throws
     * NumberFormatException on an empty or non-numeric value.
     */
    fun getPos(): Int {
        return payWay.toInt()
    }

    /**
     * Changes the pay channel, updating payWay, the label, the preselected position and the tip
     * panel.
     */
    private fun showPayWaySelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(payWaySelectedPos, this, payType) { item, pos ->

            payWay = item.id
            findViewById<TextView>(R.id.tv_new_pay).text = item.title
            payWaySelectedPos = pos
            showwebview(item.tip)
        }.show()
    }
    /**
     * Exposes the install choice position to other callers.
     */
    fun getisInstallPos(): Int{
        return isInstallPos
    }

    /**
     * The yes/no dialogs store the tapped row position directly as the answer.
     */
    private fun showIsInstallSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isInstallPos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_install).text = item.title
            isInstallPos = pos
        }.show()
    }

    private fun showIsUpdateSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isUpdatePos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_update).text = item.title
            isUpdatePos = pos
        }.show()
    }

    /**
     * "否" (position 0) hides the referrer input; "是" shows it.
     */
    private fun showIsGoodSellerSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isGoodSellerPos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_goods_selluser).text = item.title
            isGoodSellerPos = pos
            if(pos==0)
                hide(findViewById<LinearLayout>(R.id.goods_selluser_layout))
            else
                show(findViewById<LinearLayout>(R.id.goods_selluser_layout))
        }.show()
    }

    private fun onSendTypeSelected(item: PostShopTenderBody.PayTypeBean, pos: Int) {
        findViewById<TextView>(R.id.is_self_deleivery).text = item.title
        sendTypePos = pos
    }

    /**
     * Called by the presenter to close the screen.
     */
    override fun onFailFinish() {
        finish()
    }

    /**
     * Called after an order is created and no payment is started here. The chosen channel is
     * remembered for non-yyt orders. An empty order id opens the order list, and otherwise the
     * finish page opens with the order numbers.
     */
    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        if(!is_yyt_pro){
            SharedPreferencesHelper.put(this,"ys_payway",selPayWayTitle)
        }
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            FinishOrderActivity.start(order_id, order_nums)
        }
        // Tells other screens to reload the cart before this one closes.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    /**
     * Completes a yyt submit: the cart is refreshed and the screen closes.
     */
    override fun onYytSubmitSuccess() {
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    /**
     * Cart prices arrive as a Gson LinkedTreeMap of doubles. An absent or zero discount resets its
     * label to "请选择", and a body that is not such a map leaves the labels unchanged because the
     * exception is swallowed.
     */
    override fun onGetCartPriceSuccess(body: Any?) {
        try {

            val d=body as LinkedTreeMap<String, Double>
            if(d["shop_quan_youhui"]!=null) {
                if (d["shop_quan_youhui"]?.toFloat() != 0f)findViewById<TextView>(R.id.dianputext).text =
                    "-" + AppTextUtils.getYuan(d["shop_quan_youhui"].toString())
                else
                    findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            else{
                findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            if (d["platform_quan_youhui"] != null) {
                if (d["platform_quan_youhui"]?.toFloat() != 0f)findViewById<TextView>(R.id.pingtaitext).text =
                    "-" + AppTextUtils.getYuan(d["platform_quan_youhui"].toString())
                else
                    findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }
            else{
                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }

        }catch (e:Exception){

        }
            //平台优惠券
        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
            if (findViewById<TextView>(R.id.pingtaitext).text == "请选择") {
                findViewById<ImageView>(R.id.iv_life_pag).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_life_pag).visibility = View.VISIBLE
            }
        }else{
            findViewById<ImageView>(R.id.iv_life_pag).visibility = View.GONE
        }
        // The deduction and final total are recomputed from the updated labels.
        updatedikou()

    }
    /**
     * Only yyt orders are affected. KN users see delivery, install and booking rows as their flags
     * allow, other buyers never see them, and the referrer row follows show_tuijian_select either
     * way.
     */
    override fun onUpdateOptionalView() {
        com.dravetia.kuangyuanapp.utils.LogUtil.d("devlog onUpdateOptionalView is_yyt_pro=" + is_yyt_pro)
        if (is_yyt_pro) {
            com.dravetia.kuangyuanapp.utils.LogUtil.d("devlog onUpdateOptionalView isKnUser=" + mPresenter.isKnUser)
            if (mPresenter.isKnUser) {
                if (send_type) {
                    findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.GONE
                }
                if (show_install) {
                    findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.GONE
                }
                if (show_booking_time) {
                    findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.GONE
            }
            if (show_tuijian_select) {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_confirm_order
    }

    companion object {
        /**
         * Cart entry point. It starts the screen from the top activity that ActivityManager
         * reports, passing only trolley_id.
         */
        fun start(trolley_id: String) {
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, KNConfirmOrderActivity::class.java)

            intent.putExtra("trolley_id", trolley_id)

            activity.startActivity(intent)
        }

        /**
         * Single-good entry point without a prebuilt body, so init requests the tender itself.
         */
        fun start(goods_id: String, format_id: String, count: String) {
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, KNConfirmOrderActivity::class.java)

            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)

            activity.startActivity(intent)
        }

        /**
         * Entry point with an already fetched body, which init renders without a request. A
         * non-null pftInfo routes to PftConfirmOrderActivity instead, with the good and selected
         * format attached. The literal text "null" for activityid is replaced by "0".
         */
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
            if (pftInfo == null) {
                intent.setClass(activity, KNConfirmOrderActivity::class.java)
            } else {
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
            if (activityid.equals("null")) {
                intent.putExtra("activityid", "0")
            } else {
                intent.putExtra("activityid", activityid)
            }

            activity.startActivity(intent)
        }
    }

    /**
     * realOrderId is stored first so that every later return path (mHandler, onWxPayEvent,
     * onActivityResult, onResume) knows which order to open.
     */
    override fun onSubmitSuccess(body: GetPayBody, realOrderId: String) {
        this.realOrderId = realOrderId
        EventBus.getDefault().post(RefreshCarEvent())
        if (!is_yyt_pro) {
            SharedPreferencesHelper.put(this, "ys_payway", selPayWayTitle)
        }
        when (body.pay_channel_type) {
            20 -> {
                //微信支付
                goWxPay(body.pay_channel_data.pay_url)
            }

            21 -> {
                //支付宝支付
                goAliPay(body.pay_channel_data.pay_url)
            }

            // Channel type 0 shows a GoWeChatDialog driven by KNConfirmOrderPayCallback.
            0 -> {
                var dialog = GoWeChatDialog(this, KNConfirmOrderPayCallback(body, body, this, realOrderId))
                dialog.show()
            }

            else -> {
                //银联支付
                try {
                    // Every other channel type goes to UnionPay. If its app is installed, startPay
                    // runs with the transaction number tn; otherwise the download_app link is
                    // opened. Any exception, such as a bad link, shows an install prompt.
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
     * Bottom dialog listing pay types with the given row preselected. Picking a row calls the
     * listener and then closes the dialog.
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
        // Styles the first occurrence of partText. If the text is not found, indexOf returns −1
        // and the plain text is shown unstyled.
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
     * EventBus delivers WxPayEvent on the main thread, and the handler opens the order stored by
     * onSubmitSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        Log.e("xxxxx", "onWxPayEvent success")
        OrderDetailActivity.start(realOrderId)
        finish()
    }

    /**
     * Editor for the buyer message, prefilled with msg.
     */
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
                // checkIsEmpty stops the confirm button while the input is empty, so the listener
                // never receives an empty message.
                if (checkIsEmpty(et_input)) return@setOnClickListener
                listener?.onInput(et_input.text.toString())
                dialog.dismiss()
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dialog.dismiss()
            }

        }


    }


    /**
     * An empty order string does nothing. PayTask.payV2 blocks until the Alipay flow ends, so it
     * runs on a new thread, and its result map (null after a JSONException) is posted to mHandler
     * for handling on the UI thread.
     */
    private fun goAliPay(orderStr:String) {
        if (orderStr.isEmpty()) {
            return
        }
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

    /**
     * Needs WeChat installed; otherwise it only toasts. The app is registered with the configured
     * "wechat_login" id, then the JSON pay data is parsed with Gson into ConverWxPayParm and
     * copied field by field into a PayReq.
     */
    private fun goWxPay(jsonStr:String) {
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
        val  reqConverParm = gson.fromJson(jsonStr, ConverWxPayParm::class.java)
        val  responseData = reqConverParm.resultData.responseData

        request.appId = responseData.appid
        request.partnerId =  responseData.partnerId
        request.prepayId =  responseData.prepayId
        request.packageValue = responseData.`package`
        request.nonceStr =  responseData.nonceStr
        // PayReq takes the timestamp as a string, so the parsed value is converted.
        request.timeStamp = responseData.timestamp.toString()
        request.sign =  responseData.sign

        // The outcome returns later as a WxPayEvent, handled by onWxPayEvent.
        msgApi.sendReq(request)
    }
    /**
     * Handles a pay page that returns a "pay_result" extra. Only "success" closes this screen and
     * opens the stored order; null data or any other value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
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
