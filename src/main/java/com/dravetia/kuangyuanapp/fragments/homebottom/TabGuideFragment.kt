/*
 * Shows guide articles in rv_guide, with a head section held by GuideAdapter. init asks the
 * presenter for the index data, which comes back in getGuideIndexSuccess as the head. It also sets
 * up the list so that both pull refresh and load-more request a page through getGuideList. Each
 * page answer sets the adapter's base URL from its domain before the articles are handed to the
 * list.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IGuideFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GuideAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetGuideListBody
import com.dravetia.kuangyuanapp.presenter.fragments.GuideFragmentPresenter
import kotlinx.android.synthetic.main.fragment_tab_guide.*

class TabGuideFragment : BaseFuncFragment<GuideFragmentPresenter>(), IGuideFragment {


    override fun getPresenter(): GuideFragmentPresenter {
        return GuideFragmentPresenter(this, activity)
    }

    companion object {
        /**
         * Kept in the companion object, so the last page number is shared by every instance of
         * this fragment.
         */
        var pageNum = 1
        fun newInstance(): TabGuideFragment {
            return TabGuideFragment()
        }
    }

    override fun init() {
        mPresenter.getGuideIndex()
        // The first page is 1 and the page size is 20, with refresh and load-more both on. The
        // adapter starts empty, with an empty base URL until the first page answer sets one.
        rv_guide.setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(GuideAdapter(context, ArrayList(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    pageNum = page
                    mPresenter.getGuideList(page)
                }

                override fun onRefresh(page: Int) {
                    pageNum = page
                    mPresenter.getGuideList(page)
                }
            })
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_guide
    }

    override fun setListener() {


    }

    // The cast relies on init having set a GuideAdapter on rv_guide, so this callback must only
    // run after init.
    override fun getGuideIndexSuccess(body: GetGuideBody) {
        (rv_guide.adapter as GuideAdapter).setHeadData(body.head)
    }

    override fun getGuideList(body: GetGuideListBody) {
        (rv_guide.adapter as GuideAdapter).setBaseUrl(body.domain)
        rv_guide.handleData(body.article_data)
    }

    override fun onResume() {
        super.onResume()
        // On every resume, page 1 is fetched again: the list takes the answer as its first page.
        mPresenter.getGuideList(1)
    }


}
