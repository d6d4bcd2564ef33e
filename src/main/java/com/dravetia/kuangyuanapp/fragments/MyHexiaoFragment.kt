/*
 * A screen that asks its presenter for order status titles, then builds one MyHexiaoPageFragment
 * per status inside a ViewPager linked to a TabLayout. The search box text is posted as a
 * HexiaoSearchEvent in two cases: when the keyboard's search action fires, and when a
 * SearchTextChangeEvent arrives. A single bold black TextView is moved onto whichever tab is
 * selected, taking that tab's title. Every step goes through requireView, so it needs the
 * fragment's view to exist.
 */
package com.dravetia.kuangyuanapp.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.HexiaoSearchEvent
import com.dravetia.kuangyuanapp.event.SearchTextChangeEvent
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyHexiaoPresenter
import com.dravetia.kuangyuanapp.PView.myorder.IMyHexiaoView
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.ui.myorder.MyHexiaoPageFragment
import org.greenrobot.eventbus.Subscribe

class MyHexiaoFragment : BaseFunFragmentInstance<MyHexiaoPresenter>(), IMyHexiaoView {

    /**
     * newInstance caches one fragment in temp and returns that same instance on every later call,
     * because nothing here resets temp.
     */
    companion object {
        @JvmStatic
        var temp: com.dravetia.kuangyuanapp.fragments.MyHexiaoFragment? = null

        @JvmStatic
        fun newInstance(): com.dravetia.kuangyuanapp.fragments.MyHexiaoFragment? {
            if (temp == null) {
                temp =  com.dravetia.kuangyuanapp.fragments.MyHexiaoFragment()
            }
            return temp
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_my_hexiao
    }

    override fun getPresenter(): MyHexiaoPresenter {
        return MyHexiaoPresenter(this, activity)
    }

    override fun setListener() {

    }

    /**
     * Re-posts the current search box text as a HexiaoSearchEvent whenever a SearchTextChangeEvent
     * is received.
     */
    @Subscribe
    fun changeText(t: SearchTextChangeEvent) {
        HexiaoSearchEvent.postSelf(requireView().findViewById<EditText>(R.id.search).text.toString())
    }

    override fun init() {
        setNeedEventBus()
        // On the search action, the first tab is selected before the query is posted. Returning
        // false leaves the action unconsumed.
        requireView().findViewById<EditText>(R.id.search).setOnEditorActionListener { p0, p1, p2 ->
            //判断是否是“搜索”键
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))
                HexiaoSearchEvent.postSelf(requireView().findViewById<EditText>(R.id.search).text.toString())
            }
            false
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            // Closes the hosting activity only if the fragment is still attached.
            if (activity != null) {
                activity!!.finish()
            }
        }
        // Tabs and pages are built only later, in onSuccess, after this request returns.
        mPresenter.getOrderTitle()
    }


    override fun onSuccess(body: GetOrderTitleBody) {

        val title: MutableList<String?> = ArrayList()
        val fragments: MutableList<MyHexiaoPageFragment?> = ArrayList()

        // Each status adds one title and one page whose arguments carry the status id, so both
        // lists keep the same order and size.
        for (bean in body.status_data) {
            title.add(bean.title)
            val ymsGroupFragment = MyHexiaoPageFragment()
            val bundle = Bundle()
            putArgumentsKuangId(bundle, bean.id)
            ymsGroupFragment.arguments = bundle
            fragments.add(ymsGroupFragment)
        }

        val boughtPageAdapter = FragmentPagerAdapter(
            getChildFragmentManager(), fragments, title
        )
        // Titles come from the adapter, and setupWithViewPager creates one tab per page.
        requireView().findViewById<ViewPager>(R.id.vp_list).setAdapter(boughtPageAdapter)

        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_list))

        // This one view is shared by all tabs. Selecting a tab moves it there, and unselecting
        // clears it, leaving that tab's default title.
        val myCustomTabView = TextView(context)
        val myCustomTabViews = LayoutInflater.from(context)
            .inflate(R.layout.tab_text, null)
        myCustomTabView.textSize = 15f
        myCustomTabView.setTextColor(Color.BLACK)
        myCustomTabView.setTypeface(null, Typeface.BOLD)
        // An empty status_data makes title[0] throw here.
        myCustomTabView.text = title[0]
        // Tab 0 is given the bold view directly, because the listener is added only after the
        // initial selection below.
        if (requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0) != null) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.customView = null
        }
        if (requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0) != null) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.customView =
                myCustomTabView
        }
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    // The text is copied before attaching, so the shared view always shows the
                    // selected tab's own title.
                    myCustomTabView.text = p0?.text

                    if (p0 != null) {
                        p0.customView = null
                    }
                    if (p0 != null) {
                        p0.customView = myCustomTabView
                    }
                }

                // Clearing the custom view restores the tab's default title display.
                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    if (p0 != null) {
                        p0.customView = null
                    }

                }

                override fun onTabReselected(p0: TabLayout.Tab?) {}
            })
    }
}
