/*
 * Shows a paged list of work sites for an id and a type given in the fragment's arguments. The
 * start factory stores both values in a Bundle, and init reads them back and copies them onto the
 * presenter before it sets up the list. The list's callbacks then ask the presenter for a page,
 * and loadSuccess passes each response's site_data to the list.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailWorkSiteView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailWorkAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteForemanBody
import com.dravetia.kuangyuanapp.presenter.designer.ForemanDetailWorkSitePresenter
import kotlinx.android.synthetic.main.fragment_foreman_work_site.*

class ForemanWorkSiteFragment : BaseFuncFragment<ForemanDetailWorkSitePresenter>(),IForemanDetailWorkSiteView {
    companion object {
        fun start(kuangId: String?,type:String): ForemanWorkSiteFragment {
            return ForemanWorkSiteFragment().apply {
                arguments= Bundle().apply {


                    // The id goes through the shared put helper, so init must read it with the
                    // matching get helper rather than by a plain key.
                    putArgumentsKuangId(this,kuangId)
                    putString("type",type)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_foreman_work_site
    override fun getPresenter(): ForemanDetailWorkSitePresenter? = ForemanDetailWorkSitePresenter(this,activity)
    override fun init() {

        val kuangId = arguments?.let { getArgumentsKuangId(it) }
        val type = arguments?.getString("type")
        // These are set before the list is configured, so any page the list requests already
        // carries them.
        mPresenter.id=kuangId
        mPresenter.type=type

        // Paging starts at page 1 with 20 items per page. Pull-to-refresh is off and load-more is
        // on, so later pages come through onLoadMore.
        rv_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CompanyDetailWorkAdapter(context, arrayListOf(),""))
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

    override fun loadSuccess(body: GetWorkSiteForemanBody) {
        // Only site_data from the response reaches the list.
        rv_list.handleData(body.site_data)

    }

    override fun setListener() {

    }

}
