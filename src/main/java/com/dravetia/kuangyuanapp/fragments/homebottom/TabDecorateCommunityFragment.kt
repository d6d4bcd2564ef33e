/*
 * Shows a paged linear list of community entries. init loads page 1 explicitly, and both
 * pull-to-refresh and load-more pass their page number straight to the presenter's loadData. Any
 * LocationEvent on the event bus makes the list refresh itself. Results come back through
 * loadSuccess, which gives the adapter the response's domain as base URL and hands home_data to
 * the list. An empty result is handled by loadEmpty, which does nothing.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommunityListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody
import com.dravetia.kuangyuanapp.presenter.fragments.TabDecorateCommunityFragmentPresenter
import kotlinx.android.synthetic.main.fragment_tab_decorate_community.*
import org.greenrobot.eventbus.Subscribe

class TabDecorateCommunityFragment : BaseFuncFragment<TabDecorateCommunityFragmentPresenter>(), ITabDecorateCommunityFragment {

    companion object {
        fun newInstance(): TabDecorateCommunityFragment {
            return TabDecorateCommunityFragment()
        }
    }

    /**
     * The event's content is not read; every location change triggers a refresh.
     */
    @Subscribe
    fun locationChange(event: LocationEvent){
        rv_community.setAutoRefresh(true)
    }

    override fun init() {
        setNeedEventBus()
        // Auto refresh is off, so the first page comes from the explicit loadData(1) below; pages
        // start at 1 with 20 items each.
        rv_community.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                .setAdapter(CommunityListAdapter(context,ArrayList(),""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                       mPresenter.loadData(page)
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
        mPresenter.loadData(1)
    }

    override fun getLayoutId() = R.layout.fragment_tab_decorate_community

    override fun getPresenter() = TabDecorateCommunityFragmentPresenter(this, activity)

    override fun setListener() {
    }

    /**
     * Left empty, so an empty result leaves the list as it was.
     */
    override fun loadEmpty() {
    }

    override fun loadSuccess(getCommunityBody: GetCommunityBody) {
        (rv_community.adapter as CommunityListAdapter).setBaseUrl(getCommunityBody.domain)
        rv_community.handleData(getCommunityBody.home_data)
    }
}
