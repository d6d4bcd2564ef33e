/*
 * Lists a company's comments page by page, with CompanyDetailCommentPresenter fetching each page
 * for the companyId taken from the arguments. init configures rv_list with auto refresh off and
 * then requests page 1 itself. Further pages come from the list's load-more callback, and every
 * response goes through onSuccess into handleData.
 */
package com.dravetia.kuangyuanapp.ui.company

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailCommentPresenter

class CompanyDetailCommentFragment : BaseFuncFragment<CompanyDetailCommentPresenter>(),
    ICompanyDetailCommentView {
    override fun init() {
        // The local companyId is captured by both listener callbacks, and it is null when the
        // argument is absent.
        val companyId=arguments?.getString("companyId")
        // Auto refresh is off here, so the first page comes only from the explicit loadData(1)
        // call at the end of init.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CompanyDetailCommentAdapter(context, mutableListOf(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page,companyId)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page,companyId)
                }
            })
        // This runs after the listener is set, so the first page follows the same path as later
        // pages.
        mPresenter.loadData(1,companyId)
    }

    override fun getPresenter(): CompanyDetailCommentPresenter {
        return CompanyDetailCommentPresenter(this, activity)
    }

    override fun onSuccess(body: GetCompanyDetailCommentBody) {
        // Only body.comments reaches the list, and refresh is switched off again after each page.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(body.comments)
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).refreshEnable(false)
    }

    override fun getLayoutId(): Int {
        // This reuses the case list's layout, which must contain rv_list.
        return R.layout.fragment_company_detail_case
    }

    override fun setListener() {
    }


}
