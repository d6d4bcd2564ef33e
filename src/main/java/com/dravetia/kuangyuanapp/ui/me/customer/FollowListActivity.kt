/*
 * Shows every follow-up record for one customer as a paged pull-to-refresh list. The customer id
 * comes from the launching intent and goes to the presenter. The list then requests pages through
 * its refresh listener, and each result comes back through onSuccess into the list. MyAdapter
 * draws each row, switching the status and content views based on which fields a record has.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.text.TextUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showHtml
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.customer.IFollowListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCustomerDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetFollowListBody
import com.dravetia.kuangyuanapp.presenter.customer.FollowListPresenter
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_follow_record.view.*

class FollowListActivity : BaseTitleBarActivity<FollowListPresenter>(), IFollowListView {

    // The id is passed to startActivityWithId here, and init reads it back with getKuangId.
    companion object {
        fun start(id: String) {
            startActivityWithId(id, FollowListActivity::class.java)
        }
    }


    override fun getPresenter(): FollowListPresenter = FollowListPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("全部跟进记录")
    }

    override fun init() {
        val id = getKuangId(intent)
        // Set before the list is configured, because auto-refresh can trigger the first page load
        // as soon as the listener is attached, and that load needs the id.
        mPresenter.id = id
        // Paging starts at page 1 with 20 rows per page, and both pull-to-refresh and load-more
        // are on.
        rv_common_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(MyAdapter(this, arrayListOf()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more both call loadData with the page number the list supplies,
                // so the presenter needs no paging state of its own.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    // A null body is ignored, so the list keeps whatever rows it already shows.
    override fun onSuccess(body: GetFollowListBody?) {
        body?.apply {
            rv_common_list.handleData(follows)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_common_list

    // Starts with an empty list, and rows arrive only through handleData.
    class MyAdapter(context: Context, list: MutableList<GetCustomerDetailBody.FollowsBean>) :
        BaseRVAdapter<GetCustomerDetailBody.FollowsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetCustomerDetailBody.FollowsBean
        ) {
            holder.itemView.tv_name.text = t.realname
            // Every branch sets visibility explicitly because row views are recycled, and a hidden
            // view from an earlier row would otherwise stay hidden. For example, a role_name of
            // "Sales" shows as "(Sales)".
            if (TextUtils.isEmpty(t.role_name)) {
                hide(holder.itemView.tv_pos)
            } else {
                holder.itemView.tv_pos.text = "(" + t.role_name + ")"
                show(holder.itemView.tv_pos)
            }

            holder.itemView.tv_date.text = t.dateline

            // A record with type_content shows only that text as HTML in the status line.
            // Otherwise the status line shows the "设置进度：" prefix followed by status_set, and the
            // free-text content appears below it.
            if (!TextUtils.isEmpty(t.type_content)) {
                holder.itemView.tv_status.showHtml(t.type_content)
                hide(holder.itemView.tv_content)
            } else {
                holder.itemView.tv_status.showHtml("设置进度：" + t.status_set)
                holder.itemView.tv_content.text = t.content
                show(holder.itemView.tv_content)
            }
        }

        override fun getLayoutId(): Int = R.layout.item_follow_record

    }

    override fun setListener() {
    }
}
