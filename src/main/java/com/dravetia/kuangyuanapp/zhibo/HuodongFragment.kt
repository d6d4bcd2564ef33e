/*
 * Shows a paged list of company work items in the rv_list SmartRecycleView. init sets the list to
 * paging with load-more only and loads page 1 through mPresenter, passing the companyId argument.
 * Each later page request from the list goes back to mPresenter.loadData. onSuccess hands each
 * response's sites to the list.
 */
package com.dravetia.kuangyuanapp.zhibo

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailWorkView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailWorkAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailWorkPresenter

class HuodongFragment : BaseFuncFragment<CompanyDetailWorkPresenter>(), ICompanyDetailWorkView {
    override fun init() {
        // companyId stays null when the argument is missing, and it is passed on unchanged to
        // every loadData call.
        var companyId = arguments?.getString("companyId")
        (view?.findViewById<SmartRecycleView>(R.id.rv_list))!!
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CompanyDetailWorkAdapter(context, arrayListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object :
                PullToRefreshLayout.OnRefreshListener {
                // pageIndex is supplied by the list, so the presenter gets whatever page the list
                // asks for next.
                override fun onLoadMore(pageIndex: Int) {
                    mPresenter.loadData(pageIndex, companyId)
                }

                override fun onRefresh(pageIndex: Int) {
                    mPresenter.loadData(pageIndex, companyId)
                }
            })

        // Page 1 is requested explicitly here, because the list is set not to auto-refresh.
        mPresenter.loadData(1, companyId)
    }

    override fun getPresenter(): CompanyDetailWorkPresenter {
        return CompanyDetailWorkPresenter(this, activity)
    }

    /**
     * refreshEnable(false) is applied again after every response, so pull-to-refresh stays off
     * after the list processes new data.
     */
    override fun onSuccess(body: GetCompanyDetailWorkBody) {
        (view?.findViewById<SmartRecycleView>(R.id.rv_list))!!
            .handleData(body.sites)
        (view?.findViewById<SmartRecycleView>(R.id.rv_list))!!
            .refreshEnable(false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_huodong


    override fun setListener() {


    }


}
