/*
 * Shows the breakdown of a payment plan. init passes the intent id to the presenter and loads the
 * plan, and onSuccess fills a list of spaces, a list of line items and the totals. Picking a space
 * calls loadSpaceInfo on the presenter. onChangeSuccess rebuilds only the item list and the
 * totals, so the space list and its highlight stay in place. The profit_show value from the
 * response decides, in the totals and in every line item, whether profit figures are visible.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.content.Intent
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanDetailView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.PayPlanDetailPresenter
import kotlinx.android.synthetic.main.activity_pay_plan_detail.*
import kotlinx.android.synthetic.main.item_space.view.*
import kotlinx.android.synthetic.main.item_space_info.view.*

class PayPlanDetailActivity : BaseTitleBarActivity<PayPlanDetailPresenter>(), IPayPlanDetailView {
    companion object {
        /**
         * The title travels as an extra and becomes the title bar text once init runs.
         */
        fun start(id: String, title: String) {
            val intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("title", title)
            startActivityWithIntent(intent, PayPlanDetailActivity::class.java)
        }
    }


    override fun getLayoutId(): Int =
        R.layout.activity_pay_plan_detail

    override fun getPresenter(): PayPlanDetailPresenter =
        PayPlanDetailPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        // Left blank here; init replaces it with the title extra, which is null when the activity
        // is started without this start method.
        titleBar.setTitleText("")
    }

    override fun init() {
        val id = getKuangId(intent)
        val title = intent.getStringExtra("title")
        mTitleBar.setTitleText(title)
        mPresenter.id = id
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetPayPlanDetailBody?) {
        body?.run {
            // Both lists get new adapters on every successful load; the space list starts with
            // position 0 highlighted.
            val firstAdapter = FirstAdapter(this@PayPlanDetailActivity, space_data)
            val secondAdapter = SecondAdapter(profit_show,this@PayPlanDetailActivity, space_info)
            rv_first_cat.adapter = firstAdapter
            rv_second_cat.adapter = secondAdapter
            // pos is not used here; the highlight is tracked separately in
            // FirstAdapter.selectedPos.
            firstAdapter.setSelectedListener { t, pos ->
                mPresenter.loadSpaceInfo(t)
            }
            tv_total_price.text = "${total_amount}元"
            tv_total_profit.text = "${total_profit}元"
            // Only the value 1 shows the profit views; any other value hides them. Example: 3
            // items, total 1200 and profit 300 give "共3项 合计：¥1200 利润¥300", and the hidden case
            // ends the text after ¥1200.
            if (profit_show == 1) {
                tv_total_profit.show()
                tv_title_profit.show()
                tv_unit2.show()

                tv_info.text = "共${body.space_info.size}项 合计：¥${total_amount} 利润¥${total_profit}"
            } else {
                tv_total_profit.hide()
                tv_title_profit.hide()
                tv_unit2.hide()

                tv_info.text = "共${body.space_info.size}项 合计：¥${total_amount}"
            }

        }

    }

    override fun onChangeSuccess(body: GetPayPlanDetailBody?) {
        body?.run {
            // Only the item list is replaced; keeping the existing space adapter preserves the
            // selection the user just made.
            val secondAdapter = SecondAdapter(profit_show,this@PayPlanDetailActivity, space_info)
            rv_second_cat.adapter = secondAdapter
            tv_total_price.text = "${total_amount}元"
            tv_total_profit.text = "${total_profit}元"
            // Same visibility and summary rules as onSuccess, recomputed from the new response.
            if (profit_show == 1) {
                tv_total_profit.show()
                tv_title_profit.show()
                tv_unit2.show()

                tv_info.text = "共${body.space_info.size}项 合计：¥${total_amount} 利润¥${total_profit}"
            } else {
                tv_total_profit.hide()
                tv_title_profit.hide()
                tv_unit2.hide()

                tv_info.text = "共${body.space_info.size}项 合计：¥${total_amount}"
            }

        }
    }


    class FirstAdapter(context: Context, list: List<GetPayPlanDetailBody.SpaceDataBean>) :
        BaseRVAdapter<GetPayPlanDetailBody.SpaceDataBean>(context, list) {
        /**
         * Index of the highlighted row; it defaults to 0, so the first space looks selected before
         * any tap.
         */
        var selectedPos: Int = 0

        override fun onItemClick(t: GetPayPlanDetailBody.SpaceDataBean, pos: Int) {
            // notifyDataSetChanged redraws every row, so the old highlight is cleared when the new
            // one is drawn.
            selectedPos = pos
            notifyDataSetChanged()
        }


        override fun getLayoutId(): Int =
            R.layout.item_space

        override fun bindView(holder: BaseRVAdapterHolder, pos: Int, t: GetPayPlanDetailBody.SpaceDataBean) {
            val itemView = holder.itemView


            // Both branches set a color because recycled row views would otherwise keep the
            // background of the row they last showed.
            if (selectedPos == pos) {
                itemView.ll_space.setBackgroundColor(itemView.resources.getColor(R.color.white))
            } else {
                itemView.ll_space.setBackgroundColor(itemView.resources.getColor(R.color.theme_white_bg))
            }
            itemView.tv_text.text = t.title
            itemView.tv_info.text = "¥${t.space_amount}"
        }
    }

    // profit_show comes from the response, so each row follows the same profit visibility as the
    // totals.
    class SecondAdapter(var profit_show: Int,context: Context, list: List<GetPayPlanDetailBody.SpaceInfoBean>) :
            BaseRVAdapter<GetPayPlanDetailBody.SpaceInfoBean>(context, list) {

        override fun getLayoutId(): Int =
            R.layout.item_space_info

        override fun bindView(holder: BaseRVAdapterHolder, pos: Int, t: GetPayPlanDetailBody.SpaceInfoBean) {
            val itemView = holder.itemView
            // Category and item titles are joined with no separator, e.g. "Floor" and "Tile" show
            // as "FloorTile".
            itemView.tv_title.text = "${t.cat_title}${t.title}"
            itemView.tv_tag.text = t.format
            itemView.tv_number.text = "数量：${t.count}"
            itemView.tv_labor_money.text = "人工单价：¥${t.labor_money}"
            itemView.tv_work_money.text = "施工费用：¥${t.labor_money}"
            itemView.tv_price_source.text = "材料单价：¥${t.price}"
            itemView.tv_loss.text = "损耗率：¥${t.loss_money}"
            itemView.tv_total.text = "合计：¥${t.amount}"
            // The profit text is set even when hidden, so a row that becomes visible again already
            // shows its figure.
            if (profit_show == 1) {
                itemView.tv_profit.show()

            } else{
                itemView.tv_profit.hide()
            }
            itemView.tv_profit.text = "利润：¥${t.profit}"
        }
    }
}
