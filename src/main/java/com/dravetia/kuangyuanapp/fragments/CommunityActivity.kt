/*
 * Shows the community screen as an activity. init fills a two-page view pager with the hot and
 * dynamic fragments, binds the tab strip to it and asks the presenter to load content. setListener
 * sends the header buttons to the diary list, the ask-type search or three GoUrlManager routes.
 * onSuccess shows or hides the banner depending on whether the banner list is empty. Views come
 * from the fragment_community layout through Kotlin synthetic accessors.
 */
package com.dravetia.kuangyuanapp.fragments

import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.PView.fragments.ICommunityFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommunityPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.presenter.fragments.CommunityActivityPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.community.CommunityDynamicFragment
import com.dravetia.kuangyuanapp.ui.community.CommunityHotFragment
import com.dravetia.kuangyuanapp.ui.diary.DiaryListActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import kotlinx.android.synthetic.main.fragment_community.*

class CommunityActivity : BaseFuncActivity<CommunityActivityPresenter>(), ICommunityFragment {
    override fun init() {

        // The page order set here (hot first, dynamic second) is the order of the pager pages and
        // of the tabs built from them.
        val fragments = ArrayList<BaseFragment>()
        fragments.add(CommunityHotFragment.newInstance())
        fragments.add(CommunityDynamicFragment.newInstance())
        // The activity's own supportFragmentManager owns the pages, because this screen is an
        // activity and has no parent fragment.
        vp_comm.adapter = CommunityPagerAdapter(supportFragmentManager, fragments)
        // Tabs already in the layout are cleared first, and setupWithViewPager then builds one tab
        // per adapter page.
        tab_layout.removeAllTabs()
        tab_layout.setupWithViewPager(vp_comm)

        // The load starts only after the pager is attached, so the tab and page views already
        // exist.
        mPresenter.loadContent()

        back_community.setOnClickListener {
            finish()
        }


    }

    override fun getPresenter(): CommunityActivityPresenter {
        return CommunityActivityPresenter(this)
    }

    companion object {
        fun newInstance(): CommunityActivity {
            return CommunityActivity()
        }
    }

    override fun setListener() {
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

    // An empty list hides banner_layout but is still passed to setViewUrls, while a list of 3
    // banners shows it and sets those 3.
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
