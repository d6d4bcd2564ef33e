/*
 * Fills the fee-detail page from the GetPriceDetailBody that the hosting screen puts in the
 * arguments under "data". It writes the company name, then maps costs entries 0 to 3 by position
 * onto four groups of text views. Each group reads its own fields from its entry.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import com.dravetia.kuangyuanapp.PView.me.member.IPricePageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response2.GetPriceDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.PricePagePresenter
import kotlinx.android.synthetic.main.fragment_price_detail.*

class PriceDetailFragment : BaseFuncFragment<PricePagePresenter>(), IPricePageView {

    override fun getLayoutId(): Int = R.layout.fragment_price_detail
    override fun init() {
        arguments?.getArgumentsKuangId()
        // The cast is to a non-null type, so missing arguments or a missing "data" entry throws
        // here instead of yielding null.
        val data = arguments?.getSerializable("data") as GetPriceDetailBody

        // A null bj prints "null" after the prefix, because Kotlin string templates render null
        // that way.
        tv_company_name.text = "服务公司：${data.bj?.company_name}"
        val costs = data.costs
        // The safe call only guards against costs being null. Each entry is read by index, so the
        // list must hold at least four items. A shorter list throws at the first missing index,
        // and a null entry leaves its group unchanged.
        costs?.get(0)?.let { cost0 ->
            tv_mj.text = cost0.mj
            tv_standard.text = cost0.standard
            tv_youhui.text = cost0.youhui
            tv_design_total.text = cost0.total
        }

        costs?.get(1)?.let { cost1 ->
            tv_base_total.text = cost1.base_total
            tv_percent.text = cost1.percent
            tv_price_after.text = cost1.price_after
            tv_base_server.text = cost1.base_server
            tv_base_youhui.text = cost1.youhui
            tv_base_total2.text = cost1.total
        }

        costs?.get(2)?.let { cost2 ->
            tv_good_total.text = cost2.goods_total
            tv_quanwu.text = cost2.quanwu_total
            tv_other.text = cost2.other
            tv_main_youhui.text = cost2.youhui
            tv_main_total.text = cost2.total
        }

        costs?.get(3)?.let { cost3 ->
            tv_soft_total.text = cost3.soft_total
            tv_soft_youhui.text = cost3.youhui
            tv_soft_total2.text = cost3.total
        }
    }
}
