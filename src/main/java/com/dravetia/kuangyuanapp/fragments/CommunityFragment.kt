/*
 * Gives the same community screen as a fragment. Its page, tab, button and banner logic matches
 * the activity version, using the same layout and view interface. The pages live in the
 * childFragmentManager, so they stay tied to this fragment. The presenter also gets the host
 * activity. Apart from that, init, setListener and onSuccess work as in the activity: init builds
 * the pager and starts loading, and onSuccess decides whether the banner shows.
 */
package com.dravetia.kuangyuanapp.fragments

import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.PView.fragments.ICommunityFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommunityPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.presenter.fragments.CommunityFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.community.CommunityDynamicFragment
import com.dravetia.kuangyuanapp.ui.community.CommunityHotFragment
import com.dravetia.kuangyuanapp.ui.diary.DiaryListActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import kotlinx.android.synthetic.main.fragment_community.*

class CommunityFragment : BaseFuncFragment<CommunityFragmentPresenter>(), ICommunityFragment {
    override fun init() {

        val fragments = ArrayList<BaseFragment>()
        fragments.add(CommunityHotFragment.newInstance())
        fragments.add(CommunityDynamicFragment.newInstance())
        // childFragmentManager is needed here because the pages are nested inside this fragment,
        // not added directly to the activity.
        vp_comm.adapter = CommunityPagerAdapter(childFragmentManager, fragments)
        tab_layout.removeAllTabs()
        // The tabs follow the adapter's pages once any tabs from the layout have been removed.
        tab_layout.setupWithViewPager(vp_comm)

        mPresenter.loadContent()


    }

    override fun getPresenter(): CommunityFragmentPresenter {
        // activity is the fragment's host at the time the presenter is created, passed along with
        // this view.
        return CommunityFragmentPresenter(this, activity)
    }

    companion object {
        fun newInstance(): CommunityFragment {
            return CommunityFragment()
        }
    }

    override fun setListener() {
        // Each header button opens a separate destination: the diary list, the ask-type search, or
        // the article, ask or video URL route.
        tv_diary.setOnClickListener {
            LaunchUtils.launch(DiaryListActivity::class.java)

        }

        iv_search.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.ask)
        }

        tv_guide.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_article)
        }
        tv_qa.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_ask)
        }
        tv_video.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_video)
        }

    }

    // The banner is visible only for a non-empty list, and setViewUrls is called in both cases.
    override fun onSuccess(body: List<Banner>) {
        //判断有值没
        if (body.size > 0) banner_layout.show() else banner_layout.hide()
        //设置banner
        banner_layout.setViewUrls(body)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_community
    }

}
