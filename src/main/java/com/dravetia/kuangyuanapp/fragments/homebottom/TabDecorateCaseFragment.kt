/*
 * Shows a paged staggered grid of cases plus a filter title bar. The title bar is filled from
 * getCaseIndex, and the grid starts from an explicit loadData(1). Picking a filter arrives as a
 * GetNameEvent on the event bus. When its tag matches, the event becomes the presenter's
 * parameters and the grid refreshes itself. Both pull-to-refresh and load-more record the page in
 * the shared pageNum and forward it to loadData. Each result sets the adapter's base URL from
 * domain before case_data is handed to the grid.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ICaseFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CaseListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.http.response.GetNameStyle
import com.dravetia.kuangyuanapp.presenter.fragments.CaseFragmentPresenter
import kotlinx.android.synthetic.main.fragment_tab_case.*
import org.greenrobot.eventbus.Subscribe

class TabDecorateCaseFragment : BaseFuncFragment<CaseFragmentPresenter>(), ICaseFragment {
    companion object {
        fun newInstance(): TabDecorateCaseFragment {
            return TabDecorateCaseFragment()
        }

        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * fragment; each refresh or load-more overwrites it with the page it was given.
         */
        var pageNum:Int=1
    }

    /**
     * Serves both as the filter key compared against incoming events and as the key passed with
     * the titles to selected_layout.
     */
    var tagSeleted ="case"

    override fun getLayoutId() = R.layout.fragment_tab_case

    override fun getPresenter() = CaseFragmentPresenter(this, activity)

    override fun setListener() {

    }

    @Subscribe
    fun onSelected(event:GetNameEvent){
        // Events carrying any other tag are ignored.
        if(event.tag==tagSeleted){
            // The parameters are stored before the auto refresh so that the reload it starts uses
            // the new filter.
            mPresenter.setParams(event)
            rv_case.setAutoRefresh(true)
        }
    }

    override fun init() {
        setNeedEventBus()
        mPresenter.getCaseIndex()
        // Auto refresh is off here, so the first page comes only from the explicit loadData(1) at
        // the end of init; pages start at 1 with 20 items each.
        rv_case.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                .setAdapter(CaseListAdapter(context,ArrayList(),""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        pageNum=page
                        mPresenter.loadData(page)
                    }

                    override fun onLoadMore(page: Int) {
                        pageNum=page
                        mPresenter.loadData(page)
                    }
                })
        mPresenter.loadData(1)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onGetCaseListBodySuccess(body: GetCaseIndexBody) {
        (rv_case.adapter as CaseListAdapter).setBaseUrl(body.domain)
        rv_case.handleData(body.case_data)
    }

    /**
     * A null list leaves the title bar as it was.
     */
    override fun onGetCaseIndexBodySuccess(list: List<GetNameStyle>?) {
        if(list!=null)
            selected_layout.setTitle(tagSeleted,list)
    }
}
