/*
 * Shows a designer's cases in a paged list whose first row is a header item holding the designer
 * details, plus a button that opens a YuYueDialog. init() reads the designer id from the arguments
 * and gives it to the presenter. It then sets up rv_list so both paging callbacks call getIndex
 * with the page number. The presenter returns each page through loadSuccess. The details arrive
 * separately through the body property, so the header is filled either when it is built or later
 * when body is assigned.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.view.View

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailCaseView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.DesignerDetailCaseAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCaseBody
import com.dravetia.kuangyuanapp.presenter.designer.DesignerDetailCasePresenter
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog
import kotlinx.android.synthetic.main.fragment_designer_detail_case.*

class DesignerCaseFragment : BaseFuncFragment<DesignerDetailCasePresenter>(), IDesignerDetailCaseView{

    override fun getLayoutId(): Int {
        return R.layout.fragment_designer_detail_case
    }

    override fun getPresenter(): DesignerDetailCasePresenter {
        return DesignerDetailCasePresenter(this, activity)
    }

    private var designerId : String? = null
    var dialog : YuYueDialog?= null
    override fun init() {
        // The id may be null when arguments are absent; it goes unchanged to both the presenter
        // and the dialog.
        designerId = arguments?.getArgumentsKuangId()
        mPresenter.setDesignerId(designerId)
        // Paging starts at page 1 with 20 items per page; pull-to-refresh is off and only
        // load-more is enabled.
        rv_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(DesignerDetailCaseAdapter(context, ArrayList(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Both callbacks forward the page number that the list supplies to the same
                    // presenter call.
                    override fun onRefresh(num: Int) {
                        mPresenter.getIndex(num)
                    }

                    override fun onLoadMore(num: Int) {
                        mPresenter.getIndex(num)
                    }
                })
        setContentView()
    }

    fun setContentView() {

    }

    override fun setListener() {
        btn_order.setOnClickListener { kotlin.run {
            showDialog()
        } }
    }



    // Keeps one dialog instance: the first click creates it, and later clicks dismiss it, then
    // reset the id and show it again.
    private fun showDialog() {
        if (dialog == null)
            dialog = YuYueDialog(context)
        else
            dialog?.dismiss()
        dialog?.setId(designerId)
        dialog?.show()
    }
    // Set from outside; a header item inserted while it was still null takes it when it comes.
    var body : GetDesignerDetailBody ?= null
        set(value) {
            field = value
            // Row 0 is refreshed because the header is always inserted at index 0 of the first
            // non-empty page.
            header?.let { it.body = value; rv_list.adapter?.notifyItemChanged(0) }
        }
    private var header : GetCaseIndexBody.CaseDataBean ?= null
    // Becomes true once the header is inserted; this also records that cases were shown, so later
    // empty pages never switch to no_data.
    var isAdd = false
    override fun loadSuccess(body: GetDesignerDetailCaseBody) {
        // A response without cases before any case was shown hides the list and shows no_data.
        if (body.case_data != null && body.case_data.size > 0) {
            (rv_list.adapter as DesignerDetailCaseAdapter).setBaseUrl(body.domain)
            // Header item carrying the designer details, inserted only once
            if (!isAdd){
                val  caseDataBean =  GetCaseIndexBody.CaseDataBean()
                caseDataBean.body = this.body
                header = caseDataBean
                // This mutates the response list: a first page of 3 cases becomes 4 rows with the
                // header at 0, while later pages pass through unchanged.
                body.case_data.add(0,caseDataBean)
                isAdd = true
            }
            rv_list.handleData(body.case_data)
            rv_list.refreshEnable(false)
        }
        else if (isAdd){
            // A null case list is replaced by an empty one, so handleData is still called for a
            // page that adds nothing.
            rv_list.handleData(body.case_data ?: ArrayList<GetCaseIndexBody.CaseDataBean>())
        }
        else{
            rv_list.visibility = View.GONE
            no_data.visibility = View.VISIBLE
        }
    }
}
