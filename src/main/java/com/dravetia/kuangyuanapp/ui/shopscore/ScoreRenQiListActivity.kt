/*
 * Shows a paged grid of popular score-store goods. init fetches page 1 directly, because the
 * list's auto refresh is off, and the list's refresh and load-more callbacks request further
 * pages. isLoadMore records which kind of request is pending. onSuccess then routes the goods
 * either to handleData or to the list's onRefresh.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreRenQiListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.JingxiAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreRenQiListPresenter

class ScoreRenQiListActivity : BaseTitleBarActivity<ScoreRenQiListPresenter>(), IScoreRenQiListView {


    /**
     * Starts false, so the response to the first page-1 request made in init goes through
     * onRefresh.
     */
    private var isLoadMore = false

    override fun getLayoutId() = R.layout.activity_score_renqi_list

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("人气推荐")
    }

    override fun getPresenter(): ScoreRenQiListPresenter {
        return ScoreRenQiListPresenter(this)
    }

    override fun init() {
        // Auto refresh is disabled below, so this call is the screen's only first load.
        mPresenter.getRenQi(1)

        val adapter = JingxiAdapter(this, arrayListOf(),"")

        findViewById<SmartRecycleView>(R.id.rv_ren_qi).apply {
            setFirstPage(1)
                    .setAutoRefresh(false)
                    .setPageSize(20)
                    .refreshEnable(true)
                    .loadMoreEnable(true)
                    .setAdapter(adapter)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
                    .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            isLoadMore = true
                            mPresenter.getRenQi(page)
                        }

                        override fun onRefresh(page: Int) {
                            isLoadMore = false
                            mPresenter.getRenQi(page)
                        }

                    })
        }
    }

    override fun onSuccess(goods: List<JfStoreResponse.ScoreGoods>) {
        // Load-more pages go to handleData, while the first fetch and pull-to-refresh results go
        // to onRefresh.
        if(isLoadMore){
            findViewById<SmartRecycleView>(R.id.rv_ren_qi).handleData(goods)
        } else {
            findViewById<SmartRecycleView>(R.id.rv_ren_qi).onRefresh(goods)
        }
    }

    override fun setListener() {

    }

}
