/*
 * Lists the user's payment plans, one row per item, under a title meaning payment plan. init asks
 * the presenter to load with no arguments, and onSuccess puts the returned items into MyAdapter.
 * Each row shows the contact, phone and home name, plus the marketing staff and designer names. It
 * also offers two links: the quote opens PriceDetailActivity by baojia_id, and the payment details
 * open PayPlayDetailActivity by tenders_id.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListBody
import com.dravetia.kuangyuanapp.presenter.me.member.PayPlanListPresenter

class PayPlayListActivity :BaseTitleBarActivity<PayPlanListPresenter>(),IPayPlanListView{
    override fun getLayoutId(): Int = R.layout.activity_upload_orignal_list

    override fun getPresenter(): PayPlanListPresenter = PayPlanListPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("付款计划")
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun onSuccess(planListBody: GetPayPlanListBody) {
        // A new adapter is set on every success, so a repeated load replaces the list rather than
        // appending to it.
        findViewById<RecyclerView>(R.id.rv_original_list).adapter= MyAdapter(this,planListBody.items)
    }
    class MyAdapter(context:Context,list:MutableList<GetPayPlanListBody.ItemsBean>):BaseRVAdapter<GetPayPlanListBody.ItemsBean>(context,list){
        override fun getLayoutId(): Int =R.layout.item_pay_play

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetPayPlanListBody.ItemsBean) {
            with(holder.itemView){
                findViewById<TextView>(R.id.tv_name).text =t.contact
                findViewById<TextView>(R.id.tv_phone).text =t.mobile
                findViewById<TextView>(R.id.tv_home_name).text =t.home_name
                // The fixed prefixes read as marketing staff and designer, separated from the name
                // by a vertical bar.
                findViewById<TextView>(R.id.tv_tag1).text ="市场人员|"+t.admin_name
                findViewById<TextView>(R.id.tv_tag2).text ="设计师|"+t.designer_name
                // The two links carry different ids from the same item: baojia_id for the quote
                // and tenders_id for the payment details.
                findViewById<TextView>(R.id.tv_price_list).setOnClickListener {
                    t.baojia_id.startActivityWithId(PriceDetailActivity::class.java)
                }
                findViewById<TextView>(R.id.tv_detail).setOnClickListener {
                    t.tenders_id.startActivityWithId(PayPlayDetailActivity::class.java)
                }
            }
        }
    }
}
