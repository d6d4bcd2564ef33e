/*
 * Opens a screen with an empty title whose SmartRecycleView is configured in init. Paging starts
 * at page 1 with 20 items per page, refresh and auto-refresh are enabled, load-more is disabled,
 * and items are laid out linearly. The refresh listener is the only link between the list and any
 * data source.
 */
package com.dravetia.kuangyuanapp

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter

class ListActivity : BaseTitleBarActivity<MainPresenter>() {
    override fun getPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }


    override fun init() {
        val smartRecycleView = findViewById<SmartRecycleView>(R.id.rv_common_list)
        smartRecycleView.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(false)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks receive the page number but do nothing with it, so neither a
                // refresh nor a load-more request fetches data here.
                override fun onRefresh(page: Int) {
                }

                override fun onLoadMore(page: Int) {
                }
            })
    }
}
