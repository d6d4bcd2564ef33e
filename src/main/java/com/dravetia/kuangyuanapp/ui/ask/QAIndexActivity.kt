/*
 * Lists questions filtered by a two-level category choice. init asks the presenter for the top
 * categories and sets up a paged list whose refresh and load-more callbacks both call loadData
 * with the page number. getGuideTitleFirst fills the first tab row. Picking a top tab either
 * clears the sub category (id "0") or asks the presenter for sub categories, which arrive in
 * getGuideTitleSecond. The presenter's catId and cat_id_second hold the current filter, and every
 * filter change writes them before calling setAutoRefresh(true) on the list. Pages arrive in
 * getList.
 */
package com.dravetia.kuangyuanapp.ui.ask

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.PView.ask.IQAView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AskListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetAskHeadBody
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody
import com.dravetia.kuangyuanapp.presenter.ask.QAPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue

import kotlinx.android.synthetic.main.activity_ask_index.*

class QAIndexActivity : BaseFuncActivity<QAPresenter>(), IQAView {
    override fun getPresenter(): QAPresenter {
        return QAPresenter(this)
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.white)
    }

    // Empty because init already wires every listener.
    override fun setListener() {
    }

    override fun init() {
        iv_search.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.ask) }
        // The divider stays hidden until getGuideTitleSecond receives a non-empty sub category
        // list.
        v_second.hide()
        iv_back.setOnClickListener { onBackPressed() }
        // Its reply comes back through getGuideTitleFirst.
        mPresenter.getAskTitleFirst()
        // Pages start at 1 with 20 rows each. Pull-to-refresh is off, so more pages come only
        // through load-more. Auto refresh stays false until getGuideTitleFirst sets it after the
        // categories arrive.
        rv_list.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(AskListAdapter(this, arrayListOf(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }

                })
    }

    override fun getList(body: GetAskHeadBody?) {
        // A null body passes null through to handleData.
        rv_list.handleData(body?.ask_data)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_ask_index
    }

    override fun getGuideTitleSecond(body: GetGuideCatFirstBody) {
        // With no sub categories, the second row and divider are hidden and the sub filter is
        // cleared, so the list reloads with the top category alone.
        if(body.second_cats_data.isNullOrEmpty()) {
            tab_layout_second.hide()
            v_second.hide()
            mPresenter.cat_id_second = ""
            rv_list.setAutoRefresh(true)

            return
        }
        v_second.show()
        tab_layout_second.show()
        // Clears the previous top category's tabs so repeated selections do not pile up.
        tab_layout_second.removeAllTabs()
        body.second_cats_data.forEach {
            val tab = tab_layout_second.newTab()
            tab.tag = it
            tab.text = it.title

            tab_layout_second.addTab(tab)
        }
        // Written directly because the tab listener is only attached further down.
        mPresenter.cat_id_second = body.second_cats_data[0].cat_id
        rv_list.setAutoRefresh(true)
        // Removes listeners from earlier responses so one selection triggers one update.
        tab_layout_second.clearOnTabSelectedListeners()
        tab_layout_second.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on every tag being a CatsDataBean, as set in the loop above.
                val bean = tab.tag as GetGuideIndexBody.CatsDataBean
                mPresenter.cat_id_second = bean.cat_id
                rv_list.setAutoRefresh(true)
            }
        })

        // Select the first sub category once the tabs are laid out
        tab_layout_second.postDelayed({
            tab_layout_second.getTabAt(0)?.select()
        }, 100)
    }

    override fun getGuideTitleFirst(body: GetAskHeadBody) {
        // Turned on here so list loading starts once the categories have arrived.
        rv_list.setAutoRefresh(true)
        body.top_cats.forEach {
            val tab = tab_layout_first.newTab()
            tab.text = it.title
            // The tag keeps the bean so onTabSelected can read its cat_id.
            tab.tag = it
            tab_layout_first.addTab(tab)
        }

        // Only the row's visibility depends on this. The divider v_second stays hidden from init.
        if(body.second_cats.isNullOrEmpty()) {
            tab_layout_second.hide()
        } else {
            tab_layout_second.show()
        }
        // No listener is attached to these tabs here. One is attached only when
        // getGuideTitleSecond rebuilds the row.
        body.second_cats.forEach {
            val tab = tab_layout_second.newTab()
            tab.tag = it
            tab.text = it.title

            tab_layout_second.addTab(tab)
        }
        tab_layout_first.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val bean = tab.tag as GetGuideIndexBody.CatsDataBean
                mPresenter.catId = bean.cat_id
                // Id "0" means no sub categories: the sub filter is cleared and the row hidden
                // without asking the presenter.
                if(bean.cat_id == "0") {
                    mPresenter.cat_id_second = ""
                    rv_list.setAutoRefresh(true)
                    tab_layout_second.hide()
                     v_second.hide()
                } else {
                    // The presenter fetches this category's sub categories and answers through
                    // getGuideTitleSecond.
                    mPresenter.getSecondTitle(bean)
                }

            }
        })
    }


}
