/*
 * Shows a cost table for an id read from the launching intent. init stores the id as text and
 * passes it to the presenter. onSuccess then fills the header from the body's bj section and shows
 * or hides the profit row according to profit_show. It also builds a two-tab pager whose detail
 * and payment-plan fragments receive the id and the whole body as the serializable "data"
 * argument.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.os.Bundle
import com.dravetia.kuangyuanapp.PView.me.member.IPriceDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.GetPriceDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.PriceDetailPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_price_detail.*

class PriceDetailActivity : BaseTitleBarActivity<PriceDetailPresenter>(), IPriceDetailView {

    override fun getPresenter(): PriceDetailPresenter = PriceDetailPresenter(this)
    override fun getLayoutId(): Int = R.layout.activity_price_detail
    // Parallel with bottomTitleList: the title at index i labels the fragment at index i. Neither
    // list is cleared, so each onSuccess call appends another pair.
    var bottomFragmentList: ArrayList<BaseFragment> = ArrayList()
    var bottomTitleList: ArrayList<String> = ArrayList()
    // Set in init and reused for the presenter call, the fragments' arguments and
    // PayPlanDetailActivity.start.
    var id: String = ""
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("工程造价表")
    }

    override fun init() {
        id = getKuangId(intent).toString()
        mPresenter.loadContent(id)
    }

    override fun onSuccess(body: GetPriceDetailBody?) {
        val bj = body?.bj
        // The header texts and the check-detail click handler are bound only when both body and bj
        // are non-null. Otherwise those views are left untouched.
        if (body != null && bj != null) {
            tv_title.text = "《${bj.title}》"
            tv_home_name.text = "楼盘：${bj.home_name}"
            tv_mj.text = "面积：${bj.house_mj}"
            tv_type.text = "类型：${bj.way}"
            tv_taxes_rate.text = "（${bj.taxes_rate}税金）"
            tv_check_detail.setOnClickListener {
                // The detail screen opens only when detail_show converts to 1. A null detail_show
                // fails the comparison and falls to the toast.
                if (body.detail_show?.toInt() == 1) {
                    PayPlanDetailActivity.start(id, bj.title)
                } else {
                    ToastUtil.showToast("请联系市场人员查看报价明细")
                }
            }
        }

        if (body != null) {
            tv_total.text = body.total_amount
            tv_profit.text = body.total_profit
            // The profit title and value are visible only when profit_show is 1, and hidden when
            // it is null. tv_profit's text is set either way.
            if (body.profit_show?.toInt() == 1) {
                tv_profit.show()
                tv_profit_title.show()
            } else {
                tv_profit_title.hide()
                tv_profit.hide()
            }
            bottomTitleList.add("费用明细")
            bottomTitleList.add("付款计划")
            val bundle = Bundle()
            bundle.putArgumentsKuangId(id)
            // One Bundle instance is shared by both fragments, so they read the same id and data.
            bundle.putSerializable("data", body)
            bottomFragmentList.add(PriceDetailFragment().apply { arguments = bundle })
            bottomFragmentList.add(PayPlanFragment().apply { arguments = bundle })
            vp_bottom.adapter =
                FragmentPagerAdapter(supportFragmentManager, bottomFragmentList, bottomTitleList)
            // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
            vp_bottom.offscreenPageLimit = 2
            tab_layout.setupWithViewPager(vp_bottom)
        }
    }
}
