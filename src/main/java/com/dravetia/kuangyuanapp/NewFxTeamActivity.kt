/*
 * Shows a row of three filter tags above a tab strip and a pager that holds one
 * NewTabFxTeamFragment per tag. The list typeList is shared state: its isSelect flags decide which
 * tag is drawn highlighted. Both a tag click and a tab selection clear every flag, set one, and
 * refresh rv_head. A tag click selects the matching tab, and a tab selection, whether by tap,
 * swipe or code, highlights the tag whose cate_name equals the tab text, which keeps the two rows
 * in step. start() opens the screen on the page index passed in the "pos" extra.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.adapters.BottomSelfPagerAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.fragments.homebottom.NewTabFxTeamFragment
import com.dravetia.kuangyuanapp.http.response.GetIndexBody.IndexCate
import com.dravetia.kuangyuanapp.presenter.FxTeamPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTeamView
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_fx_team.*

class NewFxTeamActivity : BaseFuncActivity<FxTeamPresenter>(), IFxTeamView {
    override fun getPresenter(): FxTeamPresenter {
        return FxTeamPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_team
    }

    override fun init() {
        mytitle.text = "邀请用户"
        back.setOnClickListener {
            finish()
        }
        supportActionBar?.show()
        // Context.getColor(int) needs API 23, so the transparent status bar with dark icons is
        // only set up there; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = this.getColor(android.R.color.transparent)
        }

        // The order of this list is also the order of the tag indexes, tab indexes and pager
        // pages, so index n means the same filter in all three; the first entry starts out
        // selected.
        var typeList = ArrayList<IndexCate>().toMutableList()
        typeList.add(IndexCate("", "全部", true))
        typeList.add(IndexCate("today", "今日", false))
        typeList.add(IndexCate("month", "本月", false))
        rv_head.adapter = CommonListCutomPositionAdapter(this, typeList, R.layout.layout_fx_head_tag,
                object : CommonListCutomPositionAdapter.CallBack<IndexCate> {
                    override fun call(data: IndexCate, v: View, pos: Int) {
                        run {
                            // Both branches assign the margin, so only the first tag ends up with
                            // the 8dp left inset, whatever an earlier bind left on the view.
                            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                            lp.leftMargin = if (pos == 0) Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f) else 0
                            v.layoutParams = lp
                        }
                        v.findViewById<TextView>(R.id.text).text = data.cate_name
                        v.findViewById<TextView>(R.id.text_small).text = data.cate_name
                        // A selected tag shows the image and the large text; any other tag shows
                        // only the small text.
                        if (data.isSelect) {
                            v.findViewById<View>(R.id.img).show()
                            v.findViewById<View>(R.id.text).show()
                            v.findViewById<View>(R.id.text_small).hide()
                        } else {
                            v.findViewById<View>(R.id.img).hide()
                            v.findViewById<View>(R.id.text).hide()
                            v.findViewById<View>(R.id.text_small).show()
                        }
                        // The index is found by comparing names, so with duplicate names the first
                        // one wins; clicking "本月" steps past two entries and gives scrollPos 2.
                        v.setOnClickListener {
                            for (i in typeList) { i.isSelect = false }
                            var scrollPos = 0
                            for (i in typeList) {
                                if (i.cate_name == data.cate_name) {
                                    break
                                }
                                scrollPos += 1
                            }
                            data.isSelect = true
                            rv_head.adapter?.notifyDataSetChanged()
                            rv_head.scrollToPosition(scrollPos)
                            // Selecting the tab also fires onTabSelected below, which repeats the
                            // flag update and the scroll, and through setupWithViewPager it moves
                            // the pager to the same page.
                            tab_layout.selectTab(tab_layout.getTabAt(scrollPos))
                        }
                    }
                })
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // The tab text is matched against cate_name; for example, tab "今日" gives scrollPos 1.
            // A null tab turns into the text "null", so no entry matches, every flag stays false,
            // and scrollPos ends at 3.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                var scrollPos = 0
                for (i in typeList) { i.isSelect = false }
                for (i in typeList) {
                    if (i.cate_name == p0?.text.toString()) {
                        i.isSelect = true
                        break
                    }
                    scrollPos += 1
                }
                rv_head.adapter?.notifyDataSetChanged()
                // The scroll is posted so that it runs after the refresh requested on the line
                // above.
                rv_head.post {
                    rv_head.scrollToPosition(scrollPos)
                }
            }
        })
        // The list is cleared first so that the fragment list holds exactly one fragment per tag,
        // in typeList order.
        bottomFragmentList.clear()
        val titles = ArrayList<String>().toMutableList()
        for (i in typeList) {
            val frag = NewTabFxTeamFragment()
            frag.range = i.cate_name
            bottomFragmentList.add(frag)
            titles.add(i.cate_name)
        }
        vp_bottom.adapter = BottomSelfPagerAdapter(supportFragmentManager, bottomFragmentList, titles)
        // A ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // created.
        vp_bottom.offscreenPageLimit = 0
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which are the
        // cate_name values, so the tab text matches typeList for the lookup in onTabSelected.
        tab_layout.removeAllTabs()
        tab_layout.setupWithViewPager(vp_bottom);
        // A missing extra opens page 0; an index outside 0..2 makes getTabAt return null.
        tab_layout.selectTab(tab_layout.getTabAt(intent.getIntExtra("pos", 0)))
    }

    // Filled in init; the property initializer runs at construction, so the list already exists
    // when init uses it.
    var bottomFragmentList: ArrayList<BaseFragment> = ArrayList()


    companion object {
        /**
         * pos：0 全部，1 今日，2 本月
         */
        fun start(pos: Int) {
            // The current foreground activity both launches the new screen and serves as the
            // context of the Intent.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("pos", pos)
            intent.setClass(activity, NewFxTeamActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
