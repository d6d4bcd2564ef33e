/*
 * Lists work sites and lets filter selections narrow the list. init requests the filter data
 * through getIndex and sets rv_list to load pages through loadData. The filter data comes back in
 * getWorkSiteIndex and fills selected_layout under the tag "worksite". A GetNameEvent carrying
 * that tag passes the choice to the presenter and reloads the list.
 */
package com.dravetia.kuangyuanapp.ui.worksite

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailWorkAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.http.response.GetNameStyleWorkSite
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteBody
import com.dravetia.kuangyuanapp.presenter.worksite.WorkSitePresenter
import kotlinx.android.synthetic.main.activity_work_site.*

import org.greenrobot.eventbus.Subscribe

class WorkSiteIndexActivity : BaseTitleBarActivity<WorkSitePresenter>(),IWorkSiteView{
    override fun getLayoutId(): Int {
        return R.layout.activity_work_site
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.activity_work_site)
    }

    override fun getPresenter(): WorkSitePresenter {
        return WorkSitePresenter(this)
    }

    /**
     * The same tag is used for the selector titles and to filter incoming events, so the two must
     * stay equal.
     */
    var tagSeleted = "worksite"

    override fun init() {
        setNeedEventBus()
        mPresenter.getIndex()
        // Pages start at 1 with 20 rows each. Load-more is on and pull-to-refresh is off, and both
        // callbacks make the same loadData call.
        rv_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(false).loadMoreEnable(true).setAdapter(CompanyDetailWorkAdapter(this, arrayListOf(),""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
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

    override fun getWorkSiteList(body: GetWorkSiteBody) {
        rv_list.handleData(body.sites_data)
    }

    @Subscribe
    fun onSelected(event: GetNameEvent) {
        if(event.tag.equals(tagSeleted)){
            // Parameters are set before the refresh, so the reload already uses the new filter.
            mPresenter.setParams(event)
            rv_list.setAutoRefresh(true)
        }
    }

    /**
     * The body is not used here. A null list leaves the selector untouched.
     */
    override fun getWorkSiteIndex(list: List<GetNameStyleWorkSite>?,body: GetWorkSiteBody?) {
        if(list!=null)
            selected_layout.setTitle(tagSeleted, list)
    }
}
