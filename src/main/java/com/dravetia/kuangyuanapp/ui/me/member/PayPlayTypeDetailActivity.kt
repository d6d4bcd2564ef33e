/*
 * Shows one payment stage in detail and lets the user go on to pay when the response allows it.
 * The stage is loaded from the id and the integer "type" extra that start puts into the intent.
 * init sends both to the presenter and wires the back arrow. onSuccess then sets the pay button,
 * the stage's title, price, remark and payment record, and whether a second card is visible.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.me.member.IPayPlayTypeDetailView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanTypeDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.PayPlanTypeDetailPresenter
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue

class PayPlayTypeDetailActivity : BaseFuncActivity<PayPlanTypeDetailPresenter>(), IPayPlayTypeDetailView {
    override fun getLayoutId(): Int = R.layout.activity_pay_plan_type_detail

    override fun getPresenter(): PayPlanTypeDetailPresenter = PayPlanTypeDetailPresenter(this)

    override fun getStatusBar(): StatusBarValue = StatusBarValue(false,R.color.white )

    override fun init() {
        // A missing "type" extra falls back to 0.
        mPresenter.loadContent(intent.getKuangId(),intent.getIntExtra("type",0))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onSuccess(planListBody: GetPayPlanTypeDetailBody) {
        with(planListBody){
            // Only a pay_btn of 1 makes the button open PayQRCodeActivity with the order id. Any
            // other value still shows the button, with text meaning paid and no click listener set
            // here.
            if (pay_btn==1){
                findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
                    order.order_id.startActivityWithId(PayQRCodeActivity::class.java)
                }
                findViewById<TextView>(R.id.tv_to_pay).show()
            }else{
                findViewById<TextView>(R.id.tv_to_pay).text = "已支付"
                findViewById<TextView>(R.id.tv_to_pay).show()
            }
            order.run {
                findViewById<TextView>(R.id.tv_type_title).text = type_title
                // The same pay_price fills the value, the amount due, the total and the record
                // line; for a pay_price of "100" the total reads 合计：100.
                findViewById<TextView>(R.id.tv_type_value).text = pay_price
                findViewById<TextView>(R.id.tv_pay_wait).text = pay_price
                findViewById<TextView>(R.id.tv_total).text ="合计："+ pay_price
                findViewById<TextView>(R.id.tv_remark).text =  remark
                findViewById<TextView>(R.id.tv_record).text =pay_time+"  支付"+pay_price
                // The second card is shown only when is_pay is 1 and hidden for every other value.
                if (is_pay==1){
                    findViewById<CardView>(R.id.car_02).show()
                }else{
                    findViewById<CardView>(R.id.car_02).hide()
                }
            }
        }


    }

    companion object{
        /**
         * tid is stored with putKuangId so that init can read it back with getKuangId. type goes
         * under the "type" key, which init reads with a default of 0.
         */
        fun start(tid:String,type :Int){
            val intent = Intent()
            intent.putExtra("type",type)
            intent.putKuangId(tid)
            intent.startActivityWithIntent(PayPlayTypeDetailActivity::class.java)
        }
    }
}
