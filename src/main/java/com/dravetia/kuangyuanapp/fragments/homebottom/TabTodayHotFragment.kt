/*
 * Shows the today-hot list. init sets up a linear list with refresh on and load-more off, then
 * asks the presenter for data. onSuccess sets the adapter's base URL from the response domain and
 * hands month_data to the list. The presenter call takes no page, so refresh and load-more both
 * reload the same data.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabTodayHotFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TodayHotAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody
import com.dravetia.kuangyuanapp.presenter.fragments.TabTodayHotFragmentPresenter
import kotlinx.android.synthetic.main.fragment_tab_today_hot.*

class TabTodayHotFragment : BaseFuncFragment<TabTodayHotFragmentPresenter>(), ITabTodayHotFragment {


    override fun getPresenter(): TabTodayHotFragmentPresenter {
        return TabTodayHotFragmentPresenter(this, activity)
    }

    companion object {

        fun newInstance(): TabTodayHotFragment {
            return TabTodayHotFragment()
        }
    }

    override fun onSuccess(body: GetTodayHotBody?) {
        // A null body leaves the list unchanged.
        if (null != body) {
            var adapter = rv_tab_today_hot.adapter as TodayHotAdapter
            adapter.setBaseUrl(body.domain)
            rv_tab_today_hot.handleData(body.month_data)
        }
    }


    override fun init() {
        // Starts empty with an empty base URL until onSuccess sets the real one.
        var adapter = TodayHotAdapter(context, ArrayList<GetTodayHotBody.MonthDataBean>(), "")
        rv_tab_today_hot.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(false).setAdapter(adapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    mPresenter.loadData()
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData()
                }

            })
        // Auto-refresh is off, so the first load is started here.
        mPresenter.loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_today_hot
    }

    override fun setListener() {

    }


}
