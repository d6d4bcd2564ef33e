package com.dravetia.kuangyuanapp.ui.shop

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(),
    IConfirmOrderView {
    var isAliOrWxPay = false
    private var isFiveGoods = false
    var isShopCarIntent = false
    var is_tuangou = false
    private var isScoreGoods = false
    private var isSearchSource: Boolean = false

    private var isSeckill: Int = 0

    private var keyWord: String = ""
    private var searchRecordId: String = ""
    private var resultGoodsIds: String = ""
    var huodongId = ""
    var amount = ""
    private var pageViewStr: String = ""
    private var catId: String = ""

    private var trolley_id: String? = ""
    private var activityid: String? = "0"
    private var goods_id: String? = ""
    private var format_id: String? = ""
    private var count: String? = ""
    var realOrderId: String = ""

    override fun init() {
        // The default "0" is kept, and the presenter is left untouched, unless a non-empty
        // activity id is passed.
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
        // A missing extra becomes the text "null" rather than an empty string, because toString()
        // on a null String? returns "null"; the same holds for the other extras read this way.
        keyWord = intent.getStringExtra("keyWord").toString()
        searchRecordId = intent.getStringExtra("searchRecordId").toString()
        resultGoodsIds = intent.getStringExtra("resultGoodsIds").toString()

        amount = intent.getStringExtra("amount").toString()

        pageViewStr = intent.getStringExtra("pageViewStr").toString()
        catId = intent.getStringExtra("catId").toString()
        isSeckill = intent.getIntExtra("isSeckill", 0)
        Log.e("xxxxx", "confirm order pageViewStr = $pageViewStr")

        huodongId = intent.getStringExtra("huodongId").toString()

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
            // Score goods show the score section instead of the seller section. Group-buy orders
            // hide both delivery and seller sections.
            if (isScoreGoods) {
                findViewById<LinearLayout>(R.id.ll_score_goods).show()
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).hide()
            } else {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).show()
                findViewById<LinearLayout>(R.id.ll_score_goods).hide()
            }
        }

        // A non-empty goods_id selects the single-goods request; otherwise the cart request uses
        // trolley_id.
        if (!goods_id.isNullOrEmpty()) { // 从详情页来
            if (intent.extras?.get("body") != null) {
                // A body extra of any other type throws ClassCastException. A prefilled body is
                // shown directly, with no tender request.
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

        // The highlighted part must occur verbatim inside the full sentence.
        setTextViewWithPartialStylingBuilder(
            findViewById<TextView>(R.id.tv_msg3),
            "购买即视为同意《超值生活包服务协议及规则》",
            "《超值生活包服务协议及规则》",
            App.app.resources.getColor(R.color.def_orange),
            true
        )

    }

    override fun onResume() {
        super.onResume()
        Log.e("xxxxx", "resume realOrderId = " + (realOrderId.length > 0))
        lifecycleScope.launch {
            // The first resume after creation only clears the flag. While isAliOrWxPay is true,
            // every resume skips the check, since the flag is not reset here.
            if (mPresenter.isFirstIntent || isAliOrWxPay) {
                mPresenter.isFirstIntent = false
            } else {
                if (realOrderId.length > 0) {
                    // The status is queried half a second after resume, and only once an order id
                    // exists. The coroutine is tied to the lifecycle, so it is cancelled if the
                    // screen is destroyed first.
                    delay(500)
                    mPresenter.getOrderStatus(realOrderId)
                }
            }
        }
    }
}
