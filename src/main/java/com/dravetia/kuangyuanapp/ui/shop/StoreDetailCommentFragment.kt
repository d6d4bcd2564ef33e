/*
 * Shows the paged store comment list along with the good, middle and bad counts. init passes the
 * kuang id from the arguments to the presenter before wiring the list, whose refresh and load-more
 * both ask the presenter for a page. The presenter reports back through onSuccess, which hands the
 * comments to the list and writes the counts into the header.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IStoreDetailCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.shop.StoreDetailCommentPresenter

class StoreDetailCommentFragment : BaseFuncFragment<StoreDetailCommentPresenter>(),
        IStoreDetailCommentView {
    override fun init() {
        // The id is set first so any page request made by the list already carries it.
        mPresenter.setId(arguments?.getArgumentsKuangId())

        view?.findViewById<SmartRecycleView>(R.id.rv_store_comment)!!.apply {
            // Pages count from 1 with 20 comments each, and the no-data text shows when a load
            // returns nothing.
            setFirstPage(1)
            setAutoRefresh(true)
            setPageSize(20)
            updateNoData("暂无评价")
            refreshEnable(true)
            loadMoreEnable(true)
            setAdapter(
                    GoodCommentAdapter(
                            this@StoreDetailCommentFragment.context,
                            arrayListOf(),
                            ""
                    )
            )
            setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            // Refresh and load-more share loadData; only the page number the list passes in
            // differs.
            setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)

                }

            })

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_detail_comment
    }

    override fun setListener() {
    }

    override fun getPresenter(): StoreDetailCommentPresenter =
            StoreDetailCommentPresenter(this, activity)

    override fun onSuccess(comments: GetStoreDetailCommentBody) {
        view?.findViewById<SmartRecycleView>(R.id.rv_store_comment)!!.apply {
            // The counts below are rewritten on every response, so they always reflect the latest
            // page loaded.
            handleData(comments.comments)
        }
        view?.findViewById<TextView>(R.id.tv_good_num)!!.text = "好评(${comments.good_num})"
        view?.findViewById<TextView>(R.id.tv_middle_num)!!.text = "中评(${comments.middle_num})"
        view?.findViewById<TextView>(R.id.tv_bad_num)!!.text = "差评(${comments.bad_num})"
    }
}
