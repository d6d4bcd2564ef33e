/*
 * Shows the history of one wallet entry, which arrives as an Intent extra. The entry's value is
 * shown as the headline amount, and its id is handed to MyWalletItemPresenter as walletid before
 * the first page is requested. The screen is opened through the companion start function, which
 * launches it from whatever activity ActivityManager reports as current. Pages of records come
 * back through onSuccess and are passed from body.list to the list view. Its rows use the same
 * gray-or-orange colouring by sign as the wallet list.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.IMyWalletView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody
import com.dravetia.kuangyuanapp.presenter.me.MyWalletItemPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager


class MyWalletItemActivity : BaseTitleBarActivity<MyWalletItemPresenter>(), IMyWalletView {
    companion object {
        /**
         * Stores t under the key "data", the same key init reads back. putExtra accepts t only
         * because ItemsBean is Serializable or Parcelable, so that must remain true for this call
         * to compile.
         */
        fun start(t:GetMyWalletBody.ItemsBean) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val `intent` = Intent()
            `intent`.putExtra("data", t)
            // The current activity serves as the Context for both setClass and startActivity, so
            // the new screen opens on top of it.
            `intent`.setClass(activity, MyWalletItemActivity::class.java)
            activity.startActivity(`intent`)
        }
    }

    /**
     * The entry this screen describes, read from the "data" extra in init; it stays null until
     * init runs.
     */
    var body: GetMyWalletBody.ItemsBean? = null

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的生活卡")
    }

    override fun getPresenter(): MyWalletItemPresenter {
        return MyWalletItemPresenter(this)
    }

    override fun init() {
        body = intent.extras?.get("data") as GetMyWalletBody.ItemsBean
        if (body != null) {
            findViewById<TextView>(R.id.tv_score_money).setText(body?.`val`)
            // walletid is set here, before the getMyMoneyScore(1) call at the end of init. Moving
            // that call above this block would run the first request before walletid is set.
            mPresenter.walletid=body!!.id
        }
        // Same paging setup as the wallet list: pages counted from 1, 20 per page, with load-more
        // as the only way to fetch further pages.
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
                    // Unlike the wallet screen, refresh here requests the page without emptying
                    // the adapter first.
                    mPresenter.getMyMoneyScore(page)
                }
            })
        mPresenter.getMyMoneyScore(1)
    }

    /**
     * Records for this screen come from body.list, not body.items as on the wallet screen. The
     * headline amount and any recharge button are left unchanged.
     */
    override fun onSuccess(body: GetMyWalletBody) {
        findViewById<SmartRecycleView>(R.id.rv_list)
            .handleData(body.list)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wallet_item
    }

    /**
     * Binds a row the same way as the adapter callback in init: amount, title and date, with the
     * amount gray when it starts with "-" and orange otherwise.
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
