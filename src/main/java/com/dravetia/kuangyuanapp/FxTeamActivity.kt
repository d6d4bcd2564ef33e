/*
 * Team or invite screen with three time filters (all, today, this month), shown both as a
 * horizontal tag list in rv_head and as tabs on tab_layout bound to a ViewPager of
 * TabFxTeamFragment pages. The local items list is shared state, and its isSelect flags decide
 * which tag is highlighted. Tapping a tag selects the matching tab. Selecting a tab, including by
 * swiping pages, resets the flags and scrolls the tag list, which keeps both views in step. The
 * "type" extra chooses the title and is handed to every fragment; "pos" chooses the starting tab.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.adapters.BottomSelfPagerAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.fragments.homebottom.TabFxTeamFragment
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.FxTeamPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTeamView
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class FxTeamActivity : BaseFuncActivity<FxTeamPresenter>(), IFxTeamView {

    companion object {
        /**
         * pos is the index of the tab to open, 0 to 2, and type 1 means the invite view.
         */
        fun start(pos:Int,type:Int) {
            val curA = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("pos",pos)
            intent.putExtra("type",type)
            intent.setClass(curA,FxTeamActivity::class.java)
            curA.startActivity(intent)
        }

    }

    /**
     * Holds one fragment per filter, in the same order as items; init clears it before refilling.
     */
    var bottomFragmentList = ArrayList<BaseFragment>()
    override fun getPresenter(): FxTeamPresenter {
        return FxTeamPresenter(this)
    }

    override fun init() {
        // A missing extra reads as 0, so only an explicit 1 shows the invite title.
        if (intent.getIntExtra("type",0) == 1) {
            findViewById<TextView>(R.id.mytitle).text = "邀请用户"
        }
        else {
            findViewById<TextView>(R.id.mytitle).text = "我的团队"
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor =
                getColor(android.R.color.transparent)
        }

        // The id goes to each fragment as cate_id ("" for all), and cate_name doubles as the tab
        // title. Only the first entry starts selected.
        val items = mutableListOf<GetIndexBody.IndexCate>()
        items.add(GetIndexBody.IndexCate("","全部",true))
        items.add(GetIndexBody.IndexCate("today","今日",false))
        items.add(GetIndexBody.IndexCate("month","本月",false))
        val adapter = findViewById<RecyclerView>(R.id.rv_head)
        adapter.adapter = CommonListCutomPositionAdapter<GetIndexBody.IndexCate>(this,items, R.layout.layout_fx_head_tag,object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate> {
            override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
                run {
                    val cur = v.layoutParams
                    val l = cur as ViewGroup.MarginLayoutParams
                    // RecyclerView reuses item views, so the margin is written for every position:
                    // 8dp for the first tag and 0 for the rest.
                    l.leftMargin = if (pos == 0) Utils.dip2px(ActivityManager.getActivityManager().currentActivity(),8f) else 0
                    v.layoutParams = l
                }
                val tvn = v.findViewById<TextView>(R.id.text)
                tvn.text = data.cate_name
                val tvn2 = v.findViewById<TextView>(R.id.text_small)
                tvn2.text = data.cate_name
                // A selected tag shows the image and large text; unselected tags show only the
                // small text.
                if (data.isSelect) {
                    show(v.findViewById<View>(R.id.img))
                    show(v.findViewById<View>(R.id.text))
                    hide(v.findViewById<View>(R.id.text_small))
                }
                else {
                    hide(v.findViewById<View>(R.id.img))
                    hide(v.findViewById<View>(R.id.text))
                    show(v.findViewById<View>(R.id.text_small))
                }
                v.setOnClickListener(View.OnClickListener {
                    items.forEach {
                        it.isSelect = false
                    }
                    // The index is found by comparing cate_name, so names must be unique; tapping
                    // "本月" gives position 2.
                    var position = 0
                    for (a in items) {
                        if (a.cate_name == data.cate_name) {
                            break
                        }
                        position++
                    }
                    data.isSelect = true
                    findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(position)
                    // Selecting the tab also fires onTabSelected, which sets the same flag again
                    // and pages the ViewPager through setupWithViewPager.
                    findViewById<TabLayout>(R.id.tab_layout).selectTab(findViewById<TabLayout>(
                        R.id.tab_layout).getTabAt(position))
                })
            }
        })

        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                items.forEach {
                    it.isSelect = false
                }
                var position = 0
                for (a in items) {
                    // Tab text equals cate_name because titles come from items. If nothing
                    // matches, no flag is set and position ends at items.size.
                    if (a.cate_name == tab?.text.toString()) {
                        a.isSelect = true
                        break
                    }
                    position++
                }
                findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                // Posting waits until the relayout from notifyDataSetChanged has run before
                // scrolling.
                findViewById<RecyclerView>(R.id.rv_head).post {
                    findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })


        bottomFragmentList.clear()
        val titles = mutableListOf<String>()
        items.forEach {
            val curCateId = it.id
            val fragment = TabFxTeamFragment()
            fragment.cate_id = curCateId
            fragment.type = intent.getIntExtra("type",0)
            bottomFragmentList.add(fragment)
            titles.add(it.cate_name)
        }
        findViewById<ViewPager>(R.id.vp_bottom).adapter = BottomSelfPagerAdapter(supportFragmentManager, bottomFragmentList,titles)
        findViewById<ViewPager>(R.id.vp_bottom).offscreenPageLimit = 0 // 设置应该在屏幕外保留的页面数。
        // setupWithViewPager rebuilds the tabs from the adapter titles and links page and tab
        // selection both ways.
        findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp_bottom))
        // The listener added above is already attached, so this selection also syncs the tag list.
        // A pos outside 0 to 2 makes getTabAt return null.
        findViewById<TabLayout>(R.id.tab_layout).selectTab(findViewById<TabLayout>(
            R.id.tab_layout).getTabAt(intent.getIntExtra("pos",0)))
    }



    /**
     * The layout must contain mytitle, back, rv_head, tab_layout and vp_bottom.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_fx_team
    }
}
