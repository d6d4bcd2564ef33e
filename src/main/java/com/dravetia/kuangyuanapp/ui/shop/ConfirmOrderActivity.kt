/*
 * Builds the order-confirmation screen for a single product (goods_id present) or a cart
 * (trolley_id). It asks ConfirmOrderPresenter for a tender, draws it in onSuccess, lets the user
 * pick discounts, the lifePag gift, the QiZhe goods, an address or user, delivery, booking times
 * and a pay channel, then submits the order and starts the payment SDK named by pay_channel_type.
 * Presenter answers arrive through the IConfirmOrderView overrides. These rewrite a shared set of
 * string amounts (real_total_amount, freight, lifePagPrice, qiZheDisCountPrice, dikou_value,
 * total_amount), which updatedikou and the discount dialogs read back, partly by reparsing
 * on-screen labels. Because of that, the order in which labels are written and updatedikou runs
 * decides the totals shown. realOrderId, once set, lets onResume, the Alipay handler, the WeChat
 * event and onActivityResult route to the order detail and report statistics.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.GoodConfirmAdapter
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.adapters.NativePayTypeAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.event.KnScoreEvent
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.event.WxPayEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse.Info
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody.PayTypeBean
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.toStringPlus
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.ConverWxPayParm
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.dravetia.kuangyuanapp.wxapi.PayResult
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.unionpay.UPPayAssistEx
import com.zhpan.idea.utils.SharedPreferencesHelper
import com.zhpan.idea.utils.ToastUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_confirm_order.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * The activity is the IConfirmOrderView the presenter calls back into, and it creates that
 * presenter itself in getPresenter. Most UI state lives in the mutable fields below rather than in
 * the presenter, so any new path that changes a selection must also refresh the derived amounts,
 * usually by calling updatedikou after the labels are written.
 */
class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(),
    IConfirmOrderView {
    /**
     * Set in init: false when a goods_id came in, true for the cart path. getMAddr, onRestart and
     * the lifePag toggle use it to choose postShopTender2 (cart) over postShopTender (single
     * product).
     */
    var isShopCarIntent = false

    /**
     * When true, getSearchPayRecord reports both a search record and a "search" page record.
     * Otherwise it falls back to pageViewStr.
     */
    var isSearchSource = false

    /**
     * Last tender received in onSuccess. notQiZheBuyCase, hasQiZheBuyCase and pay_advice_prop read
     * it, the first two with !!, so they must only run after onSuccess has stored a tender.
     */
    var tempbody: PostShopTenderBody? = null

    /**
     * Copied from the tender in onSuccess. When true, submit_order skips the pay-way check,
     * onSuccess shows the booking layout instead of the address layout, and onUpdateOptionalView
     * takes effect.
     */
    private var is_yyt_pro = false  //是否是营养套门店或线上产品

    /**
     * Defaults to "0". Only a non-empty extra replaces it, and the same value is then handed to
     * the presenter's activity_id.
     */
    var activityid: String? = "0"

    /**
     * When true, init hides the delivery, address and seller rows, onSuccess hides the QiZhe
     * section, and both chooser callbacks leave ll_addr hidden.
     */
    var is_tuangou = false //团购活动标记

    /**
     * Copied from the tender's show_tuijian_select, and only for is_yyt_pro orders.
     */
    private var show_tuijian_select = false

    /**
     * Taken from the tender's show_send. onUpdateOptionalView uses it again to show or hide the
     * delivery row for known users.
     */
    private var send_type = false //是否现货  true 现货 false 非现货

    //true 显示 面板， false隐藏 面板
    private var show_booking_time = false

    /**
     * Kept from the tender. It governs both the install row and the booking end-time row, in
     * onSuccess and again in onUpdateOptionalView.
     */
    private var show_install = false

    /**
     * A non-empty goods_id marks a direct purchase. checkSubmitOrder then calls directPurchase,
     * and init takes the single-product tender path.
     */
    var goods_id: String? = ""

    /**
     * Format id from the intent. It is sent with direct tenders and submits. The discount dialogs
     * read the extra again rather than this field.
     */
    var format_id: String? = ""

    /**
     * Purchase quantity string from the intent. A missing extra leaves it null, and it is passed
     * on as is.
     */
    var count: String? = ""

    //返回码
    val TUI_JIAN_SELECT = 200

    /**
     * Booking start in epoch seconds from the start-time picker, or 0 until the user picks a time.
     * The submit click rejects a start later than book_end.
     */
    var book_start: Long = 0

    /**
     * Booking end in epoch seconds from the end-time picker, or 0 until the user picks a time. It
     * is sent together with book_start on both submit paths.
     */
    var book_end: Long = 0

    /**
     * lateinit. It is assigned from pay_type[0] by the two QiZhe case methods or by the pay-type
     * dialog. updatedikou reads its id and max_yue_dikou, so calling updatedikou before either of
     * those has run throws UninitializedPropertyAccessException.
     */
    lateinit var realPayType: PostShopTenderBody.PayTypeBean

    /**
     * Format of the QiZhe goods, set in onQiZheGoodsSuccess. Both submit paths send it together
     * with the selected state of img_suidan_goods_sel.
     */
    private var qizheGoodsFormatId = ""

    /**
     * Discount price string of the QiZhe goods. hasQiZheBuyCase parses it with BigDecimal, so it
     * has to hold a number before the QiZhe checkbox can be turned on.
     */
    private var qiZheDisCountPrice = ""

    /**
     * Tender total_amount, stored in onSuccess and sent to getQiZheGoods.
     */
    private var parmAmount = ""

    /**
     * Cart id. When it is empty, the discount dialogs recompute prices locally with
     * QuanUtil.getMoney. Otherwise they ask the presenter through getCarPrice and redraw in
     * onGetCartPriceSuccess.
     */
    var trolley_id: String? = ""

    /**
     * Starts as a single space. It becomes empty or a discount's quan_id whenever a discount with
     * a virtual_id is combined with the lifePag option, and it is sent with the cart price request
     * and both submits.
     */
    var selectQuanId = " "

    /**
     * Search keyword. init fills it with toString on a possibly null extra, so a missing keyword
     * becomes the text "null".
     */
    var keyWord = ""

    /**
     * Search record id for getSearchRecord. Like keyWord, it becomes "null" when the extra is
     * absent.
     */
    var searchRecordId = ""

    /**
     * Result goods ids for getSearchRecord. It also becomes "null" when the extra is absent.
     */
    var resultGoodsIds = ""

    /**
     * Read from the intent, but onQiZheGoodsSuccess overwrites it with the QiZhe goods'
     * huodong_id. Later tender reloads and submits then send the overwritten value.
     */
    var huodongId: String = ""

    /**
     * Position picked in showIsGoodSellerSelected, where row 0 is 否 and row 1 is 是. Row 0 hides
     * goods_selluser_layout. The position is sent with both submit paths.
     */
    var isGoodSellerPos: Int = 0

    /**
     * Position chosen in showIsUpdateSelected. It is sent with both submit paths.
     */
    var isUpdatePos: Int = 0

    /**
     * Intent extra passed unchanged to every tender and submit call. It is "null" when the extra
     * is absent.
     */
    var amount: String = ""

    /**
     * Page name for getAddPageInvertRecord. getSearchPayRecord filters out both an empty value and
     * the "null" text that a missing extra produces.
     */
    var pageViewStr: String = ""

    /**
     * Category id from the intent. setloadShopData can replace it, and it is passed to direct
     * tenders and directPurchase.
     */
    var catId: String = ""

    /**
     * Payable total of the chosen pay type, plus the lifePag or QiZhe price where those are
     * selected, kept as a string. QuanUtil.getMoney reads it after a pay-type pick.
     */
    var total_amount = "0"

    /**
     * Freight string from the tender. Some discount paths subtract it before QuanUtil.getMoney,
     * and onGetCartPriceSuccess adds it back to the cart price.
     */
    var freight = "0"

    /**
     * Id sent as the address with the order. It comes from the tender address or from either
     * chooser callback; for the user list it is the picked user's id.
     */
    var addr_id = ""

    /**
     * Buyer note, confirmed in MsgDialog and sent with both submits.
     */
    var msgStore = ""

    /**
     * Id of the selected pay_type entry. The value "0" means no balance deduction, both in
     * updatedikou and in submit_order's warning check.
     */
    var payTypeId = ""

    /**
     * Pay channel type taken from pay_channel_list. If it is empty, submit_order refuses to
     * continue unless the order is is_yyt_pro.
     */
    var payWay = ""
     /**
      * Set once Alipay reports success or the WeChat event arrives. It keeps onResume from also
      * polling the order status.
      */
     var isAliOrWxPay = false
     /**
      * Title of the chosen channel. After submitting, it is saved under ys_payway so that the next
      * tender preselects the channel with the same title.
      */
     var selPayWayTitle = ""

    /**
     * Dialog position used by showSendTypeSelected.
     */
    var sendTypePos = 1 // 默认具体时间段

    /**
     * Install choice position, starting at 1. showIsInstallSelected changes it, and it is sent as
     * a string with both submits.
     */
    var isInstallPos = 1 // 默认支持

    /**
     * Id of the lifePag gift set by updateLifePagInfo. It is included in tender reloads, in
     * platform discount requests while the lifePag option is selected, and in submits.
     */
    var virtual_id: String = ""

    /**
     * lifePag gift price as a string. It stays "0" until updateLifePagInfo runs and is added to
     * totals while iv_pag_select is selected.
     */
    var lifePagPrice = "0"

    /**
     * When true, the QiZhe lookup, gift info and best_quan preselection are skipped. The flag
     * travels with cart tenders and submits.
     */
    var isFiveGoods: Boolean = false

    /**
     * Marks points goods. It hides the pay-type row, shows ll_score_goods instead of the seller
     * picker, skips the balance warning, and makes onSubmitToOrderList post KnScoreEvent.
     */
    var isScoreGoods: Boolean = false

    /**
     * Follows iv_pag_select when that view is toggled through ll_select_lift_page. onRestart
     * reloads the tender only while this is true.
     */
    var isSelectLiftPag: Boolean = false

    /**
     * Deduction amount written by updatedikou, and empty until its first run. submit_order shows
     * the balance warning when it is empty or positive, and onGetCartPriceSuccess subtracts it
     * when it is non-empty.
     */
    var dikou_value = ""

    /**
     * Set by the two QiZhe case methods from the tender total. Discounts and the deduction are
     * subtracted from it, and every 共减 label shows the difference between it and the displayed
     * payable total.
     */
    var real_total_amount = "0"  // 真正需要支付的费用是多少

    /**
     * Once ll_select_lift_page has been tapped, later tenders no longer trigger getQiZheGoods.
     */
    var isClickLifePage = false

    /**
     * Index into the pay channel list. The pay button uses it to choose which channel's popup text
     * to warn with.
     */
    var payWaySelectedPos = 0

    /**
     * Row preselected in the pay-type dialog. It is recomputed each time the dialog opens, from
     * whether tv_pay_type reads 不抵扣.
     */
    var payTypeSelectedPos = 0

    /**
     * Non-zero hides the lifePag row and skips the QiZhe lookup. onPayState passes isSeckill == 1
     * on to the order detail.
     */
    var isSeckill = 0

    /**
     * The what value carried by goAliPay's message and checked by mHandler.
     */
    private val sdkPayFlag = 1

    /**
     * Registered in setListener. A RESULT_OK result with data stores the returned address id in
     * preferences under Constant.ADDRESS_ID.
     */
    var launchAddr: ActivityResultLauncher<Intent>? = null

    /**
     * lateinit, built in setListener. Its pages are requested with source "1", and
     * onQuanListSuccess fills it.
     */
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    /**
     * Entry picked in pingtaipopUpDialog or preset from the tender's best_quan "platform"; null
     * means none. It is passed to QuanUtil.getMoney, getCarPrice and both submit calls.
     */
    var pingtai: AllUseDiscountResponse.Info? = null

    /**
     * lateinit, built in setListener. Its pages are requested with source "2", and
     * onStoreQuanListSuccess fills it.
     */
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    /**
     * Entry picked in dianpupopUpDialog or preset from best_quan "shop"; null means none. It feeds
     * the same calculations and submits as pingtai.
     */
    var dianpu: AllUseDiscountResponse.Info? = null

    /**
     * Launched by goKnUserBindList. A RESULT_OK result with data reloads the tender through
     * getMAddr.
     */
    var launchCustomer: ActivityResultLauncher<Intent>? = null

    /**
     * Order id from onSubmitSuccess or onSubmitToOrderList. While it is empty, onResume does not
     * poll, and the payment result paths open the detail with an empty id.
     */
    private var realOrderId = ""

    /**
     * Main-thread handler for the message that goAliPay's worker thread sends. It turns the SDK's
     * result map into a toast, or into statistics, the order detail and closing this screen.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 支付宝支付业务示例
            if (msg.what == sdkPayFlag) {

                // Only messages whose what equals sdkPayFlag reach this cast; a failed pay call
                // posts a null obj, which is shown as a failure.
                val res = msg.obj as? Map<String, String>
                if (res == null) {
                    ToastUtil.showToast("支付失败")
                    return
                }
                // PayResult wraps the raw map; resultStatus decides success and result carries the
                // text shown on failure.
                val result = PayResult(res)
                val resultInfo = result.result// 同步返回需要验证的信息
                val result1 = TextUtils.equals(result.resultStatus, "9000")

                if (result1) {// 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    // Marks the payment as handled so that the next onResume does not query the
                    // order status as well.
                    isAliOrWxPay = true
                    // Statistics are reported before navigating, while isSearchSource, pageViewStr
                    // and realOrderId are still available.
                    getSearchPayRecord()
                    OrderDetailActivity.start(realOrderId, true, "")
                    finish()
                } else {// 判断resultStatus 为非"9000"则代表可能支付失败
                    // A non-success status with an empty result text is treated as a user cancel
                    // rather than an error.
                    if (resultInfo.isEmpty()) { // 无返回信息视为取消支付
                        ToastUtil.showToast("取消支付")
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showToast(resultInfo)
                    }
                }
            }
        }
    }


    /**
     * Reads every launch extra, sets which address and seller rows are visible, then either draws
     * a tender passed in the intent or requests one. The "body" branch calls onSuccess directly,
     * so all views used there must already be inflated when init runs.
     */
    override fun init() {
        // Only a non-empty activityid replaces the default "0", and the same value is pushed to
        // the presenter before any request goes out.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityid"))) {
            activityid = intent.getStringExtra("activityid")
            mPresenter.activity_id = activityid
        }

        goods_id = this.intent.getStringExtra("goods_id")
        format_id = this.intent.getStringExtra("format_id")
        count = this.intent.getStringExtra("count")
        trolley_id = this.intent.getStringExtra("trolley_id")
        is_tuangou = this.intent.getBooleanExtra("is_tuangou", false)
        isFiveGoods = intent.getBooleanExtra("isFiveGoods", false)
        isScoreGoods = intent.getBooleanExtra("isScoreGoods", false)

        isSearchSource = intent.getBooleanExtra("isSearchSource", false)
        // Calling toString on a null String? yields the text "null", so missing extras here become
        // "null" rather than empty. getSearchPayRecord guards pageViewStr against exactly that
        // value.
        keyWord = (intent.getStringExtra("keyWord") as String?).toString()
        searchRecordId = (intent.getStringExtra("searchRecordId") as String?).toString()
        resultGoodsIds = (intent.getStringExtra("resultGoodsIds") as String?).toString()

        amount = (intent.getStringExtra("amount") as String?).toString()

        pageViewStr = (intent.getStringExtra("pageViewStr") as String?).toString()
        catId = (intent.getStringExtra("catId") as String?).toString()
        isSeckill = intent.getIntExtra("isSeckill", 0)
        Log.e("xxxxx", "confirm order pageViewStr = $pageViewStr")

        huodongId = (intent.getStringExtra("huodongId") as String?).toString()

        // 团购时隐藏收货相关布局
        if (is_tuangou) {
            findViewById<LinearLayout>(R.id.deliver_layout).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.GONE
            findViewById<LinearLayout>(R.id.is_goods_selluser_layout).hide()
        } else {
            findViewById<LinearLayout>(R.id.deliver_layout).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.VISIBLE
            // Points goods show ll_score_goods in place of the seller picker. All other goods show
            // the picker.
            if (isScoreGoods) {
                findViewById<LinearLayout>(R.id.ll_score_goods).show()
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).hide()
            } else {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).show()
                findViewById<LinearLayout>(R.id.ll_score_goods).hide()
            }
        }

        // A goods_id means a direct purchase. A ready body built on the detail page is drawn at
        // once; otherwise postShopTender fetches one with an empty virtual_id, so the first tender
        // never includes the lifePag gift.
        if (!goods_id.isNullOrEmpty()) { // 从详情页来
            // Only the long start(...) overload puts the "body" extra, cast here to
            // PostShopTenderBody.
            if (intent.extras?.get("body") != null) {
                val body = intent.extras!!.get("body") as PostShopTenderBody
                onSuccess(body) // 这里初始化数据
                val body2 = intent.extras!!.get("body") as PostShopTenderBody
                Log.e("xxxxx", "onSuccess body = ${GsonUtils.toJson(body2)}")
            } else {
                mPresenter.postShopTender(
                    goods_id,
                    format_id,
                    count,
                    "",
                    catId,
                    isSeckill,
                    isScoreGoods,
                    huodongId,
                    amount
                )
            }
            isShopCarIntent = false
        } else { // 从购物车来
            isShopCarIntent = true
            mPresenter.postShopTender2(
                trolley_id,
                "",
                isFiveGoods,
                huodongId,
                amount
            )
        }

        // Colors and underlines only the bracketed agreement title inside the sentence. If the
        // part were not found, the helper falls back to plain text.
        setTextViewWithPartialStylingBuilder(
            findViewById<TextView>(R.id.tv_msg3),
            "购买即视为同意《超值生活包服务协议及规则》",
            "《超值生活包服务协议及规则》",
            App.app.resources.getColor(R.color.def_orange),
            true
        )

    }

    /**
     * The first resume only clears the presenter's isFirstIntent. Later resumes after an order
     * exists, for example on return from a payment app, wait 500 ms and then ask for the order
     * status, which arrives in onPayState. A payment already confirmed through Alipay or WeChat
     * skips the query.
     */
    override fun onResume() {
        super.onResume()
        Log.e("xxxxx", "resume realOrderId = " + (realOrderId.length > 0))
        lifecycleScope.launch {
            if (mPresenter.isFirstIntent || isAliOrWxPay) {
                mPresenter.isFirstIntent = false
            } else {
                if (realOrderId.length > 0) {
                    delay(500)
                    mPresenter.getOrderStatus(realOrderId)
                }
            }
        }
    }

    /**
     * Wires every click handler and builds both discount dialogs. It also calls
     * registerForActivityResult, which the activity result API allows only before the activity
     * reaches STARTED, so this method has to run during creation.
     */
    override fun setListener() {
         val booking_endtime=findViewById<TextView>(R.id.booking_endtime)
        val activity=this@ConfirmOrderActivity
        // The picker passes text in yyyy-MM-dd HH:mm:ss form. parse gives milliseconds, which are
        // divided by 1000 so that book_end holds seconds; for example 1700000000000 ms becomes
        // 1700000000.
        booking_endtime.setTimePopSecond(activity,true){
            val dateFormat= SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date= dateFormat.parse(it)
            val time=date.time
            val tate=time/1000
            book_end = tate
            val booking_endtime=findViewById<TextView>(R.id.booking_endtime)
            booking_endtime.setText(it)

        }
        val booking_starttime=findViewById<TextView>(R.id.booking_starttime)
        // Same conversion for the start time. Both values are compared in seconds when the user
        // submits.
        booking_starttime.setTimePopSecond(activity,true){
            val dateFormat= SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date= dateFormat.parse(it)
            val time=date.time
            val tate=time/1000
            book_start = tate
            val booking_starttime=findViewById<TextView>(R.id.booking_starttime)
            booking_starttime.setText(it)
        }

        // Only RESULT_OK with data is used. The id goes to preferences under Constant.ADDRESS_ID
        // and is not copied into addr_id.
        launchAddr = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
              var  address_id = result.data!!.getStringExtra(Constant.ADDR_ID)
                AppSPUtils.getInstance().setString(Constant.ADDRESS_ID, address_id)
            }
        }
        launchCustomer = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                //方实名认证成功后返回
                getMAddr()
            }
        }
        // Tapping the empty-address row opens the address list through activityResultLauncher.
        val ll_choose_add= findViewById<LinearLayout>(R.id.ll_choose_add)
        ll_choose_add.setOnClickListener{
            goAddressList()
        }
        // Tapping the filled address card forwards to the empty-state row, so both views open the
        // same address list.
        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_choose_add).performClick()
        }
        findViewById<TextView>(R.id.tv_msg).setOnClickListener{
            showMsgDialog()
        }
        // Starts the user list with the current goodsSelluser and an empty order_id, using request
        // code CO_VIEW_SELECTOR_USER_REQUEST_CODE.
        findViewById<LinearLayout>(R.id.is_goods_selluser_layout).setOnClickListener{
            val intent = Intent(this@ConfirmOrderActivity, KNUserBindListActivity::class.java)
            intent.putExtra("goodsSelluser", goodsSelluser)
            intent.putExtra("order_id", "")
            intent.putExtra("not_check_cancle", true)
            startActivityForResult(intent, CO_VIEW_SELECTOR_USER_REQUEST_CODE)
        }
        findViewById<ImageView>(R.id.img_scan_num).setOnClickListener{
            // Starts the number scanner. Any error message it reports is shown as a long toast.
            JiHeNumScanActivity.read(this@ConfirmOrderActivity, 1200254) { errorCode, errorMessage -> ToastUtils.showLong(errorMessage) }
        }
        // Refuses to submit when book_start is later than book_end, then asks for confirmation.
        // Only a tap on the dialog's confirmBtn reaches tv_submit.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener{
            var activity: Activity = this@ConfirmOrderActivity
            if (book_start > book_end) {
                ToastUtil.showToast(activity, "预约开始时间应大于预约结束时间")
                return@setOnClickListener
            }
            PPMessageDialog.show(
                this@ConfirmOrderActivity,
                null,
                "确认提交信息",
                "确定", "取消"
            ) { v -> if (v.id == R.id.confirmBtn) tv_submit() }
        }

        // The dianpu dialog. Its pages are requested with source "2", the launch format_id and
        // count extras, and trolley_id, and the lists come back through onStoreQuanListSuccess.
        dianpupopUpDialog=
            CheckPopUpListDialog<AllUseDiscountResponse.Info>(
                this,
                R.layout.discount_choose_dialog_layout,
                R.layout.discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun load(page: Int) {
                        var request = GetUseableDiscountRequest()
                            request.source=  "2"  ;//店铺红包为2
                            request.page=page
                            request.format_id= intent.getStringExtra("format_id")
                            request.good_num= intent.getStringExtra("count")
                            request.trolley_id=trolley_id
                        mPresenter.loadChooseQuan(request)

                    }

                    // Binds one list row. Row 1 shows end_tip, which closes the dialog when
                    // tapped. A row whose id matches the current dianpu is checked before
                    // QuanUtil.dealWithQuanChoose draws it against the displayed total.
                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        dialog: Dialog,
                        pos: Int
                    ) {
                        if(pos!=1) {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }else {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                            if(dianpu!=null&&dianpu!!.id==s.id) {
                              s.isChecked=true
                            }
                            QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                            // Tapping a checked row clears dianpu and resets its label to 请选择.
                            // Tapping any other row clears the other checks, checks this one and
                            // stores it as dianpu.
                            view.setOnClickListener {
                                if(s.isChecked) {
                                    dianpu=null
                                    findViewById<TextView>(R.id.dianputext).setText("请选择")
                                    s.isChecked = false
                                }else {
                                    dianpupopUpDialog.clearSelect()
                                    s.isChecked=true
                                    dianpu=s
                                    dianpupopUpDialog.updateDate()
                                }
                                  // Without a trolley_id, prices are computed locally:
                                  // QuanUtil.getMoney gets both selections and real_total_amount
                                  // minus freight, and its three results fill the dianpu label,
                                  // the pingtai label and the payable total, in that order. With a
                                  // cart, getCarPrice asks the presenter and onGetCartPriceSuccess
                                  // redraws.
                                  if(TextUtils.isEmpty(trolley_id)){
                                    val list= QuanUtil.getMoney(dianpu,pingtai,BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                                    for ((i, str) in list.withIndex()){
                                        if(!TextUtils.isEmpty(str)){
                                            when(i){
                                                0-> {
                                                    findViewById<TextView>(R.id.dianputext).setText("-"+ AppTextUtils.getYuan(str))}
                                                1-> {
                                                    findViewById<TextView>(R.id.pingtaitext).setText("-"+ AppTextUtils.getYuan(str))
                                                }
                                                2-> {
                                                    // Comparing 0 against the total is positive only
                                                    // when the total is negative, so a result such as
                                                    // "-3" shows 0 and (共减￥0).
                                                    var result=BigDecimal(0).compareTo(BigDecimal(str))
                                                    if(result>0){
                                                        findViewById<TextView>(R.id.tv_price_total).setText("0")
                                                        findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                                    }else {
                                                        TextUtils.isEmpty(dikou_value)
                                                        findViewById<TextView>(R.id.tv_price_total).setText(str)
                                                        // With real_total_amount 100 and a result of 85, the
                                                        // label reads (共减￥15).
                                                        findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(str)).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                   }else{
                                      mPresenter.getCarPrice(trolley_id,dianpu,pingtai,findViewById<ImageView>(R.id.iv_pag_select).isSelected,"","")
                                }
                                // updatedikou parses the labels just written, so it has to run
                                // after them; it then rewrites the total with the balance
                                // deduction applied.
                                updatedikou()
                                dialog.dismiss()
                            }
                        }
                    // Full-screen dialog window with a #EDEDED background. On API 28 and later the
                    // content is laid out under the status bar and the activity's window
                    // attributes are copied; older versions use a translucent status bar.
                    override fun init(dialog: Dialog) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            dialog.window!!.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //内容延伸到状态栏下
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            dialog.window!!.statusBarColor =
                                Color.parseColor("#EDEDED") //设置状态栏颜色
                            //沿用当前页面的窗口属性
                            val attributes = this@ConfirmOrderActivity.window!!.attributes
                            dialog.window!!.attributes = attributes
                        } else {
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        dialog.findViewById<ImageView>(R.id.tv_close)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.findViewById<TextView>(R.id.title)
                            .setText("店铺红包")
                    }
                })

        // The pingtai dialog works like the dianpu one but requests source "1". It adds virtual_id
        // only while the lifePag option is selected and a gift id is known, so the offered list
        // depends on that choice.
        pingtaipopUpDialog=
            CheckPopUpListDialog<AllUseDiscountResponse.Info>(
                this,
                R.layout.discount_choose_dialog_layout,
                R.layout.discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun load(page: Int) {
                        var request = GetUseableDiscountRequest()
                        request.source=  "1"
                        request.page=page
                        request.format_id= intent.getStringExtra("format_id")
                        request.good_num= intent.getStringExtra("count")
                        request.trolley_id=trolley_id
                        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected()&&!TextUtils.isEmpty(virtual_id)) {
                            request.virtual_id=virtual_id
                        }
                        mPresenter.loadChooseQuan(request)

                    }

                    // Row binding matches the dianpu dialog: row 1 shows a closing end_tip, and
                    // the row matching the current pingtai starts checked.
                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        dialog: Dialog,
                        pos: Int
                    ) {
                        if(pos!=1) {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }else {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                        if(pingtai!=null&&pingtai!!.id==s.id) {
                            s.isChecked=true
                        }
                        QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                        // Toggles pingtai the same way as the dianpu row toggles dianpu, then
                        // recomputes prices and selectQuanId.
                        view.setOnClickListener {
                            if(s.isChecked) {
                                pingtai=null
                                findViewById<TextView>(R.id.pingtaitext).setText("请选择")
                                s.isChecked = false
                            }else {
                                pingtaipopUpDialog.clearSelect()
                                s.isChecked=true
                                pingtai=s
                                pingtaipopUpDialog.updateDate()
                            }
                            if(TextUtils.isEmpty(trolley_id)){
                                // Unlike the dianpu path, this local calculation passes the full
                                // real_total_amount without subtracting freight.
                                val list= QuanUtil.getMoney(dianpu,pingtai,real_total_amount)
                                for ((i, str) in list.withIndex()){
                                if(!TextUtils.isEmpty(str)){
                                    when(i){
                                        0-> {
                                            findViewById<TextView>(R.id.dianputext).setText("-"+ AppTextUtils.getYuan(str))}
                                        1-> {
                                            findViewById<TextView>(R.id.pingtaitext).setText("-"+ AppTextUtils.getYuan(str))
                                        }
                                        2-> {
                                            var result=BigDecimal(0).compareTo(BigDecimal(str))
                                            if(result>0){
                                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                            }else {
                                                findViewById<TextView>(R.id.tv_price_total).setText(str)
                                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(str)).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                            }
                                        }
                                    }
                                    }
                                 }
                                // For a discount with a virtual_id while lifePag is selected,
                                // selectQuanId follows the label: 请选择 clears it and hides
                                // iv_life_pag, and any shown amount sets it to this quan_id and
                                // shows the icon. Every other case clears both.
                                if(!TextUtils.isEmpty(s.virtual_id)&&findViewById<ImageView>(R.id.iv_pag_select).isSelected()){
                                    if(findViewById<TextView>(R.id.pingtaitext).text=="请选择") {
                                        selectQuanId = ""
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility=View.GONE
                                    }else {
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility=View.VISIBLE
                                        selectQuanId = s.quan_id
                                    }
                                }else{
                                    selectQuanId = ""
                                    findViewById<ImageView>(R.id.iv_life_pag).visibility=View.GONE
                                }
                                Log.d("lzp","selectQuanId1 "+ s.quan_id)
                            }else{
                                // Cart path: selectQuanId is the tapped entry's quan_id only for a
                                // virtual_id discount with lifePag selected. getCarPrice then
                                // prices the cart with that id and virtual_id.
                                if (!TextUtils.isEmpty(s.virtual_id)&&findViewById<ImageView>(R.id.iv_pag_select).isSelected()) {
                                    selectQuanId = s.quan_id
                                }else{
                                    selectQuanId=""
                                }
                                Log.d("lzp","selectQuanId2 "+s.quan_id+"::"+findViewById<ImageView>(R.id.iv_pag_select).isSelected+ "::"+virtual_id +"::"+ selectQuanId)
                                mPresenter.getCarPrice(trolley_id,dianpu,pingtai,findViewById<ImageView>(R.id.iv_pag_select).isSelected,virtual_id,selectQuanId)

                            }
                            // The dialog closes before updatedikou, which then recomputes from the
                            // labels as they now stand.
                            dialog.dismiss()
                            updatedikou()

                        }
                    }
                    // Same window setup as the dianpu dialog, titled 平台红包.
                    override fun init(dialog: Dialog) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            dialog.window!!.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //内容延伸到状态栏下
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            dialog.window!!.statusBarColor =
                                Color.parseColor("#EDEDED") //设置状态栏颜色
                            //沿用当前页面的窗口属性
                            val attributes = this@ConfirmOrderActivity.window!!.attributes
                            dialog.window!!.attributes = attributes
                        } else {
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        dialog.findViewById<ImageView>(R.id.tv_close)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.findViewById<TextView>(R.id.title)
                            .setText("平台红包")
                    }
                })

        // Opening a dialog does not reset the current selection, because rows are re-checked by id
        // as they bind.
        findViewById<RelativeLayout>(R.id.dianpulayout).setOnClickListener{
            dianpupopUpDialog.show()

        }

        findViewById<RelativeLayout>(R.id.pingtailayout).setOnClickListener {
            pingtaipopUpDialog.show()
        }

        // Toggles the lifePag selection. Selecting recalculates only for carts, with the current
        // pingtai quan_id. Deselecting resets use_score and selectQuanId, hides iv_life_pag and
        // always calls getCarPrice; both branches end with updatedikou.
        findViewById<ImageView>(R.id.iv_pag_select).setOnClickListener{
            if (!(findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false)) {
                findViewById<ImageView>(R.id.iv_pag_select)?.isSelected = true
                if (!TextUtils.isEmpty(trolley_id)) {
                    findViewById<ImageView>(R.id.iv_life_pag).setVisibility(View.VISIBLE);
                    selectQuanId = pingtai?.quan_id ?: ""
                    mPresenter.getCarPrice(trolley_id,dianpu,pingtai, findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false,
                        virtual_id, selectQuanId);
                    updatedikou()
                }
            }else{
                findViewById<ImageView>(R.id.iv_pag_select)?.isSelected = false
                use_score = 0
                findViewById<ImageView>(R.id.iv_life_pag).setVisibility(View.GONE)
                selectQuanId = ""
                mPresenter.getCarPrice(trolley_id,dianpu,pingtai, findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false,
                    virtual_id, selectQuanId)
                updatedikou()
            }
        }

        // Opens the service agreement page in WebActivity, using ApiConstans.CONTRACTRUL.
        findViewById<TextView>(R.id.tv_msg3).setOnClickListener{
            val intent = Intent(it.context, WebActivity::class.java)
            intent.putExtra("title", "平台服务协议")
            intent.putExtra("url", ApiConstans.CONTRACTRUL)
            it.context.startActivity(intent)

        }

        // Opens the user list only when coToGoodsSelluser holds data, and passes it along with the
        // flag value 1.
        findViewById<ImageView>(R.id.img_suidan_goods_sel).setOnClickListener{
            if (coToGoodsSelluser == null) {
                ToastUtil.showToast(activity, "无用户数据")
            } else {
                val intent = Intent(activity, KNUserBindListActivity::class.java)
                intent.putExtra("goodsSelluser", coToGoodsSelluser)
                intent.putExtra("coToGoodsSelluserFlag", 1)
                startActivityForResult(intent, CO_VIEW_SELECTOR_USER_REQUEST_CODE)
            }

        }

        // Refreshing the seller info reloads the whole tender through getMAddr.
        findViewById<LinearLayout>(R.id.ll_suidan_refreash).setOnClickListener{
            getSuidanUserInfo()
        }

        findViewById<ImageView>(R.id.img_suidan_help).setOnClickListener{
            PPMessageDialog.show(it.context, null, "推荐人默认为下单时推荐呼吸链用户，请查看呼吸链详情或查看我的用户，当不存在呼吸链用户或无呼吸链ID时可手动输入推荐人")

        }

        findViewById<ImageView>(R.id.img_suidan_qizhe).setOnClickListener{
            it.context.startActivity(Intent(it.context, WebActivity::class.java).putExtra("title", "呼吸链服务协议").putExtra("url", ApiConstans.BREATHINGRUL))

        }
        // All these ids go to onClickViews. findViewById may return null, and the ?. call then
        // leaves that id without a listener.
        for (id in intArrayOf(R.id.is_self_deleivery, R.id.ll_kn_choose, R.id.ll_kn_sel, R.id.ll_select_lift_page,
            R.id.ll_suidan_goods, R.id.ll_tellgite, R.id.rlCommit, R.id.scan_code_add, R.id.scan_code_lay,
            R.id.tv_discount_dianpu, R.id.tv_discount_pingtai, R.id.tv_qizhe_buy_for_qizhe,
            R.id.tv_qizhe_gift_for_qizhe_xieyi, R.id.tv_qizhe_gift_qizhe, R.id.tv_seller)) {
            findViewById<View>(id)?.setOnClickListener { onClickViews(it) }
        }
    }

    /**
     * Reset to 0 when the lifePag option is deselected through iv_pag_select.
     */
    var use_score = 0

    /**
     * Passed as an extra to the user list started from is_goods_selluser_layout.
     */
    var goodsSelluser: String? = null

    /**
     * Data handed to the user list from img_suidan_goods_sel. While it is null, tapping shows
     * 无用户数据.
     */
    var coToGoodsSelluser: String? = null

    /** Reloads the tender (address, sellers and prices) the way the screen was opened. */
    private fun getMAddr() {
        // Unlike init, the reload passes the current virtual_id, so a chosen lifePag gift is
        // priced into the new tender.
        if (isShopCarIntent) {
            mPresenter.postShopTender2(trolley_id, virtual_id, isFiveGoods, huodongId, amount)
        } else {
            mPresenter.postShopTender(
                goods_id, format_id, count, virtual_id, catId, isSeckill, isScoreGoods, huodongId, amount
            )
        }
    }

    /** The booking form's submit, once confirmed. */
    private fun tv_submit() {
        submit_order(goods_id, format_id, count)
    }

    /**
     * Refreshing the seller info is the same as a full tender reload.
     */
    private fun getSuidanUserInfo() {
        getMAddr()
    }

    private fun mClose() {
        finish()
    }

    /**
     * Stores catId before drawing. A null body changes only catId.
     */
    private fun setloadShopData(body: PostShopTenderBody?, catId: String) {
        this.catId = catId
        body?.let { onSuccess(it) }
    }

    companion object {
        /**
         * Request code used by both user-list launches in setListener.
         */
        const val CO_VIEW_SELECTOR_USER_REQUEST_CODE = 201

        private const val PARM_GOODS_ID = "goods_id"

        private const val PARM_GOODS_FORMATE_ID = "format_id"

        private const val PARM_COUNT = "count"

        const val PARM_AMOUNT = "amount"

        private const val PARM_CATID = "catId"

        /**
         * Direct-purchase entry with product, format, count and amount. init will request the
         * tender itself, because no body is passed.
         */
        fun StartActivity(
            context: Context,
            goodsId: String,
            formatId: String,
            count: String,
            amount: String
        ) {
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_COUNT, count)
                    .putExtra(PARM_AMOUNT, amount)
            )
        }

        /**
         * Adds catId under the local key and the huodong id under Huodong.PARM_huodong_id.
         */
        fun StartActivity(
            context: Context,
            goodsId: String,
            formatId: String,
            count: String,
            catId: String,
            huodong_id: String,
            amount: String
        ) {
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_COUNT, count)
                    .putExtra(PARM_CATID, catId)
                    .putExtra(Huodong.PARM_huodong_id, huodong_id)
                    .putExtra(PARM_AMOUNT, amount)

            )
        }

        /**
         * Variant carrying the isFiveGoods flag. The flag, huodong id and catId are stored under
         * Huodong's keys.
         */
        fun StartActivity(
            context: Context,
            goodsId: String,
            formatId: String,
            count: String, isFiveGoods: Boolean,
            catId: String,
            huodong_id: String,
            amount: String
        ) {
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(Huodong.PARM_IS_FIVE_ORDER, isFiveGoods)
                    .putExtra(Huodong.PARM_huodong_id, huodong_id)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_COUNT, count)
                    .putExtra(Huodong.PARM_HDOING_CATID, catId)
                    .putExtra(PARM_AMOUNT, amount)
            )
        }

        /**
         * Seckill entry; isSeckill is stored under Huodong.PARM_IS_SECKILL.
         */
        fun StartActivity(
            context: Context,
            goodsId: String,
            formatId: String,
            count: String,
            isSeckill: Int,
            amount: String
        ) {
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_COUNT, count)
                    .putExtra(Huodong.PARM_IS_SECKILL, isSeckill)
                    .putExtra(PARM_AMOUNT, amount)
            )
        }

        //积分礼包
        fun StartActivity(
            context: Context,
            goodsId: String,
            formatId: String,
            amount: String,
            isScoreGoods: Boolean
        ) {
            // Points-gift entry. No count extra is put, so count stays null in init.
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_AMOUNT, amount)
                    .putExtra(Huodong.PARM_IS_SCORE_GOODS, isScoreGoods)
            )
        }

        /**
         * Extras are keyed by each class's simple name.
         */
        fun StartActivity(
            context: Context,
            payType: PostShopTenderBody.PayTypeBean,
            tender: PostShopTenderBody
        ) {
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PostShopTenderBody::class.java.simpleName, tender)
                    .putExtra(payType::class.java.simpleName, payType)
            )
        }

        /**
         * Cart entry, started from ActivityManager's current activity rather than from a caller's
         * context. The missing goods_id sends init down the cart path.
         */
        fun start(trolley_id: String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            intent.putExtra("trolley_id", trolley_id)
            currentActivity.startActivity(intent)
        }

        /**
         * Cart entry for five-goods orders, with the huodong id and amount under the plain keys
         * that init reads.
         */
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

        /**
         * Points-goods entry with product, format and count, so init takes the single-product path
         * with isScoreGoods set.
         */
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
            // Minimal direct-purchase start from the current activity, with no prebuilt body.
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
            // A non-null pftInfo sends everything to PftConfirmOrderActivity instead, together
            // with the detail body and the chosen format. In that case goods.piaofutong is first
            // overwritten with the format's value.
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            if (null == pftInfo) {
                intent.setClass(currentActivity, ConfirmOrderActivity::class.java)
            } else {
                tempbody?.goods?.piaofutong = selectformat?.piaofutong
                intent.putExtra("goodbody", tempbody)
                intent.putExtra("selected", selectformat)
                intent.setClass(currentActivity, PftConfirmOrderActivity::class.java)
            }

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
            // The literal text "null" is replaced by "0", the same default that init keeps.
            if (activityid == "null") {
                intent.putExtra("activityid", "0")
            } else {
                intent.putExtra("activityid", activityid)
            }
            currentActivity.startActivity(intent)
        }

    }

    /**
     * Set from the delivery dialog. Its integer value preselects that dialog's row the next time
     * it opens.
     */
    private var is_self_deleivery = "" //1.自提 2 送货上门

    override fun onStart() {
        super.onStart()
    }

    /**
     * 地址选择页回调
     * [activityResultLauncher]
     * */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Accepts only AddressListActivity.resultCode with data. An address type of 1 shows the
        // default badge, and the card is filled straight from the returned bean without reloading
        // the tender.
        if (it.resultCode == AddressListActivity.resultCode && it.data != null) {
            val addr = it.data!!.getSerializableExtra("data") as GetAddressBody.AddressBean
            addr_id = addr.addr_id

            if (addr.type == 1) {
                findViewById<TextView>(R.id.tv_default).show()
            } else findViewById<TextView>(R.id.tv_default).hide()

            if (!is_tuangou) {
                findViewById<ConstraintLayout>(R.id.ll_addr).show()
            }
            findViewById<LinearLayout>(R.id.ll_choose_add).hide()
            findViewById<TextView>(R.id.tv_name).text = addr.contact
            findViewById<TextView>(R.id.tv_phone).text = addr.mobile
            findViewById<TextView>(R.id.tv_content).text =
                "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
        }
    }

    /**
     * 用户选择页回调
     * [activityResultLauncher2]
     * */
    private val activityResultLauncher2 = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A user picked in the user list: the user's id becomes addr_id, and the name, mobile and
        // address text fill the card.
        if (it.resultCode == KNUserBindListActivity.resultCode && it.data != null) {
            val addr = it.data!!.getSerializableExtra("data") as GetknuserResult.UserInfo
            addr_id = addr.id
            if (!is_tuangou) {
                findViewById<ConstraintLayout>(R.id.ll_addr).show()
            }
            findViewById<LinearLayout>(R.id.ll_choose_add).hide()
            findViewById<TextView>(R.id.tv_name).text = addr.customer_name
            findViewById<TextView>(R.id.tv_phone).text = addr.mobile
            findViewById<TextView>(R.id.tv_content).text =
                "${addr.address}"
        }
    }

    /**
     * For an empty user list, first asks what kind of user the buyer is; otherwise opens the list
     * directly.
     */
    private fun goKnUserBindListIfNotEmpty() {
        // 用户列表可能为空, 提示用户绑定新用户
        if (mPresenter.isKnUserListEmpty) {
            showKyCustomerDialog()
        } else {
            goKnUserBindList()
        }
    }

    /**
     * Starts the user chooser through launchCustomer, adding the first goods group's shop_id when
     * a tender exists. launchCustomer is null until setListener runs, and the ?. call then starts
     * nothing.
     */
    private fun goKnUserBindList() {
        val intent = Intent()
        intent.setClass(this@ConfirmOrderActivity, KNUserBindListActivity::class.java)
        intent.putExtra("Choose_customer", true)
        if (tempbody != null) {
            println(tempbody!!.goods[0].shop_id)
            intent.putExtra("shop_id", tempbody!!.goods[0].shop_id)
        }
        launchCustomer?.launch(intent)
    }

    /**
     * Reuses AddressListActivity.intent, setting its target class, and launches it through
     * activityResultLauncher so the pick comes back to the callback above.
     */
    private fun goAddressList() {
        val intent = AddressListActivity.intent
        intent.setClass(this@ConfirmOrderActivity, AddressListActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    /**
     * Prefills the dialog with the current note. MsgDialog ignores empty input, so the note can be
     * edited here but never cleared.
     */
    private fun showMsgDialog() {
        val msgDialog = MsgDialog(this, tv_msg.text.toString())
        msgDialog.listener = object : IInputListener {
            override fun onInput(msg: String) {
                msgStore = msg
                tv_msg.text = msgStore
            }
        }
        msgDialog.show()
    }

    /**
     * Row 0 hides goods_selluser_layout and any other row shows it; the chosen title is written to
     * is_goods_selluser.
     */
    private fun showIsGoodSellerSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isGoodSellerPos, this@ConfirmOrderActivity, data,
            BaseRVAdapter.ISelectedListener { bean, position ->
                findViewById<TextView>(R.id.is_goods_selluser).setText(bean.title)
                isGoodSellerPos = position
                if (position == 0) {
                    hide(findViewById<LinearLayout>(R.id.goods_selluser_layout))
                } else {
                    show(findViewById<LinearLayout>(R.id.goods_selluser_layout))
                }
            }).show()
    }

    //从生活页面返回时候，刷新页面数据
    override fun onRestart() {
        super.onRestart()
        // Reloads only while lifePag is selected, passing virtual_id so the tender comes back
        // priced with the gift.
        if (isSelectLiftPag) {
            if (isShopCarIntent) {
                mPresenter.postShopTender2(trolley_id, virtual_id, isFiveGoods, huodongId, amount)
            } else {
                mPresenter.postShopTender(
                    goods_id, format_id, count, virtual_id, catId, isSeckill, isScoreGoods, huodongId, amount
                )
            }
        }
    }

    /**
     * Shared click dispatcher for the ids wired in setListener's loop. Each branch either opens a
     * chooser or changes a selection and recalculates.
     */
    @SuppressLint("SetTextI18n")
    fun onClickViews(view: View) {
        when (view.id) {
            R.id.ll_addr -> {
                // 地址选择
                if (is_yyt_pro) goKnUserBindListIfNotEmpty()
                else goAddressList()
            }
            // The presenter's isKnUser decides between the user list and the address list.
            R.id.ll_kn_sel,
            R.id.ll_kn_choose -> {
                //选择地址选择用户
                if (mPresenter.isKnUser) goKnUserBindList()
                else goAddressList()
            }
            R.id.tv_msg -> {
                // 备注信息
                showMsgDialog()
            }
            // Builds 否 and 是 choices with ids "0" and "1". The picked position becomes
            // isGoodSellerPos.
            R.id.tv_seller->{
                //良心商家
                val payType= mutableListOf<PostShopTenderBody.PayTypeBean>()
                val bean=PostShopTenderBody.PayTypeBean()
                bean.id="0"
                bean.title="否"

                val bean2=PostShopTenderBody.PayTypeBean()
                bean2.id="1"
                bean2.title="是"

                payType.add(bean)
                payType.add(bean2)

                showIsGoodSellerSelected(payType)

            }

            // The current code maps "1" to row 0 and "2" to row 1; any other value preselects
            // nothing. Returning true from the callback accepts the choice.
            R.id.is_self_deleivery -> {
                // 自提
                showIsDeleveryDialog(
                    is_self_deleivery.toIntOrNull() ?: -1,
                    listOf(
                        PayTypeResult.Type(
                            text = "自提",
                            id = "1"
                        ),
                        PayTypeResult.Type(
                            text = "送货上门",
                            id = "2"
                        )
                    ),
                    "配送方式"
                ) { view1, item, pos ->
                    findViewById<TextView>(R.id.is_self_deleivery).text = item.text
                    Log.e("xxxxx", "is_self_deleivery.id = ${item.id}")
                    is_self_deleivery = item.id
                    return@showIsDeleveryDialog true
                }
            }

            // Starts the scanner only when TimeUtils.isFastClick() returns true. The result
            // returns as TUI_JIAN_SELECT.
            R.id.scan_code_add ->             //继续添加二维码
                if (TimeUtils.isFastClick()) startActivityForResult(
                    Intent(this, ScanActivity::class.java).putExtra(
                        "is_confirm_order_fx",
                        true
                    ),
                    TUI_JIAN_SELECT
                )

            // When the channel tip is visible and the first channel has a popup, the selected
            // channel's popup is shown as a warning and submitting waits for confirmation.
            // Otherwise the order is submitted at once.
            R.id.scan_code_lay,
            R.id.rlCommit -> {
                //点击立即支付
                if (findViewById<FrameLayout>(R.id.fl_web).visibility == View.VISIBLE && tempbody != null) {
                    if (tempbody!!.pay_channel_list != null && tempbody!!.pay_channel_list.size > 0
                        && tempbody!!.pay_channel_list[0].popup != null
                    ) {
                        showWarning(this, tempbody!!.pay_channel_list!![payWaySelectedPos]!!.popup) {
                            submit_order(goods_id, format_id, count)
                        }
                        return
                    }
                }
                submit_order(goods_id, format_id, count)
            }

            //自定义弹窗选择活动
            R.id.tv_discount_dianpu -> dianpupopUpDialog.show()
            R.id.tv_discount_pingtai -> pingtaipopUpDialog.show()

            //生活页补贴选择
            R.id.ll_select_lift_page -> {
                // Marks lifePag as touched so that later tenders skip getQiZheGoods. Each toggle
                // reloads the tender: with an empty virtual_id when deselecting, and with
                // virtual_id when selecting.
                isClickLifePage = true
                //更改选中状态
                if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
                    findViewById<ImageView>(R.id.iv_pag_select).isSelected = false
                    isSelectLiftPag = false
                    if (isShopCarIntent)
                        mPresenter.postShopTender2(
                            trolley_id,
                            "",
                            isFiveGoods,
                            huodongId,
                            amount
                        ) else
                        mPresenter.postShopTender(
                            goods_id,
                            format_id,
                            count,
                            "",
                            catId,
                            isSeckill,
                            isScoreGoods,
                            huodongId,
                            amount
                        )
                } else {
                    findViewById<ImageView>(R.id.iv_pag_select).isSelected = true
                    isSelectLiftPag = true
                    if (isShopCarIntent)
                        mPresenter.postShopTender2(
                            trolley_id,
                            virtual_id,
                            isFiveGoods,
                            huodongId,
                            amount
                        ) else
                        mPresenter.postShopTender(
                            goods_id,
                            format_id,
                            count,
                            virtual_id,
                            catId,
                            isSeckill,
                            isScoreGoods,
                            huodongId,
                            amount
                        )
                }
            }

            //碎屏礼包购买协议
            R.id.ll_tellgite -> WebActivity.load("https://www.app.example/staticH5/shop_review/gift_agreement.html")

            //选择碎屏赔付选择框
            R.id.ll_suidan_goods -> {
                // Toggling the QiZhe checkbox recomputes the totals with or without
                // qiZheDisCountPrice. No request is made.
                if (findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected) {
                    findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = false
                    notQiZheBuyCase()
                } else {
                    findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = true
                    hasQiZheBuyCase()
                }

            }

            //起着碎屏选择交易弹窗
            R.id.tv_qizhe_buy_for_qizhe -> {
                // Unchecks the QiZhe goods and fetches them again. onQiZheGoodsSuccess then
                // recomputes the totals without them.
                findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = false
                getQiZheGoods()
            }

            R.id.tv_qizhe_gift_qizhe -> WebActivity.load("https://m.app.example/h5/sign/rules")
            R.id.tv_qizhe_gift_for_qizhe_xieyi -> WebActivity.load("https://m.app.example/h5/sign/rules")
        }
    }

    /**
     * 金额重算
     * [payTotalGetBack]
     * */
    fun payTotalGetBack(need: String, affirm: () -> Unit) {
        // Empty or zero amounts confirm at once. For example "0.00" compares equal to 0 and skips
        // the dialog, while "12.5" shows the warning and calls affirm only after confirmation.
        if (need.isEmpty()) {
            affirm()
            return
        }

        val tempNeed = BigDecimal(need)
        if (tempNeed.compareTo(BigDecimal("0")) == 0) {
            affirm()
            return
        }

        showWarning(
            this,
            "本次支付将扣除生活卡余额\n${tempNeed.toStringPlus()}元\n确认支付？"
        ) { affirm() }
    }

    /**
     * 不含遂单商品的情况:
     * 计算real_total_amount,按第一个支付方式显示总金额和共减金额
     */
    private fun notQiZheBuyCase() {
        // real_total_amount is the tender total, plus lifePagPrice while iv_pag_select is
        // selected; for example 100 + 9.9 = 109.9.
        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
            real_total_amount = BigDecimal(tempbody!!.total_amount).add(BigDecimal(lifePagPrice)).toString()
        }else{
            real_total_amount = tempbody!!.total_amount
        }

        //支付类型
        val payType: MutableList<PayTypeBean> = tempbody!!.pay_type

        // With an empty pay_type list, only real_total_amount changes. Otherwise the first pay
        // type becomes realPayType and payTypeId, which makes updatedikou usable.
        if (payType.isNotEmpty()){
            AppTextUtils.getYuan(payType[0].total_amount)

            realPayType = payType[0]
            payTypeId = payType[0].id
            findViewById<TextView>(R.id.tv_pay_type).text = payType[0].title

            //保险选中
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){

                // For example, a first pay type of 80 with lifePag 9.9 gives a total of 89.9; with
                // real_total_amount 109.9 the reduction is 20.
                val totalAmount = BigDecimal(payType[0].total_amount).add(BigDecimal(lifePagPrice)).toString()

                //总金额:支付方式返回的总金额+保险金额
                findViewById<TextView>(R.id.tv_price_total).text = totalAmount.toString()
                //共减:real_total_amount - (支付方式返回的总金额+保险金额)
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - (BigDecimal(payType[0].total_amount)+BigDecimal(lifePagPrice))).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                // total_amount keeps the lifePag-inclusive figure that QuanUtil.getMoney later
                // reads after a pay-type pick.
                total_amount = totalAmount

            }else{
                // Points goods show the tender total and a 积分抵 line with the tender's dikou. They
                // skip updatedikou and leave total_amount unchanged.
                if (isScoreGoods){
                    findViewById<TextView>(R.id.tv_price_total).text = tempbody?.total_amount
                    findViewById<TextView>(R.id.tv_less_price_total).text = "积分抵：￥${tempbody?.dikou}元"
                }else{
                    //总金额:支付方式返回的总金额
                    findViewById<TextView>(R.id.tv_price_total).text = payType[0].total_amount
                    //共减:real_total_amount - 支付方式返回的总金额
                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()+")"
                    //更新抵扣金额
                    updatedikou()

                    total_amount = payType[0].total_amount
                }
            }

            //点击选择支付方式
            findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                notQiZheBuyCasePayTypeClick(
                    this,
                    payType
                )
            }
        }
    }

    /**
     * 含遂单商品的情况:
     * 计算real_total_amount(加上遂单商品价格),按第一个支付方式显示总金额和共减金额
     */

    private fun hasQiZheBuyCase() {
        // Same as notQiZheBuyCase but with qiZheDisCountPrice added; for example 100 + 9.9 lifePag
        // + 19 = 128.9. This path has no points-goods branch.
        real_total_amount = if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
            BigDecimal(tempbody!!.total_amount).add(BigDecimal(lifePagPrice)).add(BigDecimal(qiZheDisCountPrice)).toString()
        }else{
            BigDecimal(tempbody!!.total_amount).add(BigDecimal(qiZheDisCountPrice)).toString()
        }

        //支付类型
        val payType: MutableList<PayTypeBean> = tempbody!!.pay_type

        if (payType.isNotEmpty()){
            AppTextUtils.getYuan(payType[0].total_amount)

            realPayType = payType[0]
            payTypeId = payType[0].id
            findViewById<TextView>(R.id.tv_pay_type).text = payType[0].title

            //保险选中
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
                // For example, pay type 80 + QiZhe 19 + lifePag 9.9 = 108.9; with
                // real_total_amount 128.9 the 共减 label shows 39.9, because the QiZhe price is left
                // out of that subtraction.
                val totalAmount = BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice)).add(BigDecimal(lifePagPrice)).toString()

                //总金额:支付方式返回的总金额+遂单商品价格+保险金额
                findViewById<TextView>(R.id.tv_price_total).text = totalAmount.toString()
                //共减:real_total_amount - (支付方式返回的总金额+保险金额)
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - (BigDecimal(payType[0].total_amount)+BigDecimal(lifePagPrice))).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                total_amount = totalAmount
            }else{
                //总金额:支付方式返回的总金额+遂单商品价格
                findViewById<TextView>(R.id.tv_price_total).text = (BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice))).toString()
                //共减:real_total_amount - 支付方式返回的总金额
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                // Stores the pay total plus the QiZhe price, for example 80 + 19 = 99.
                total_amount = (BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice))).toString()
            }
            //点击选择支付方式

            findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                showPayTypeSelected(payType)
            }
        }
    }

    /**
     * 选择起着碎屏交易
     * [getQiZheGoods]
     * */
    private fun getQiZheGoods() {
        // Queries with the tender total; the answer arrives in onQiZheGoodsSuccess.
        mPresenter.getQiZheGoods(parmAmount)
    }

    /**
     * 有内容时显示网页说明，否则隐藏
     * [showwebview]
     * */
    fun showwebview(s: String?) {
        // Each call builds a new WebView with a transparent background and replaces fl_web's
        // children, so only the latest tip remains. An empty tip hides fl_web, which also turns
        // off the pay button's popup check.
        if (!TextUtils.isEmpty(s)) {
            findViewById<FrameLayout>(R.id.fl_web).show()
            val webView = WebView(this)
            webView.setBackgroundColor(0)
            webView.setWebViewClient(object : WebViewClient() {})
            AppTextUtils.loadHtmlBody(webView, s)
            findViewById<FrameLayout>(R.id.fl_web).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_web).addView(webView)
        } else {
            findViewById<FrameLayout>(R.id.fl_web).hide()
        }
    }

    /**
     * Appended together with dialogTitlePostfix2 after the title, so 配送方式 becomes 配送方式(选项后将不能更改).
     */
    private val dialogTitlePostfix = "("

    private val dialogTitlePostfix2 = "选项后将不能更改)"

    private fun showIsDeleveryDialog(
        payType: Int = -1,
        list: List<PayTypeResult.Type>,
        title: String? = null,
        isEnableDeleveryWay: Boolean = false,
        callback: (view: View, item: PayTypeResult.Type, pos: Int) -> Boolean
    ) {
        // With isEnableDeleveryWay set, only 自提 stays enabled. Null or disabled items are refused
        // before the callback runs. payType 2 preselects row 1, 1 preselects row 0, and anything
        // else preselects nothing.
        CheckPopUpListDialog<PayTypeResult.Type>(this)
            .setDatasList(list) { type ->
                type.isEnable = if (isEnableDeleveryWay) type.text == "自提" else true
            }
            .setSelectedItem(
                when (payType) {
                    2 -> 1;1 -> 0;else -> -1
                }
            )
            .title(
                if (!title.isNullOrEmpty())
                    "$title${dialogTitlePostfix}${dialogTitlePostfix2}"
                else null
            )
            .setOnCheckedListener(object : CheckPopUpListDialog.OnCheckedListener<PayTypeResult.Type> {
                override fun onChoose(v: View?, item: PayTypeResult.Type?, pos: Int): Boolean {
                    if (item == null || item.isEnable.not())
                        return false
                    return callback(v!!, item, pos)
                }
            }).show()
    }

    /**
     *提交订单
     *[submit_order]
     *@param goods_id 商品id
     *@param format_id 当前规格ID
     *@param count 购买数量
     * */
    fun submit_order(
        goods_id: String?,
        format_id: String?,
        count: String?
    ) {
        Log.e("xxxxx", "payWay = $payWay")
        // Orders other than is_yyt_pro need a pay channel before anything else happens.
        if (!is_yyt_pro && payWay.isEmpty()) {
            ToastUtil.showToast("请选择支付方式")
            return
        }

        // The delivery code is read back from the label text: 自提 gives "1", 送货上门 gives "2", and
        // anything else leaves it empty.
        var temp = ""  //配送方式
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text)
            temp = "1" else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text)
            temp = "2"

        // The balance warning appears when a deducting pay type is visible and dikou_value is
        // empty or positive. For example "0" skips it and "12.00" shows it. Points goods never see
        // the dialog.
        if (payTypeId != "0" && findViewById<TextView>(R.id.tv_pay_type).isShow() &&
            (TextUtils.isEmpty(dikou_value)
                    || BigDecimal(dikou_value).compareTo(BigDecimal("0")) > 0)
        ) {
            if (isScoreGoods) checkSubmitOrder(goods_id, format_id, count, temp)
            else showWarning(
                this, "本次支付将扣除生活卡余额\n确认支付？"
            ) { checkSubmitOrder(goods_id, format_id, count, temp) }
        } else {
            Log.e("xxxxx", "提交订单 goods_id = $goods_id")
            checkSubmitOrder(goods_id, format_id, count, temp)
        }
    }

    /**
     * A non-empty goods_id selects the direct-purchase submit; anything else submits the cart.
     */
    private fun checkSubmitOrder(
        goods_id: String?,
        format_id: String?,
        count: String?,
        temp: String
    ) {
        if (!goods_id.isNullOrEmpty()) {//做之前立即购买操作
            directPurchase(goods_id, format_id, count, temp)
        } else {
            shoppingCartPurchase(temp)//普通购物车购买
        }

    }

    /**
     * The argument order must match the presenter's postShopSubmitOrder2. goods_selluser and
     * img_suidan_goods_sel are read through the synthetic view properties at call time.
     */
    private fun shoppingCartPurchase(temp: String) {

        mPresenter.postShopSubmitOrder2(
            is_yyt_pro,
            payTypeId,
            trolley_id,
            addr_id,
            msgStore,
            temp,
            dianpu,
            pingtai,
            "$isInstallPos",
            book_start,
            book_end,
            goods_selluser.text.toString(),
            temp,
            is_tuangou,
            isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId,
            isSelectLiftPag, img_suidan_goods_sel.isSelected, qizheGoodsFormatId, isFiveGoods,
            huodongId, amount
        )
    }

    /**立即购买*/
    private fun directPurchase(
        goods_id: String?,
        format_id: String?,
        count: String?,
        temp: String
    ) {
        // Direct-purchase submit; the seller text and the QiZhe checkbox state are read at the
        // moment of submitting.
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
            is_yyt_pro, temp,
            dianpu,
            pingtai,
            is_tuangou, isUpdatePos, isGoodSellerPos
            , payWay, virtual_id, selectQuanId, isSelectLiftPag, findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected
            , qizheGoodsFormatId, isFiveGoods, catId, isSeckill, isScoreGoods, huodongId, amount
        )
    }

    /**
     * Closes this screen, then opens FinishOrderActivity with two extras whose keys and values
     * both come from the presenter: id → info1 and info2 → info3.
     */
    override fun ConfirmGoodsOrder(id: String, info1: String, info2: String, info3: String) {
        mClose()
        val intent = Intent(this, FinishOrderActivity::class.java)
        intent.putExtra(id, info1)
        intent.putExtra(info2, info3)
        startActivity(intent)

    }

    /**
     * 回到校验地址
     * [pay_advice_prop]
     * */
    private fun pay_advice_prop() {
        // Works on a copy of tempbody. It drops advice_prop entries whose prop contains 地, then
        // draws the copy through setloadShopData, which runs onSuccess again.
        val body = tempbody?.copy()
        body?.let {
            (it.advice_prop ?: ArrayList<PostShopTenderBody.AdvicePropBean>()).removeAll {
                it.prop.contains("地")
            }
        }
        body?.advice_prop?.toMutableList()?.
            addAll(0, mPresenter
                .authMsg?.advice_prop ?: ArrayList())
        setloadShopData(body, catId)
    }

    /**
     * 提交押金支付并下单
     * [submitAdvicePropening]
     * return :   true  押金填写了新地址：   false 没有新地址
     * */
    override fun submitAdvicePropening(): Boolean {
        // The result is simply whether fl_have_advice is currently shown.
        if (findViewById<FrameLayout>(R.id.fl_have_advice).isShow()) {
            return true
        }
        return false
    }

    /**
     * Callback that MsgDialog uses to return the confirmed note.
     */
    interface IInputListener {
        fun onInput(msg: String)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter(this)
    }

    /**
     * Recomputes the payable total and the balance deduction. It starts from real_total_amount and
     * subtracts any number parsed from dianputext and pingtaitext after ￥, - and 元 are stripped;
     * labels such as 请选择 fail to parse and are skipped. Pay type "0" means no deduction and
     * returns null. Otherwise the deduction is the smaller of that total and max_yue_dikou, and
     * the method returns it.
     */
    fun updatedikou() : BigDecimal? {
        var temp_total = BigDecimal(real_total_amount)
        // For example, 100 with a dianpu label of -￥10 gives 90. A parse failure is swallowed and
        // leaves the total unchanged.
        try {
            temp_total = temp_total.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))
        }catch (e: Exception){

        }
        try {
            temp_total = temp_total.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))
        }catch (e: Exception){

        }

        Log.d("lzp", "updatedikou temp_total + realPayType.id=" + temp_total + "::" + realPayType.id)
        // Pay type "0" shows its own title, sets dikou_value to "0", and shows the total floored
        // at 0 along with the matching 共减 value.
        if(realPayType.id == "0" ){
            tv_pay_type.setTextColor(Color.parseColor("#333333"))
            tv_pay_type.setTextSize(14F)
            tv_pay_type.text = realPayType.title

            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                tv_price_total.text = "0"
                dikou_value = "0"
                tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()})"
            } else {
                tv_price_total.text = "${temp_total.stripTrailingZeros().toPlainString()}"
                dikou_value = "0"
                tv_less_price_total.text = "(共减￥${(BigDecimal(real_total_amount).subtract(temp_total)).setScale(2).stripTrailingZeros().toPlainString()})"
            }
            return null
        }

        tv_pay_type.setTextColor(Color.parseColor("#F35121"))
        tv_pay_type.setTextSize(15F)

        // For example, a total of 90 with max 200 deducts 90.00 and shows 0, 共减 100. A total of 90
        // with max 50 deducts 50 and shows 40, 共减 60.
        if (temp_total.compareTo(BigDecimal(realPayType.max_yue_dikou)) < 0) {

            Log.d("lzp", "updatedikou  if realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)

            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                tv_pay_type.text = "抵扣￥0"
                dikou_value = "0"
            } else {
                tv_pay_type.text = "抵扣￥${temp_total.stripTrailingZeros().toPlainString()}"
                dikou_value = "${temp_total.setScale(2)}"
            }
            Log.d("lzp", "updatedikou  if dikou_value=" + dikou_value)
        } else {

            try {
                tv_pay_type.text = "抵扣￥${BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()}"
                Log.d("lzp", "updatedikou  else realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
            } catch (e: Exception) {
            }
            // The raw max_yue_dikou string becomes dikou_value, so it has to be numeric for the
            // subtraction below.
            dikou_value = realPayType.max_yue_dikou

            Log.d("lzp", "updatedikou  else dikou_value=" + dikou_value)
        }

        val temp = temp_total.subtract(BigDecimal(dikou_value))
        if (temp.compareTo(BigDecimal(0)) <= 0) {
            tv_price_total.text = "0"
            tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()})"
        } else {
            tv_price_total.text = "${temp.stripTrailingZeros().toPlainString()}"
            tv_less_price_total.text = "(共减￥${(BigDecimal(real_total_amount).subtract(temp)).setScale(2).stripTrailingZeros().toPlainString()})"
        }

        return BigDecimal(dikou_value)
    }


    /**
     * Draws a tender. It stores tempbody, sets the discount labels, recomputes the totals for the
     * current QiZhe state, decides which discount rows are visible, lays out the booking or
     * address section, wires the pay channels, preselects best_quan discounts and applies the
     * seckill price display. Every tender reload calls it again, so it rewrites labels and totals
     * from scratch.
     */
    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {

        tempbody = postShopTenderBody

        // The label shows 请选择 at 15sp or 暂无可用 at 12sp. updatedikou cannot parse either text, so
        // nothing is subtracted until an amount is written here.
        if(tempbody!!.has_platform_quan){
            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#FF6328"))
            pingtaitext.textSize = 15f
        }else{
            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))
            pingtaitext.textSize = 12f
        }

        if(tempbody!!.has_shop_quan){
            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#FF6328"))
            dianputext.textSize = 15f
        }else{

            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))
            dianputext.textSize = 12f
        }

        // The QiZhe lookup is priced on this total.
        parmAmount = tempbody!!.total_amount

        //团购时隐藏随单立享------------------------------------
        if(is_tuangou){
            ll_suidan_view.hide()
        }else{
            // The QiZhe lookup runs only for ordinary goods, and only until the lifePag option has
            // been touched.
            if(!isFiveGoods && !isClickLifePage && isSeckill == 0 && !isScoreGoods){
                getQiZheGoods()
            }
        }
        // Recomputes real_total_amount, realPayType and the totals for the checkbox state;
        // tempbody is already set at this point.
        if (img_suidan_goods_sel.isSelected){
            hasQiZheBuyCase()
        }else{
            notQiZheBuyCase()
        }
        // ---------------------------------------------------------------------
        //判断是否是可砍订单，主要是判断是否能使用优惠券相关的东西
        // ---------------------------------------------------------------------
        if("false" != tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill){
            if( tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill != null){
                mPresenter.is_kill = "1"
            }
            else
                mPresenter.is_kill = "0"
        }else{
            mPresenter.is_kill = "0"
        }

        // ke_kill "true" hides both discount rows. Otherwise each row follows its own *_quan_show
        // flag being 1.
        if("true" == tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill){
            pingtailayout.visibility = View.GONE
            dianpulayout.visibility = View.GONE
        }else{
            pingtailayout.visibility = View.VISIBLE
            dianpulayout.visibility = View.VISIBLE
            if(tempbody!!.shop_quan_show == 1){
                dianpulayout.visibility = View.VISIBLE
            }else{
                dianpulayout.visibility = View.GONE
            }
            if(tempbody!!.platform_quan_show == 1){
                pingtailayout.visibility = View.VISIBLE
            }else{
                pingtailayout.visibility = View.GONE
            }

        }

        // ---------------------------------------------------------------------
        //预约词条提示的逻辑
        // ---------------------------------------------------------------------
        if(postShopTenderBody!!.yyt_text_show){
            songqi_layout.show()
            songqi1.text = postShopTenderBody!!.yyt_text1
            songqi2.text = postShopTenderBody!!.yyt_text2
        }else{
            songqi_layout.hide()

            songqi1.text = ""
            songqi2.text = ""
        }
        // ---------------------------------------------------------------------
        val addr: GetAddressBody.AddressBean? = postShopTenderBody!!.addr
        // Freight from the tender, used later by the discount math and the cart price.
        freight = postShopTenderBody!!.freight
        tv_freight.text = AppTextUtils.getYuan(postShopTenderBody!!.freight)

        // Goods list for this tender; the adapter also receives isFiveGoods.
        rv_goods.adapter = GoodConfirmAdapter(this, postShopTenderBody!!.goods ,"", isFiveGoods)
        //预约时间的逻辑
        is_yyt_pro = postShopTenderBody!!.is_yyt_pro
        // show_send shows the delivery row. Tapping it selects bt_songhuodao and stores a flag
        // under the row's tag plus "send_type".
        send_type = postShopTenderBody!!.show_send
        if(send_type){
            is_self_deleivery_layout.visibility = View.VISIBLE
            is_self_deleivery_layout.setOnClickListener {
                bt_songhuodao.isSelected = true
                bt_zitibiangeng.isSelected = false
                bt_zitiyuyue.isSelected = false
                send_type = true

                SharedPreferencesHelper.put(
                    this,
                    is_self_deleivery_layout.tag.toString() + "send_type",
                    true
                )
            }
        }else{
            is_self_deleivery_layout.visibility = View.GONE
        }

        if(is_yyt_pro){//是否是预约订单
            // is_yyt_pro orders hide the pay type, lifePag and address sections and show ll_pay.
            // The presenter then checks the user list for the first goods group's shop.
            tv_pay_type_layout.hide()
            rl_life_pag.hide()
            ll_addr.hide()
            ll_pay_ys.hide()
            ll_pay.show()
            mPresenter.updateKnUserListStatus(tempbody!!.goods.get(0).shop_id)
            show_install = postShopTenderBody!!.show_install
            // Install and end-time rows go together; tapping is_install selects bt_kyaz and saves
            // a flag under the row's tag.
            if(show_install){//是否显示安装时间预约
                is_install_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
                is_install.setOnClickListener {
                    bt_kyaz.isSelected = true
                    bt_azdz.isSelected = false
                    bt_azsx.isSelected = false
                    SharedPreferencesHelper.put(this, is_install_layout.tag.toString() +"is_install","1")
                }
            }else{
                is_install_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }
            // The optional update row follows show_rqbx; tapping it selects bt_rqbx and saves a
            // flag.
            if(postShopTenderBody!!.show_rqbx){//判断是否显示软起备选控件
                is_update_layout.visibility = View.VISIBLE
                is_update.setOnClickListener {
                    bt_rqbx.isSelected = true
                    bt_azsd.isSelected = false
                    bt_azva.isSelected = false
                    bt_azlq.isSelected = false
                    SharedPreferencesHelper.put(this, is_update_layout.tag.toString() +"is_update","1")
                }
            }else{
                is_update_layout.visibility = View.GONE
            }
            is_update_tip.setText(postShopTenderBody!!.yyt_kb_text) //给提醒文字赋值
            show_booking_time = postShopTenderBody!!.show_booking_time
            if(postShopTenderBody!!.show_booking_time){//判断是否显示预约时间选择文本框
                booking_starttime_layout.visibility = View.VISIBLE
            }
            else
                booking_starttime_layout.visibility = View.GONE
            show_tuijian_select = postShopTenderBody!!.show_tuijian_select
        }else{
            ll_pay_ys.show()
            ll_pay.hide()
            // Five-goods orders skip both the lifePag row and the gift request. Other orders
            // request gift info, answered in updateLifePagInfo.
            if(!isFiveGoods){
                if(isSeckill == 0 && !isScoreGoods){
                    rl_life_pag.show()
                }else{
                    rl_life_pag.hide()
                }
                mPresenter.getGiftInfo()
            }
            if(postShopTenderBody!!.show_e_card) {//判断是否显示支付方式（积分商品不显示）
                if(isScoreGoods){
                    tv_pay_type_layout.hide()
                }else{
                    tv_pay_type_layout.show()
                }
            }else{
                tv_pay_type_layout.hide()
            }

            goods_selluser_layout.visibility = View.GONE
            // Without an address, the choose row appears, except for group buys. With one, addr_id
            // and the card are filled and tv_default is always shown.
            if (addr == null) {
                ll_addr.hide()
                if(!is_tuangou){
                    ll_choose_add.show()
                }else{
                    ll_choose_add.hide()
                }
            } else {
                addr_id = addr!!.addr_id
                if(!is_tuangou){
                    ll_addr.show()
                }
                ll_choose_add.hide()
                tv_name.text = addr!!.contact
                tv_phone.text = addr!!.mobile
                tv_default.show()
                tv_content.text = "" + addr!!.province_name + addr!!.city_name +
                        addr!!.area_name + addr!!.addr
            }
        }

        // The first channel's name and tip are shown by default. Each channel becomes a
        // PayTypeBean whose id is the channel type.
        if (postShopTenderBody.pay_channel_list != null  && postShopTenderBody.pay_channel_list.size > 0){
            tv_new_pay.text = postShopTenderBody.pay_channel_list[0].name
            payWaySelectedPos = 0
            showwebview(postShopTenderBody.pay_channel_list[0].tip)
            val list = ArrayList<PostShopTenderBody.PayTypeBean>()

            for (type in postShopTenderBody.pay_channel_list){
                val  payTypeBean = PostShopTenderBody.PayTypeBean()
                payTypeBean.id = type.type
                payTypeBean.title = type.name
                payTypeBean.tip = type.tip
                payTypeBean.popup = type.popup
                list.add(payTypeBean)
            }
            // The picker stores the position and payWay, shows a TipDialog when popup is "1", and
            // always refreshes the web tip.
            tv_new_pay.setOnClickListener {
                WebPaySelectDialog(this,list , payWaySelectedPos) { payWayBean, pos ->
                    tv_new_pay.text = payWayBean.title
                    payWaySelectedPos = pos
                    payWay = payWayBean.id
                    if(payWayBean.popup == "1"){
                        val dialog =
                            com.dravetia.kuangyuanapp.dailog.TipDialog(this@ConfirmOrderActivity)
                        dialog.settip(payWayBean.tip)
                        dialog.setPositiveButton(
                            null
                        ) { dialog.dismiss() }
                        dialog.show()
                    }
                    showwebview(payWayBean.tip)
                }.show()
            }
            // yyt orders default to the first channel. Others preselect the channel whose title
            // equals the saved ys_payway; with no match payWay keeps its value, and with no saved
            // title it is cleared and the adapter gets -1, so submit_order asks for a choice.
            if(is_yyt_pro){
                payWay = postShopTenderBody.pay_channel_list[0].type
            }
            else{
                var ys_payway = SharedPreferencesHelper.get(this,"ys_payway","").toString()
                Log.e("xxxxx","ysPayway = ${ys_payway}")
                var defailt_pay_type = -1
                if(ys_payway.length>0){
                    // The loop does not stop at the first match, so the last matching title wins
                    // if titles repeat.
                    for (index in 0..list.size-1){
                        if(ys_payway == list[index].title){
                            defailt_pay_type = index
                            payWay = list[index].id
                            selPayWayTitle = ys_payway
                        }
                    }

                }else{
                    payWay = ""
                }
                val nativePayTypeAdapter = NativePayTypeAdapter(this,list,defailt_pay_type)
                rv_pay.adapter = nativePayTypeAdapter
                // A pick in the adapter is saved under ys_payway immediately, before any order is
                // submitted.
                nativePayTypeAdapter.setOnSelectedListener { payWay, title ->
                    this@ConfirmOrderActivity.payWay = payWay
                    SharedPreferencesHelper.put(this@ConfirmOrderActivity,"ys_payway",title)
                    selPayWayTitle = title
                }
            }
        }
        // Shows the auto-claimed coupon count for 1.3 s.
        if (postShopTenderBody.receive_quan_num != 0){
            tip.text = "已帮您自动领取" + postShopTenderBody.receive_quan_num + "张优惠券，下单更优惠哦"
            tip_layout.show()
            Handler().postDelayed({
                tip_layout.hide()
            },1300)
        }

        // best_quan preselection for ordinary goods. The "shop" and "platform" entries become
        // dianpu and pingtai, and dianpu keeps its earlier value when "shop" is absent.
        if(!isFiveGoods && !isScoreGoods){
            if(postShopTenderBody.best_quan != null){
                if(postShopTenderBody.best_quan.get("shop") != null){
                    dianpu = postShopTenderBody.best_quan.get("shop")
                }
                if(postShopTenderBody.best_quan.get("platform") != null){
                    pingtai = postShopTenderBody.best_quan.get("platform")
                }else{
                    pingtai = null
                }

                if(dianpu == null && pingtai == null){
                    selectQuanId = ""
                    iv_life_pag.visibility = View.GONE
                }else{
                    var dianpu_m = dianpu
                    var pingtai_m = pingtai
                    var dibu = BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()
                    var index = 0
                    // Results 0, 1 and 2 fill the dianpu label, the pingtai label and the payable
                    // total. index advances for empty results too, so the positions stay aligned.
                    QuanUtil.getMoney(dianpu_m,pingtai_m,dibu).forEach {
                        if(!TextUtils.isEmpty(it)){
                            when(index){
                                0->{
                                    dianputext.text = "-" + AppTextUtils.getYuan(it!!)
                                }
                                1->{
                                    pingtaitext.text = "-" + AppTextUtils.getYuan(it!!)
                                    pingtaitext.setTextColor(Color.parseColor("#FF6328"))
                                }
                                2->{
                                    // 折后金额小于0时，不使用计算出的支付总额
                                    if(BigDecimal(0).compareTo(BigDecimal(it)) > 0){
                                        // A negative total shows lifePagPrice as both the total
                                        // and the reduction while lifePag is selected, and 0
                                        // otherwise.
                                        if(iv_pag_select.isSelected){
                                            tv_price_total.text = lifePagPrice
                                            tv_less_price_total.text = "(共减￥" + lifePagPrice + ")"
                                        }else{
                                            tv_price_total.text = "0"
                                            tv_less_price_total.text = "(共减￥" + "0" + ")"
                                        }
                                    }else{
                                        if(!TextUtils.isEmpty(dikou_value)){
                                        }
                                        tv_price_total.text = it//计算得出的支付总额
                                        tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                                    }
                                }
                            }
                        }
                        index++
                    }
                    // Runs after the labels so that it subtracts the amounts just written and then
                    // applies the balance deduction.
                    updatedikou()
                    // selectQuanId follows a virtual_id discount, checking pingtai first and then
                    // dianpu; with neither, it is cleared and the icon is hidden.
                    if(!TextUtils.isEmpty(pingtai?.virtual_id)){
                        iv_life_pag.visibility = View.VISIBLE
                        selectQuanId = pingtai?.quan_id!!
                    }else{
                        if(!TextUtils.isEmpty(dianpu?.virtual_id)){
                            iv_life_pag.visibility = View.VISIBLE
                            selectQuanId = dianpu?.quan_id!!
                        }else{
                            selectQuanId = ""
                            iv_life_pag.visibility = View.GONE
                        }
                    }
                }
            }else{
                // Without best_quan, pingtai is cleared while dianpu keeps its previous value.
                pingtai = null
                selectQuanId = ""
                iv_life_pag.visibility = View.GONE
            }
        }

        //秒杀订单的支付方式
        when(postShopTenderBody.seckill_pay_type){
            1->{//只使用支付方式支付
                tv_score_price.hide()
                tv_score_price_d.hide()
                tv_price_d.show()
                tv_price_total.show()
            }
            2->{	//只使用积分
                tv_score_price.show()
                tv_score_price_d.show()
                tv_price_d.hide()
                tv_price_total.hide()
                tv_score_price.text = postShopTenderBody.seckill_point
                tv_score_price_d.text = "积分"

            }
            3->{//使用积分+支付方式支付
                tv_score_price.show()
                tv_score_price_d.show()
                tv_price_d.show()
                tv_price_total.show()
                tv_score_price.text = postShopTenderBody.seckill_point
                tv_score_price_d.text = "积分+"
            }

        }
    }

    /**
     * Builds 自提 and 送货上门 choices with ids "1" and "2" and opens showSendTypeSelected.
     */
    private fun onSendTypeClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        val payType = ArrayList<PayTypeBean>()
        val bean = PayTypeBean()
        bean.id = "1"
        bean.title = "自提"
        val bean2 = PayTypeBean()
        bean2.id = "2"
        bean2.title = "送货上门"
        payType.add(bean)
        payType.add(bean2)
        activity.showSendTypeSelected(payType)
    }

    /**
     * Builds 否 and 是 choices with ids "0" and "1" for the install dialog.
     */
    private fun onInstallClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        val payType = ArrayList<PayTypeBean>()
        val no = PayTypeBean()
        no.id = "0"
        no.title = "否"
        val yes = PayTypeBean()
        yes.id = "1"
        yes.title = "是"
        payType.add(no)
        payType.add(yes)
        activity.showIsInstallSelected(payType)
    }

    /**
     * Builds 否 and 是 choices with ids "0" and "1" for the update dialog.
     */
    private fun onUpdateClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        val payType = ArrayList<PayTypeBean>()
        val no = PayTypeBean()
        no.id = "0"
        no.title = "否"
        val yes = PayTypeBean()
        yes.id = "1"
        yes.title = "是"
        payType.add(no)
        payType.add(yes)
        activity.showIsUpdateSelected(payType)
    }

    /**
     * Opens the channel dialog at payWaySelectedPos.
     */
    private fun onPayWayClick(
        activity: ConfirmOrderActivity,
        payWayBean: List<PayTypeBean>,
        view: View
    ) {
        activity.showPayWaySelected(payWayBean)
    }

    /**
     * Stores the channel type and title that submit and ys_payway use.
     */
    private fun onPayWayPicked(
        activity: ConfirmOrderActivity,
        type: String,
        title: String
    ) {
        activity.payWay = type
        activity.selPayWayTitle = title
    }

    /**
     * Hides the coupon tip banner.
     */
    private fun onTipLayoutHidden(activity: ConfirmOrderActivity) {
        val tipLayout = activity.findViewById<ConstraintLayout>(R.id.tip_layout)
        tipLayout.hide()
    }

    /**
     * 获取当期是否存在遂单活动商品回调
     */
    override fun onQiZheGoodsSuccess(body: PostQiZheGoodsBody?) {
        // A non-null body shows the QiZhe section and stores its format, discount price and
        // huodong id. Either way the totals are recomputed through notQiZheBuyCase, because the
        // checkbox is not set here.
        if (body != null){

            findViewById<LinearLayout>(R.id.ll_suidan_view).show()

            GlideUtils.loadImageCorner(this@ConfirmOrderActivity,body.thumb,findViewById<ImageView>(R.id.img_suidan_goods))
            findViewById<TextView>(R.id.tv_suidan_goods_name).text = body.goods_name
            findViewById<TextView>(R.id.tv_suidan_goods_format).text = body.format_name
            findViewById<TextView>(R.id.tv_buy_num).text = "*每位用户每款商品限购${body.per_limit}件，不可叠加使用优惠券"

            val price = body.price
            findViewById<TextView>(R.id.tv_suidan_goods_old_price).text = AppTextUtils.getYuan(price)
            //中划线
            findViewById<TextView>(R.id.tv_suidan_goods_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            val discountPrice = body.discount_price
            // Splits the discount price at the point for two-size display; for example "19.90"
            // becomes "19" and ".90", while "19" leaves the small part empty.
            if (discountPrice.contains(".")){
                val point = discountPrice.indexOf(".")
                val length = discountPrice.length
                findViewById<TextView>(R.id.tv_suidan_goods_price).text = discountPrice.substring(0,point)
                findViewById<TextView>(R.id.tv_kn_car_child_price_small).text = discountPrice.substring(point,length)
            }else{
                findViewById<TextView>(R.id.tv_suidan_goods_price).text = discountPrice
                findViewById<TextView>(R.id.tv_kn_car_child_price_small).text = ""
            }

            qizheGoodsFormatId = body.format_id
            qiZheDisCountPrice = body.discount_price
            huodongId = body.huodong_id

            notQiZheBuyCase()

        }else{
            //当期不存在遂单活动商品
            findViewById<LinearLayout>(R.id.ll_suidan_view).hide()
            notQiZheBuyCase()
        }

    }

    /**
     * Opens the pay-type dialog on the given list.
     */
    private fun notQiZheBuyCasePayTypeClick(
        activity: ConfirmOrderActivity,
        payType: List<PayTypeBean>
    ) {
        activity.showPayTypeSelected(payType)
    }

    /**
     * Opens the pay-type dialog on the given list.
     */
    private fun onHasQiZheBuyCaseClick(data: List<PostShopTenderBody.PayTypeBean>, view: View?) {
        showPayTypeSelected(data)
    }

    /**
     * Asks what kind of user the buyer is. 是 opens the user list and sets isKnUser, 否 opens the
     * address list and clears it, and both then refresh the optional booking rows.
     */
    private fun showKyCustomerDialog() {
        AlertDialog.Builder(this)
            .setMessage("是否为旷远能源用户?")
            .setPositiveButton("是") { dialog, which ->
                goKnUserBindList()
                mPresenter.isKnUser = true
                onUpdateOptionalView()
                dialog.dismiss()
            }
            .setNegativeButton("否") { dialog, which ->
                goAddressList()
                mPresenter.isKnUser = false
                onUpdateOptionalView()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Before showing, rewrites the titles of deducting entries (id other than "0"), but only once
     * dikou_value is non-empty. Each title shows real_total_amount minus the parsed discount
     * labels, capped at max_yue_dikou; for example 100 − 10 = 90 with max 50 gives 抵扣50元, and with
     * max 200 gives 抵扣90元.
     */
    private fun showPayTypeSelected(data: List<PostShopTenderBody.PayTypeBean>?) {
        //添加单位
        for (bean in data!!) {
            if (bean.id == "0" || TextUtils.isEmpty(dikou_value)) {
                continue
            }
            //应抵扣
            var act = BigDecimal(real_total_amount)
            try {
                //减去店铺抵扣额度
                act = act.subtract(
                    BigDecimal(
                        findViewById<TextView>(R.id.dianputext).getText().toString()
                            .replace("￥", "").replace("-", "").replace("元", "")
                    )
                )
            } catch (e: Exception) {
            }
            try {
                act = act.subtract(
                    BigDecimal(
                        findViewById<TextView>(R.id.pingtaitext).getText().toString()
                            .replace("￥", "").replace("-", "").replace("元", "")
                    )
                )
            } catch (e: Exception) {
            }
            //只有累积的可用余额不足以全部抵扣才显示累计抵扣值
            if (act.compareTo(BigDecimal(bean.max_yue_dikou)) < 0) {
                bean.title = "抵扣" + act.toString() + "元"
            } else {
                bean.title = "抵扣" + bean.max_yue_dikou + "元"
            }
        }
        //当前显示“不抵扣”时选中第二项，否则选中第一项
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_type).getText()) && findViewById<TextView>(
                R.id.tv_pay_type
            ).getText().equals("不抵扣")
        ) {
            payTypeSelectedPos = 1
        } else {
            payTypeSelectedPos = 0
        }
        Log.d("lzp", "payTypeSelectedPos" + payTypeSelectedPos)
        // On a pick, it stores realPayType and payTypeId and redraws the discount labels from
        // QuanUtil.getMoney on the total minus freight. It then sets the pay-type label and totals
        // from the bean's own total_amount and reruns updatedikou, whose figures are the ones left
        // on screen.
        PayTypeSelectedDialog(
            payTypeSelectedPos,
            this@ConfirmOrderActivity,
            data,
            BaseRVAdapter.ISelectedListener { bean, position ->
                //选中和弹窗回显的处理
                realPayType = bean
                payTypeId = bean.id
                //选中可以抵扣的时候优先抵扣的是哪一个
                val payMap =
                    QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                var loopCount = 0
                // loopCount also advances for empty values, so 0, 1 and 2 keep their shop,
                // platform and total meaning.
                for (value in payMap) {
                    if (TextUtils.isEmpty(value)) {
                        loopCount++
                        continue
                    }
                    //抵扣的顺序 0店铺 1平台 2应付总额
                    when (loopCount) {
                        0 -> {
                            findViewById<TextView>(R.id.dianputext).setText("-" + AppTextUtils.getYuan(value))
                        }

                        1 -> findViewById<TextView>(R.id.pingtaitext).setText("-" + AppTextUtils.getYuan(value))

                        2 -> {
                            if (BigDecimal(0).compareTo(BigDecimal(value)) > 0) {
                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                            } else {
                                findViewById<TextView>(R.id.tv_price_total).setText(value)
                                findViewById<TextView>(R.id.tv_less_price_total).setText(
                                    "(共减￥" + BigDecimal(real_total_amount)
                                        .subtract(BigDecimal(value)).setScale(2).stripTrailingZeros()
                                        .toPlainString() + ")"
                                )
                            }
                           updatedikou()
                        }
                    }
                    loopCount++
                }
                QuanUtil.getMoney(dianpu, pingtai, total_amount)
                total_amount = bean.total_amount
                findViewById<TextView>(R.id.tv_pay_type).setText(bean.title)
                findViewById<TextView>(R.id.tv_price_total).setText(bean.total_amount)
                findViewById<TextView>(R.id.tv_less_price_total).setText(
                    "(共减￥" + BigDecimal(real_total_amount)
                        .subtract(BigDecimal(bean.total_amount)).setScale(2).stripTrailingZeros()
                        .toPlainString() + ")"
                )
                payTypeSelectedPos = position
                //更新抵扣
                 updatedikou()
            }).show()
    }

    /**
     * orEmpty lets a null list open as an empty dialog.
     */
    private fun showSendTypeSelected(data: List<PostShopTenderBody.PayTypeBean>?) {
        PayTypeSelectedDialog(
            sendTypePos, this@ConfirmOrderActivity, data.orEmpty(),
            BaseRVAdapter.ISelectedListener { bean, position ->
                findViewById<TextView>(R.id.is_self_deleivery).setText(bean.title)
                sendTypePos = position
            }).show()
    }

    /**
     * Parses payWay as an Int; toInt throws NumberFormatException when payWay is empty or not
     * numeric.
     */
    fun getPos(): Int {
        return payWay.toInt()
    }

    /**
     * Selecting stores payWay, updates the channel label and position, and shows that channel's
     * tip.
     */
    private fun showPayWaySelected(data: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            payWaySelectedPos, this@ConfirmOrderActivity, data,
            BaseRVAdapter.ISelectedListener { bean, position ->
                payWay = bean.id
                findViewById<TextView>(R.id.tv_new_pay).setText(bean.title)
                payWaySelectedPos = position
                showwebview(bean.tip)
            }).show()
    }

    /**
     * Current install position, starting at 1.
     */
    fun getisInstallPos(): Int {
        return isInstallPos
    }

    /**
     * Writes the picked title to is_install and stores its position.
     */
    private fun showIsInstallSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isInstallPos, this@ConfirmOrderActivity, data,
            BaseRVAdapter.ISelectedListener { bean, position ->
                findViewById<TextView>(R.id.is_install).setText(bean.title)
                isInstallPos = position
            }).show()
    }

    /**
     * Writes the picked title to is_update and stores its position.
     */
    private fun showIsUpdateSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isUpdatePos, this@ConfirmOrderActivity, data,
            BaseRVAdapter.ISelectedListener { bean, position ->
                findViewById<TextView>(R.id.is_update).setText(bean.title)
                isUpdatePos = position
            }).show()
    }

    override fun onFailFinish() {
        finish()
    }

    /**
     * Saves the chosen channel for orders other than yyt. Without an order id it opens the shop
     * order list. With one it records statistics, opens FinishOrderActivity and, for points goods,
     * posts KnScoreEvent. The cart refresh is always posted before closing.
     */
    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        if (!is_yyt_pro) {
            // 记录店铺的订单支付方式
            SharedPreferencesHelper.put(this@ConfirmOrderActivity, "ys_payway", selPayWayTitle)
        }
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            realOrderId = order_id
            getSearchPayRecord()
            FinishOrderActivity.start(order_id, order_nums)
            if (isScoreGoods) {
                EventBus.getDefault().post(KnScoreEvent())
            }
        }
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    /**
     * QRDialog takes a banner bean, so the URL is wrapped as its photo.
     */
    override fun showQrCode(qrurl: String) {
        val bean = GetIndexBody.BannerDataBean()
        bean.photo = qrurl
        val qrDialog = QRDialog(this, bean)
        qrDialog.show()
    }

    /**
     * Feeds the pingtai dialog; a null response leaves it unchanged.
     */
    override fun onQuanListSuccess(response: CanUseDiscountResponse?) {
        if (response != null) {
            pingtaipopUpDialog.onSuccess(response!!.list)
        }
    }

    /**
     * Feeds the dianpu dialog; a null response leaves it unchanged.
     */
    override fun onStoreQuanListSuccess(response: CanUseDiscountResponse?) {
        if (response != null) {
            dianpupopUpDialog.onSuccess(response!!.list)
        }
    }

    /**
     * Gson parses untyped JSON numbers as Double inside LinkedTreeMap, hence the cast. A missing
     * or zero shop_quan_youhui or platform_quan_youhui shows 请选择, any amount shows the negative
     * yuan text, and an exception in this block is swallowed.
     */
    override fun onGetCartPriceSuccess(postShopTenderBody: Any?) {
        try {
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"] != null && postShopTenderBody["shop_quan_youhui"]?.toFloat() != 0f)
                dianputext.text = "-" + AppTextUtils.getYuan(postShopTenderBody["shop_quan_youhui"].toString())
            else dianputext.text = "请选择"
            if (postShopTenderBody["platform_quan_youhui"] != null && postShopTenderBody["platform_quan_youhui"]?.toFloat() != 0f)
                pingtaitext.text = "-" + AppTextUtils.getYuan(postShopTenderBody["platform_quan_youhui"].toString())
            else pingtaitext.text = "请选择"
        } catch (e: Exception) {

        }
        // The lifePag icon is shown only when lifePag is selected and the pingtai label carries an
        // amount.
        if (iv_pag_select.isSelected) {
            if (pingtaitext.text == "请选择")
                iv_life_pag.visibility = View.GONE
            else
                iv_life_pag.visibility = View.VISIBLE
        } else {
            iv_life_pag.visibility = View.GONE
        }
        // updatedikou runs first to produce dikou_value, but the totals it writes are replaced
        // just below.
        updatedikou()
        // For example price 85 (read as "85.0"), freight 10 and dikou 20 give a payable total of
        // 75.0; with real_total_amount 100 the label shows (共减￥25).
        if (dikou_value.isNotEmpty()) {
            tv_price_total.text =
                (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString().toBigDecimal().add(
                    freight.toBigDecimal().subtract(dikou_value.toBigDecimal())
                ).toString()
            tv_less_price_total.text = "(共减￥${
                real_total_amount.toBigDecimal().subtract(
                    postShopTenderBody["price"].toString().toBigDecimal().add(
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
                        postShopTenderBody["price"].toString().toBigDecimal().add(freight.toBigDecimal())
                    ).setScale(2).stripTrailingZeros().toPlainString()
                })"
        }

    }

    /**
     * Applies only to yyt orders. Known users see the delivery, install and end-time, and
     * start-time rows according to the saved flags; other users see none of them.
     */
    override fun onUpdateOptionalView() {
        LogUtil.d("linlian onUpdateOptionalView is_yyt_pro=$is_yyt_pro")
        if (is_yyt_pro) {
            LogUtil.d("linlian onUpdateOptionalView isKnUser=${mPresenter.isKnUser}")
            if (mPresenter.isKnUser) {
                if (send_type) is_self_deleivery_layout.visibility = View.VISIBLE
                else is_self_deleivery_layout.visibility = View.GONE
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

    /**
     * A gift whose position contains 确认订单 and that can be bought sets virtual_id and lifePagPrice
     * and shows the lifePag row with its coupon list, except for seckill or points goods. Anything
     * else hides the row.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            if (body.position!!.contains("确认订单") && body.isCan_buy) {
                virtual_id = body.id
                lifePagPrice = body.price
                // Prices containing ".00" are shown as their integer part, so "9.00" becomes "9"
                // while "9.90" stays as is.
                if (body.price.contains(".00")) {
                    tv_pag_price.text = body.price.substringBefore(".")
                } else {
                    tv_pag_price.text = body.price
                }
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

    /**
     * Answer to onResume's status query. Status 0 records statistics and opens the detail with the
     * seckill and points flags; any other status opens it plainly. Both close this screen, and a
     * null body leaves it open.
     */
    override fun onPayState(body: GetOrderDetailBody?) {
        if (body != null) {
            if (body.order.status != null && body.order.status!! == 0) {
                getSearchPayRecord()
                OrderDetailActivity.start(realOrderId, false, "", isSeckill == 1, isScoreGoods)
            } else {
                OrderDetailActivity.start(realOrderId, false, "")
            }
            finish()
        }
    }

    /**
     * yyt submits only refresh the cart and close, with no payment step.
     */
    override fun onYytSubmitSuccess() {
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
        // The cart refresh is posted as soon as the order exists, before the payment outcome is
        // known.
        EventBus.getDefault().post(RefreshCarEvent())
        if (!is_yyt_pro)  // 记住所选支付方式
            SharedPreferencesHelper.put(this, "ys_payway", selPayWayTitle)
        // Channel 0 opens a confirmation dialog backed by PayConfirmCallBack. 20 and 21 hand
        // pay_url to WeChat or Alipay. Any other value starts UnionPay with pay_data.tn when the
        // com.unionpay package is installed, or opens download_app in a browser otherwise. An
        // exception only shows a toast.
        when (body.pay_channel_type) {
            0 -> {
                GoWeChatDialog(
                    this,
                    PayConfirmCallBack(body, body, this, realOrderId)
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

    /**
     * Colors, and optionally underlines, the first occurrence of partText. For example, full text
     * ab《x》 with part 《x》 spans indices 2 to 5; a missing part leaves plain text.
     */
    fun setTextViewWithPartialStylingBuilder(
        textView: TextView,
        fullText: String,
        partText: String,
        color: Int,
        underline: Boolean
    ) {
        val builder = SpannableStringBuilder(fullText)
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
        // WeChat success arrives through EventBus on the main thread and follows the same route as
        // Alipay success.
        Log.e("xxxxx", "onWxPayEvent success")
        isAliOrWxPay = true
        getSearchPayRecord()
        OrderDetailActivity.start(realOrderId, true, "")
        finish()
    }

    /*  支付宝付款 */
    private fun goAliPay(orderStr: String) {
        // payV2 blocks, so it runs on a new thread and hands the map to mHandler. A JSONException
        // leaves the result null, which the handler reports as a failure.
        if (orderStr.isEmpty()) return
        val thread = Thread(Runnable {
            val activity: Activity = this
            val alipay = PayTask(activity)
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
        })
        thread.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    private fun goWxPay(jsonStr: String) {
        // An empty JSON string starts nothing.
        if (jsonStr.length == 0) return

        val api = WXAPIFactory.createWXAPI(this, null)
        LogUtil.d("linlian checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            // The app is registered with the id from ConfigUtils "wechat_login", while the request
            // itself carries the server's appid.
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = PayReq()
            // jsonStr is parsed as ConverWxPayParm, and resultData.responseData supplies every
            // PayReq field.
            val convertData = Gson().fromJson(jsonStr, ConverWxPayParm::class.java)
            val data = convertData.resultData.responseData
            req.appId = data.appid
            req.partnerId = data.partnerId
            req.prepayId = data.prepayId
            req.packageValue = data.`package`
            req.nonceStr = data.nonceStr
            // The timestamp is converted to a string because PayReq stores it as one.
            req.timeStamp = data.timestamp.toString()
            req.sign = data.sign

            api.sendReq(req)
        }
    }

    /**
     * Any returned data with pay_result "success" opens the order detail and closes this screen. A
     * RESULT_OK under TUI_JIAN_SELECT puts the scanned seller name into goods_selluser. A null
     * data intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            val result = data.getStringExtra("pay_result")
            Log.e("xxxxx", "confirm onActivityResult = $result")
            if ("success" == result) {
                getSearchPayRecord()
                OrderDetailActivity.start(realOrderId, true, "")
                finish()
            }
            if (requestCode == TUI_JIAN_SELECT && resultCode == Activity.RESULT_OK){
                val sellerName = data.getStringExtra("SCAN_CONFIRMORDER_FX")
                findViewById<EditText>(R.id.goods_selluser).setText(sellerName)
            }
        }
    }

    // Reports the paid order to the search or page-view statistics it came from.
    private fun getSearchPayRecord() {
        // Search-sourced orders send both the search record and a "search" page record. Others
        // send pageViewStr only when it is non-empty and not the text "null".
        Log.e("xxxxx", "getSearchPayRecord isSearchSource = $isSearchSource")
        if (isSearchSource) {
            Log.e("xxxxx",
                "getSearchPayRecord  keyWord = $keyWord, goods_id = $goods_id, searchRecordId = $searchRecordId, resultGoodsIds = $resultGoodsIds")
            mPresenter.getSearchRecord(this, keyWord, goods_id, searchRecordId, resultGoodsIds)
            mPresenter.getAddPageInvertRecord(this, "search", realOrderId)
        } else {
            Log.e("xxxxx", "confirmorder222 pageViewStr = $pageViewStr")
            if (pageViewStr.length > 0 && pageViewStr != "null") {
                mPresenter.getAddPageInvertRecord(this, pageViewStr, realOrderId)

            }
        }
    }

    /**
     * Note editor: empty input keeps the dialog open, otherwise the listener receives the text and
     * the dialog closes.
     */
    class MsgDialog(context: Context, var msg: String) : BaseDialog(context) {

        var listener: IInputListener? = null

        override fun init() {
            val et_content = findViewById<EditText>(R.id.et_content)
            et_content.setText(msg)
            findViewById<Button>(R.id.btn_commit).setOnClickListener {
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
     * List dialog over PayTypeAdapter that preselects payTypeSelectedPos, forwards the pick to
     * listener and then dismisses itself.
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

            adapter.setSelectedListener { bean, pos ->
                listener.onSelected(bean, pos)
                dismiss()
            }
            rv_pay_list.adapter = adapter
        }
    }
}
