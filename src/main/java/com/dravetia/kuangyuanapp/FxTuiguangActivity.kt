/*
 * Shows three pages of promotion records ("全部", "待结算", "已结算"), each a TabFxFragment filtered by
 * its category id and by the time_type passed in through the start intent. A horizontal
 * RecyclerView header and a TabLayout bound to a ViewPager are kept in step through the shared
 * cates list, which holds the selection flag. Tapping a header item selects the tab at the same
 * index. Selecting a tab marks the matching category and then redraws and scrolls the header. The
 * tab listener is registered before the pager is attached and before the final selectTab, so that
 * initial selection also reaches it.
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
import com.dravetia.kuangyuanapp.fragments.homebottom.TabFxFragment
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.FxTuiguangPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTuiguangView
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class FxTuiguangActivity : BaseFuncActivity<FxTuiguangPresenter>(), IFxTuiguangView {

    companion object {
        /**
         * Uses the activity ActivityManager reports as current, both as the Intent's context and
         * as the launcher; time_type travels as an extra that init reads back.
         */
        fun start(time_type: String) {
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.putExtra("time_type", time_type)
            intent.setClass(
                activity,
                FxTuiguangActivity::class.java
            )//这里需要一个类的class文件做参数
            activity.startActivity(intent)            // 启动
        }
    }
    /**
     * Empty until init runs; a missing extra becomes the text "null" through toString.
     */
    var time_type = ""

    /**
     * Holds one fragment per category, in the same order as the tabs and the header items.
     */
    var bottomFragmentList = ArrayList<BaseFragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_fx_tuiguang
    }

    override fun getPresenter(): FxTuiguangPresenter {
        return FxTuiguangPresenter(this)
    }

    override fun init() {
findViewById<ImageView>(R.id.back).setOnClickListener(View.OnClickListener {
    finish()
})
        var actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.show()
        }
// 设置透明状态栏：
// 沉浸式，关键代码～～～
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lets content draw under the status bar and switches to dark status icons; applied
            // only on API 23 (M) and above.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(
                getColor(android.R.color.transparent)
            )
        }
        // List position is the tab and page index, so order matters: ids "0", "2", "1" sit at
        // positions 0, 1, 2. The header starts with position 0 flagged, but init ends by selecting
        // tab 1.
        var cates = ArrayList<GetIndexBody.IndexCate>()
        cates.add(GetIndexBody.IndexCate("0", "全部", true))
        cates.add(GetIndexBody.IndexCate("2", "待结算", false))
        cates.add(GetIndexBody.IndexCate("1", "已结算", false))

        findViewById<RecyclerView>(R.id.rv_head).setAdapter(
            CommonListCutomPositionAdapter(this,
                cates, R.layout.layout_fx_head_tag, object :
                    CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate> {
                    override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
                        run {
                            var layoutParams: ViewGroup.MarginLayoutParams = (v.layoutParams) as
                                    ViewGroup.MarginLayoutParams
                            // Only the first item gets an 8dp left margin; setting 0 on the others
                            // resets recycled views.
                            layoutParams.leftMargin = if (pos == 0) Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8F) else 0
                            v.layoutParams = layoutParams
                        }

                        v.findViewById<TextView>(R.id.text).setText(data.cate_name)
                        v.findViewById<TextView>(R.id.text_small).setText(data.cate_name)
                        // A selected item shows the image and the large text, and hides the small
                        // text.
                        if (data.isSelect) {
                            v.findViewById<View>(R.id.img).show()
                            v.findViewById<View>(R.id.text).show()
                            v.findViewById<View>(R.id.text_small).hide()

                        } else {
                            v.findViewById<View>(R.id.img).hide()
                            v.findViewById<View>(R.id.text).hide()
                            v.findViewById<View>(R.id.text_small).show()
                        }
                        v.setOnClickListener(View.OnClickListener {
                            cates.forEach {
                                it.isSelect = false
                            }
                            var index = 0
                            // Finds the position by name, and the first match wins; tapping "已结算"
                            // gives index 2.
                            for (cate in cates) {
                                if (cate.cate_name == data.cate_name) {

                                    break
                                }
                                index++
                            }
                            // Marking this item and redrawing updates the header at once. The tab
                            // selection then fires onTabSelected, which repeats the marking by tab
                            // text.
                            data.isSelect = true
                            findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                            findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(index)
                            findViewById<TabLayout>(R.id.tab_layout).selectTab(
                                findViewById<TabLayout>(
                                    R.id.tab_layout
                                ).getTabAt(index)
                            )

                        })
                    }
                })
        )
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                cates.forEach {
                    it.isSelect = false
                }
                var index = 0
                for (cate in cates) {
                    // Tab text comes from the pager titles, which are the same cate_name values.
                    // If nothing matches, no category is marked.
                    if (cate.cate_name == tab?.text.toString()) {

                        cate.isSelect = true
                        break
                    }
                    index++

                }
                findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                // Posting defers the scroll until the header has handled the data change.
                findViewById<RecyclerView>(R.id.rv_head).post {
                    findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(
                        index
                    )
                }
            }
        })
        // Clearing first keeps a repeated init from stacking duplicate fragments.
        bottomFragmentList.clear()
        time_type = intent.getStringExtra("time_type").toString();
        var list = ArrayList<String>()

        // Each category yields one fragment and one title, so pages, tab labels and header items
        // stay aligned.
        cates.forEach {
            var frament = TabFxFragment()
            frament.cate_id = it.id
            frament.time_type = time_type
            bottomFragmentList.add(frament)
            list.add(it.cate_name)
        }

        findViewById<ViewPager>(R.id.vp_bottom).setAdapter(
            BottomSelfPagerAdapter(
                supportFragmentManager,
                bottomFragmentList, list
            )
        )
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still created.
        findViewById<ViewPager>(R.id.vp_bottom).setOffscreenPageLimit(0)

        // setupWithViewPager rebuilds the tabs from the adapter's titles.
        findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()

        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
            findViewById<ViewPager>(
                R.id.vp_bottom
            )
        )
        // Index 1 is "待结算" (id "2"). Selecting it moves the pager, and through the listener it
        // also moves the header highlight away from "全部".
        findViewById<TabLayout>(R.id.tab_layout).selectTab(
            findViewById<TabLayout>(
                R.id.tab_layout
            ).getTabAt(1)
        );

    }
}
