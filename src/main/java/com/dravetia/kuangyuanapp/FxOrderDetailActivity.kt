/*
 * Shows one order's goods, amounts, times and settlement state. start stores the id on the intent
 * with putKuangId. onResume reads it back and asks the presenter again on every resume, so
 * returning to the screen reloads the data. onSuccess then fills the goods list and the text
 * fields from the response's detail.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetFxOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderBody
import com.dravetia.kuangyuanapp.presenter.FxOrderDetailPresenter
import com.dravetia.kuangyuanapp.presenter.IFxOrderDetailView
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.time.TimeUtils

import kotlinx.android.synthetic.main.activity_fx_order_detail.*

class FxOrderDetailActivity : BaseFuncActivity<FxOrderDetailPresenter>(), IFxOrderDetailView {
    companion object {
        /**
         * Launches from the current activity, carrying only the id, which onResume reads back.
         */
        fun start(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, FxOrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_order_detail
    }

    override fun getPresenter(): FxOrderDetailPresenter {
        return FxOrderDetailPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Without an id nothing is requested, and the fields keep their layout defaults.
        intent.getKuangId()?.let { id ->
            mPresenter.getNewRecommend(id)
        }
    }

    override fun init() {
        // Only applies window styling and the back button. Loading is left to onResume, which also
        // runs on first show.
        actionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getColor(android.R.color.transparent))
        }
        back.setOnClickListener { finish() }
    }

    override fun onSuccess(data: GetMyOrderBody) {

        // One row per goods bean. The count is shown with an "x" prefix, so a count of 3 displays
        // as "x3".
        order_goods.adapter = CommonListCutomAdapter<GetFxOrderDetailBody.GoodsBean>(
            this,
            data.detail.getGoods(),
            R.layout.item_fx_order_detail_good_item
        ) { body, v ->
            loadImage(v.findViewById<ImageView>(R.id.thumb), body.order_goods.getThumb())
            v.findViewById<TextView>(R.id.title).setText(body.order_goods.getTitle())
            v.findViewById<TextView>(R.id.format).setText(body.order_goods.getFormat())
            v.findViewById<TextView>(R.id.count).setText("x" + body.order_goods.getCount())
            v.findViewById<TextView>(R.id.true_price).setText(body.order_goods.getPrice())
            v.findViewById<TextView>(R.id.pay_money).setText(body.order_goods.pay_amount)
        }
        pay_amount.setText(data.detail.shifu_money)
        emoney.setText(data.detail.dikou_money)
        tuimoney.setText(data.detail.tuikuan_money)
        // A level of 1 shows shouyi_money1. Any other level, including 0, shows shouyi_money2.
        if(data.detail.level == 1) {
            shouyimoney.setText(data.detail.shouyi_money1)
        }else {
            shouyimoney.setText(data.detail.shouyi_money2)
        }
        order_code_num.setText(data.detail.getOrder().getOrder_code_num())
        // Appending "000" multiplies the pay time by 1000 as text before it is formatted as
        // milliseconds, so 1500 becomes 1500000.
        paytime.setText(TimeUtils.milliseconds2String(data.detail.getOrder().getPay_time() + "000"))
        level_text.setText(data.detail.level_text)
        order_status.setText(data.detail.getOrder().getStatus_title())
        // A status of 0 shows 待结算. Any other value shows 已结算.
        if(data.detail.status == 0) {
            status.setText("待结算")
        } else {
            status.setText("已结算")
        }
    }
}
