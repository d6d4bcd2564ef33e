/*
 * Shows the finish screen after a life bag order, offering any coupons that came with it and a way
 * back to the order. init copies the order id and order_nums from the Intent into the presenter,
 * then asks it for discounts. The presenter answers through OnSuccess, which either hides the
 * coupon area or fills it with a headline and a coupon list. The coupon rows and the check_quan
 * button open the discount manager. The order link and quan_tip open the order detail. start
 * writes both extras that init reads back.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.PView.shop.IFinishOrderView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetPayQuanBody
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody
import com.dravetia.kuangyuanapp.presenter.shop.FinishOrderPresenter
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyDetailActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_life_pag_finish_order.*
import kotlinx.android.synthetic.main.layout_finish_quan_item.view.*

class LifePagFinishOrderActivity : BaseFuncActivity<FinishOrderPresenter>(), IFinishOrderView {

    override fun getPresenter(): FinishOrderPresenter {
        return FinishOrderPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_life_pag_finish_order
    }

    override fun getLotterySuccess(getLotteryBody: GetLotteryBody) {
    }

    override fun OnSuccess(discountResponse: GetPayQuanBody?) {
        // A null response, a null quans list and an empty one all hide the coupon area, so the
        // titles and card_name are only read when there are coupons.
        if (discountResponse == null || discountResponse.quans == null || discountResponse.quans.size <= 0) {
            quan_layout.hide()
        } else {
            val titl1 = discountResponse.title1
            val titl2 = discountResponse.title2
            val sp = SpannableString(titl1 + discountResponse.card_name + titl2)
            // The span covers only card_name. For a title1 of 3 chars and a card_name of 4,
            // characters 3 to 6 (end exclusive) turn orange.
            sp.setSpan(ForegroundColorSpan(Color.parseColor("#FF6328")), titl1.length, titl1.length + discountResponse.card_name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            total_money.text = sp
            quan_layout.show()
            // call binds each coupon row's views. loadFont is applied to coupon_value before its
            // text is set.
            quan_list.adapter = CommonListCutomAdapter(this, discountResponse.quans, R.layout.layout_finish_quan_item, object : CommonListCutomAdapter.CallBack<AllUseDiscountResponse.Info> {
                override fun call(body: AllUseDiscountResponse.Info, v: View) {
                    v.coupon_value.loadFont()
                    v.coupon_value.text = body.coupon_value
                    v.tv_quan_use_introduce.text = body.qb_applicable_description
                    v.pos.text = body.coupon_text
                    v.setOnClickListener {
                        LaunchUtils.launch(UserDiscountManagerActivity::class.java)
                    }
                }
            })
            check_quan.setOnClickListener {
                LaunchUtils.launch(UserDiscountManagerActivity::class.java)
            }
        }
    }

    override fun init() {
        back.setOnClickListener { finish() }
        // Both fields are set before getDiscount, so they are already on the presenter when the
        // request starts.
        mPresenter.orderid = intent.getKuangId()
        mPresenter.order_nums = intent.getStringExtra("order_nums")
        //获取优惠劵
        mPresenter.getDiscount()
        //查看订单  设置下划线
        val string = SpannableString("查看订单")
        // The range 0 to 4 spans all four characters of 查看订单, so the whole label is underlined.
        string.setSpan(UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        check_order.text = string
        //查看订单
        check_order.setOnClickListener {
            // The id is read from the Intent again on each tap, and nothing opens if it is null.
            // quan_tip below behaves the same way.
            val id = intent.getKuangId()
            id?.let {
                LifePagBuyDetailActivity.start(it)
            }
        }
        quan_tip.setOnClickListener {
            val id = intent.getKuangId()
            id?.let {
                LifePagBuyDetailActivity.start(it)
            }
        }

    }


    companion object {
        /**
         * order_nums is stored under the "order_nums" key that init reads back, and the id uses
         * the putKuangId and getKuangId pair.
         */
        fun start(id: String, order_nums: String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("order_nums", order_nums)
            intent.setClass(currentActivity, LifePagFinishOrderActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }
}
