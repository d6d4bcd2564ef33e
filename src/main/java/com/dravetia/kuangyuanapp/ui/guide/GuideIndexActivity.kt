/*
 * Shows a paged list of guide articles filtered by two rows of category tabs, with a search button
 * in the title bar. In init, rv_list is set up so each refresh or load-more asks the presenter for
 * a page. The presenter's result comes back in getGuideIndexList, which fills the list and
 * rebuilds both tab rows from the response. Tab listeners write the chosen category id into the
 * presenter's cat_id_second and trigger a reload, and two EventBus events also trigger a reload.
 */
package com.dravetia.kuangyuanapp.ui.guide

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.guide.IGuideView
import com.dravetia.kuangyuanapp.adapters.CommunityHotAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody
import com.dravetia.kuangyuanapp.presenter.guide.GuidePresenter
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.widget.AppTextLikeEvent
import kotlinx.android.synthetic.main.activity_guide_index.*
import org.greenrobot.eventbus.Subscribe

/**
 * 描述:攻略主页面
 */
class GuideIndexActivity : BaseTitleBarActivity<GuidePresenter>(), IGuideView {

    companion object {
        /**
         * The id passed here is read back in init with getKuangId and becomes the starting
         * category filter.
         */
        fun start(id: String) {
            startActivityWithId(id, GuideIndexActivity::class.java)
        }
    }

    override fun getPresenter(): GuidePresenter = GuidePresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.activity_guide_index)
        titleBar.setRightImage(R.drawable.ic_search)
        // If titleBar.right is null, no click handler is attached and the search icon does
        // nothing.
        titleBar.right?.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.guide)
        }

    }


    /**
     * Both subscribers only re-run the list's auto refresh, which reloads using the current
     * cat_id_second; they receive events because init calls setNeedEventBus.
     */
    @Subscribe
    public fun onRefresh(event: RefreshPageEvent) {
        rv_list.setAutoRefresh(true)
    }

    @Subscribe
    public fun onRefresh(event: AppTextLikeEvent) {
        rv_list.setAutoRefresh(true)
    }

    override fun init() {

        setNeedEventBus()
        // cat_id_second is set before rv_list is configured with auto refresh, so the first load
        // already uses the id passed to start.
        val kuangId = intent.getKuangId()
        if (kuangId != null) {
            mPresenter.cat_id_second = kuangId
        }
        // Pages start at 1 with 20 items each; pull-to-refresh is off, load-more is on, and the
        // adapter starts with an empty list.
        rv_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CommunityHotAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more both go to loadData with only the page number, so the
                // presenter tells them apart by page.
                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

            })


    }

    var firstListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The cast relies on getGuideIndexList storing a CatsDataBean as every tab's tag; a
            // first-row tab also writes its id into cat_id_second.
            val data = tab.tag as GetGuideIndexBody.CatsDataBean
            mPresenter.cat_id_second = data.cat_id
            rv_list.setAutoRefresh(true)
        }

    }
    var secondListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val data = tab.tag as GetGuideIndexBody.CatsDataBean
            mPresenter.cat_id_second = data.cat_id
            rv_list.setAutoRefresh(true)
        }
    }

    /**
     * These maps link cat_id to tab and are rebuilt on every response; if a cat_id repeats, the
     * later tab replaces the earlier one.
     */
    var firstTab: HashMap<String, TabLayout.Tab> = HashMap()
    var secondTab: HashMap<String, TabLayout.Tab> = HashMap()

    override fun getGuideIndexList(body: GetGuideIndexBody) {
        // The listeners are removed while the tabs are rebuilt, so removeAllTabs and selectTab
        // below do not start extra loads.
        tab_layout_first.removeOnTabSelectedListener(firstListener)
        tab_layout_second.removeOnTabSelectedListener(secondListener)
        rv_list.handleData(body.article_data)

        firstTab.clear()
        secondTab.clear()
        tab_layout_first.removeAllTabs()
        tab_layout_second.removeAllTabs()

        body.top_cats.forEach {
            val firstTab = tab_layout_first.newTab()
            firstTab.text = it.title
            firstTab.tag = it
            tab_layout_first.addTab(firstTab)
            this.firstTab[it.cat_id] = firstTab

            // If several categories have is_selected equal to 1, the last one stays selected.
            if (it.is_selected == 1) {
                tab_layout_first.selectTab(firstTab)
            }
        }
        // selectedPos stays 0 when no second-level category is flagged.
        var selectedPos = 0

        body.second_cats.forEachIndexed { index, bean ->

            val secondTab = tab_layout_second.newTab()
            secondTab.tag = bean
            secondTab.text = bean.title
            tab_layout_second.addTab(secondTab)
            this.secondTab[bean.cat_id] = secondTab
            if (bean.is_selected == 1) {
                tab_layout_second.selectTab(secondTab)
                selectedPos = index
            }
        }
        // re-select the chosen second-level tab once the tab layout has been laid out
        tab_layout_second.postDelayed({
            // This runs after the listeners are re-added, so selecting a tab that is not yet
            // selected fires secondListener and reloads. For example, with selectedPos 2 already
            // selected, only the empty onTabReselected runs.
            tab_layout_second.getTabAt(selectedPos)?.select()
        }, 100)
        tab_layout_first.addOnTabSelectedListener(firstListener)
        tab_layout_second.addOnTabSelectedListener(secondListener)

    }

    override fun getLayoutId(): Int = R.layout.activity_guide_index

    override fun setListener() {

    }
}
