/*
 * Shows a store's comments as a paged list, with good, middle and bad counts in header labels.
 * init passes the id from the fragment arguments to the presenter. It then configures
 * rv_store_comment to start at page 1 with 20 items per page, so that pull-to-refresh and
 * load-more both call loadData with the list's page number. onSuccess feeds the returned comment
 * list to handleData and writes the three counts into the labels.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.shop.IKNStoreDetailCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.shop.KNStoreDetailCommentPresenter
import kotlinx.android.synthetic.main.fragment_kn_store_detail_comment.*

class KNStoreDetailCommentFragment : BaseFuncFragment<KNStoreDetailCommentPresenter>(), IKNStoreDetailCommentView {
    override fun getPresenter(): KNStoreDetailCommentPresenter {
        return KNStoreDetailCommentPresenter(this, activity)
    }

    override fun init() {
        // This runs before the list is configured with auto-refresh, so the presenter has its id
        // before any page is requested. If the arguments bundle is null, null is passed.
        mPresenter.setId(arguments?.getArgumentsKuangId())
        rv_store_comment.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .updateNoData("暂无评价")
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(GoodCommentAdapter(context, arrayListOf(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Refresh and load-more share one path; only the page number that the list
                    // hands over differs.
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kn_store_detail_comment
    }

    override fun setListener() {
    }

    override fun onSuccess(comments: GetStoreDetailCommentBody) {
        rv_store_comment.handleData(comments.comments)
        // Each label shows a count from the same response whose comments were just handed to the
        // list.
        tv_good_num.text = "好评(${comments.good_num})"
        tv_middle_num.text = "中评(${comments.middle_num})"
        tv_bad_num.text = "差评(${comments.bad_num})"

    }

}
