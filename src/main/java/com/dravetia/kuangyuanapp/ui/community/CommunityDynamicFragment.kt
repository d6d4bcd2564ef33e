/*
 * Shows a paged, load-more list of community posts and is the view that its
 * CommunityDynamicPresenter reports to. init sets up rv_list. Scrolling and each onResume ask the
 * presenter for a page, and the answer comes back through loadContent into handleData. The topic
 * is kept on the instance and copied into the static CommunityDynamicPresenter.topic before each
 * resume load, so that static field follows the instance that resumed last, or the latest
 * newInstance(s) call.
 */
package com.dravetia.kuangyuanapp.ui.community

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.community.ICommunityDynamicView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommunityHotAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.presenter.community.CommunityDynamicPresenter

class CommunityDynamicFragment : BaseFuncFragment<CommunityDynamicPresenter>(),
    ICommunityDynamicView {
    /**
     * pageNum lives in the companion, so every instance of this fragment shares it. Each
     * CommunityDynamicFragment resumes from page 1.
     */
    companion object{
        // Last requested page of any list
        var pageNum=1
        /**
         * Leaves topic null, so on resume this fragment writes null into
         * CommunityDynamicPresenter.topic and replaces any topic an earlier instance set.
         */
        fun newInstance(): CommunityDynamicFragment {
            return CommunityDynamicFragment()
        }

        /**
         * Sets the static topic at once and also keeps s on the instance, so onResume can restore
         * it after another fragment has changed the static value.
         */
        fun newInstance(s: String): CommunityDynamicFragment {
            CommunityDynamicPresenter.topic=s
            return CommunityDynamicFragment().also { it.topic = s }
        }
    }
    // This list's own topic (null for the whole community), put back on resume
    private var topic: String? = null
    override fun onResume() {
        super.onResume()
        // This has to run before loadData because the presenter's topic is shared by every
        // instance.
        CommunityDynamicPresenter.topic = topic
        // Re-requests page 1: the list takes the answer as its first page.
        mPresenter.loadData(1)
    }
    override fun getPresenter(): CommunityDynamicPresenter {
        // The fragment is passed as the view the presenter reports to, which is why results arrive
        // in loadContent.
        return CommunityDynamicPresenter(this, activity)
    }
    override fun init() {
        // The list starts at page 1, uses pages of 20, has pull-to-refresh off and load-more on.
        // The adapter exists only when context is non-null; otherwise setAdapter gets null.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(context?.let { CommunityHotAdapter(it,ArrayList(),"") })
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        // The list supplies the page number: the next scroll after page 1 gives
                        // page=2, which is stored in the shared pageNum and then requested.
                        pageNum=page
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        pageNum=page
                        mPresenter.loadData(page)
                    }
                })
    }
    override fun loadContent(body: List<GetCommunityHotBody>) {
        // requireView throws if the fragment has no view, so a result that arrives after the view
        // is destroyed fails here.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(body)
    }

    override fun getLayoutId(): Int {
        // This layout must hold a SmartRecycleView with id rv_list, because init and loadContent
        // look it up by that id.
        return R.layout.fragment_community_dynamic
    }

    override fun setListener() {
    }

}
