/*
 * Shows the payment stages for one id taken from the fragment arguments, and reloads them whenever
 * a RefreshPageEvent arrives on the event bus. init stores the id on the presenter and asks it to
 * load. The presenter calls back onSuccess, which builds a MyAdapter from the response's pay_data
 * and its baojia_id. Each row shows either a pay button or the pay time, and the button opens the
 * payment confirmation screen for that stage's type.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanBody
import com.dravetia.kuangyuanapp.presenter.me.member.PayPlanPresenter
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity

import org.greenrobot.eventbus.Subscribe

class PayPlanFragment : BaseFuncFragment<PayPlanPresenter>(), IPayPlanView {

    override fun getLayoutId(): Int = R.layout.fragment_pay_plan

    /**
     * Returns null when the fragment is not attached to an activity; otherwise the presenter gets
     * both this view and the host activity.
     */
    override fun getPresenter(): PayPlanPresenter? {
        return activity?.run {
            return PayPlanPresenter(this@PayPlanFragment, this)
        }
    }

    /**
     * Any RefreshPageEvent received here triggers a full reload with the id already stored on the
     * presenter.
     */
    @Subscribe
    fun refresh(e: RefreshPageEvent) {
        mPresenter.loadContent()
    }

    override fun init() {
        setNeedEventBus()
        // The id is stored before loadContent so that this first load and every later refresh use
        // it.
        mPresenter.id = arguments?.getArgumentsKuangId()
        mPresenter.loadContent()
    }

    /**
     * A null body leaves the current list untouched. The adapter is replaced only when the
     * fragment still has a context, and view!! requires the fragment view to exist when the
     * callback arrives.
     */
    override fun onSuccess(body: GetPayPlanBody?) {
        body?.run {
            view!!.findViewById<RecyclerView>(R.id.rv_pay_plan_list)
                .adapter = context?.let { MyAdapter(baojia_id, it, this.pay_data) }
        }

    }

    /**
     * baojia_id is shared by every row and is sent, together with the row's type, when that row's
     * pay button is tapped.
     */
    class MyAdapter(var baojia_id: String, context: Context, list: MutableList<GetPayPlanBody.PayDataBean>) :
        BaseRVAdapter<GetPayPlanBody.PayDataBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_pay_plan
        }

        @SuppressLint("SetTextI18n")
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetPayPlanBody.PayDataBean
        ) {
            with(holder.itemView) {

                findViewById<TextView>(R.id.tv_title).text = t.title
                findViewById<TextView>(R.id.tv_pay_status).text = t.status
                findViewById<TextView>(R.id.tv_pay_status2).text = t.status
                findViewById<TextView>(R.id.tv_pay_amount).text = t.pay_amount
                findViewById<TextView>(R.id.tv_des).text = t.desc
                findViewById<TextView>(R.id.tv_total).text = "合计：${t.total_amount}"
                findViewById<TextView>(R.id.tv_time).text = t.pay_time
                val payBtnShow = t.pay_btn_show
                // Only a value of exactly 1 shows the pay button; null, 0 or any other value shows
                // the pay time instead, so exactly one of the two views is visible.
                if (payBtnShow != null && payBtnShow == 1) {
                    findViewById<TextView>(R.id.tv_pay_now).show()
                    findViewById<TextView>(R.id.tv_time).hide()
                } else {
                    findViewById<TextView>(R.id.tv_time).show()
                    findViewById<TextView>(R.id.tv_pay_now).hide()

                }

                // The listener is set on every bind, even when the button is hidden, so a recycled
                // row always pays for the item currently bound to it; type is passed in its string
                // form.
                findViewById<TextView>(R.id.tv_pay_now).setOnClickListener {
                    PayConfirmActivity.startPayPlan(baojia_id, "${t.type}")
                }
            }


        }


    }
}
