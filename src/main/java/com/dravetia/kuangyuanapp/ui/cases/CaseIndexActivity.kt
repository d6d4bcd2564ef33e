/*
 * Shows a paged, staggered list of cases together with a row of style headers, optionally
 * preselecting the style passed in by start. The presenter loads the headers and the list
 * separately and returns them through the two success callbacks. Filter changes arrive as
 * TabCaseEvent over the event bus, update the presenter's parameters and force a list refresh.
 */
package com.dravetia.kuangyuanapp.ui.cases

import android.content.Intent
import android.text.TextUtils

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.cases.ICaseIndexView
import com.dravetia.kuangyuanapp.adapters.CaseHeadAdapter
import com.dravetia.kuangyuanapp.adapters.CaseListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.TabCaseEvent
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNameStyle
import com.dravetia.kuangyuanapp.presenter.cases.CaseIndexPresenter
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity

import kotlinx.android.synthetic.main.activity_case_index.*

import org.greenrobot.eventbus.Subscribe

class CaseIndexActivity : BaseFuncActivity<CaseIndexPresenter>(), ICaseIndexView {

    override fun getLayoutId(): Int {
        return R.layout.activity_case_index
    }

    var style: String = ""

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
        iv_search.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.cases)
        }
    }

    override fun getPresenter(): CaseIndexPresenter {
        return CaseIndexPresenter(this)
    }

    override fun init() {
        // Needed so the @Subscribe handler below receives TabCaseEvent.
        setNeedEventBus()
        style = intent.getStringExtra("style") ?: ""
        // auto refresh only when no style was passed in
        val isAutoRefresh = TextUtils.isEmpty(style)

        mPresenter.getCaseIndex()

        // Pages start at 1 with 20 items each; refresh and load-more both go to the presenter with
        // the page number the list supplies.
        rv_case.setFirstPage(1).setAutoRefresh(isAutoRefresh).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(CaseListAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(pageNum: Int) {
                    mPresenter.loadData(pageNum)
                }

                override fun onRefresh(pageNum: Int) {
                    mPresenter.loadData(pageNum)
                }

            })
    }

    /**
     * Stores the new filter in the presenter first, so the refresh triggered next requests data
     * with it.
     */
    @Subscribe
    fun onSelected(event: TabCaseEvent) {
        mPresenter.setParams(event)
        rv_case.setAutoRefresh(true)
    }


    override fun onGetCaseListBodySuccess(body: GetCaseIndexBody) {
        (rv_case.adapter as CaseListAdapter).setBaseUrl(body.domain)
        rv_case.handleData(body.case_data)
    }

    override fun onGetCaseIndexBodySuccess(list: List<GetNameStyle>?) {
        val adapter = CaseHeadAdapter(this, list)
        rv_case_head.adapter = adapter
        // Marks the style that came in through the intent; with the default empty style no header
        // is preselected.
        if (!TextUtils.isEmpty(style)) {
            adapter.setStyleSelected(style)
        }
    }


    companion object {
        /**
         * Puts the style under the "style" extra that init reads; passing an empty string leaves
         * the list to auto-refresh unfiltered.
         */
        fun start(style: String) {
            val intent = Intent()
            intent.putExtra("style", style)
            startActivityWithIntent(intent, CaseIndexActivity::class.java)
        }
    }

}
