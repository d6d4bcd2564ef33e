/*
 * Confirms an order for one goods format or for a whole cart, and hands submission to
 * PftConfirmOrderPresenter. init reads the launch extras, builds the shop and platform coupon
 * dialogs, then either asks the presenter for a tender or feeds a passed "body" extra straight to
 * onSuccess. onSuccess fills the price, pay type, address, quantity and tourist sections. Totals
 * are rebuilt from shared fields (real_total_amount, freight, dianpu, pingtai, realPayType,
 * dikou_value) by QuanUtil.getMoney, countPrice and updatedikou, with updatedikou writing the
 * final labels. realPayType is lateinit and is first set in onSuccess or countPrice, so pricing
 * must follow a tender that has pay types.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.GoodConfirmAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.google.gson.internal.LinkedTreeMap
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_pft_confirm_order.*
import org.greenrobot.eventbus.EventBus

/**
 * The presenter reports back through the IPftConfirmOrderView overrides below, and getPresenter
 * supplies mPresenter.
 */
class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(),
        IPftConfirmOrderView {
    /**
     * Cart id from the launch extras. When goods_id is empty, the tender request, the coupon
     * requests, cart pricing and submission all use this id instead of a single goods.
     */
    public var trolley_id: String? = ""

    /**
     * Defaults to "0". init replaces it only with a non-empty "activityid" extra and copies it to
     * the presenter. Only the group-buy branch of the submit button sends it; the other branches
     * send "0".
     */
    public var activityid: String? = "0"

    /**
     * Number of tourists that must be picked. It is 1 when the goods' UUtourist_info is below 2,
     * otherwise the ordered quantity. Tourist taps, checkTourist and the already_full marker all
     * compare the selection count with it.
     */
    public var selectnum: Int = 1

    /**
     * An empty value selects the cart flow (postShopTender2, postOrderSubmit,
     * postShopSubmitOrder2). init sets it from the "goods_id" extra, or "" when that extra is
     * absent.
     */
    public var goods_id: String = "0"

    /**
     * Format id from the launch extras, sent with goods_id to the tender, lock and order calls.
     */
    public var format_id: String = "0"

    /**
     * Quantity as text. It starts from the "count" extra and is rewritten by the quantity
     * TextWatcher and the plus/minus helpers. Tourist code converts it with toInt, so it must hold
     * digits by then.
     */
    public var count : String? = null

    /**
     * Goods detail passed as the "goodbody" extra. The valid-date text, the UUtourist_info checks
     * and the detail rows read it, mostly through !!, so the quantity and tourist code depend on
     * this extra being present.
     */
    public var tempGoodDetail: GetGoodDetailBody? = null

    /**
     * Format passed as the "selected" extra. Its count caps the quantity, and its is_yushou flag
     * turns the single-goods lock request into a "yushou" one.
     */
    public var selectFormat: GetGoodDetailBody.FormatsBean? = null

    /**
     * With 0, the address card reopens the address list; with 1, it opens the customer picker.
     * onSuccess switches to 1 for is_yyt_pro tenders.
     */
    private var addrType: Int = 0

    /**
     * Payable amount of the currently chosen pay type. It is set in onSuccess, countPrice and the
     * pay-type dialog.
     */
    private var total_amount: String = "0"

    /**
     * Freight from the tender. Local coupon math runs on real_total_amount minus freight, and the
     * cart price callback adds freight back to the returned price.
     */
    private var freight: String = "0"

    /**
     * Holds an address addr_id or, in the customer picker path, the customer id. The submit button
     * refuses to order while it is empty.
     */
    private var addr_id: String = ""

    /**
     * Order note confirmed in MsgDialog. It is echoed in tv_msg and passed to both submit calls.
     */
    private var msgStore: String = ""

    /**
     * Id of the chosen pay type. "0" makes submit skip the balance confirmation and makes
     * updatedikou report no deduction.
     */
    private var payTypeId: String = ""

    /**
     * Written only by the pay-way selection dialog.
     */
    private var payWay: String = ""

    /**
     * Balance deduction as decimal text, written by updatedikou and countPrice. It stays empty
     * until a non-"0" pay type has been priced. submit, the pay-type titles and the cart price
     * callback each test it for emptiness.
     */
    private var dikou_value: String = ""

    /**
     * Tender total before coupons and deduction. Every "(共减￥…)" label shows this value minus the
     * payable amount on screen. countPrice resets it from the body after each quantity change.
     */
    private var real_total_amount: String = "0"

    /**
     * Pay type whose id and max_yue_dikou drive updatedikou. It is assigned only when a tender's
     * pay_type list is non-empty.
     */
    lateinit var realPayType: PostShopTenderBody.PayTypeBean

    /**
     * Taken from the tender, or from set_yyt_pro. When true, the address area becomes a customer
     * picker, the install, booking and seller fields apply, and submit passes the flag to the
     * presenter.
     */
    private var is_yyt_pro = false

    /**
     * Group-buy mode from the "is_tuangou" extra. It hides the delivery and address sections and
     * makes the submit button send the lock request with "pintuan" and activityid.
     */
    private var is_tuangou = false

    /**
     * Start of the booking window in epoch seconds, set by the start-time picker; 0 until a time
     * is picked.
     */
    private var book_start: Long = 0

    /**
     * End of the booking window in epoch seconds, set the same way as book_start.
     */
    private var book_end: Long = 0

    /**
     * Selected shop coupon, or null. onSuccess seeds it from best_quan["shop"], the shop dialog
     * toggles it, and coupons_id reads its quan_id.
     */
    private var dianpu: AllUseDiscountResponse.Info? = null

    /**
     * Selected platform coupon, or null. It is seeded from best_quan["platform"] and toggled by
     * the platform dialog.
     */
    private var pingtai: AllUseDiscountResponse.Info? = null

    /**
     * Created in init. onStoreQuanListSuccess pushes pages into it, so it has to exist before any
     * coupon result arrives.
     */
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    /**
     * Created in init and filled by onQuanListSuccess.
     */
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    /**
     * Index of the chosen entry in the tender's pay_type list. countPrice falls back to 0 when a
     * new list is shorter, and the pay-type dialog opens with this entry selected.
     */
    private var payTypeSelectedPos: Int = 0

    /** Goods of the loaded tender; the submit button needs at least one. */
    private var goodsCount = 0

    /**
     * Deduction text sent as the lock request's deduction argument. It reads dikou_value at the
     * moment the request is made.
     */
    private val bsq_dikou_text: String get() = dikou_value

    /**
     * Shop coupon id for the lock request; an empty string when no shop coupon is chosen.
     */
    private val coupons_id: String get() = dianpu?.quan_id ?: ""

    /**
     * Platform coupon id for the lock request; an empty string when no platform coupon is chosen.
     */
    private val pt_coupons_id: String get() = pingtai?.quan_id ?: ""

    /** What the submit button checks before ordering: the chosen address and the goods count. */
    class SubmitBody(val addr_id: String, val size: Int)

    /**
     * Always builds a new SubmitBody, so the !! calls at the submit button never fail. goodsCount
     * is the number of entries in the tender's goods list.
     */
    private fun getBody(): SubmitBody? = SubmitBody(addr_id, goodsCount)

    /** Orders with the shown total (the pay way then offers its QR code). */
    private fun shopOrderPay(amount: String) {
        /**
         * The amount argument is not read. Ordering goes through submit, which uses the current
         * fields.
         */
        submit()
    }

    /**
     * Index the pay-way dialog opens with; exposed through pos.
     */
    private var payWaySelectedPos: Int = 0

    /**
     * Nothing in this class sets it to false, so every onSuccess resets pft_num to the tender's
     * count.
     */
    private var firstin = true

    /**
     * Tender's show_send flag; true shows the delivery toggle row.
     */
    private var send_type = false

    /**
     * Index the delivery-type dialog opens with.
     */
    private var sendTypePos = 0

    /**
     * 0 means no and 1 means yes, from the install dialog. submit sends it as text.
     */
    private var isInstallPos = 0

    /**
     * Launcher for the customer picker, registered in setListener. The ?. launch calls do nothing
     * until it exists.
     */
    private var launchCustomer: ActivityResultLauncher<Intent>? = null

    /**
     * Public accessor pair for the group-buy flag that init sets from the extras.
     */
    fun is_tuangou(): Boolean {
        return is_tuangou
    }

    fun set_tuangou(is_tuangou: Boolean) {
        this.is_tuangou = is_tuangou
    }

    /**
     * Sends the final order through the presenter. It uses postShopSubmitOrder2 with the cart id
     * when goods_id is empty, and postShopSubmitOrder with goods, format and count otherwise. Both
     * receive the delivery code, coupons, install index, booking window, seller text and the names
     * RecyclerView that holds the tourist selection. With a non-"0" pay type, a shown pay-type
     * label and a non-zero or not yet computed deduction, the call waits behind a confirmation
     * dialog. It is called from ongetTouristSuccessSubmit and shopOrderPay.
     */
    fun submit() {
        // Delivery mode code: "1" = self pick-up, "2" = delivered to the door
        var temp = ""
        // showSendTypeSelected writes these option titles into the label, so only these two texts
        // map to a code. Any other text sends an empty delivery code.
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            temp = "1"
        } else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            temp = "2"
        }
        // Debug prints of the three values that decide the confirmation branch below.
        System.out.println(payTypeId)
        System.out.println(!findViewById<TextView>(R.id.tv_pay_type).isShow())
        System.out.println(dikou_value)
        // Example: payTypeId "2", a shown label and dikou_value "15.00" prompt first. dikou_value
        // "0", or payTypeId "0", falls through to the direct call below.
        if (payTypeId != "0") {
            if (findViewById<TextView>(R.id.tv_pay_type).isShow() && (TextUtils.isEmpty(dikou_value) || BigDecimal(dikou_value).compareTo(BigDecimal("0")) > 0)) {
                // The order is posted only from the confirm callback; dismissing the warning sends
                // nothing.
                showWarning(this, "本次支付将扣除生活卡余额\n确认支付？", {
                    if (goods_id.isNullOrEmpty()) {
                        mPresenter.postShopSubmitOrder2(
                                is_yyt_pro, payTypeId, trolley_id, addr_id,
                                msgStore, temp, dianpu, pingtai, isInstallPos.toString(),
                                book_start,
                                book_end,
                                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                                temp, is_tuangou, findViewById<RecyclerView?>(R.id.names)
                        )
                    } else {
                        mPresenter.postShopSubmitOrder(
                                payTypeId, goods_id, format_id, count, addr_id,
                                msgStore, isInstallPos.toString(),
                                book_start,
                                book_end,
                                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                                is_yyt_pro, temp, dianpu, pingtai, is_tuangou, findViewById<RecyclerView?>(R.id.names)
                        )
                    }
                })
                // Returns so the unconditional calls below do not post the order a second time.
                return
            }
        }

        // The same two presenter calls as in the confirm callback, used when no confirmation is
        // needed.
        if (goods_id.isNullOrEmpty()) {
            mPresenter.postShopSubmitOrder2(
                    is_yyt_pro, payTypeId, trolley_id, addr_id,
                    msgStore, temp, dianpu, pingtai, isInstallPos.toString(),
                    book_start,
                    book_end,
                    findViewById<EditText>(R.id.goods_selluser).text.toString(),
                    temp, is_tuangou, findViewById<RecyclerView?>(R.id.names)
            )
        } else {
            mPresenter.postShopSubmitOrder(
                    payTypeId, goods_id, format_id, count, addr_id,
                    msgStore, isInstallPos.toString(),
                    book_start,
                    book_end,
                    findViewById<EditText>(R.id.goods_selluser).text.toString(),
                    is_yyt_pro, temp, dianpu, pingtai, is_tuangou, findViewById<RecyclerView?>(R.id.names)
            )
        }

    }

    /**
     * Screen setup. It reads the launch extras, fills the validity text and rule dialog, chooses
     * where the tender comes from, wires the submit button and builds both coupon dialogs.
     */
    override fun init() {
        // Only a non-empty extra replaces the default "0", and the presenter receives the same id.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityid"))) {
            activityid = intent.getStringExtra("activityid")
            mPresenter.activity_id = activityid
        }
        // Casts the serialized extras; a missing extra leaves the field null.
        tempGoodDetail = intent.extras?.get("goodbody") as GetGoodDetailBody?
        selectFormat = intent.extras?.get("selected") as GetGoodDetailBody.FormatsBean?
        if (tempGoodDetail?.goods?.is_tuangou != true
            || tempGoodDetail?.goods?.tg_usable_date_type != 2
        ) {
            // Ordinary goods, and group-buy goods whose date type is not 2, show the server's date
            // string. Otherwise the range is built from begin and end timestamps, which are
            // multiplied by 1000 before the millisecond formatter uses them.
            findViewById<TextView>(R.id.valid_time).text = tempGoodDetail?.goods?.usable_date_str
        } else {
            // This branch runs only when goods.is_tuangou is true, so tempGoodDetail is non-null
            // for the !! calls.
            findViewById<TextView>(R.id.valid_time).text =
                TimeUtils.milliseconds2String(
                    tempGoodDetail!!.goods.tg_usable_date_riqi_begin * 1000L,
                    SimpleDateFormat("yyyy-MM-dd")
                ).toString() + "至" +
                        TimeUtils.milliseconds2String(
                            tempGoodDetail!!.goods.tg_usable_date_riqi_end * 1000L,
                            SimpleDateFormat(
                                "yyyy-MM-dd"
                            )
                        ) + "有效"
        }

        // Opens a full-screen rule dialog styled like the coupon dialogs; its back icon cancels
        // it.
        findViewById<RelativeLayout>(R.id.valid_rule).setOnClickListener {
            val dialog = Dialog(this)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

            // On Android P and later, the dialog lays out under the status bar, colours it and
            // copies this window's attributes. Older versions get a translucent status bar
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.window!!.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_VISIBLE
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                dialog.window!!.attributes = window.attributes
            } else {
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            dialog.setContentView(R.layout.dialog_valid_rule)
            dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                dialog.cancel()
            }
            dialog.findViewById<TextView>(R.id.title).text = "有效规则"
            dialog.show()
        }

        // A missing goods_id becomes "", so the isNullOrEmpty checks choose the cart flow.
        goods_id = intent.getStringExtra("goods_id") ?: ""
        format_id = intent.getStringExtra("format_id").toString()
        count = intent.getStringExtra("count")
        trolley_id = intent.getStringExtra("trolley_id")

        is_tuangou = intent.getBooleanExtra("is_tuangou", false)
        // Group-buy hides delivery and both address views. The address result handlers also skip
        // re-showing ll_addr while is_tuangou is true.
        if (is_tuangou) {
            findViewById<LinearLayout>(R.id.deliver_layout).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.deliver_layout).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.VISIBLE
        }

        // The tender comes from one of three sources. A PostShopTenderBody passed as "body" goes
        // straight to onSuccess; otherwise the presenter is asked for the cart tender or the
        // single-goods tender.
        if (goods_id.isNullOrEmpty()) {
            mPresenter.postShopTender2(trolley_id)

        } else {
            if (intent.extras?.get("body") != null) {
                onSuccess(intent.extras!!.get("body") as PostShopTenderBody)

            } else {
                mPresenter.postShopTender(goods_id, format_id, count)
            }
        }

        // The submit button checks the address and goods, then asks the presenter to lock or
        // submit. It does not call submit() itself.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // An empty addr_id means no address or customer was chosen, so the button stops here
            // with a toast.
            if (TextUtils.isEmpty(getBody()!!.addr_id)) {
                ToastUtil.showToast("请选择地址")
                return@setOnClickListener
            }
            // goodsCount stays 0 until onSuccess has run, so a tap before the tender loads also
            // stops here.
            if (getBody()!!.size <= 0) {
                ToastUtil.showToast("购物车商品为空")
                return@setOnClickListener
            }

            // The lock type depends on the case. Group-buy sends activityid and "pintuan", a cart
            // goes to postOrderSubmit, a presale format sends "yushou", and any other single goods
            // sends an empty type. Non-group requests pass "0" as the activity id.
            if (is_tuangou) {
                mPresenter?.postLocalSeize(
                    goods_id,
                    format_id,
                    count,
                    activityid,
                    bsq_dikou_text,
                    "pintuan",
                    coupons_id,
                    pt_coupons_id
                )
            } else {
                if (TextUtils.isEmpty(goods_id)) {
                    mPresenter?.postOrderSubmit(trolley_id)

                } else {
                    if (selectFormat?.is_yushou == true) {
                        mPresenter.postLocalSeize(
                            goods_id,
                            format_id,
                            count,
                            "0",
                            bsq_dikou_text,
                            "yushou",
                            coupons_id,
                            pt_coupons_id
                        )
                    } else {
                        mPresenter?.postLocalSeize(
                            goods_id,
                            format_id,
                            count,
                            "0",
                            bsq_dikou_text,
                            "",
                            coupons_id,
                            pt_coupons_id
                        )
                    }

                }
            }

        }

        // Shop coupon dialog. load asks the presenter for one page of usable coupons,
        // onStoreQuanListSuccess feeds the result back, and onItemClick binds each row and handles
        // its selection.
        dianpupopUpDialog = CheckPopUpListDialog(
            this,
            R.layout.discount_choose_dialog_layout,
            R.layout.discount_choose_apply_item,
            object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                override fun load(page: Int) {
                    val request = GetUseableDiscountRequest()
                    // Format and quantity come from the launch extras. The platform dialog sends
                    // the same request with source "1".
                    request.source = "2"
                    request.page = page
                    request.format_id = (intent.getStringExtra("format_id"))
                    request.good_num = intent.getStringExtra("count")
                    request.trolley_id = (trolley_id)
                    mPresenter.loadChooseQuan(request)
                }

                override fun onItemClick(
                    info: AllUseDiscountResponse.Info,
                    view: View,
                    dialog: Dialog,
                    pos: Int,
                ) {

                    // The row at position 1 shows the end tip, and tapping the tip closes the
                    // dialog; every other row hides it.
                    if (pos == 1) {
                        view.findViewById<View>(R.id.end_tip).show()
                        view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                            dialog.dismiss()

                        }

                    } else {
                        view.findViewById<View>(R.id.end_tip).hide()
                    }
                    // Rows are rebound from list data, so the current shop coupon is re-marked as
                    // checked, matched by id, before the row is styled.
                    if (dianpu != null&&dianpu!!.id==info.id) {
                        info.isChecked=true
                    }

                    // Styles the row against the payable total currently shown.
                    QuanUtil.dealWithQuanChoose(info, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                    view.setOnClickListener {
                        // Tapping a checked row clears the shop coupon. Tapping another row first
                        // clears the dialog's checks, so at most one row stays checked.
                        if (info.isChecked) {
                            dianpu = null
                            findViewById<TextView>(R.id.dianputext).text = "请选择"
                            info.isChecked=false
                        } else {
                            dianpupopUpDialog.clearSelect()
                            info.isChecked = true
                            dianpu = info
                            dianpupopUpDialog.updateDate()
                        }
                        // Single goods are priced locally. A cart is priced by the presenter, and
                        // onGetCartPriceSuccess writes its labels.
                        if (TextUtils.isEmpty(trolley_id)) {
                            // getMoney receives the goods value without freight. Example:
                            // real_total_amount "100" and freight "10" pass "90". If the third
                            // entry comes back as "85", the reduction label becomes 100 − 85 = 15.
                            var money = QuanUtil.getMoney(
                                dianpu,
                                pingtai,
                                BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()
                            )

                            // 0: shop discount, 1: platform discount, 2: amount to pay
                            money.forEachIndexed { index, s ->
                                if (!TextUtils.isEmpty(s)) {
                                    when (index) {
                                        0 -> findViewById<TextView>(R.id.dianputext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        1 -> findViewById<TextView>(R.id.pingtaitext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        2 -> {
                                            // A negative payable amount is shown as 0 with a zero
                                            // reduction.
                                            if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    "0"
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥0)"
                                            } else {
                                                if (!TextUtils.isEmpty(dikou_value)){
                                                }
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    s
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥" + (BigDecimal(real_total_amount).subtract(
                                                        BigDecimal(s)
                                                    ).setScale(2).stripTrailingZeros()
                                                        .toPlainString()) + ")"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai)

                        }
                        // updatedikou runs last. It rewrites both total labels from
                        // real_total_amount, the coupon label texts just written and the pay
                        // type's deduction, so its figures are what stays on screen.
                        updatedikou()
                        dialog.dismiss()
                    }
                }

                // Makes the dialog window full-screen like the rule dialog, then sets its back
                // button and title.
                override fun init(dialog: Dialog) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                    dialog.window!!.setLayout(-1, -1)
                    dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        dialog.window!!.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                        dialog.window!!.attributes = window.attributes
                    } else {
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                    dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.title).text = "店铺红包"
                }
            })

        // Platform coupon dialog, mirroring the shop one. It toggles pingtai, and its pages arrive
        // through onQuanListSuccess.
        pingtaipopUpDialog = CheckPopUpListDialog(
            this,
            R.layout.discount_choose_dialog_layout,
            R.layout.discount_choose_apply_item,
            object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                override fun onItemClick(
                    info: AllUseDiscountResponse.Info,
                    view: View,
                    dialog: Dialog,
                    pos: Int,
                ) {
                    if (pos == 1) {
                        view.findViewById<View>(R.id.end_tip).show()
                        view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                            dialog.dismiss()

                        }

                    } else {
                        view.findViewById<View>(R.id.end_tip).hide()
                    }
                    // Re-marks the current platform coupon, matched by id, when its row is
                    // rebound.
                    if (pingtai != null&& pingtai!!.id==info.id) {
                        info.isChecked=true
                    }
                    QuanUtil.dealWithQuanChoose(info, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                    // Same toggle as the shop dialog: a checked row clears pingtai, any other row
                    // becomes the only checked one.
                    view.setOnClickListener {
                        if (info.isChecked) {
                            pingtai = null
                            findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                            info.isChecked=false
                        } else {
                            pingtaipopUpDialog.clearSelect()
                            info.isChecked = true
                            pingtai = info
                            pingtaipopUpDialog.updateDate()
                        }
                        // Same local recompute as the shop dialog; a cart is priced by the
                        // presenter instead.
                        if (TextUtils.isEmpty(trolley_id)) {
                            // 0: shop discount, 1: platform discount, 2: amount to pay
                            QuanUtil.getMoney(
                                dianpu,
                                pingtai,
                                BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()
                            ).forEachIndexed { index, s ->
                                if (!TextUtils.isEmpty(s)) {
                                    when (index) {
                                        0 -> findViewById<TextView>(R.id.dianputext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        1 -> findViewById<TextView>(R.id.pingtaitext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        2 -> {
                                            if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    "0"
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥0)"
                                            } else {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    s
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥" + (BigDecimal(real_total_amount).subtract(
                                                        BigDecimal(s)
                                                    ).setScale(2).stripTrailingZeros()
                                                        .toPlainString()) + ")"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai)

                        }
                        // Closes before updatedikou; both run synchronously in this click, so the
                        // labels end up the same as in the shop dialog.
                        dialog.dismiss()
                        updatedikou()

                    }
                }

                override fun init(dialog: Dialog) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                    dialog.window!!.setLayout(-1, -1)
                    dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        dialog.window!!.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                        dialog.window!!.attributes = window.attributes
                    } else {
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                    dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.title).text = "平台红包"

                }

                override fun load(page: Int) {
                    // Same request as the shop dialog except that source is "1".
                    val request = GetUseableDiscountRequest()
                    request.page = page
                    request.source = "1"
                    request.format_id = (intent.getStringExtra("format_id"))
                    request.good_num = intent.getStringExtra("count")
                    request.trolley_id = (trolley_id)

                    mPresenter.loadChooseQuan(request)
                }
            })

        // These rows open the shop and platform coupon dialogs built above.
        findViewById<RelativeLayout>(R.id.dianpulayout).setOnClickListener {

            dianpupopUpDialog.show()
        }

        findViewById<RelativeLayout>(R.id.pingtailayout).setOnClickListener {
            pingtaipopUpDialog.show()

        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): PftConfirmOrderPresenter {
        return PftConfirmOrderPresenter(this)
    }

    /**
     * Wires the booking time pickers, the two result launchers, and the address and note clicks.
     */
    override fun setListener() {

        findViewById<TextView>(R.id.booking_endtime).setTimePopSecond(this) {
            // The picker returns "yyyy-MM-dd HH:mm:ss" text. SimpleDateFormat parses it in the
            // device time zone, and the result is stored as epoch seconds for submit.
            val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            this.book_end = simpleDate.parse(it).time / 1000
            findViewById<TextView>(R.id.booking_endtime).text = it
        }

        findViewById<TextView>(R.id.booking_starttime).setTimePopSecond(this) {
            val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            this.book_start = simpleDate.parse(it).time / 1000
            findViewById<TextView>(R.id.booking_starttime).text = it
        }

        // registerForActivityResult has to run before the activity reaches STARTED. Both launchers
        // are therefore created during setup and only launched from clicks.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            // Only a result with AddressListActivity.resultCode and data is used; a cancelled pick
            // keeps the previous address.
            if (it.resultCode == AddressListActivity.resultCode && data != null) {
                val addr = data.getSerializableExtra("data") as GetAddressBody.AddressBean
                addr_id = addr.addr_id
                // Address type 1 shows tv_default; any other type hides it.
                if (addr.type == 1) {
                    findViewById<TextView>(R.id.tv_default).show()
                } else {
                    findViewById<TextView>(R.id.tv_default).hide()
                }
                // Group-buy keeps ll_addr hidden even after a pick.
                if (!is_tuangou) {
                    findViewById<ConstraintLayout>(R.id.ll_addr).show()
                }
                findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                findViewById<TextView>(R.id.tv_name).text = addr.contact
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text = "" + addr.province_name + addr.city_name + addr.area_name + addr.addr
            }
        }

        launchCustomer =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data
                // The customer picker returns a customer. Its id goes into addr_id, the same field
                // the submit check reads.
                if (it.resultCode == KNUserBindListActivity.resultCode && data != null) {
                    val addr = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                    addr_id = addr.id
                    if (!is_tuangou) {
                        findViewById<ConstraintLayout>(R.id.ll_addr).show()
                    }
                    findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                    findViewById<TextView>(R.id.tv_name).text = addr.customer_name
                    findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                    findViewById<TextView>(R.id.tv_content).text = addr.address
                }
            }

        // Default address picker. onSuccess replaces this listener with the customer picker for
        // is_yyt_pro tenders.
        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            val intent = AddressListActivity.intent
            intent.setClass(this, AddressListActivity::class.java)
            launcher.launch(intent)
        }
        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener {
            // addrType decides which picker the address card reopens.
            if (addrType == 0) {
                val intent = AddressListActivity.intent
                intent.setClass(this, AddressListActivity::class.java)
                launcher.launch(intent)
            } else {
                val intent = Intent()
                intent.setClass(this, KNUserBindListActivity::class.java)
                intent.putExtra("Choose_customer", true)
                launchCustomer?.launch(intent)
            }

        }
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            showMsgDialog()
        }

    }

    /**
     * Opens the note dialog prefilled with tv_msg's current text. The confirmed note is stored in
     * msgStore and shown in tv_msg.
     */
    private fun showMsgDialog() {
        var builder = MsgDialog(this, findViewById<TextView>(R.id.tv_msg).text.toString())
        builder.listener = object : IInputListener {
            override fun onInput(msg: String) {
                msgStore = msg
                findViewById<TextView>(R.id.tv_msg).text = msgStore
            }

        }
        builder.show()
    }

    /**
     * Callback through which MsgDialog hands back the confirmed note.
     */
    interface IInputListener {
        fun onInput(msg: String)
    }

    /**
     * Public setter for is_yyt_pro; onSuccess overwrites it from each tender.
     */
    fun set_yyt_pro(is_yyt_pro : Boolean) {
        this.is_yyt_pro=is_yyt_pro
    }


    // Recomputes the payable total after the shop and platform discounts and the selected
    // pay type's deduction; returns the deduction, or null when the pay type has id "0".
    fun updatedikou():BigDecimal?{

        // Starts from the tender total and subtracts the coupon amounts parsed back out of their
        // labels after ￥, - and 元 are stripped. A placeholder or other non-number label makes
        // BigDecimal throw, and that subtraction is skipped.
        var original= BigDecimal(real_total_amount)
        try {
            original=original.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
        try {
            original=original.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
        // Pay type "0" takes no deduction. The title is shown in grey and the totals are only
        // coupon-reduced, clamped at 0. Example: a total of 100 with a 5 coupon shows 95 and
        // (共减￥5).
        if (realPayType.id=="0"){

            tv_pay_type.setTextColor(Color.parseColor("#333333"))
            tv_pay_type.setTextSize(14F)
            tv_pay_type.text=realPayType.title

            if(original.compareTo(BigDecimal(0))<=0){
                tv_price_total.text="0"
                // At or below 0 the reduction shown is the whole tender total.
                tv_less_price_total.text="(共减￥"+BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()+")"
            }else{
                tv_price_total.text="${original.stripTrailingZeros().toPlainString()}"
                tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(original)!!.setScale(2).stripTrailingZeros().toPlainString()})"

            }
            return null
        }
        tv_pay_type.setTextColor(Color.parseColor("#F35121"))
        tv_pay_type.setTextSize(15F)
        var deductionAmount: BigDecimal ?=null
        // The deduction is the smaller of the remaining amount and max_yue_dikou. Example: 95 left
        // with a max of 30 gives dikou 30, payable 65 and reduction 35. 20 left with a max of 30
        // gives dikou "20.00" and payable 0.
        if (original.compareTo(BigDecimal(realPayType.max_yue_dikou))<0) {
            if (BigDecimal(original.toString()).compareTo(BigDecimal(0)) <= 0) {
                tv_pay_type.text = "抵扣￥0"
                // Nothing is left to pay, so the deduction is 0.
                dikou_value = "0"
            } else {
                tv_pay_type.text = "抵扣￥${BigDecimal(original.toString()).stripTrailingZeros().toPlainString()}"
                // setScale(2) without a rounding mode requires the remaining amount to have at
                // most two decimals.
                dikou_value = BigDecimal(original.toString()).setScale(2).toString()
            }
        }else{
            try {
                tv_pay_type.text="抵扣￥${BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()}"}catch (e:Exception){}
            // The raw max_yue_dikou text is stored, so it must parse as a number for the
            // subtraction below.
            dikou_value=realPayType.max_yue_dikou
        }
        // The amount left after the deduction becomes the payable label, floored at 0.
        original=original!!.subtract(BigDecimal(dikou_value))
        deductionAmount = BigDecimal(dikou_value)

        if(original.compareTo(BigDecimal(0))<=0){
            tv_price_total.text="0"
            tv_less_price_total.text="(共减￥"+BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()+")"
        }else{
            tv_price_total.text="${original.stripTrailingZeros().toPlainString()}"
            tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(original)!!.setScale(2).stripTrailingZeros().toPlainString()})"

        }
        // A non-null result tells callers such as countPrice that a deduction was applied.
        return deductionAmount
    }

    /**
     * Reprices after a quantity change; postShopTenderBody.total_amount must already hold quantity
     * × price. It rewrites each pay type's payable amount and title from that total, refreshes
     * dikou_value, re-applies the selected pay type, and re-runs the coupon split when a coupon is
     * chosen. The body is changed in place, so pay-type dialogs opened later show the new titles
     * and amounts.
     */
    fun countPrice(postShopTenderBody:PostShopTenderBody){

        real_total_amount=postShopTenderBody.total_amount//这个是原价

        if(postShopTenderBody.pay_type!=null&&postShopTenderBody.pay_type.size>0){
            for (item in postShopTenderBody.pay_type){
                // For each pay type, the payable is the total minus max_yue_dikou, floored at 0.
                // Example: total 120 with a max of 50 gives total_amount "70" and a title showing
                // 50. A max of 150 gives "0" and a title showing 120.
                if(BigDecimal(item.max_yue_dikou).compareTo(BigDecimal(real_total_amount))>=0){
                    item.total_amount="0"
                    item.title="抵扣￥"+BigDecimal(real_total_amount).stripTrailingZeros().toPlainString()
                }else{
                    item.total_amount="${BigDecimal(real_total_amount).subtract(BigDecimal(item.max_yue_dikou)).stripTrailingZeros().toPlainString()}"
                    item.title = "抵扣￥"+BigDecimal(item.max_yue_dikou).stripTrailingZeros().toPlainString()
                }
            }
        }
        // Reads the pay type chosen before this call, because realPayType is reassigned below. For
        // "0" it still derives dikou_value from the first pay type's max_yue_dikou, using the same
        // smaller-of rule as updatedikou.
        if (realPayType.id=="0"){
            var original= BigDecimal(real_total_amount)
            try {
                original=original.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
            try {
                original=original.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
            if (original.compareTo(BigDecimal(postShopTenderBody.pay_type.get(0).max_yue_dikou))<0) {
                if (BigDecimal(original.toString()).compareTo(BigDecimal(0)) <= 0) {
                    tv_pay_type.text = "抵扣￥0"
                    dikou_value = "0"
                } else {
                    tv_pay_type.text = "抵扣￥${BigDecimal(original.toString()).stripTrailingZeros().toPlainString()}"
                    dikou_value = BigDecimal(original.toString()).setScale(2).toString()
                }
            }else{
                try {
                    tv_pay_type.text="抵扣￥${BigDecimal(postShopTenderBody.pay_type.get(0).max_yue_dikou).stripTrailingZeros().toPlainString()}"}catch (e:Exception){}
                dikou_value=postShopTenderBody.pay_type.get(0).max_yue_dikou
            }
        }
        var payType = postShopTenderBody.pay_type
        // A new tender may have fewer pay types than the stored index allows, so the index falls
        // back to the first entry.
        if(payTypeSelectedPos>=payType.size){
            payTypeSelectedPos = 0
        }
        if(payType.isNotEmpty()){
            AppTextUtils.getYuan(payType.get(payTypeSelectedPos).total_amount)
            // payTypeSelectedPos is kept within payType above.
            realPayType=payType.get(payTypeSelectedPos)
            payTypeId = payType.get(payTypeSelectedPos).id
            tv_pay_type.text = payType.get(payTypeSelectedPos).title
            tv_price_total.text = payType.get(payTypeSelectedPos).total_amount
            tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(payType.get(payTypeSelectedPos).total_amount)).setScale(2).stripTrailingZeros().toPlainString()})"
            // Overwrites the labels set just above with the coupon and deduction math.
            updatedikou()
            total_amount = payType.get(payTypeSelectedPos).total_amount
                // Replaces the AlertDialog listener set in onSuccess; from now on, taps open
                // PayTypeSelectedDialog.
                tv_pay_type.setOnClickListener {
                    for (item in payType){
                        println("======================")
                        println("fasdfa${item.title}")
                        println("======================")
                        println(item.title)
                    }
                    showPayTypeSelected(payType)
                }
        }
        // Runs only when a coupon is chosen. It re-splits the coupons against the new goods value
        // (total minus freight), writes the labels, and lets updatedikou produce the final totals.
        if(dianpu!=null ||pingtai!=null){

            var temp=(QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()))
            temp.forEachIndexed {index,it->
                if(!TextUtils.isEmpty(it as CharSequence)){
                    when(index){
                        0->{
                            dianputext.text="-"+AppTextUtils.getYuan(it)
                        }
                        1->{pingtaitext.text="-"+AppTextUtils.getYuan(it)

                        }
                        2->{
                            //实际满面值
                            if(BigDecimal(0).compareTo(BigDecimal(it))>0){
                                tv_price_total.text="0"
                                tv_less_price_total.text="(共减￥0)"
                            }else{
                                if(!TextUtils.isEmpty(dikou_value)){
                                    tv_price_total.text=it
                                    tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString()})"

                                }else{

                                    tv_price_total.text=it
                                    tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString()})"
                                }
                            }

                        }
                    }
                }
            }
                // updatedikou returns null for pay type "0", so the tidy-up below runs only when a
                // deduction was applied.
                val dikou=updatedikou()
            if(dikou!=null){
            //  这个值是讯兔卡可扣数额
            try {
                // updatedikou has already taken the deduction off, so the displayed total is only
                // clamped at 0 and the reduction label is re-parsed. If either text is not
                // numeric, both labels are left as they are.
                var cost=BigDecimal(tv_price_total.text.toString())
                if(cost.signum()<=0){
                    tv_price_total.text="0"
                }else{
                    tv_price_total.text="${cost.stripTrailingZeros().toPlainString()}"
                }
                val newtext=BigDecimal(tv_less_price_total.text.toString().replace("(共减￥","").replace(")",""))
                tv_less_price_total.text="(共减￥${newtext.stripTrailingZeros().toPlainString()})"
            }catch (e:Exception){

            }
            }
            println("0")
        }

    }

    /**
     * Applies a tender to the screen. real_total_amount and the coupon placeholders are set before
     * the first updatedikou. The first pay type becomes realPayType, and best_quan coupons trigger
     * a second pricing. It then requests tourists and wires the quantity controls, whose handlers
     * keep repricing this same body object through countPrice.
     */
    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {
        // Counts entries of the goods list; a null list counts as 0 and blocks the submit button.
        goodsCount = postShopTenderBody.goods?.size ?: 0

        if (postShopTenderBody.pft_info != null) {
            // Ticket notice texts and the required-tourist header come from pft_info when it is
            // present.
            num_tip.text = postShopTenderBody.pft_info?.pft_sl_msg
            tourist_num_tip.text = postShopTenderBody.pft_info?.pft_yk_msg
            customer_head.text = "需填${postShopTenderBody.pft_info?.yk_num}位游客"
        }
        // Each coupon label starts as a choose placeholder or a none-available placeholder.
        // Neither parses as a number, so updatedikou subtracts nothing for them.
        if (postShopTenderBody.has_platform_quan) {

            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#F35121"))
            pingtaitext.setTextSize(15F)
        } else {

            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))
            pingtaitext.setTextSize(12F)
        }
        if (postShopTenderBody.has_shop_quan) {

            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#F35121"))
            dianputext.setTextSize(15F)
        } else {

            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))
            dianputext.setTextSize(12F)
        }
        real_total_amount = postShopTenderBody.total_amount
        // is_kill becomes "1" when the first goods' ke_kill is present and not "false"; otherwise
        // it is "0". Only the exact text "true" also hides both coupon rows.
        if ("false" != postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill&&(postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill != null)) {
            mPresenter.is_kill = "1"
        }else mPresenter.is_kill = "0"
        if ("true" == postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill) {
            pingtailayout.visibility = View.GONE
            dianpulayout.visibility = View.GONE
        } else {
            pingtailayout.visibility = View.VISIBLE
            dianpulayout.visibility = View.VISIBLE
            // Otherwise each coupon row follows its own show flag, where 1 shows it.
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

        //地址
        val addr: GetAddressBody.AddressBean? = postShopTenderBody.addr
        //优惠方式和支付方式
        val payType = postShopTenderBody.pay_type
        //获取支付方式详情,
        if (payType.isNotEmpty()) {
            AppTextUtils.getYuan(payType[0].total_amount)
            realPayType = payType[0]
            payTypeId = payType[0].id
            tv_pay_type.text = payType[0].title

            tv_price_total.text = payType[0].total_amount
            tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()) + ")"

            updatedikou()
            total_amount = payType[0].total_amount

            // This AlertDialog picker stays in place until countPrice first runs and installs
            // PayTypeSelectedDialog instead.
            tv_pay_type.setOnClickListener {
                // 选择支付方式
                AlertDialog.Builder(this)
                    .setItems(payType.map { it.title }.toTypedArray()) { _, which ->
                        val data = payType[which]
                        // A pick copies the pay type into the shared fields and stores its index,
                        // so countPrice keeps it after quantity changes.
                        total_amount = data.total_amount
                        payTypeId = data.id
                        tv_pay_type.text = data.title
                        tv_price_total.text = data.total_amount
                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(data.total_amount)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                        realPayType = data
                        payTypeSelectedPos = which
                        updatedikou()
                    }.show()
            }
        }
        // With has_erm_pay, tv_new_pay orders directly through submit; otherwise this code gives
        // it no listener.
        if (postShopTenderBody.has_erm_pay) {
            tv_new_pay.setOnClickListener {

                shopOrderPay(tv_price_total.text.toString())

            }
        }
        //运费
        freight = postShopTenderBody.freight
        tv_freight.text = AppTextUtils.getYuan(postShopTenderBody.freight)
        rv_goods.adapter = GoodConfirmAdapter(this, postShopTenderBody.goods, "")
        is_yyt_pro = postShopTenderBody.is_yyt_pro
        send_type = postShopTenderBody.show_send
        // The delivery toggle flips the address card's visibility and the text on
        // is_self_deleivery_tv.
        if (send_type) {
            is_self_deleivery_layout.visibility = View.VISIBLE
            // 切换邮寄和自提
            is_self_deleivery_layout.setOnClickListener {
                if (ll_addr.visibility == View.VISIBLE) {
                    ll_addr.visibility = View.GONE
                    is_self_deleivery_tv.text = "邮寄"
                } else {
                    ll_addr.visibility = View.VISIBLE
                    is_self_deleivery_tv.text = "自提"
                }
            }
        } else {
            is_self_deleivery_layout.visibility = View.GONE
        }
        // The pay-type row is hidden for is_yyt_pro tenders; otherwise it follows show_e_card.
        if (postShopTenderBody.is_yyt_pro) {
            tv_pay_type_layout.hide()
        } else {
            if (postShopTenderBody.show_e_card) {
                tv_pay_type_layout.show()
            } else {
                tv_pay_type_layout.hide()
            }
        }
        // is_yyt_pro tenders pick a customer instead of an address. addrType becomes 1, the
        // address card hides, and the choose row opens the customer picker. The install, booking
        // and seller fields follow the tender's flags.
        if (postShopTenderBody.is_yyt_pro) {
            addrType = 1
            ll_addr.hide()
            ll_choose_add.setOnClickListener {
                onSuccessCustomerClick(it)
            }
            //是否安装
            if (postShopTenderBody.show_install) {
                is_install_layout.visibility = View.VISIBLE
                is_install.setOnClickListener {
                    onSuccessIsInstallClick(it)
                }
            } else {
                is_install_layout.visibility = View.GONE
            }
            if (postShopTenderBody.show_booking_time) {
                booking_starttime_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
            } else {
                booking_starttime_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }
            goods_selluser_layout.visibility = View.VISIBLE
        } else {
            goods_selluser_layout.visibility = View.GONE

            // Without a default address, the choose row appears, except in group-buy. With one,
            // its addr_id is taken and shown with the default tag.
            if (addr == null) {
                ll_addr.hide()
                if (!is_tuangou) {
                    ll_choose_add.show()
                } else {
                    ll_choose_add.hide()
                }
            } else {
                addr_id = addr.addr_id
                if (!is_tuangou) {
                    ll_addr.show()
                }
                ll_choose_add.hide()
                //addr_id不为空的时候默认选中
                tv_name.text = addr.contact
                tv_phone.text = addr.mobile
                tv_default.show()
                tv_content.text = "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
            }
        }
        //领取优惠券提示
        if (postShopTenderBody.receive_quan_num != 0) {
            tip.text = "已帮您自动领取${postShopTenderBody.receive_quan_num}张优惠券，下单更优惠哦"
            tip_layout.show()
            // Handler() uses the calling thread's Looper, so the hide runs on the UI thread.
            Handler().postDelayed({
                tip_layout.visibility = View.GONE
            }, 1300)
        }

        //默认优惠券实现逻辑

        if (postShopTenderBody.best_quan != null) {
            // best_quan preselects coupons, and a missing key keeps the current choice. The
            // dialogs later show these coupons as checked, matched by id.
            if (postShopTenderBody.best_quan.get("shop") != null) {
                dianpu = postShopTenderBody.best_quan.get("shop")
            }
            if (postShopTenderBody.best_quan.get("platform") != null) {
                pingtai = postShopTenderBody.best_quan.get("platform")
            }
            if (dianpu != null || pingtai != null) {
                // Same split as the dialogs, on the goods value without freight. Both branches of
                // the dikou_value test write the same text, and updatedikou then overwrites the
                // totals.
                val discount = BigDecimal(real_total_amount).subtract(BigDecimal(freight))
                for ((index, s) in QuanUtil.getMoney(dianpu, pingtai, discount.toString()).withIndex()) {
                    if (!TextUtils.isEmpty(s)) {
                        when (index) {
                            0 -> {//店铺
                                dianputext.text = "-" + AppTextUtils.getYuan(s)
                            }
                            1 -> {//平台
                                pingtaitext.text = "-" + AppTextUtils.getYuan(s)
                            }
                            2 -> {//总价
                                if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                    tv_price_total.text = "0"
                                    tv_less_price_total.text = "(共减￥0)"
                                } else {
                                    if (TextUtils.isEmpty(dikou_value)) {
                                        tv_price_total.text = s
                                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                                    } else {
                                        tv_price_total.text = s
                                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                                    }
                                }
                            }
                        }
                    }
                }
                updatedikou()
                println("0")
            }
        }
        mPresenter.getTourist()

        // The header uses the first goods of the first shop. Price precedence is the activity
        // price, then the kill price when ke_kill is "true", then the regular price.
        goodtitle.text = postShopTenderBody.goods[0].goods[0].title
        if (postShopTenderBody.goods[0].goods[0].is_activity) {
            goodprice.text = postShopTenderBody.goods[0].goods[0].activity.activity_price
        } else if ("true" == postShopTenderBody.goods[0].goods[0].ke_kill) {
            goodprice.text = postShopTenderBody.goods[0].goods[0].kill_price
        } else {
            goodprice.text = postShopTenderBody.goods[0].goods[0].price
        }
        // selectnum is read from pft_num before the field is reset to the tender count, so it
        // follows the quantity as it stood. The field text must be an integer here.
        val tempCount = pft_num.text.toString()
        val num = tempCount.toInt()
        if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
            selectnum = 1
        } else {
            selectnum = num
        }

        val countint = postShopTenderBody.goods[0].goods[0].count.toInt()
        // Shows the tender's quantity in the field.
        if (firstin) {
            pft_num.setText("" + countint)
        }

        // The plus button caps the quantity at selectFormat.count and shows a toast beyond that.
        // setText runs the TextWatcher synchronously, which already updates count, the total and
        // the tourist check; the lines below repeat that work. Example: stock 3 and field 2 gives
        // 3 and a total of 3 × price; field 3 gives the toast.
        pft_add.setOnClickListener {
            val maxint = selectFormat!!.count
            val selectcount = pft_num.text.toString().toInt() + 1
            if (selectcount <= maxint) {
                pft_num.setText(selectcount.toString())
                postShopTenderBody.total_amount = BigDecimal(selectcount).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                countPrice(postShopTenderBody)
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                    selectnum = 1
                } else {
                    // count already holds the new quantity, because the watcher ran during
                    // setText.
                    selectnum = count!!.toInt()
                }
                checkTourist()
            } else {
                ToastUtil.showToast("最多购买${maxint}件")
            }
        }
        // The minus button stops at 1: 2 becomes 1, and at 1 nothing happens.
        pft_minus.setOnClickListener {
            val minusCount = pft_num.text.toString().toInt() - 1
            if (minusCount > 1 || minusCount == 1) { // 大于等于1做减法
                pft_num.setText("" + minusCount)
                postShopTenderBody.total_amount = BigDecimal(minusCount).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                countPrice(postShopTenderBody)
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                    selectnum = 1
                } else {
                    selectnum = count!!.toInt()
                }

                checkTourist()
            }
        }

        // Keeps the field within 1 to stock. beforeTextChanged saves the current text when it is
        // valid; afterTextChanged reprices valid input and otherwise restores the saved text.
        // Example: stock 5 and text "3", typing 7 gives "37", which is restored to "3". That
        // setText fires the watcher again, and "3" is accepted.
        pft_num.addTextChangedListener(object : TextWatcher {
            var old_value = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
//                只允许在限定的库存的范围内输入数字
                if (!TextUtils.isEmpty(s.toString()) && ("0" != (s.toString()))) {
                    val maxint = s.toString().toInt()
                    // Only a valid quantity is saved, so old_value holds an accepted quantity or
                    // its empty start value.
                    if ((maxint <= selectFormat!!.count)) {

                        old_value = pft_num.text.toString()
                    }
                }
            }

            //text:当前内容   start:当前内容起始光标位置   count:新给定一段文字的长度
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
//                只允许在限定的库存的范围内输入数字
                if (!TextUtils.isEmpty(s.toString()) && ("0" != (s.toString()))) {
                    val maxint = s.toString().toInt()
                    if (maxint <= selectFormat!!.count) {
                        // Accepted input updates count and the body total (quantity × the first
                        // goods' price), then reprices and rechecks the tourist selection.
                        count = pft_num.text.toString()
                        postShopTenderBody.total_amount = BigDecimal(pft_num.text.toString()).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                        countPrice(postShopTenderBody)
                        if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                            selectnum = 1
                        } else {
                            selectnum = count!!.toInt()
                        }

                        checkTourist()
                        return
                    }
                }
                // 超出库存或输入0时恢复原值
                if (!TextUtils.isEmpty(s)) {
                    pft_num.setText(old_value)
                }
            }
        })

        // UUtourist_info above 0 shows the id section; the !! needs the goods detail extra.
        val UUtourist_info = tempGoodDetail?.goods?.piaofutong?.UUtourist_info
        if (UUtourist_info!! > 0) {//采集游客信息
            id_layout.show()
        } else {
            id_layout.hide()
        }
        // The empty-state button and the add button open the same contact form.
        no_customer_add.setOnClickListener {
            // 去填写游客信息
            onSuccessAddContactClick(it)
        }
        addTourist.setOnClickListener {
            // 去填写游客信息
            onSuccessAddContactClick(it)
        }
    }

    /**
     * Forwards to the pay-type dialog; the view argument is not read.
     */
    private fun onSuccessPayTypeClick(payTypeSelected: List<PostShopTenderBody.PayTypeBean>, v: View) {
        showPayTypeSelected(payTypeSelected)
    }

    /**
     * Builds two pay-way options with ids "0" and "1" and opens the picker; the pick is stored in
     * payWay.
     */
    private fun onSuccessPayWayClick(v: View) {
        val payWaySelected = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            id = "0"
            title = "在线支付"
            payWaySelected.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "1"
            title = "扫码支付"
            payWaySelected.add(this)
        }
        showPayWaySelected(payWaySelected)
    }

    /**
     * Option titles match the texts submit maps to delivery codes, and each option's id equals its
     * code.
     */
    private fun onSuccessSendTypeClick(v: View) {
        val sendTypeSelected = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            id = "1"
            title = "自提"
            sendTypeSelected.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "2"
            title = "送货上门"
            sendTypeSelected.add(this)
        }
        showSendTypeSelected(sendTypeSelected)
    }

    /**
     * Opens the customer picker; the result handler stores the customer id as addr_id.
     */
    private fun onSuccessCustomerClick(v: View) {
        val customer = Intent().apply {
            setClass(this@PftConfirmOrderActivity, KNUserBindListActivity::class.java)
            putExtra("Choose_customer", true)
        }
        launchCustomer?.launch(customer)
    }

    /**
     * The option order makes each index equal its id, so isInstallPos 0 or 1 matches these ids.
     */
    private fun onSuccessIsInstallClick(v: View) {
        val isInstall = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            id = "0"
            title = "否"
            isInstall.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "1"
            title = "是"
            isInstall.add(this)
        }
        showIsInstallSelected(isInstall)
    }

    /**
     * Hides the coupon tip at once instead of waiting for the delayed hide.
     */
    private fun onSuccessHideTip() {
        findViewById<ConstraintLayout>(R.id.tip_layout).hide()
    }

    /**
     * 订单加减
     */
    private fun onSuccessPlusClick(postShopTenderBody: PostShopTenderBody, v: View) {
        // Increments, and returns before writing the field when stock would be exceeded. setText
        // triggers the quantity watcher, and the total is then recomputed from the field as
        // quantity × the first goods' price.
        var currentNum = findViewById<EditText>(R.id.pft_num).text.toString().toInt()
        currentNum += 1
        if (currentNum > selectFormat!!.count)
            return
        findViewById<EditText>(R.id.pft_num).setText("$currentNum")
        count = findViewById<EditText>(R.id.pft_num).text.toString()
        selectnum = if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2)
            1
        else
            count!!.toInt()
        checkTourist()
        if (!TextUtils.isEmpty(count) && count!!.toInt() > selectFormat!!.count) {
            return
        }
        postShopTenderBody.total_amount =
            findViewById<EditText>(R.id.pft_num).text.toString()
                .toBigDecimal()
                .times(
                    (
                            ((postShopTenderBody.goods[0])
                                as PostShopTenderBody.ShopBean).goods[0]
                            ).price.toBigDecimal()
                )
                .stripTrailingZeros()
                .toPlainString()
        countPrice(postShopTenderBody)
    }

    private fun onSuccessMinusClick(postShopTenderBody: PostShopTenderBody, v: View) {
        // Decrements but never below 1, then repeats the watcher's work: count, selectnum, tourist
        // check and repricing.
        var currentNum = findViewById<EditText>(R.id.pft_num).text.toString().toInt()
        if (currentNum == 1)
            return
        findViewById<ImageView>(R.id.pft_minus).isClickable = true
        currentNum -= 1
        findViewById<EditText>(R.id.pft_num).setText("$currentNum")
        count = findViewById<EditText>(R.id.pft_num).text.toString()
        selectnum = if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2)
            1
        else
            count!!.toInt()
        checkTourist()
        postShopTenderBody.total_amount =
            findViewById<EditText>(R.id.pft_num).text.toString()
                .toBigDecimal()
                .times(
                    (
                            ((postShopTenderBody.goods[0])
                                as PostShopTenderBody.ShopBean).goods[0]
                            ).price.toBigDecimal()
                )
                .stripTrailingZeros()
                .toPlainString()
        countPrice(postShopTenderBody)
    }

    private fun onSuccessAddTouristClick(v: View) {
        // Creates a tourist with type 1 from the empty-state form fields;
        // NoCustomerRefreshObserver handles the response.
        val touristRequest = TouristRequest()
        touristRequest.type = 1
        touristRequest.tourist_name = findViewById<EditText>(R.id.no_customer_name).text.toString()
        touristRequest.tourist_mobile = findViewById<EditText>(R.id.no_customer_phone).text.toString()
        touristRequest.tourist_id_number = findViewById<EditText>(R.id.no_customer_id).text.toString()
        Http.addTourist(touristRequest)
            .safeSubscribe(NoCustomerRefreshObserver(this))
    }

    private fun onSuccessAddContactClick(v: View) {
        // Opens a bottom popup with the contact form, run by TouristInfoDialogCall.
        CustomPopUpDialog(
            this,
            R.layout.layout_concat_man_add,
            Gravity.BOTTOM,
            TouristInfoDialogCall(this)
        ).show()
    }

    /**
     * Read-only view of the pay-way index.
     */
    val pos: Int
        get() = payWaySelectedPos

    /**
     * Before the dialog shows, each non-"0" pay type gets a title with the current deduction when
     * one is known. The dialog then shows what the balance covers at the current prices.
     */
    private fun showPayTypeSelected(payTypeSelected: List<PostShopTenderBody.PayTypeBean>) {
        for (bean in payTypeSelected) {
            if (bean.id != "0") {
                if (!TextUtils.isEmpty(dikou_value)) {
                    bean.title = "抵扣${dikou_value}元"
                }
            }
        }

        for (bean in payTypeSelected) {
            println("======================")
            println("fasdfa ====" + bean.title)
            println("======================")
            println(bean.title)
        }

        // The dialog opens at the stored index. A pick switches realPayType and payTypeId,
        // recomputes the coupon labels, then writes the entry's own amount and title; the last
        // updatedikou decides the final labels.
        PayTypeSelectedDialog(
            payTypeSelectedPos = payTypeSelectedPos,
            context = this@PftConfirmOrderActivity,
            payTypeSelected,
            listener = BaseRVAdapter.ISelectedListener { it, index ->
                realPayType = it
                payTypeId = it.id
                QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()).forEachIndexed { index, s ->
                    if (!TextUtils.isEmpty(s)) {
                        when (index) {
                            0 -> {
                                findViewById<TextView>(R.id.dianputext).text = "-${
                                    AppTextUtils.getYuan(
                                        s
                                    )
                                }"
                            }

                            // The platform entry only compares texts and leaves its label as it
                            // is.
                            1 -> {
                                if (findViewById<TextView>(R.id.pingtaitext).text == "-${
                                    AppTextUtils.getYuan(
                                        s
                                    )
                                }"
                                ) {

                                }
                            }

                            2 -> {
                                if (BigDecimal(0) > BigDecimal(s)) {
                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                        "(共减￥${0})"
                                } else {
                                    findViewById<TextView>(R.id.tv_price_total).text = s
                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                        "(共减￥${
                                            BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2)
                                                .stripTrailingZeros().toPlainString()
                                        })"
                                }
                                updatedikou()
                            }
                        }
                    }

                }
                QuanUtil.getMoney(dianpu, pingtai, total_amount)
                total_amount = it.total_amount
                findViewById<TextView>(R.id.tv_pay_type).text = it.title
                findViewById<TextView>(R.id.tv_price_total).text = it.total_amount
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥${
                        BigDecimal(real_total_amount).subtract(BigDecimal(it.total_amount)).setScale(2)
                            .stripTrailingZeros().toPlainString()
                    })"

                // Stored before updatedikou, so countPrice keeps this choice after quantity
                // changes.
                payTypeSelectedPos = index

                updatedikou()

            },
        ).show()
    }

    /**
     * Writes the chosen title into is_self_deleivery, which submit turns into the delivery code.
     */
    private fun showSendTypeSelected(sendTypeSelected: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            payTypeSelectedPos = sendTypePos,
            context = this@PftConfirmOrderActivity,
            sendTypeSelected,
            listener = BaseRVAdapter.ISelectedListener { it, index ->
                findViewById<TextView>(R.id.is_self_deleivery).text = it.title
                sendTypePos = index
            },
        ).show()
    }

    /**
     * Stores the chosen id in payWay and shows its title on tv_new_pay.
     */
    private fun showPayWaySelected(payWaySelected: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            payTypeSelectedPos = payWaySelectedPos,
            context = this@PftConfirmOrderActivity,
            payWaySelected,
            listener = BaseRVAdapter.ISelectedListener { it, index ->
                payWay = it.id
                findViewById<TextView>(R.id.tv_new_pay).text = it.title
                payWaySelectedPos = index
            },
        ).show()
    }

    /**
     * Public read access to the install index that submit sends.
     */
    fun getisInstallPos(): Int {
        return this.isInstallPos
    }

    /**
     * Same pattern as the other pickers, but uses SelectDialog; the pick sets is_install's text
     * and isInstallPos.
     */
    private fun showIsInstallSelected(isInstall: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            payTypeSelectedPos = isInstallPos,
            context = this@PftConfirmOrderActivity,
            isInstall,
            listener = BaseRVAdapter.ISelectedListener { it, index ->
                findViewById<TextView>(R.id.is_install).text = it.title
                isInstallPos = index
            },
        ).show()
    }

    /**
     * Presenter failure callback; the screen closes.
     */
    override fun onFailFinish() {
        finish()
    }

    /**
     * An empty order_id opens the order list; otherwise the finish screen opens. In both cases
     * RefreshCarEvent is posted to EventBus subscribers and this screen closes.
     */
    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            FinishOrderActivity.start(order_id, order_nums)
        }
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    /**
     * QRDialog takes a banner bean, so the URL is placed in its photo field.
     */
    override fun showQrCode(qrurl: String) {
        val qrDialog = QRDialog(this, GetIndexBody.BannerDataBean().apply {
            photo = qrurl
        })
        qrDialog.show()
    }

    /**
     * Platform coupon pages go to the platform dialog; a null response adds nothing.
     */
    override fun onQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        discountResponse?.let {
            pingtaipopUpDialog.onSuccess(it.list)

        }
    }

    /**
     * Shop coupon pages go to the shop dialog; a null response adds nothing.
     */
    override fun onStoreQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        discountResponse?.let {
            dianpupopUpDialog.onSuccess(it.list)

        }
    }

    /**
     * Cart pricing result. Gson parses untyped JSON into a LinkedTreeMap whose numbers arrive as
     * Double.
     */
    override fun onGetCartPriceSuccess(postShopTenderBody: Any?) {
        try {
            // A zero or missing coupon value resets its label to the choose placeholder. Any
            // exception while reading the map leaves the labels as they were.
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"] != null) {
                if (postShopTenderBody["shop_quan_youhui"]?.toFloat() != 0F) {
                    findViewById<TextView>(R.id.dianputext).text =
                        "-" + AppTextUtils.getYuan(
                            postShopTenderBody["shop_quan_youhui"].toString()
                        )
                } else {
                    findViewById<TextView>(R.id.dianputext).text = "请选择"
                }
            } else {
                findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            if (postShopTenderBody["platform_quan_youhui"] != null) {
                if (postShopTenderBody["platform_quan_youhui"]?.toFloat() != 0F) {
                    findViewById<TextView>(R.id.pingtaitext).text =
                        "-" + AppTextUtils.getYuan(
                            postShopTenderBody["platform_quan_youhui"].toString()
                        )

                } else {
                    findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                }
            } else {
                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }
        } catch (e: Exception) {

        }
        // updatedikou runs first, so dikou_value reflects the new coupon labels. The totals below
        // then replace its labels using the server price.
        updatedikou()

        if (!TextUtils.isEmpty(dikou_value)) {
            // Payable = price + freight − deduction. Example: price 80.0, freight "10" and
            // dikou_value "30" give 60.0. With a total of 100, the label reads (共减￥40).
            findViewById<TextView>(R.id.tv_price_total).text =
                BigDecimal((postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()).add(
                    BigDecimal(freight).subtract(BigDecimal(dikou_value))
                ).toString()
            findViewById<TextView>(R.id.tv_less_price_total).text =
                "(共减￥" + BigDecimal(real_total_amount).subtract(
                    BigDecimal(
                        postShopTenderBody["price"].toString()
                    ).add(BigDecimal(freight).subtract(BigDecimal(dikou_value)))
                ).setScale(2).stripTrailingZeros()
                    .toPlainString() + ")"
        } else {
            // Without a deduction, the payable is price + freight.
            findViewById<TextView>(R.id.tv_price_total).text =
                BigDecimal((postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()).add(
                    BigDecimal(freight)
                ).toString()
            findViewById<TextView>(R.id.tv_less_price_total).text =
                "(共减￥" + BigDecimal(real_total_amount).subtract(
                    BigDecimal(
                        postShopTenderBody["price"].toString()
                    ).add(BigDecimal(freight))
                ).setScale(2).stripTrailingZeros()
                    .toPlainString() + ")"
        }
    }

    /**
     * Compares the selected tourist count with selectnum after a quantity change. An equal count
     * shows already_full. A larger count clears every selection and empties the details list, so
     * the user picks again. Both lists must already use CommonListCutomPositionAdapter.
     */
    fun checkTourist() {
        var order_prefere__sum = 0

        (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEach {
            if (it.isSelect) {
                order_prefere__sum += 1
            }
        }
        if (order_prefere__sum == selectnum) {
            show(findViewById<TextView>(R.id.already_full))

        } else {
            hide(findViewById<TextView>(R.id.already_full))
        }

        // Too many selected: clear the selection and the detail list
        if (order_prefere__sum > selectnum) {
            (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEach {
                it.isSelect = false
            }
            (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).notifyDataSetChanged()
            (findViewById<RecyclerView>(R.id.names_details).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.clear()
            (findViewById<RecyclerView>(R.id.names_details).adapter as CommonListCutomPositionAdapter<TouristRequest>).notifyDataSetChanged()

        }

    }

    // Shows the tourist list, keeps earlier selections and refreshes the selected-details list
    override fun ongetTouristSuccess(discountResponse: GetTouristResponse) {
        // A null or empty list shows the empty-state form and hides the picker and details.
        if (discountResponse.tourist_list!=null&&discountResponse.tourist_list.size>0){
            findViewById<LinearLayout>(R.id.no_customer_layout).hide()
            findViewById<TextView>(R.id.no_customer_add).hide()
            findViewById<RelativeLayout>(R.id.customer_layout).show()
            findViewById<LinearLayout>(R.id.customer_detail_layout).show()
        }else{
            findViewById<LinearLayout>(R.id.no_customer_layout).show()
            findViewById<TextView>(R.id.no_customer_add).show()
            findViewById<RelativeLayout>(R.id.customer_layout).hide()
            findViewById<LinearLayout>(R.id.customer_detail_layout).hide()
        }
        // Selections survive a reload: each new tourist copies isSelect from the old entry with
        // the same id. Tourists missing from the old list keep the isSelect value they arrived
        // with.
        if(findViewById<RecyclerView>(R.id.names).adapter != null ){
            if ((findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list != null && (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.size>0){
                for (touristRequest in discountResponse.tourist_list) {
                    for (touristRequest1 in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (touristRequest.id == touristRequest1.id){
                            touristRequest.isSelect = touristRequest1.isSelect
                            break
                        }
                    }

                }
            }
        }
        // A new adapter is built on each load, and its click handler recounts selections from the
        // current adapter.
        findViewById<RecyclerView>(R.id.names).adapter = CommonListCutomPositionAdapter(this, discountResponse.tourist_list, R.layout.layout_pft_name_item,object :
                CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(item: TouristRequest, view: View, position: Int) {
                val all = view.findViewById<RelativeLayout>(R.id.all)
                val nameTv = view.findViewById<TextView>(R.id.name)
                val iconIv = view.findViewById<ImageView>(R.id.all_icon)
                nameTv.text = item.tourist_name
                if (item.isSelect){
                    all.background = view.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                    iconIv.show()
                }else{
                    all.background = view.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                    iconIv.hide()
                }
                // Each tap toggles one tourist and keeps already_full in step with the count after
                // the tap.
                view.setOnClickListener {
                    //判断是否已经选中
                    val temp = (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>)
                    var count = 0
                    for (touristRequest in temp.list) {
                        if (touristRequest.isSelect){
                            count++
                        }
                    }
                    //判断是否是反选
                    if (item.isSelect){
                        //如果是，取消选中
                        item.isSelect = false
                        //判断如果大于旅客数量就显示已满
                        if ((count -1)>=selectnum){
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            findViewById<TextView>(R.id.already_full).hide()
                        }
                    }else{
                        //判断如果大于旅客数量就显示已满
                        if ((count)>=selectnum){
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            findViewById<TextView>(R.id.already_full).hide()
                        }
                        //未点击多人模式时如果已满，则选中则取消另一个选中的项
                        if (count>=selectnum){
                            if (selectnum!=1){
                                return@setOnClickListener
                            }
                            for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                                touristRequest.isSelect = false
                            }
                            item.isSelect = true
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            item.isSelect = true
                            //判断如果加上要选中的项够数量就提示已满
                            if ((count+1)>=selectnum){
                                findViewById<TextView>(R.id.already_full).show()
                            }else{
                                findViewById<TextView>(R.id.already_full).hide()
                            }
                        }

                    }
                    if (findViewById<RecyclerView>(R.id.names).adapter != null ) {
                        findViewById<RecyclerView>(R.id.names).adapter?.notifyDataSetChanged()
                    }
                    // The details list is rebuilt from the selected entries after every tap.
                    val list = ArrayList<TouristRequest>()
                    for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (touristRequest.isSelect){
                            list.add(touristRequest)
                        }
                    }
                    findViewById<RecyclerView>(R.id.names_details).adapter = getCustomerAdapter(list)

                }
            }
        })
        // Sets the initial details list and already_full marker after the reload.
        val selectList = ArrayList<TouristRequest>()
        for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (touristRequest.isSelect){
                selectList.add(touristRequest)
            }
        }
        findViewById<RecyclerView>(R.id.names_details).adapter = getCustomerAdapter(selectList)
        var count = 0
        //判断如果等于旅客数量就显示已满
        for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (touristRequest.isSelect){
                count++
            }
        }
        if (count==selectnum){
            findViewById<TextView>(R.id.already_full).show()
        }else{
            findViewById<TextView>(R.id.already_full).hide()
        }
    }

    /**
     * Variant used just before ordering. It preselects the first tourist and rebuilds the picker,
     * whose taps never exceed selectnum and have no single-select swap. It then refreshes the
     * details and calls submit, which passes the names list to the presenter.
     */
    override fun ongetTouristSuccessSubmit(discountResponse: GetTouristResponse) {
        if (discountResponse.tourist_list != null && discountResponse.tourist_list!!.size > 0) {
            // The first tourist is preselected, so the list handed to submit has a selection.
            discountResponse.tourist_list!![0].isSelect = true
            hide(findViewById<View>(R.id.no_customer_layout) as LinearLayout)
            hide(findViewById<View>(R.id.no_customer_add) as TextView)
            show(findViewById<View>(R.id.customer_layout) as RelativeLayout)
            show(findViewById<View>(R.id.customer_detail_layout) as LinearLayout)
        } else {
            show(findViewById<View>(R.id.no_customer_layout) as LinearLayout)
            show(findViewById<View>(R.id.no_customer_add) as TextView)
            hide(findViewById<View>(R.id.customer_layout) as RelativeLayout)
            hide(findViewById<View>(R.id.customer_detail_layout) as LinearLayout)
        }
        val names = findViewById<View>(R.id.names) as RecyclerView
        names.adapter = CommonListCutomPositionAdapter(
            this,
            discountResponse.tourist_list,
            R.layout.layout_pft_name_item,
            object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                override fun call(body: TouristRequest, v: View, position: Int) {
                    val all = v.findViewById<View>(R.id.all) as RelativeLayout
                    val name = v.findViewById<View>(R.id.name) as TextView
                    val allIcon = v.findViewById<View>(R.id.all_icon) as ImageView
                    name.text = body.tourist_name
                    if (body.isSelect) {
                        all.background = v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                        show(allIcon)
                    } else {
                        all.background = v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                        hide(allIcon)
                    }
                    v.setOnClickListener { view: View? ->
                        val adapter = findViewById<View>(R.id.names) as RecyclerView
                        var selectCount = 0
                        for (request in (adapter.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                            if (request.isSelect) {
                                selectCount++
                            }
                        }
                        if (body.isSelect) {
                            //去选
                            body.isSelect = false
                            if (selectCount - 1 >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                        } else {
                            //选中
                            if (selectCount >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                            // A full selection ignores further picks, including when selectnum is
                            // 1.
                            if (selectCount >= selectnum) {
                                return@setOnClickListener
                            }
                            body.isSelect = true
                            if (selectCount + 1 >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                        }
                        var listTemp: MutableList<TouristRequest>
                        findViewById<RecyclerView>(R.id.names).adapter?.notifyDataSetChanged()
                        listTemp = ArrayList()
                        listTemp = listTemp.toMutableList()
                        for (e in ((findViewById<View>(R.id.names) as RecyclerView).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                            if (e.isSelect) {
                                listTemp.add(e)
                            }
                        }
                        (findViewById<View>(R.id.names_details) as RecyclerView).adapter = getCustomerAdapter(listTemp)
                    }
                }
            }
        )
        var listTemp: MutableList<TouristRequest>
        listTemp = ArrayList()
        listTemp = listTemp.toMutableList()
        for (e in ((findViewById<View>(R.id.names) as RecyclerView).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (e.isSelect) {
                listTemp.add(e)
            }
        }
        (findViewById<View>(R.id.names_details) as RecyclerView).adapter = getCustomerAdapter(listTemp)
        // Ordering happens right after the lists are rebuilt.
        submit()
    }

    /**
     * Builds the detail rows for the given selected tourists. The delete and edit buttons act on
     * the shared names adapter.
     */
    fun getCustomerAdapter(selectedlist: List<TouristRequest>): CommonListCutomPositionAdapter<TouristRequest> {
        return CommonListCutomPositionAdapter(this, selectedlist, R.layout.layout_pft_name_detail_item, object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(body2: TouristRequest, v2: View, position: Int) {
                // The id row shows only when the tourist has an id number and the goods collect
                // tourist info (UUtourist_info above 0).
                if (TextUtils.isEmpty(body2.tourist_id_number)) {
                    hide(v2.findViewById(R.id.idlayout))
                } else {
                    if (tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0) {
                        show(v2.findViewById(R.id.idlayout))
                    } else {
                        hide(v2.findViewById(R.id.idlayout))
                    }
                }
                // Goods that collect tourist info show a warning on rows without an id number; it
                // opens a completion popup for that tourist.
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0
                    && TextUtils.isEmpty(body2.tourist_id_number)
                ) {
                    show(v2.findViewById(R.id.warn_layout))
                    v2.findViewById<LinearLayout>(R.id.warn_layout).setOnClickListener { view ->
                        val callback = IncompleteTouristDialogCall(this@PftConfirmOrderActivity, body2)
                        //body2 表示当前选中人。。。。。。。。。。。。。。
                        val dialog = CustomPopUpDialog(this@PftConfirmOrderActivity, R.layout.layout_concat_man_add, Gravity.BOTTOM, callback)
                        dialog.show()
                    }
                } else {
                    hide(v2.findViewById(R.id.warn_layout))
                }
                val name = v2.findViewById<View>(R.id.name) as TextView
                val phone = v2.findViewById<View>(R.id.phone) as TextView
                val idcardText = v2.findViewById<View>(R.id.idcard_text) as TextView
                val idcardNum = v2.findViewById<View>(R.id.idcard_num) as TextView
                val deleteIcon = v2.findViewById<View>(R.id.delete_icon) as ImageView
                val edit = v2.findViewById<View>(R.id.edit) as TextView
                name.text = body2.tourist_name
                phone.text = body2.tourist_mobile
                idcardText.text = body2.getTypeName()
                idcardNum.text = body2.tourist_id_number
                // Delete removes the row from the details list and unselects the tourist with the
                // same id in the picker. It then refreshes both lists and updates already_full.
                deleteIcon.setOnClickListener { view ->
                    val adapter = findViewById<View>(R.id.names) as RecyclerView
                    val listobjali = (adapter.adapter as CommonListCutomPositionAdapter<TouristRequest>).list
                    for (listobj in listobjali) {
                        if (listobj.id == body2.id) {
                            var adapter1 = findViewById<View>(R.id.names_details) as RecyclerView
                            (adapter1.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.remove(body2)
                            listobj.isSelect = false
                            adapter1 = findViewById(R.id.names)
                            adapter1.adapter?.notifyDataSetChanged()
                            adapter1 = findViewById(R.id.names_details)
                            adapter1.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    var selectCount = 0
                    val adapter1 = findViewById<View>(R.id.names) as RecyclerView
                    for (request in (adapter1.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (request.isSelect) {
                            selectCount++
                        }
                    }
                    if (selectCount == selectnum) {
                        show(findViewById<View>(R.id.already_full) as TextView)
                    } else {
                        hide(findViewById<View>(R.id.already_full) as TextView)
                    }
                }
                // Edit opens the contact form bound to this tourist.
                edit.setOnClickListener { view ->
                    val callback = EditTouristDialogCall(this@PftConfirmOrderActivity, body2)
                    val dialog = CustomPopUpDialog(this@PftConfirmOrderActivity, R.layout.layout_concat_man_add, Gravity.BOTTOM, callback)
                    dialog.show()
                }
            }
        })
    }

    /**
     * After a successful submit, posts RefreshCarEvent and closes.
     */
    override fun onSubmitSuccess() {
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pft_confirm_order
    }

    /**
     * Launch helpers start this screen from ActivityManager's current activity, so callers need no
     * Context.
     */
    companion object {
        /**
         * Cart flow: only trolley_id is set, so goods_id reads as empty in init.
         */
        fun start(trolley_id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("trolley_id", trolley_id)
            activity.startActivity(intent)
        }

        /**
         * Single-goods flow without group-buy; with no extra, activityid keeps "0".
         */
        fun start(goods_id: String, format_id: String, count: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            activity.startActivity(intent)
        }

        /**
         * Single-goods flow that can turn on group-buy and carries the activity id.
         */
        fun start(goods_id: String, format_id: String, count: String, is_tuangou:Boolean,activityid:String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            intent.putExtra("is_tuangou", is_tuangou)
            // A literal "null" activity id is passed on as "0"
            if (activityid=="null"){
                intent.putExtra("activityid", "0")
            }else{
                intent.putExtra("activityid", activityid)
            }
            activity.startActivity(intent)
        }

    }

    /**
     * List dialog for pay-type-like options. PayTypeAdapter opens with the given index selected,
     * and a pick calls listener and then closes the dialog.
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
            val recyclerView = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

            adapter.setSelectedListener { bean, pos ->
                listener.onSelected(bean, pos)
                dismiss()
            }
            recyclerView.adapter = adapter
        }

    }

    /**
     * Note editor prefilled with msg; listener receives the confirmed text.
     */
    class MsgDialog(context: Context, var msg: String) : BaseDialog(context) {
        var listener: IInputListener? = null
        override fun getLayoutId(): Int {
            return R.layout.layout_confirm_order_msg
        }

        override fun init() {
            val etView = findViewById<EditText>(R.id.et_content)
            etView.setText(msg)
            findViewById<Button>(R.id.btn_submit).setOnClickListener {
                // While etView.checkIsEmpty() holds, the dialog stays open and nothing is
                // reported.
                if (etView.checkIsEmpty()) {
                    return@setOnClickListener
                } else {
                    listener?.onInput(etView.text.toString())
                    dismiss()
                }
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }
    }
}
