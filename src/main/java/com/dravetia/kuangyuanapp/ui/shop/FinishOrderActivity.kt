/*
 * Builds the screen shown after an order is placed. The screen offers a link to the order, an
 * optional panel of coupons received, and an optional lottery prompt. init copies the order id and
 * the "order_nums" extra into the presenter, then requests both the coupons and the lottery. Their
 * results arrive in OnSuccess, which fills or hides the coupon panel, and in getLotterySuccess,
 * which may open a ChouJiangDialog. The companion start functions build the intent from the
 * activity that ActivityManager reports as current.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IFinishOrderView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetPayQuanBody
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody
import com.dravetia.kuangyuanapp.presenter.shop.FinishOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.ChouJiangDialog

class FinishOrderActivity : BaseFuncActivity<FinishOrderPresenter>(), IFinishOrderView {
    override fun getPresenter(): FinishOrderPresenter {
        return FinishOrderPresenter(this)
    }

    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener { v ->
            finish()
        }
        // The presenter fields are set before getDiscount and postLottery are called on the next
        // lines.
        mPresenter.orderid = getKuangId(intent)
        mPresenter.order_nums = intent.getStringExtra("order_nums")
        mPresenter.getDiscount()
        mPresenter.postLottery()
        var string = SpannableString("查看订单>")
        var underlineSpan = UnderlineSpan()
        // The range 0 to 5 covers all five characters of "查看订单>", so the whole label is
        // underlined, including the ">".
        string.setSpan(underlineSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.check_order).setText(string)
        findViewById<TextView>(R.id.check_order).setOnClickListener { v ->
            getKuangId(intent)?.run {
                OrderDetailActivity.start(this)
            }
        }
        findViewById<LinearLayout>(R.id.quan_tip).setOnClickListener { v ->
            getKuangId(intent)?.run {
                OrderDetailActivity.start(this)
            }
        }
    }

    override fun OnSuccess(discountResponse: GetPayQuanBody?) {
        if (discountResponse?.quans != null && discountResponse.quans.size > 0) {
            var tip1 = discountResponse.title1
            var tip2 = discountResponse.title2
            var string =
                SpannableString("$tip1${discountResponse.card_name}$tip2")
            // The orange span covers only card_name. It starts at tip1's length and ends that many
            // characters plus card_name's length later. For example, with a 4-character title1 and
            // a 3-character card name, the span covers 4 to 7.
            var start = tip1.length
            var end = start + discountResponse.card_name.length
            var span = ForegroundColorSpan(Color.parseColor("#FF6328"))
            string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.total_money).setText(string)
            var layout = findViewById<LinearLayout>(R.id.quan_layout)
            layout.show()
            // Tapping a coupon row opens UserDiscountManagerActivity, the same screen as the
            // check_quan button.
            findViewById<RecyclerView>(R.id.quan_list).setAdapter(
                CommonListCutomAdapter(
                    this,
                    discountResponse.quans,
                    R.layout.layout_finish_quan_item
                ) { s: AllUseDiscountResponse.Info, v: View ->
                    (v.findViewById<TextView>(R.id.coupon_value)).loadFont()
                    v.findViewById<TextView>(R.id.coupon_value).setText(s.coupon_value)
                    v.findViewById<TextView>(R.id.coupon_flag).setText(s.qb_applicable_description)
                    v.findViewById<TextView>(R.id.pos).setText(s.coupon_text)
                    v.setOnClickListener { view ->
                        LaunchUtils.launch(UserDiscountManagerActivity::class.java)
                    }
                })
            findViewById<TextView>(R.id.check_quan).setOnClickListener { v ->
                LaunchUtils.launch(UserDiscountManagerActivity::class.java)
            }
        } else {
            (findViewById<LinearLayout>(R.id.quan_layout)).hide()
        }
    }

    override fun getLotterySuccess(getLotteryBody: GetLotteryBody) {
        // The match is exact and case-sensitive, so only the literal "yes" opens the dialog.
        // Dismissing the dialog takes no action.
        if (getLotteryBody.is_push.equals("yes")) {
            ChouJiangDialog(this, getLotteryBody.lottery_times, object : ChouJiangDialog.CallBack {
                override fun goChouJiang() {
                    GoUrlManager().go(getLotteryBody.lottery_link)
                }

                override fun dismiss() {

                }

            }).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_finish_order
    }

    companion object{

        /**
         * This overload puts no id and no "order_nums" extra, so getStringExtra returns null for
         * order_nums in init.
         */
        fun start() {
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            // The current activity is used as both the context and the launcher, so the new screen
            // is started from whichever activity is on top.
            intent.setClass(activity, FinishOrderActivity::class.java)
            activity.startActivity(intent)
        }

        fun start(id: String, order_nums: String) {
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("order_nums", order_nums)
            intent.setClass(activity, FinishOrderActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
