/*
 * Drives a confirm-order screen for buying a gift item, with an optional deduction from a life
 * card balance and payment either finished at once or through a WeChat mini program. Loading is
 * chained: init asks the presenter for the gift info, updateLifePagInfo stores it in tempbody and
 * renders the price, and setDifferentTextSize then requests the center index, whose onSuccess
 * works out the deduction from the wallet and the total to pay. Submitting builds a
 * PostGiftPayBean and posts it. postOrderInfo either opens the finish screen or jumps to the mini
 * program, after which onResume asks the presenter to check the order status.
 */
package com.dravetia.kuangyuanapp.ui.me.lifebag

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.LifePagPayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostGiftPayBean
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetPostGiftBody
import com.dravetia.kuangyuanapp.presenter.me.lifepag.LifePagBuyConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.shop.LifePagFinishOrderActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.dravetia.kuangyuanapp.wxapi.PayUtils

/**
 * Acts as the view for LifePagBuyConfirmOrderPresenter, which calls back into updateLifePagInfo,
 * onSuccess, postOrderInfo and checkOrderStatus.
 */
class LifePagConfirmOrderActivity : BaseTitleBarActivity<LifePagBuyConfirmOrderPresenter>(),ILifePagBuyConfirmOrderView {


    companion object{

        /**
         * Opens this screen with only the item id, passed through startActivityWithId.
         */
        fun start(
            id:String,
        ){
            startActivityWithId(id, LifePagConfirmOrderActivity::class.java)
        }

        /**
         * Builds the intent by hand so an isShop flag travels with the id, and starts it from the
         * activity that ActivityManager reports as current.
         */
        fun start(id: String, isShop:Boolean) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent().apply {
                putKuangId(id)
                putExtra("isShop",isShop)
            }
            intent.setClass(currentActivity,LifePagConfirmOrderActivity::class.java)
            currentActivity.startActivity(intent)
        }

    }
    // 生活卡支付金额
    var lifeCardDeduction = 0f
    /**
     * Holds the raw wallet string from the center index response, while the deduction itself uses
     * the Float parse.
     */
    private var mLifeCardBalance = "" // 生活卡余额
    var tempbody: GetGiftBody? = null;
    /**
     * Index into the deduction choices built in onSuccess, where 0 means deduct and 1 means no
     * deduction; the default 0 matches the preset deduction label.
     */
    var payTypeSelectedPos = 0;
    private var payWaySelectedPos = 0;
    private var postGiftBody: GetPostGiftBody? = null
    /**
     * Set once the mini program is opened, so that coming back to this screen triggers an order
     * status check.
     */
    private var isClickJumpWxMini = false // 是否点击了跳转微信小程序
    /**
     * Keeps the last bean sent to postOrderInfo for the status check in onResume.
     */
    private var giftPayBean: PostGiftPayBean? = null
    /**
     * Lets onResume skip its first call, which happens on launch before any order exists.
     */
    private var isFirstEnter = true

    /**
     * Choice dialog shared by both selectors: payTypeSelectedPos marks the preselected row, and
     * listener receives the chosen text and index.
     */
    class PayTypeSelectedDialog( var payTypeSelectedPos:Int,context: Context, payType: List<String>,var listener:BaseRVAdapter.ISelectedListener<String>):BaseDialog(context) {
       var list = payType
        override fun init() {
            val  adapter:LifePagPayTypeAdapter = LifePagPayTypeAdapter(payTypeSelectedPos,context, list);
            var rv_selected:RecyclerView = findViewById(R.id.rv_pay_list)
            var iv_close:ImageView = findViewById(R.id.iv_close)
            iv_close.setOnClickListener { this.dismiss() }

            // Forwards the pick to the caller's listener before closing, so the caller's state is
            // updated before the dialog goes away.
            adapter.setSelectedListener(object :BaseRVAdapter.ISelectedListener<String>{
                override fun onSelected(data: String?, position: Int) {
                    listener.onSelected(data, position)
                    dismiss()
                }
            })
            rv_selected.adapter = adapter;
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }
    }

    /**
     * Starts the load chain; the deduction selector gets its click listener only later, in
     * onSuccess.
     */
    override fun init() {
        mPresenter.getGiftInfo()
        val payList = ArrayList<String>()
        payList.add("在线支付")
        findViewById<TextView>(R.id.tv_pay_type1).setOnClickListener {
            showPayWaySelected(payList)
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Asks for confirmation only when the deduction option is chosen and the wallet gives
            // a positive amount; otherwise the full price is sent with yue_dikou "0".
            if (payTypeSelectedPos == 0 && lifeCardDeduction > 0) {
                showWarning("本次支付将扣除生活卡余额\n确认支付？", {
                    val giftPayBean = PostGiftPayBean()
                    giftPayBean.source = "android"
                    giftPayBean.id = tempbody?.id
                    giftPayBean.pay_phone = UserManger.getInstance().phone
                    if(payTypeSelectedPos == 0){
                        giftPayBean.yue_dikou = lifeCardDeduction.toString()
                        // For example, price "50" with a deduction of 30f gives 50 minus
                        // BigDecimal "30.0", so pay_amount is "20.0"; if the price does not parse,
                        // pay_amount stays unset.
                        tempbody?.price?.toBigDecimalOrNull()?.also {
                            giftPayBean.pay_amount = (it - lifeCardDeduction.toString().toBigDecimal()).toPlainString()
                        }
                    }else{
                        giftPayBean.pay_amount = tempbody?.price
                        giftPayBean.yue_dikou = "0"
                    }
                    this.giftPayBean = giftPayBean
                    mPresenter.postOrderInfo(giftPayBean)
                })
            } else {
                // Takes the no-deduction path: full price, zero deduction and no confirmation.
                val giftPayBean = PostGiftPayBean()
                giftPayBean.source = "android"
                giftPayBean.id = tempbody?.id
                giftPayBean.pay_phone = UserManger.getInstance().phone
                giftPayBean.pay_amount = tempbody?.price
                giftPayBean.yue_dikou = "0"
                Log.d("dev","id::pay_phone" + giftPayBean.id + "::" + giftPayBean.pay_phone )
                this.giftPayBean = giftPayBean
                mPresenter.postOrderInfo(giftPayBean)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_life_pag_confirm_order

    override fun getPresenter(): LifePagBuyConfirmOrderPresenter = LifePagBuyConfirmOrderPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun onResume() {
        super.onResume()
        Log.e("xxxxx", "onResume = $isFirstEnter , isClickJumpWxMini = $isClickJumpWxMini , giftPayBean = ${giftPayBean != null}")
        // Checks only on a resume that follows a mini program jump with a posted order; the first
        // resume just clears isFirstEnter.
        if (isFirstEnter || !isClickJumpWxMini || giftPayBean == null) {
            isFirstEnter = false
            return
        }

        mPresenter.checkOrderStatus(giftPayBean)
    }

    private fun showPayWaySelected(payList: ArrayList<String>) {

        var dialog = PayTypeSelectedDialog(payWaySelectedPos, this, payList) { s, i ->
            findViewById<TextView>(R.id.tv_pay_type1).text = s
            payWaySelectedPos = i;
        }
        dialog.show();
    }

    /**
     * On a pick, rewrites the total: index 0 subtracts the deduction from the price, and any other
     * index shows the full price.
     */
    private fun showPayTypeSelected(cardList: ArrayList<String>) {

        var dialog = PayTypeSelectedDialog(payTypeSelectedPos, this, cardList) { s, i ->
            findViewById<TextView>(R.id.tv_life_card_price).text = s
            payTypeSelectedPos = i;
            if(i == 0){
                tempbody?.price?.toBigDecimalOrNull()?.also {
                    findViewById<TextView>(R.id.tv_price_total).text = (it - lifeCardDeduction.toString().toBigDecimal()).toPlainString()
                }
            }else{
                findViewById<TextView>(R.id.tv_price_total).text = tempbody?.price
            }

        }
        dialog.show();
    }

    /**
     * A null body leaves tempbody null, so nothing is rendered and the center index is never
     * requested.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        body?.let {
            tempbody = it
            findViewById<TextView>(R.id.msg1).text = it.name
            // Sets the integer part at 8 and the fraction at 5. This call also triggers
            // getCenterIndex, so tempbody must be set first, as done above.
            setDifferentTextSize(this@LifePagConfirmOrderActivity, findViewById(R.id.tv_lifepag_price), it.price, 8, 5)
        }
    }

    /**
     * Takes the smaller of wallet and price as the deduction. With wallet "80" and price "50", the
     * deduction is 50.0 and the total is "0"; with wallet "30" and price "50", it is 30.0 and the
     * total is "50.0" minus "30.0", which is "20.0".
     */
    override fun onSuccess(body: GetCenterIndexBody?) {
        body?.let {
            val cardList = ArrayList<String>()

            mLifeCardBalance = it.user.wallet;
            // toFloat throws NumberFormatException if the wallet string is not numeric.
            val wallet: Float = it.user.wallet.toFloat()
            val lifePagPrice: Float? = tempbody?.price?.toFloat()
            Log.e("xxxxx", "wallet = $wallet, lifePagPrice = $lifePagPrice")
            if (lifePagPrice != null) {
                if (wallet >= lifePagPrice) {
                    lifeCardDeduction = lifePagPrice
                    val selectedPriceTag = "抵扣" + lifePagPrice + "元"
                    cardList.add(selectedPriceTag)
                    cardList.add("不抵扣")
                    findViewById<TextView>(R.id.tv_life_card_price).text = selectedPriceTag
                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                } else {
                    lifeCardDeduction = wallet
                    val selectedPriceTag = "抵扣" + lifeCardDeduction + "元"
                    cardList.add(selectedPriceTag)
                    cardList.add("不抵扣")
                    findViewById<TextView>(R.id.tv_life_card_price).text = selectedPriceTag
                    Log.e("xxxxx", "tv_price_total = ${lifePagPrice - wallet}")
                    findViewById<TextView>(R.id.tv_price_total).text = (lifePagPrice.toString().toBigDecimal() - wallet.toString().toBigDecimal()).toPlainString()
                }
            } else {
                // With no parsed price, lifeCardDeduction keeps its previous value, which is 0 at
                // the start, while the label offers 0.
                cardList.add("抵扣0元")
                cardList.add("不抵扣")
                findViewById<TextView>(R.id.tv_price_total).text = tempbody?.price
            }
            // The choice list is captured here, so the deduction selector only responds after this
            // response has arrived.
            findViewById<TextView>(R.id.tv_life_card_price).setOnClickListener {
                showPayTypeSelected(cardList)
            }
        }
    }

    /**
     * A null body does nothing and leaves the user on this screen.
     */
    override fun postOrderInfo(body: GetPostGiftBody?) {
        body?.also {
            // status 4: finish directly, otherwise pay through the WeChat mini program
            if (it.status == 4) {
                mPresenter.getAddPageInvertRecord(this,it.order_id)

                LifePagFinishOrderActivity.start(it.order_id,it.order_num)
                finish()
            } else {
                // Saves the response so checkOrderStatus can open the finish screen with this
                // order's id and number.
                isClickJumpWxMini = true
                postGiftBody = it
                PayUtils.miniPayLifePag(it.order_id, it.gh_id,it.order_num)
            }
        }
    }

    /**
     * Returns without action if no order went through the mini program path; otherwise records the
     * page visit and replaces this screen with the finish screen.
     */
    override fun checkOrderStatus() {
        if (postGiftBody == null) return
        mPresenter.getAddPageInvertRecord(this,postGiftBody!!.order_id)
        LifePagFinishOrderActivity.start(postGiftBody!!.order_id, postGiftBody!!.order_num)
        finish()
    }

    /**
     * Treats the value as sp, scales it by the display metrics and truncates it to Int.
     */
    private fun pxToSp(context: Context, px: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px, context.resources.displayMetrics).toInt()
    }

    /**
     * Sizes the parts before and after the first dot separately. For example, "99.90" styles
     * indices 0..2 with one size and 3..5 with the other, and the dot itself gets no span. Both
     * paths end by requesting the center index.
     */
    fun setDifferentTextSize(context: Context, textView: TextView, numberString: String, preDecimalSizeSp: Int, postDecimalSizeSp: Int) {
        // 查找小数点的位置
        val decimalIndex = numberString.indexOf(".")
        // Without a dot, the plain text is shown with no size changes.
        if (decimalIndex == -1) {
            textView.text = numberString
            mPresenter.getCenterIndex()
            return
        }

        val spannableString = SpannableString(numberString)

        // 小数点前字体大小
        val preDecimalSizePx = pxToSp(context, preDecimalSizeSp.toFloat())
        spannableString.setSpan(
                AbsoluteSizeSpan(preDecimalSizePx, true),
                0,
                decimalIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 小数点后字体大小
        val postDecimalSizePx = pxToSp(context, postDecimalSizeSp.toFloat())
        spannableString.setSpan(
                AbsoluteSizeSpan(postDecimalSizePx, true),
                decimalIndex+1,
                numberString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
        // 获取生活卡余额

        mPresenter.getCenterIndex()
    }

}
