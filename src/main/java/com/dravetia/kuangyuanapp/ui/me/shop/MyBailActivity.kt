/*
 * Shows the shop's deposit screen. init asks the presenter for data. onSuccess then puts the paid
 * amount in tv_score_money, lists body.items through the nested MyAdapter, and wires tv_go to a
 * payment call. Which PayUtils method tv_go starts depends on the current user's role.
 */
package com.dravetia.kuangyuanapp.ui.me.shop

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.shop.IMyBailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.http.response2.GetMyBailBody
import com.dravetia.kuangyuanapp.presenter.me.shop.MyBailPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import kotlinx.android.synthetic.main.activity_my_bail.*
import kotlinx.android.synthetic.main.item_my_score_money.view.*

/**
 * 我的保证金
 *
 **/
class MyBailActivity : BaseTitleBarActivity<MyBailPresenter>(), IMyBailView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("保证金")
    }

    override fun getPresenter() = MyBailPresenter(this)


    override fun init() {
        // This is the only request made here; the amount, the list and the button are all set
        // later in onSuccess.
        mPresenter.getMyMoneyScore()
    }

    override fun onSuccess(body: GetMyBailBody) {
        tv_score_money.text = body.pay_amount
        // A new adapter is built on each onSuccess call, so a repeat call replaces the shown list
        // instead of adding to it.
        rv_list.adapter = MyAdapter(this, body.items)
        tv_go.setOnClickListener {
            // The role is read when the button is tapped, not when the body arrives. Either branch
            // takes the shop_id from the body captured by this listener.
            if (UserManger.getInstance().role == RoleEnum.jf_shop) {
                PayUtils.goScoreShopBail(body.shop.shop_id)
            } else {
                PayUtils.goShopBail(body.shop.shop_id)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_my_bail

    override fun setListener() {
    }


    // Binds one deposit record per row: the amount, the content text and the date line.
    class MyAdapter(
        context: Context,
        list: List<GetMyBailBody.ItemsBean>
    ) :
        BaseRVAdapter<GetMyBailBody.ItemsBean>(context, list) {
        override fun getLayoutId() = R.layout.item_my_score_money

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetMyBailBody.ItemsBean
        ) {
            holder.itemView.tv_score_change.text = t.money
            holder.itemView.tv_title.text = t.content
            holder.itemView.tv_date.text = t.dateline
            // negative amounts are shown in gray, others in the theme color
            if (t.money.startsWith("-")) {
                // Both branches set a color, so a recycled row never keeps the color of the item
                // it showed before.
                holder.itemView.tv_score_change.setTextColor(context.resources.getColor(R.color.theme_gray_text_02))
            } else {
                holder.itemView.tv_score_change.setTextColor(context.resources.getColor(R.color.theme_blue_main))
            }
        }

    }

}
