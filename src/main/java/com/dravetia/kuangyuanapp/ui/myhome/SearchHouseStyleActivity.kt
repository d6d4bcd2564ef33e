/*
 * Paged grid of house-style results for an id, with a header list of selectable styles. start()
 * carries the id in the intent, and init() hands it to the presenter before asking for the header
 * and setting up the list. Pages start at 1 with 20 items each, and both pull-to-refresh and
 * load-more call loadData with the page number, whose results arrive in loadSuccess. A
 * TabHouseStyleEvent delivered over EventBus updates the presenter's parameters and triggers a
 * fresh refresh of the list.
 */
package com.dravetia.kuangyuanapp.ui.myhome

import android.content.Intent
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myhome.ISearchHouseStyleView
import com.dravetia.kuangyuanapp.adapters.HouseStyleHeadAdapter
import com.dravetia.kuangyuanapp.adapters.MyHomeHouseStyleAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.TabHouseStyleEvent
import com.dravetia.kuangyuanapp.http.response.GetNameStyleHouseStyle
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody
import com.dravetia.kuangyuanapp.presenter.myhome.SearchHouseStylePresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_search_house_style.*
import org.greenrobot.eventbus.Subscribe

class SearchHouseStyleActivity :
    BaseTitleBarActivity<SearchHouseStylePresenter>(), ISearchHouseStyleView {

    companion object {
        /**
         * The launching context is the activity that ActivityManager reports as current, so a
         * tracked foreground activity must exist when this is called.
         */
        fun start(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, SearchHouseStyleActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getPresenter()= SearchHouseStylePresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.search_resullt)
    }

    override fun init() {
        // onSelected is an EventBus subscriber, and this call requests that this activity receive
        // those events.
        this.setNeedEventBus()
        val intent = this.intent
        // The id is set before loadHead and before the list's auto refresh, so both requests made
        // after it can see it.
        mPresenter.setId(intent.getKuangId())
        mPresenter.loadHead()
        // The adapter starts empty with an empty domain, and rows arrive only through handleData.
        rv_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(true).setAdapter(MyHomeHouseStyleAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh make the same call, differing only in the page number the
                // list passes in.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun loadSuccess(body: GetSearchHouseStyleBody) {
        rv_list.handleData(body.house_data)
    }

    override fun getHeadSuccess(
        list: List<GetNameStyleHouseStyle>, body: GetSearchHouseStyleBody
    ) {
        // A new header adapter is built from the returned style list each time the header loads.
        rv_head.adapter = HouseStyleHeadAdapter(this, list)
    }

    @Subscribe
    fun onSelected(event: TabHouseStyleEvent) {
        mPresenter.setParams(event)
        // Enabling auto refresh again makes the list reload under the parameters just set from the
        // event.
        rv_list.setAutoRefresh(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_house_style
    }

    override fun setListener() {

    }
}
