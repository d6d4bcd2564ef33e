package com.dravetia.kuangyuanapp.ui.shop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse.Info
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.math.BigDecimal

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {

    /** 支付方式ID */
    private var payTypeId: String = ""

    /** 支付方式 */
    private var payWay: String = ""

    companion object {
        private const val PARM_GOODS_ID = "goods_id"
        private const val PARM_GOODS_FORMATE_ID = "format_id"
        private const val PARM_COUNT = "count"
        const val PARM_AMOUNT = "amount"
        private const val PARM_CATID = "catId"

        /**
         * Plain purchase. Extras that are not set here keep their default values in the fields
         * below.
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
         * Unlike the other overloads, catId is stored under Huodong.PARM_HDOING_CATID here, not
         * PARM_CATID.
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
         * isSeckill is passed as an Int extra, matching the Int field it fills.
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
            context.startActivity(
                Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra(PARM_GOODS_ID, goodsId)
                    .putExtra(PARM_GOODS_FORMATE_ID, formatId)
                    .putExtra(PARM_AMOUNT, amount)
                    .putExtra(Huodong.PARM_IS_SCORE_GOODS, isScoreGoods)
            )
        }

        /**
         * Extras are keyed by the class simple names of the tender body and pay type.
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
    }

    /**
     * Request code used to match the scan result from ScanActivity.
     */
    val TUI_JIAN_SELECT = 0x801

    var tempbody: PostShopTenderBody? = null

    var goods_id = ""
    var format_id = ""
    var count = ""
    var amount = ""
    var catId: String = "" //砍价活动id
    var huodongId: String = "" //活动Id
    var isFiveGoods: Boolean = false //五折活动标识
    private var is_yyt_pro = false

    /**拼团的类型 */
    var is_tuangou = false

    var isShopCarIntent = false
    var trolley_id = ""
    var addr_id: String = ""

    /** 选中的优惠券ID */
    private var selectQuanId = " "

    /** 商家优惠 */
    private var dianpu: Info? = null

    /** 平台优惠 */
    private var pingtai: Info? = null

    /** 本店备注 */
    private var msgStore = ""
    var virtual_id = "" //虚拟下单选中的二维码
    private var is_self_deleivery = "" //1.自提 2 送货上门

    /** 1 立即安装 0 无需安装 */
    private var isInstallPos = 1

    //是否打开生活页
    var isSelectLiftPag = false
    var isClickLifePage = false
    private var dikou_value = "" //快银通抵扣金额
    //秒杀活动
    var isSeckill: Int = 0
    var isScoreGoods = false
    private var qizheGoodsFormatId: String? = null

    //年审时间
    private var book_start: Long = 0
    private var book_end: Long = 0
    private var isUpdatePos = 0
    private var isGoodSellerPos = 0

    private var parmAmount: String? = null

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
        // Results are used only when the address list returns its own result code with data.
        // Cancels and other results leave the current address unchanged.
        if (it.resultCode == AddressListActivity.resultCode && it.data != null) {
            val addr = it.data!!.getSerializableExtra("data") as GetAddressBody.AddressBean
            addr_id = addr.addr_id

            // type 1 shows the default-address tag. Any other type hides it.
            if (addr.type == 1) {
                findViewById<TextView>(R.id.tv_default).show()
            } else findViewById<TextView>(R.id.tv_default).hide()

            // Group-buy orders keep the address block hidden even after a choice is made.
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
        if (it.resultCode == KNUserBindListActivity.resultCode && it.data != null) {
            val addr = it.data!!.getSerializableExtra("data") as GetknuserResult.UserInfo
            // A bound user's id is stored in addr_id, so the order carries either an address id or
            // a user id, whichever was chosen last.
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
     * 选择地址、用户
     */
    private fun goKnUserBindListIfNotEmpty() {
        // Opens the user list only when the presenter reports at least one bound user. Otherwise
        // the user is offered a way to add one.
        if (!(mPresenter as ConfirmOrderPresenter).isEmptyUser) {
            goKnUserBindList()
        } else {
            CheckAlertDialog.getDialog(this)
                .setContent("您未添加购买用户!")
                .setCancelMessage("取消")
                .setSubmitMessage("马上添加")
                .setOnCheckDialogClickListener { isSubmit, dialog ->
                    if (!isSubmit) dialog.show()
                    else startActivity(Intent(this, AddBindUserActivity::class.java))
                }
                .show()
        }
    }

    private fun goKnUserBindList() {
        activityResultLauncher2.launch(
            Intent(this, KNUserBindListActivity::class.java).putExtra(
                "form", 1
            )
        )
    }

    private fun goAddressList() {
        activityResultLauncher.launch(Intent(this, AddressListActivity::class.java))
    }

    /**
     * 添加留言
     * [showMsgDialog]
     * */
    private fun showMsgDialog() {
        MsgDialog.dialog(this)
            .setOnMsgListener(object : MsgDialog.MsgListener {
                override fun onSubmit(content: String?) {
                    findViewById<TextView>(R.id.tv_msg).text = content
                    // content is asserted non-null, so the listener must always deliver a string.
                    msgStore = content!!
                }
            })
            .show()
    }

    //是否是良心商家
    private fun showIsGoodSellerSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        CheckPopUpListDialog(this, payType)
            .title("良心商家")
            .remark("付款后录入优贸本(姓名和串号)的商家可提供增值服务,属于营业范围内的服务,请了解后操作.")
            .setOnCheckedListener(object :
                PopUpListDialog.OnCheckedListener<PostShopTenderBody.PayTypeBean> {
                override fun onChoose(
                    v: View,
                    item: PostShopTenderBody.PayTypeBean,
                    pos: Int
                ): Boolean {
                    findViewById<TextView>(R.id.tv_pay_type).text = item.title
                    payTypeId = item.id
                    // item.id is always "0" or "1" here, so toInt yields 0 or 1.
                    isGoodSellerPos = item.id.toInt()

                    return true
                }
            })
            .show()
    }

    /**
     * Always 0, so the popup shown on submit is always taken from the first pay channel.
     */
    val payWaySelectedPos = 0

    //从生活页面返回时候，刷新页面数据
    override fun onRestart() {
        super.onRestart()
        // The tender is reloaded on return only while the life-page subsidy is selected, using the
        // cart or the single-goods request to match how the screen was opened.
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

    @SuppressLint("SetTextI18n")
    override fun onClickViews(view: View) {
        when (view.id) {
            R.id.ll_addr -> {
                // 地址选择
                if (is_yyt_pro) goKnUserBindListIfNotEmpty()
                else goAddressList()
            }
            R.id.ll_kn_sel,
            R.id.ll_kn_choose -> {
                //选择地址选择用户
                if ((mPresenter as ConfirmOrderPresenter).isKnUser) goKnUserBindList()
                else goAddressList()
            }
            R.id.tv_msg -> {
                // 备注信息
                showMsgDialog()
            }
            R.id.tv_seller->{
                //良心商家
                val payType= mutableListOf<PostShopTenderBody.PayTypeBean>()
                val bean=PostShopTenderBody.PayTypeBean()
                // List order fixes positions: "否" (id "0") is position 0 and "是" (id "1") is
                // position 1.
                bean.id="0"
                bean.title="否"

                val bean2=PostShopTenderBody.PayTypeBean()
                bean2.id="1"
                bean2.title="是"

                payType.add(bean)
                payType.add(bean2)

                showIsGoodSellerSelected(payType)

            }

            R.id.is_self_deleivery -> {
                // 自提
                showIsDeleveryDialog(
                    payTypeId.toInt(),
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
                    payTypeId = item.id
                    is_self_deleivery = item.id
                    return@showIsDeleveryDialog true
                }
            }

            // isFastClick filters rapid repeat taps, and the scan result comes back under
            // TUI_JIAN_SELECT.
            R.id.scan_code_add ->             //继续添加二维码
                if (TimeUtils.isFastClick()) startActivityForResult(
                    Intent(this, ScanActivity::class.java).putExtra(
                        "is_confirm_order_fx",
                        true
                    ),
                    TUI_JIAN_SELECT
                )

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
                        // Returning here keeps the order from being submitted twice, once now and
                        // again from the popup callback.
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
                isClickLifePage = true
                //更改选中状态
                if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
                    findViewById<ImageView>(R.id.iv_pag_select).isSelected = false
                    isSelectLiftPag = false
                    // Deselecting the subsidy reloads the tender with an empty virtual_id, and
                    // selecting it reloads with the stored virtual_id.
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
                if (findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected) {
                    findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = false
                    // Unchecking clears the discounted-purchase choice. Checking opens the goods
                    // dialog, which may uncheck it again if dismissed.
                    notQiZheBuyCase()
                } else {
                    findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = true
                    hasQiZheBuyCase()
                }


            }

            //起着碎屏选择交易弹窗
            R.id.tv_qizhe_buy_for_qizhe -> {
                // The checkbox is cleared before the new goods list is requested, so a stale
                // selection is not shown while loading.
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
        if (need.isEmpty()) {
            affirm()
            return
        }

        val tempNeed = BigDecimal(need)
        // compareTo ignores scale, so "0.00" counts as zero and skips the warning, while equals
        // would treat it as different from "0". need must be empty or a valid decimal, otherwise
        // BigDecimal throws NumberFormatException.
        if (tempNeed.compareTo(BigDecimal("0")) == 0) {
            affirm()
            return
        }

        showWarning(
            this,
            "本次支付将扣除生活卡余额\n${tempNeed.toStringPlus()}元\n确认支付？"
        ) { affirm() }
    }

    //如果不是七折购买，dialog点的取消
    private fun notQiZheBuyCase() {
        // A null qizheGoodsFormatId is sent with the order when no discounted screen purchase
        // applies.
        qizheGoodsFormatId = null
        hide(findViewById<LinearLayout>(R.id.ll_suidan_goods_info))
    }

    //如果是七折购买
    private fun hasQiZheBuyCase() {
        GetSuidanGoodsDialog(mContext!!, mPresenter, amount)
            .setOnSelectGoodslistener(object : GetSuidanGoodsDialog.OnSelectGoodslistener {
                override fun onclickSelectBack(
                    msg: String,
                    goods: GetQizheGoodsResult.GoodsInfo?
                ) {
                    // An empty msg means the dialog was dismissed, so the checkbox and the info
                    // row are reset.
                    if (msg.isEmpty()) {
                        findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected = false
                        hide(findViewById<LinearLayout>(R.id.ll_suidan_goods_info))
                    } else goods?.let {
                        findViewById<TextView>(R.id.tv_suidan_goods_info).text =
                            "已购买${goods?.goods_title}碎屏,串号为：${msg}"

                        // qizheGoodsFormatId is taken from the chosen format index and stays null
                        // unless a goods item with a non-empty msg comes back.
                        qizheGoodsFormatId = it.format[goods.index].qz_id
                        show(findViewById<LinearLayout>(R.id.ll_suidan_goods_info))
                    }
                }

            }).show()
    }

    /**
     * 选择起着碎屏交易
     * [getQiZheGoods]
     * */
    private fun getQiZheGoods() {
        mPresenter.getQiZheGoods(parmAmount)
    }

    /**
     * 有内容时显示网页说明，否则隐藏
     * [showwebview]
     * */
    fun showwebview(s: String?) {
        if (!TextUtils.isEmpty(s)) {
            findViewById<FrameLayout>(R.id.fl_web).show()
            // A new WebView is created on each call. removeAllViews ensures the frame holds only
            // the latest one.
            val webView = WebView(this)
            // A colour of 0 is fully transparent, so the page background shows through the
            // WebView.
            webView.setBackgroundColor(0)
            webView.setWebViewClient(object : WebViewClient() {})
            // The HTML body is loaded before the view is attached to the frame.
            AppTextUtils.loadHtmlBody(webView, s)
            findViewById<FrameLayout>(R.id.fl_web).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_web).addView(webView)
        } else {
            findViewById<FrameLayout>(R.id.fl_web).hide()
        }
    }

    /**
     * Created lazily on first tap so mContext is available, then reused for later taps.
     */
    val dianpupopUpDialog by lazy {
        CheckPopUpListDialog<Info>(mContext)
            .setOnCheckedListener(object : PopUpListDialog.OnCheckedListener<Info> {
                override fun onChoose(v: View?, item: Info?, pos: Int): Boolean {
                    if (item != null) {
                        // Only items with code_id "1" record a coupon id and keep the Info. Any
                        // other item clears the stored Info but leaves selectQuanId as it was.
                        if (item.code_id == "1") {
                            // The shop and platform dialogs both write selectQuanId, so whichever
                            // was chosen last is the value that gets submitted.
                            selectQuanId = item.id       //多个优惠券ID
                            dianpu = item
                        } else dianpu = null
                        findViewById<TextView>(R.id.tv_discount_dianpu).text = item.title
                        // The discount is re-applied only after a tender body has loaded. Before
                        // that there is nothing to recompute.
                        if (tempbody != null) {
                            pay_advice_prop()
                        }
                        return true
                    }
                    return false
                }
            })
    }


    val pingtaipopUpDialog by lazy {
        CheckPopUpListDialog<Info>(mContext)
            .setOnCheckedListener(object : PopUpListDialog.OnCheckedListener<Info> {
                override fun onChoose(v: View?, item: Info?, pos: Int): Boolean {
                    if (item != null) {
                        if (item.code_id == "1") {
                            selectQuanId = item.id
                            pingtai = item
                        } else pingtai = null
                        findViewById<TextView>(R.id.tv_discount_pingtai).text = item.title
                        if (tempbody != null) {
                            pay_advice_prop()
                        }
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Together with dialogTitlePostfix2 this forms the title suffix, e.g. "配送方式" becomes
     * "配送方式(选项后将不能更改)".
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
        CheckPopUpListDialog<PayTypeResult.Type>(mContext)
            .setDatasList(list) { type ->
                type.isEnable = if (isEnableDeleveryWay) type.text == "自提" else true
            }
            .setSelectedItem(
                when (payType) {
                    // Maps the delivery id to a list position: id 2 ("送货上门") selects position 1,
                    // id 1 ("自提") selects position 0, and any other value, including 0, leaves
                    // nothing preselected.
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
                    // A null or disabled entry returns false and the callback is never reached, so
                    // the caller only ever receives enabled items.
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
        // The yyt product flow may submit without a payment way. Every other flow must have payWay
        // set first.
        if (!is_yyt_pro && payWay.isEmpty()) {
            ToastUtil.showToast("请选择支付方式")
            return
        }

        var temp = ""  //配送方式
        // The delivery code is read back from the displayed text, not from is_self_deleivery: "自提"
        // gives "1", "送货上门" gives "2", and anything else leaves it empty.
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text)
            temp = "1" else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text)
            temp = "2"

        // The balance warning appears only when a pay type other than "0" is chosen, its row is
        // visible, and the deduction dikou_value is empty or positive. For example, dikou_value
        // "0" skips the warning, while "" or "12.5" shows it. Score goods always bypass the
        // warning.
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

    private fun checkSubmitOrder(
        goods_id: String?,
        format_id: String?,
        count: String?,
        temp: String
    ) {
        // A non-empty goods_id means a direct "buy now" order. An empty or null goods_id falls
        // back to the shopping-cart path.
        if (!goods_id.isNullOrEmpty()) {//做之前立即购买操作
            directPurchase(goods_id, format_id, count, temp)
        } else {
            shoppingCartPurchase(temp)//普通购物车购买
        }

    }

    /**购物车购买*/
    private fun shoppingCartPurchase(temp: String) {
        Log.e("计时开始", "shoppingCartPurchase:    ${System.currentTimeMillis()}")
        // The cart-specific request is sent only when the screen was opened from the cart.
        // Otherwise the single-goods request is sent with the given goods_id.
        if (isShopCarIntent) mPresenter.postShopSubmitOrder2(
            payTypeId, trolley_id, addr_id, msgStore, isInstallPos.toString(),
            book_start, book_end, findViewById<EditText>(R.id.goods_selluser).text.toString(),
            select_id = selectQuanId, dianpu, pingtai, virtual_id,
            self_delivery = temp, is_update = isUpdatePos,
            is_good_seller = isGoodSellerPos, remark = payWay,
            isSelectLiftPag, findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected,
            qizheGoodsFormatId, isFiveGoods, huodongId
        ) else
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
                is_yyt_pro, self_delivery = temp, dianpu, pingtai, is_tuangou,
                is_update = isUpdatePos, is_good_seller = isGoodSellerPos,
                remark = payWay, virtual_id, selectQuanId = selectQuanId,
                isSelectLiftPag, findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected, qizheGoodsFormatId
                , isFiveGoods, catid = catId, isSeckill = isSeckill, isScoreGoods = isScoreGoods
                , huodong_id = huodongId, amount
            )
    }

    /**立即购买*/
    private fun directPurchase(
        goods_id: String?,
        format_id: String?,
        count: String?,
        temp: String
    ) {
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
            is_yyt_pro, self_delivery = temp,
            dianpu,
            pingtai,
            is_tuangou, is_update = isUpdatePos, is_good_seller = isGoodSellerPos
            , payWay, virtual_id, selectQuanId, isSelectLiftPag, findViewById<ImageView>(R.id.img_suidan_goods_sel).isSelected
            , qizheGoodsFormatId, isFiveGoods, catid = catId, isSeckill = isSeckill, isScoreGoods = isScoreGoods, huodong_id = huodongId, amount
        )
    }


    /**
     * Closes this screen and opens the completion screen with two extras whose keys are passed in
     * as id and info2.
     */
    override fun ConfirmGoodsOrder(id: String, info1: String, info2: String, info3: String) {
        mClose()
        val intent = Intent(this, OrderConfrimCompleteActivity::class.java)
        intent.putExtra(id, info1)
        intent.putExtra(info2, info3)
        startActivity(intent)

    }

    /**
     * 回到校验地址
     * [pay_advice_prop]
     * */
    private fun pay_advice_prop() {
        // The work is done on a copy, so tempbody keeps its original advice_prop list.
        val body = tempbody?.copy()
        body?.let {
            (it.advice_prop ?: ArrayList<AdviceProp>()).removeAll {
                // Drops every advice entry whose prop text contains "地" before the data is
                // reloaded.
                it.prop.contains("地")
            }
        }
        body?.advice_prop?.toMutableList()?.
            addAll(0, (mPresenter as ConfirmOrderPresenter)
                .authMsg?.advice_prop ?: ArrayList())
        setloadShopData(body, catId)
    }

    /**
     * 提交押金支付并下单
     * [submitAdvicePropening]
     * return :   true  押金填写了新地址：   false 没有新地址
     * */
    override fun submitAdvicePropening(): Boolean {
        // True only while the fl_have_advice block is visible.
        if (findViewById<FrameLayout>(R.id.fl_have_advice).isShow()) {
            return true
        }
        return false
    }
}
