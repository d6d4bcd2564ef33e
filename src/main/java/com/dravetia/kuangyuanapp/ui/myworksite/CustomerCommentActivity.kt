/*
 * Shows a refreshable list of customer reviews and picks the row layout by the logged-in user's
 * role. init chooses the adapter, configures the list view and sends each refresh or load-more
 * page number to the presenter. The presenter's result arrives in onSuccess, which hands the items
 * to the list. Designers get the nested single-rating MyAdapter, and every other role gets
 * CustomerCommentScoresAdapter with its total and four sub-ratings.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.content.Context

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myworksite.ICustomerCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetCustomerCommentBody
import com.dravetia.kuangyuanapp.presenter.myworksite.CustomerCommentPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_customer_comment.view.*

class CustomerCommentActivity : BaseTitleBarActivity<CustomerCommentPresenter>(), ICustomerCommentView {

    override fun getPresenter(): CustomerCommentPresenter = CustomerCommentPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("客户评价")
    }


    override fun getLayoutId(): Int = R.layout.activity_common_list

    override fun setListener() {

    }

    override fun init() {
        //先判断角色
        val roleEnum = RoleEnum.getRoleByType(UserManger.getInstance().loginBody.user.from)
        // Only RoleEnum.designer selects MyAdapter, and any other role falls through to the
        // multi-score adapter. Both adapters start with an empty list that is filled after
        // loading.
        val adapter = if (roleEnum == RoleEnum.designer) {
            MyAdapter(this, mutableListOf())
        } else {
            CustomerCommentScoresAdapter(this, mutableListOf())
        }


        // Paging starts at page 1 with 20 items per page. init never calls the presenter directly,
        // so the first request relies on auto refresh being on here.
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(false)
            .setAdapter(adapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks pass the page number through unchanged, so the presenter alone
                // decides what each page fetches.
                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

            })

    }

    class MyAdapter(context: Context, list: MutableList<GetCustomerCommentBody.ItemsBean>)
        : BaseRVAdapter<GetCustomerCommentBody.ItemsBean>(context, list) {
        /**
         * Fills one review row with a round avatar, the name, the date text and the content. The
         * overall score goes through Utils.getFloat because the rating bar needs a float.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetCustomerCommentBody.ItemsBean) {
            GlideUtils.loadImageHeadRound(context, t.face, holder.itemView.iv_head)
            holder.itemView.tv_name.text = t.name
            holder.itemView.tv_date.text = t.dateline
            holder.itemView.rb_star.rating = Utils.getFloat(t.score)
            holder.itemView.tv_content.text = t.content
        }

        override fun getLayoutId(): Int {
            return R.layout.item_customer_comment
        }

    }

    override fun onSuccess(body: GetCustomerCommentBody) {
        rv_common_list.handleData(body.items)
    }
}
