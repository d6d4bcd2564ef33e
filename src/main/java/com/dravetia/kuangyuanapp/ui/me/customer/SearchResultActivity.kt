/*
 * Shows a one-page list of customer items for the id carried by the launching intent. start passes
 * that id through startActivityWithId, and init reads it back with getKuangId and gives it to
 * SearchResultPresenter as a string. init then sets up rv_common_list, whose page callbacks call
 * the presenter's loadContent. The presenter answers through onSuccess, which hands the items to
 * the list. MyAdapter fills each row and opens CustomerDetailActivity for the row that is tapped.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.PView.customer.ISearchResultView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody
import com.dravetia.kuangyuanapp.presenter.customer.SearchResultPresenter
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_my_customer.view.*

class SearchResultActivity : BaseTitleBarActivity<SearchResultPresenter>(), ISearchResultView {


    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }

    override fun init() {
        var id = intent.getKuangId()
        // The id goes onto the presenter before the list is built, because the list's page
        // callbacks call loadContent.
        mPresenter.id = id.toString()
        // Pages start at 1 with 20 rows each, and both pull-to-refresh and load-more are switched
        // off.
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(MyAdapter(this, ArrayList()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadContent(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadContent(page)
                }
            })

    }

    override fun onSuccess(body: GetMyCustomerBody?) {
          // A null body hands null items to handleData.
          rv_common_list.handleData(body?.items)
    }

    class MyAdapter(context: Context, list: MutableList<GetMyCustomerBody.ItemsBean>) :
        BaseRVAdapter<GetMyCustomerBody.ItemsBean>(context, list) {


        override fun getLayoutId(): Int {
            return R.layout.item_my_customer
        }

        /**
         * Each tap opens the detail screen for that row's tenders_id.
         */
        override fun onItemClick(t: GetMyCustomerBody.ItemsBean, pos: Int) {
            var tenders_id: String = t.tenders_id
            CustomerDetailActivity.start(tenders_id)

        }

        /**
         * The follow-up person and the creation time get fixed Chinese label prefixes, while addr
         * and status_flag_title go into tv_tag together through setTextOrHideSplits.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyCustomerBody.ItemsBean) {
            holder.itemView.run {
                tv_name.text = t.contact
                tv_status.text = t.status_title
                tv_tag.setTextOrHideSplits(t.addr, t.status_flag_title)
                tv_flower.text = "最新跟进人员："+t.follow
                tv_create.text = "创建时间："+t.dateline
            }
        }
    }

    override fun getPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this)
    }

    companion object {
        fun start(id: String) {
            startActivityWithId(id,SearchResultActivity::class.java)
        }
    }

    override fun setListener() {
    }

}
