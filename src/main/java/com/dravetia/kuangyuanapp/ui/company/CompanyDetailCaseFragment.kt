/*
 * Lists a company's cases page by page and offers an order button that opens a YuYueCompanyDialog
 * for the same company. init reads companyId from the arguments and wires the list so that each
 * page request goes to CompanyDetailCasePresenter.loadData with that id. onSuccess first gives the
 * adapter the response domain and then the cases. There is no explicit first load here; pages are
 * requested only through the list's listener.
 */
package com.dravetia.kuangyuanapp.ui.company

import android.widget.Button
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailCaseView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyDetailCaseAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailCasePresenter
import com.dravetia.kuangyuanapp.utils.dialog.YuYueCompanyDialog

class CompanyDetailCaseFragment : BaseFuncFragment<CompanyDetailCasePresenter>(),
    ICompanyDetailCaseView {
    /**
     * This one dialog is reused across button taps and is created lazily by showDialog.
     */
    var dialog: YuYueCompanyDialog?=null
    /**
     * This stays null until init runs, and it is also null if the "companyId" argument is missing.
     */
    private var companyId: String? = null
    override fun init() {
        companyId=arguments?.getString("companyId")
        // Page 1 comes first, with 20 items per page, refresh off and load-more on.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CompanyDetailCaseAdapter(context, mutableListOf(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page,companyId)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page,companyId)
                }
            })

    }

    override fun getPresenter(): CompanyDetailCasePresenter {
        return CompanyDetailCasePresenter(this, activity)
    }

    override fun setListener() {
        // Tapping the order button opens the booking dialog through showDialog.
        requireView().findViewById<Button>(R.id.btn_order).setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog() {
        // On the first tap the dialog is created; on a later tap the open one is dismissed and
        // shown again, so only one instance ever exists.
        if (dialog==null) {
            dialog= YuYueCompanyDialog(requireContext())
        }else{
            dialog?.dismiss()
        }
        // The id is set on each show so the dialog carries this fragment's current companyId.
        dialog?.setId(companyId)
        dialog?.show()
    }

    override fun onSuccess(body: GetCompanyDetailCaseBody) {
        (requireView().findViewById<SmartRecycleView>(R.id.rv_list).adapter as CompanyDetailCaseAdapter).setBaseUrl(body.domain)
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(body.cases)
        // Pull-to-refresh is disabled again after each page.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).refreshEnable(false)
    }

    override fun getLayoutId(): Int {
        // This layout must hold both rv_list and btn_order, because init and setListener look them
        // up.
        return R.layout.fragment_company_detail_case
    }
}
