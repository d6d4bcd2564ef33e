/*
 * Shows the payment detail rows for one id read from the launching intent, under a title meaning
 * payment details. init passes the id to the presenter, and its success callback fills the list
 * with one row per item. Tapping a row's detail text opens PayPlayTypeDetailActivity with that
 * item's tenders_id and type.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanListDetailView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.PayPlanListDetailPresenter

class PayPlayDetailActivity : BaseTitleBarActivity<PayPlanListDetailPresenter>(), IPayPlanListDetailView {
    /**
     * Shares its layout, and with it the rv_original_list list, with PayPlayListActivity.
     */
    override fun getLayoutId(): Int = R.layout.activity_upload_orignal_list
    override fun getPresenter(): PayPlanListDetailPresenter = PayPlanListDetailPresenter(this)
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("付款明细")
    }

    override fun init() {
        mPresenter.loadContent(intent.getKuangId())
    }

    override fun onSuccess(planListBody: GetPayPlanListDetailBody) {
        // Each success builds a new adapter, so a repeated load replaces the shown rows rather
        // than adding to them.
        findViewById<RecyclerView>(R.id.rv_original_list).adapter = MyAdapter(this, planListBody.items)
    }

    class MyAdapter(context: Context, list: MutableList<GetPayPlanListDetailBody.ItemsBean>) :
        BaseRVAdapter<GetPayPlanListDetailBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_pay_play_detail

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetPayPlanListDetailBody.ItemsBean
        ) {
            with(holder.itemView) {
                // The click listener is reattached on every bind so a recycled row always opens
                // the item currently bound to it.
                findViewById<TextView>(R.id.tv_detail).setOnClickListener {
                    PayPlayTypeDetailActivity.start(t.tenders_id, t.type)
                }
                findViewById<TextView>(R.id.tv_title).text = t.title
                findViewById<TextView>(R.id.tv_remark).text = t.remark
            }

        }
    }

}
