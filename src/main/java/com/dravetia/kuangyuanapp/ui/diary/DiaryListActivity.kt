/*
 * Shows a paged list of diaries under a title taken from string resources. init sets up the shared
 * common list layout to auto-refresh from page 1, 20 items per page, with both pull-to-refresh and
 * load-more enabled. Each callback passes its page number to the presenter's loadData. The
 * presenter's result comes back through onSuccess, which hands it to the list's handleData.
 */
package com.dravetia.kuangyuanapp.ui.diary

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.diary.IDiaryListView
import com.dravetia.kuangyuanapp.adapters.DiaryListAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetDiaryListBody
import com.dravetia.kuangyuanapp.presenter.diary.DiaryListPresenter

import kotlinx.android.synthetic.main.activity_common_list.*

class DiaryListActivity : BaseTitleBarActivity<DiaryListPresenter>(), IDiaryListView {
    override fun getPresenter(): DiaryListPresenter {
        return DiaryListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.DiaryListActivity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun init() {
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(DiaryListAdapter(this, mutableListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun setListener() {
    }

    // A null result is passed to handleData unchanged.
    override fun onSuccess(getDiaryListBodies: List<GetDiaryListBody>?) {
        rv_common_list.handleData(getDiaryListBodies)
    }
}
