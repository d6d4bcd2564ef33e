/*
 * Shows a paged, load-more list of hot community posts for one topic and is the view that its
 * CommunityHotPresenter reports to. init configures rv_list. Scrolling and every onResume request
 * a page from the presenter, and the result comes back through getCommunityHotList into
 * handleData. The topic lives on the instance and is written into the static
 * CommunityHotPresenter.topic before each resume load, so the presenter uses whichever fragment
 * resumed last.
 */
package com.dravetia.kuangyuanapp.ui.community

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.community.ICommunityHotView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommunityHotAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.presenter.community.CommunityHotPresenter

class CommunityHotFragment : BaseFuncFragment<CommunityHotPresenter>(), ICommunityHotView {
    /**
     * The page counter pageNum and the topic are class-wide. Each CommunityHotFragment resumes from
     * page 1, and newInstance(s) overwrites CommunityHotPresenter.topic for all presenters.
     */
    companion object{
        // Last requested page of any list
        var pageNum=1
        fun newInstance(): CommunityHotFragment {
            // topic stays "", and on resume "" overwrites any topic that another instance left in
            // the presenter.
            return CommunityHotFragment()
        }
        fun newInstance(s: String): CommunityHotFragment {
            // Both writes are needed: the static one takes effect immediately, and the instance
            // copy lets onResume put the topic back later.
            CommunityHotPresenter.topic=s
            return CommunityHotFragment().also { it.topic = s }
        }

    }
    // This list's own topic ("" for the whole community), put back on resume
    private var topic = ""
    override fun onResume() {
        super.onResume()
        // This must come before loadData, since every presenter reads this one shared topic.
        CommunityHotPresenter.topic = topic
        // Reloads page 1: the list takes the answer as its first page.
        mPresenter.loadData(1)
    }
    override fun getPresenter(): CommunityHotPresenter {
        // Passing this fragment as the view routes the presenter's results into
        // getCommunityHotList.
        return CommunityHotPresenter(this, activity)
    }
    override fun init() {
        // Page 1 comes first, each page holds 20 items, refresh is off and load-more is on. A null
        // context leaves setAdapter with a null adapter.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(context?.let { CommunityHotAdapter(it,ArrayList(),"") })
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        // For example, scrolling past page 2 gives page=3, so pageNum becomes 3
                        // and page 3 is requested.
                        pageNum=page
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        pageNum=page
                        mPresenter.loadData(page)
                    }
                })
    }
    override fun getCommunityHotList(body: List<GetCommunityHotBody>) {
        // requireView throws when the view is gone, so a late response fails here rather than
        // being dropped.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(body)
    }
    override fun getLayoutId(): Int {
        // This layout must contain rv_list, because every list call finds it by that id.
        return R.layout.fragment_community_hot
    }
    override fun setListener() {
    }
}
