/*
 * Builds a product list screen with a search box, a row of three custom sort headers, and a tab
 * bar linked to a pager with one fragment per header. Each edit in the search box is posted as a
 * key event, and the keyboard search action posts a search event. The local cates list is shared
 * by the header adapter, the tab listener and the pager setup. Tapping a header selects the tab at
 * the same index, and selecting a tab marks the header whose name matches the tab text. Header,
 * tab and page indexes therefore line up only because all three are built from cates in the same
 * order.
 */
package com.dravetia.kuangyuanapp

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.adapters.BottomSelfPagerAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.FxGoodSearchEvent
import com.dravetia.kuangyuanapp.event.FxGoodSearchKeyEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabFxGoodFragment
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.FxGoodPresenter
import com.dravetia.kuangyuanapp.presenter.IFxGoodView
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_fx_good.*

class FxGoodActivity: BaseFuncActivity<FxGoodPresenter>(), IFxGoodView {

    override fun getPresenter(): FxGoodPresenter {
        return FxGoodPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_good
    }

    // Pager fragments, cleared and rebuilt in init so repeated calls do not add duplicates.
    var bottomFragmentList: ArrayList<BaseFragment> = arrayListOf()

    override fun init() {

        search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s != null){
                    FxGoodSearchKeyEvent.postSelf(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // An actionId of 3 equals EditorInfo.IME_ACTION_SEARCH, so other editor actions are
        // ignored.
        search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3){
                search.clearFocus()
                FxGoodSearchEvent.postSelf(search.text.toString())
                (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(search.windowToken, 0)
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            false
        }

        back.setOnClickListener {
            finish()
        }

        supportActionBar?.show()
        // The light status bar flag and getColor(int) need API 23, and layout fullscreen lets
        // content draw under the now transparent status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        //模拟头部
        var cates = mutableListOf<GetIndexBody.IndexCate>()
        // The ids become each fragment's cate_id, and the names become tab titles. Selection is
        // matched by name, so names must stay unique.
        cates.add(GetIndexBody.IndexCate("0", "综合", true))
        cates.add(GetIndexBody.IndexCate("1", "佣金", false))
        cates.add(GetIndexBody.IndexCate("2", "销量", false))

        rv_head.adapter = CommonListCutomPositionAdapter(this, cates,
            R.layout.layout_fx_head_tag, object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate>{
                override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
                    run {
                        var layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                        // Only the first header gets an 8dp left margin, converted to pixels using
                        // the activity that ActivityManager reports as current.
                        layoutParams.leftMargin = if (pos == 0) Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f) else 0
                        v.layoutParams = layoutParams
                    }
                    v.findViewById<TextView>(R.id.text).text = data.cate_name
                    v.findViewById<TextView>(R.id.text_small).text = data.cate_name
                    // A selected header shows the image and large text, while the others show only
                    // the small text.
                    if(data.isSelect){
                        v.findViewById<View>(R.id.img).show()
                        v.findViewById<View>(R.id.text).show()
                        v.findViewById<View>(R.id.text_small).hide()
                    }else{
                        v.findViewById<View>(R.id.img).hide()
                        v.findViewById<View>(R.id.text).hide()
                        v.findViewById<View>(R.id.text_small).show()
                    }
                    // Clears every flag and finds the tapped header's index by name, so tapping
                    // "销量" gives pos 2. It then marks that header, redraws the row and selects the
                    // tab at the same index, which also fires the tab listener below.
                    v.setOnClickListener {
                        for(item in cates){
                            item.isSelect = false
                        }
                        var pos = 0
                        for(item in cates){
                            if(item.cate_name == data.cate_name){
                                break
                            }
                            pos++
                        }
                        data.isSelect = true
                        rv_head.adapter?.notifyDataSetChanged()
                        rv_head.scrollToPosition(pos)
                        tab_layout.selectTab(tab_layout.getTabAt(pos))
                    }
                }
            }
        )

        // Maps the tab text back to a header index, so tab "佣金" gives pos 1. It then leaves only
        // that header selected.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var pos = 0
                for(item in cates){
                    item.isSelect = false
                }
                for(item in cates){
                    if(item.cate_name == tab?.text.toString()){
                        item.isSelect = true
                        break
                    }
                    pos++
                }
                rv_head.adapter?.notifyDataSetChanged()
                // The scroll is posted to the view's queue so it runs after the data change has
                // been handled.
                rv_head.post(Runnable {
                    rv_head.scrollToPosition(pos)
                })
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })

        //Tab和ViewPager
        bottomFragmentList.clear()
        val tabListString = mutableListOf<String>()

        // Builds one fragment and one title per category in cates order, keeping page i aligned
        // with header i.
        cates.forEach {
            var fragment = TabFxGoodFragment()
            fragment.cate_id = it.id
            bottomFragmentList.add(fragment)
            tabListString.add(it.cate_name)
        }

        vp_bottom.adapter = BottomSelfPagerAdapter(
            this!!.supportFragmentManager,
            bottomFragmentList, tabListString
        )
        // With three pages, a limit of 3 keeps every created page alive when switching.
        vp_bottom.setOffscreenPageLimit(3);//缓存数量

        tab_layout.removeAllTabs()
        // Tab titles must equal the header names, because the tab listener matches on tab text.
        tab_layout.setupWithViewPager(vp_bottom)
    }

    companion object{
        /**
         * Starts the screen from whichever activity ActivityManager reports as current, with no
         * extras.
         */
        fun start(){
            var context = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.setClass(context, FxGoodActivity::class.java)
            context.startActivity(intent)
        }
    }
}
