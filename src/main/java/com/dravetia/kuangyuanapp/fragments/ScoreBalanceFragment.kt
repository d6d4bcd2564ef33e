/*
 * Shows a single page of score balance records. init sets the list to auto-refresh with page 1 and
 * size 20, with pull-to-refresh and load-more turned off, and any refresh callback asks the
 * presenter for the data. onSuccess hands the returned items to the list.
 */
package com.dravetia.kuangyuanapp.fragments

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IScoreBalanceView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ScoreBalanceAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody
import com.dravetia.kuangyuanapp.presenter.me.verify.ScoreBalancePresenter

/**
 * Function: 积分余额
 */
class ScoreBalanceFragment : BaseFuncFragment<ScoreBalancePresenter>, IScoreBalanceView {
    override fun getPresenter(): ScoreBalancePresenter {
        return ScoreBalancePresenter(this, activity)
    }

    override fun init() {
        subtitle = subtitle
        requireView().findViewById<SmartRecycleView>(R.id.rv_list)
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(false)
                .setAdapter(ScoreBalanceAdapter(context, ArrayList()) as IRVAdapter<Any>)
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        // Both callbacks ignore the page number and make the same request.
                        mPresenter.getMyMoneyScore();
                    }
                    override fun onRefresh(page: Int) {
                        mPresenter.getMyMoneyScore();
                    }
                })
    }

    override fun onSuccess(getMyMoneyScoreBody: GetMyMoneyScoreBody?) {
        // A null body leaves the list unchanged.
        if (getMyMoneyScoreBody != null) {
            val listData = getMyMoneyScoreBody.items;
            requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(listData);
            // Turned off again after data arrives so the list stays one fixed page.
            requireView().findViewById<SmartRecycleView>(R.id.rv_list).refreshEnable(false)
                    .loadMoreEnable(false);
        }
    }

    constructor() {

    }

    /**
     * Lets the creator give the fragment a subtitle, stored in the base class field.
     */
    constructor(title: String) : this() {
        this.subtitle = title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_score_balance;
    }
}
