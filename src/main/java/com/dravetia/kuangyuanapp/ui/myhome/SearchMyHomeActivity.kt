/*
 * Shows a paged grid of search results for the keyword passed in the "kw" intent extra. start()
 * stores the keyword, and init() reads it once and captures it in the refresh listener, so every
 * page request uses that same keyword. Pages begin at 1 with 20 items each; the presenter replies
 * through onSuccess, whose home_data list is handed to the list's handleData.
 */
package com.dravetia.kuangyuanapp.ui.myhome

import android.content.Context
import android.content.Intent
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myhome.ISearchMyHomeView
import com.dravetia.kuangyuanapp.adapters.MyHomeSearchResultAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetSearchMyHomeBody
import com.dravetia.kuangyuanapp.presenter.myhome.SearchMyHomePresenter
import kotlinx.android.synthetic.main.activity_search_my_home.*

class SearchMyHomeActivity :
    BaseTitleBarActivity<SearchMyHomePresenter>(), ISearchMyHomeView {

    companion object {
        /**
         * The keyword may be empty, as MyHomeActivity's "all" view passes "", and it is forwarded
         * unchanged.
         */
        fun start(context: Context, kw: String) {
            val intent = Intent()
            intent.setClass(context, SearchMyHomeActivity::class.java)
            intent.putExtra("kw", kw)
            context.startActivity(intent)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.search_resullt)
    }

    override fun getPresenter(): SearchMyHomePresenter {
        return SearchMyHomePresenter(this)
    }

    override fun init() {
        // getStringExtra returns null when the extra is absent; start() always sets it, so a null
        // only comes from launching this activity some other way.
        val kw = intent.getStringExtra("kw")
        // The adapter starts with an empty list and an empty domain, so results appear only
        // through handleData in onSuccess.
        rv_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(true).setAdapter(
                MyHomeSearchResultAdapter(this, java.util.ArrayList(), "")
            ).setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(kw, page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(kw, page)
                }
            })
    }

    override fun onSuccess(body: GetSearchMyHomeBody) {
        rv_list.handleData(body.home_data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_my_home
    }

    override fun setListener() {

    }
}
