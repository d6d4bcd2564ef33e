/*
 * Runs a search screen that offers hot keywords, locally saved history tags, a two-way mode toggle
 * and four paged result lists for guides, cases, companies and asks. init fetches keywords from
 * the presenter and configures the lists. onResume rebuilds the history tags and creates
 * historyManager, so it must run before refreshList or the history delete button use that lateinit
 * field. A typed, tapped or history keyword goes to mPresenter.search with the toggle label. When
 * refreshList is later called with a type, it either enables one list, whose listener asks the
 * presenter for pages, or opens a separate result activity.
 */
package com.dravetia.kuangyuanapp.ui.search

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.gersion.smartrecycleviewlibrary.SmartRecycleView.LayoutManagerType
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.search.ISearchIndexView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AskListAdapter
import com.dravetia.kuangyuanapp.adapters.CaseListAdapter
import com.dravetia.kuangyuanapp.adapters.CompanyListAdapter
import com.dravetia.kuangyuanapp.adapters.GuideAdapter
import com.dravetia.kuangyuanapp.adapters.HotKeyWordAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.http.response.GetAskDean
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetSearchIndexBody
import com.dravetia.kuangyuanapp.http.response.PostSearchResultBody
import com.dravetia.kuangyuanapp.presenter.search.SearchIndexPresenter
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopSearchResultActivity
import com.dravetia.kuangyuanapp.ui.shop.StoreSearchActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.DelSearchHistoryDialog
import kotlinx.android.synthetic.main.activity_search_index.*

class SearchIndexActivity : BaseFuncActivity<SearchIndexPresenter>(), ISearchIndexView {


    // Both launchers use the activity currently tracked by ActivityManager as the starting
    // context. They store the type under "data", which onSuccess reads back to choose the initial
    // hot-word set.
    companion object {
        fun launch(target: SearchTypeEnum) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, SearchIndexActivity::class.java)
            intent.putExtra("data", target)
            activity.startActivity(intent)
        }

        fun launch(target: SearchTypeEnum, key: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, SearchIndexActivity::class.java)
            intent.putExtra("data", target)
            intent.putExtra("keyword", key)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_index
    }

    override fun getPresenter(): SearchIndexPresenter {
        return SearchIndexPresenter(this)
    }


    // Recreated on every onResume by initTag, so it always reflects the history saved at that
    // moment.
    private lateinit var historyManager: SearchHistoryManager

    // Only requests keywords and configures the lists; nothing is searched here, because every
    // list starts with auto refresh off.
    override fun init() {
        mPresenter.getKeyWord()
        loadOtherData()
    }

    override fun onResume() {
        super.onResume()
        initTag()
    }


    // Rebuilt on each resume so that terms saved by refreshList show up after the user returns
    // from a result activity. An empty history hides both the section and the tag view.
    private fun initTag() {
        historyManager = SearchHistoryManager(this)
        val list = historyManager.getSearchHistory()
        if (list.isNotEmpty()) {
            ll_history.visibility = View.VISIBLE
            tagControl.visibility = View.VISIBLE
            tagControl.setTags(list)
            tagControl.setOnTagClickListener {
                // The text is set first because refreshList saves history from et_search, not from
                // the tapped tag.
                et_search.setText(it)
                mPresenter.search(tv_change.text.toString(), it)
            }
        } else {
            ll_history.visibility = View.GONE
            tagControl.visibility = View.GONE
        }
    }

    override fun setListener() {
        tv_cancel.setOnClickListener { finish() }
        img_del_edit.setOnClickListener { et_search.text.clear() }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The clear button is shown only while the box holds at least one character.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) img_del_edit.visibility = View.VISIBLE else img_del_edit.visibility = View.GONE
            }
        })
        et_search.setOnEditorActionListener { view, i, keyEvent ->
            // 3 is the IME search action
            if (i == 3) {
                mPresenter.search(tv_change.text.toString(), et_search.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the default keyboard
            // handling still runs after the search starts.
            return@setOnEditorActionListener false
        }
        // Switches between the two labels. The label text itself is the first argument of every
        // mPresenter.search call, so it is the only state that records the chosen mode.
        ll_change.setOnClickListener {
            if (tv_change.text.toString() == "商品") {
                tv_change.text = "店铺"
            } else {
                tv_change.text = "商品"
            }

        }
        img_del_history.setOnClickListener {
            // The lambda is handed to the dialog, so the history is hidden and cleared only when
            // the dialog calls it back, not when the button is pressed.
            DelSearchHistoryDialog(this) {
                ll_history.visibility = View.GONE
                tagControl.visibility = View.GONE
                historyManager.clearSearchHistory()
            }.show()
        }
    }

    override fun refreshList(typeEnum: SearchTypeEnum?) {
        // Every call saves the current box text, even when typeEnum is null and no branch below
        // matches.
        historyManager.addSearchHistory(et_search.text.toString())
        // Used as a statement rather than an expression, so a null typeEnum or an unlisted value
        // falls through and does nothing further.
        when (typeEnum) {
            SearchTypeEnum.ask -> {
                // Turning on auto refresh is the only trigger here. The matching list's refresh
                // listener from loadOtherData is what calls the presenter with a page.
                rv_ask.setAutoRefresh(true)
            }
            SearchTypeEnum.cases -> {
                rv_case.setAutoRefresh(true)
            }
            SearchTypeEnum.guide -> {
                rv_guide.setAutoRefresh(true)
            }
            SearchTypeEnum.company -> {
                rv_company.setAutoRefresh(true)
            }
            SearchTypeEnum.good -> {
                // These three types open their own activities with the keyword instead of filling
                // a list on this screen.
                ShopSearchResultActivity.start(et_search.text.toString())
            }
            SearchTypeEnum.store -> {
                StoreSearchActivity.start(et_search.text.toString())
            }
            SearchTypeEnum.designer -> {
                DesignerIndexActivity.start(et_search.text.toString())
            }
        }
    }

    // Each result replaces the adapter on rv_search_hot. The spinner handler below depends on
    // this, because its cast needs the adapter to stay a HotKeyWordAdapter.
    override fun onKeyWordSuccess(list: List<String>) {
        val hotKeyWordAdapter = HotKeyWordAdapter(this, list)
        rv_search_hot.adapter = hotKeyWordAdapter
        hotKeyWordAdapter.setListener {
            et_search.setText(it)
            mPresenter.search(tv_change.text.toString(), it)
        }
    }

    override fun onSuccess(body: GetSearchIndexBody) {
        // Starts with the article words, and the when block below may then swap in another set
        // based on the launch type.
        val hotKeyWordAdapter = HotKeyWordAdapter(this, body.art_hot_words)
        hotKeyWordAdapter.setListener {
            et_search.setText(it)
            mPresenter.search(tv_change.text.toString(), it)
        }
        rv_search_hot.adapter = hotKeyWordAdapter


        // The listener captures this response's body. Positions 2 and 3 reuse its ask and company
        // lists, while positions 0, 1 and 4 fetch again through getKeyWord, whose answer comes
        // back in onKeyWordSuccess and replaces the adapter.
        nice_spinner.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            when (position) {
                0 -> mPresenter.getKeyWord()
                1 -> mPresenter.getKeyWord()
                2 -> (rv_search_hot.adapter as HotKeyWordAdapter).setList(body.ask_hot_words)
                3 -> (rv_search_hot.adapter as HotKeyWordAdapter).setList(body.company_hot_words)
                4 -> mPresenter.getKeyWord()
            }
        }
        // Matched against the value stored by launch. For store or designer no branch matches, so
        // the article words stay and the spinner selection is left unchanged.
        when (intent.getSerializableExtra("data")) {
            SearchTypeEnum.company -> {
                nice_spinner.selectedIndex = 3
                hotKeyWordAdapter.setList(body.company_hot_words)
            }
            SearchTypeEnum.ask -> {
                nice_spinner.selectedIndex = 2
                hotKeyWordAdapter.setList(body.ask_hot_words)
            }
            SearchTypeEnum.cases -> {
                nice_spinner.selectedIndex = 1
                hotKeyWordAdapter.setList(body.case_hot_words)
            }
            SearchTypeEnum.guide -> {
                nice_spinner.selectedIndex = 0
                hotKeyWordAdapter.setList(body.art_hot_words)
            }
            SearchTypeEnum.good -> {
                // Unlike the other branches, this one ignores the body and asks the presenter for
                // keywords, so the adapter set above is replaced when they arrive.
                nice_spinner.selectedIndex = 0
                mPresenter.getKeyWord()
            }
        }
    }

    // All four result callbacks share one pattern: show the count, hide the hot words, and make
    // only the matching list visible. For example, a search_count of 12 puts 12 into the count
    // message.
    override fun onSuccessCompany(body: PostSearchResultBody<GetCompanyBody.CompanyDataBean>) {
        tv_search_count.text = "共搜索到${body.search_count}条结果"
        tv_search_count.visibility = View.VISIBLE
        ll_hot_word.visibility = View.GONE
        rv_case.visibility = View.GONE
        rv_ask.visibility = View.GONE
        rv_guide.visibility = View.GONE
        rv_company.visibility = View.VISIBLE
        rv_company.handleData(body.search_data)
    }

    // Same pattern, with only rv_ask visible.
    override fun onSuccessAsk(body: PostSearchResultBody<GetAskDean>) {
        tv_search_count.text = "共搜索到${body.search_count}条结果"
        tv_search_count.visibility = View.VISIBLE
        ll_hot_word.visibility = View.GONE
        rv_case.visibility = View.GONE
        rv_ask.visibility = View.VISIBLE
        rv_guide.visibility = View.GONE
        rv_company.visibility = View.GONE
        rv_ask.handleData(body.search_data)
    }

    // Same pattern, with only rv_guide visible.
    override fun onSuccessGuide(body: PostSearchResultBody<GetGuideBody.ArticleDataBean>) {
        tv_search_count.text = "共搜索到${body.search_count}条结果"
        tv_search_count.visibility = View.VISIBLE
        ll_hot_word.visibility = View.GONE
        rv_case.visibility = View.GONE
        rv_ask.visibility = View.GONE
        rv_guide.visibility = View.VISIBLE
        rv_company.visibility = View.GONE
        rv_guide.handleData(body.search_data)
    }

    // Same pattern, with only rv_case visible.
    override fun onSuccessCase(body: PostSearchResultBody<GetCaseIndexBody.CaseDataBean>) {
        tv_search_count.text = "共搜索到${body.search_count}条结果"
        tv_search_count.visibility = View.VISIBLE
        ll_hot_word.visibility = View.GONE
        rv_case.visibility = View.VISIBLE
        rv_ask.visibility = View.GONE
        rv_guide.visibility = View.GONE
        rv_company.visibility = View.GONE
        rv_case.handleData(body.search_data)
    }

    // Configures all four lists the same way: first page 1, page size 20, pull to refresh off and
    // load more on. Each starts with an empty adapter and stays idle until refreshList enables
    // auto refresh for it.
    private fun loadOtherData() {
        rv_guide.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(GuideAdapter(false, this, ArrayList(), ""))
                .setLayoutManger(LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        // Refresh and load more both call the same presenter method, so the page
                        // number is the only thing that tells a first load from a later page.
                        mPresenter.searchGuide(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.searchGuide(page)
                    }
                })
        rv_case.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(CaseListAdapter(this, ArrayList(), ""))
                .setLayoutManger(LayoutManagerType.STAGGER_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.searchCase(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.searchCase(page)
                    }
                })
        rv_company.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(CompanyListAdapter(this, ArrayList(), ""))
                .setLayoutManger(LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.searchCompany(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.searchCompany(page)
                    }
                })
        rv_ask.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(AskListAdapter(this, ArrayList(), ""))
                .setLayoutManger(LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.searchAsk(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.searchAsk(page)
                    }
                })
        // A vertical divider is added only to the ask list, through its inner RecyclerView.
        rv_ask.getRecyclerView().addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

    }

}
