/*
 * Shows the user's wallet balance, an optional recharge button and a paged list of balance
 * changes, all filled from MyWalletPresenter through the IMyWalletView callback onSuccess. Page 1
 * is requested when the screen is set up, on every onResume and whenever an OrderRefreshEvent
 * arrives. Later pages are requested by the list's load-more listener, using the page number the
 * list supplies. Each response sets whether the recharge button is visible, replaces the balance
 * text and passes its items to the list. Rows show the change amount, title and date, gray when
 * the amount starts with a minus sign and orange otherwise.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Context
import android.view.View
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.IMyWalletView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody
import com.dravetia.kuangyuanapp.presenter.me.MyWalletPresenter
import com.dravetia.kuangyuanapp.ui.pay.ChargeActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils

import org.greenrobot.eventbus.Subscribe

class MyWalletActivity : BaseTitleBarActivity<MyWalletPresenter>(), IMyWalletView {
    /**
     * Handler for OrderRefreshEvent posted through greenrobot EventBus; it reloads page 1 of the
     * wallet data.
     */
    @Subscribe
    fun onRefresh(event: OrderRefreshEvent) {
        mPresenter.getMyMoneyScore(1)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the screen comes back to the foreground, for example on return
        // from ChargeActivity, so the balance is fetched again.
        mPresenter.getMyMoneyScore(1)
    }

    override fun getPresenter(): MyWalletPresenter {
        return MyWalletPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的生活卡")
    }

    override fun init() {
        setNeedEventBus()
        mPresenter.getMyMoneyScore(1)
        findViewById<TextView>(R.id.tv_charge).setOnClickListener {
            LaunchUtils.launch(ChargeActivity::class.java)
        }
        // The list counts pages from 1 with 20 items per page, and both pull-to-refresh and
        // automatic refresh are off. Further pages therefore come only from load-more, which calls
        // onLoadMore with a page number supplied by the list.
        findViewById<SmartRecycleView>(R.id.rv_list)
            .setFirstPage(1).setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter(
                    this,
                    arrayListOf<GetMyWalletBody.ItemsBean>(),
                    R.layout.item_my_score_money,
                    object : CommonListCutomAdapter.CallBack<GetMyWalletBody.ItemsBean> {
                        override fun call(body: GetMyWalletBody.ItemsBean, v: View) {
                            v.findViewById<TextView>(R.id.tv_score_change).text = body.`val`
                            v.findViewById<TextView>(R.id.tv_title).text = body.content
                            v.findViewById<TextView>(R.id.tv_date).text = body.dateline
                            // A value such as "-20" is shown in gray, and any other value, such as
                            // "30" or "+30", in orange.
                            if (body.`val`.startsWith("-")){
                                v.findViewById<TextView>(R.id.tv_score_change).setTextColor(resources.getColor(R.color.theme_gray_text_02))
                            }else{
                                v.findViewById<TextView>(R.id.tv_score_change).setTextColor(resources.getColor(R.color.theme_orange))
                            }
                        }
                    }
                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.getMyMoneyScore(page)
                }

                override fun onRefresh(page: Int) {
                    (findViewById<SmartRecycleView>(R.id.rv_list).adapter as CommonListCutomAdapter<GetMyWalletBody.ItemsBean>).removeAll()
                    mPresenter.getMyMoneyScore(page)
                }
            })
    }

    override fun onSuccess(body: GetMyWalletBody) {
        // Checked on every response, so the recharge button can appear or disappear between
        // reloads.
        if (body.show_recharge_btn) {
            findViewById<TextView>(R.id.tv_charge).show()
        } else {
            findViewById<TextView>(R.id.tv_charge).hide()
        }
        // The balance text comes from body.user.wallet and replaces whatever was shown before.
        findViewById<TextView>(R.id.tv_score_money).text = body.user.wallet
        findViewById<SmartRecycleView>(R.id.rv_list)
            .handleData(body.items)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wallet
    }


    /**
     * Binds a row the same way as the adapter callback in init: amount, title and date, with the
     * amount gray when it starts with "-" and orange otherwise, using the item_my_score_money
     * layout.
     */
    class MyAdapter(context: Context, list: List<GetMyWalletBody.ItemsBean>) :
        BaseRVAdapter<GetMyWalletBody.ItemsBean>(
            context,
            list
        ) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetMyWalletBody.ItemsBean
        ) {
            holder.itemView.findViewById<TextView>(R.id.tv_score_change).text = t.`val`
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.content
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = t.dateline
            if (t.`val`.startsWith("-")) {
                holder.itemView.findViewById<TextView>(R.id.tv_score_change)
                    .setTextColor(context.resources.getColor(R.color.theme_gray_text_02))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_score_change)
                    .setTextColor(context.resources.getColor(R.color.theme_orange))
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_my_score_money
        }
    }
}
