/*
 * Lists a company's work sites page by page, with CompanyDetailWorkPresenter loading each page for
 * the companyId taken from the arguments. init sets up rv_list with auto refresh off and then asks
 * for page 1 directly. Later pages come from load-more, and every result passes through onSuccess
 * into handleData.
 */
package com.dravetia.kuangyuanapp.ui.company

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailWorkView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailWorkAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailWorkPresenter

class CompanyDetailWorkFragment : BaseFuncFragment<CompanyDetailWorkPresenter>(), ICompanyDetailWorkView {
    override fun init() {
        // Both listener callbacks capture this local id, which is null if the "companyId" argument
        // is missing.
        val companyId=arguments?.getString("companyId")
        // With auto refresh off, the initial page depends on the loadData(1) call at the end of
        // init.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CompanyDetailWorkAdapter(context, mutableListOf(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page,companyId)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page,companyId)
                }
            })
        // The first request is made only after the listener is in place.
        mPresenter.loadData(1,companyId)
    }

    override fun getPresenter(): CompanyDetailWorkPresenter {
        return CompanyDetailWorkPresenter(this, activity)
    }

    override fun setListener() {
    }

    override fun onSuccess(body: GetCompanyDetailWorkBody) {
        // Only body.sites is shown, and pull-to-refresh is turned off again after each page.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(body.sites)
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).refreshEnable(false)
    }

    override fun getLayoutId(): Int {
        // This shares the case fragment's layout, so rv_list must exist there.
        return R.layout.fragment_company_detail_case
    }
}
