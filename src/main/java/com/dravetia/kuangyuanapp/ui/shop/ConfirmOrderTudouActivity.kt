/*
 * Shows an order the server already holds and sends the buyer on to pay it. start puts the
 * quantity and order id into the intent. init shows the quantity at once, then fetches the order
 * detail by that id to fill the first goods row and the total. The submit button opens payment for
 * the same id.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.presenter.MainPresenter
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity

/**
 * Group-buy order confirmation. The tender has already made the order, so the screen shows that
 * order's goods (picture, title, format, price), the quantity the server took and the amount, and
 * sends the buyer on to pay that order.
 */
class ConfirmOrderTudouActivity : BaseTitleBarActivity<MainPresenter>() {
    companion object {
        fun start(format_id: String, qty: String, activityId: String, orderId: Long) {
            val intent = Intent()
            intent.putExtra("qty", qty)
            intent.putExtra("orderId", orderId)
            intent.startActivityWithIntent(ConfirmOrderTudouActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_confirm_order_tudou

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun init() {
        // The quantity comes from the extra, so it shows before the detail request returns.
        findViewById<TextView>(R.id.tv_count).text = "x" + intent.getStringExtra("qty")
        // A missing orderId reads as 0; a failed request reaches the empty handler, and the fields
        // keep their layout text.
        Http.getService().getOrderDetail(intent.getLongExtra("orderId", 0).toString(), 0).compose(Http.applyApp())
            .subscribe({ body ->
                body.goods?.firstOrNull()?.let {
                    // Only the first goods is drawn; with no goods, only the total below changes.
                    GlideUtils.loadImageCornerRadis(this, it.thumb, findViewById<ImageView>(R.id.iv_thumb), 8)
                    findViewById<TextView>(R.id.tv_title).text = it.title
                    findViewById<TextView>(R.id.tv_format).text = it.format
                    findViewById<TextView>(R.id.tv_price).text = "￥" + it.price
                }
                findViewById<TextView>(R.id.tv_total).text = "合计：￥" + body.order?.pay_amount
            }, {})
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            PayConfirmActivity.startAndToOrderList(intent.getLongExtra("orderId", 0).toString())
            // finish removes this screen, so going back from payment does not return here.
            finish()
        }
    }
}
