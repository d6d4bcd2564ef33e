/*
 * Builds the order screen's tabs from a server list of order statuses, with one page per status.
 * init asks the presenter for the titles, and onSuccess receives them. It then creates a
 * ScoreMyOrderPageFragment for each status, carrying that status id in its arguments, and binds
 * the fragments to the ViewPager and TabLayout. The selected tab is drawn with a single shared
 * bold orange TextView, which the selection listener moves from tab to tab.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreMyOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreMyOrderPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId

class ScoreMyOrderActivity : BaseFuncActivity<ScoreMyOrderPresenter>(), IScoreMyOrderView {


    override fun getPresenter(): ScoreMyOrderPresenter {
        return ScoreMyOrderPresenter(this)
    }

    override fun init() {
        // Tabs exist only after this request returns through onSuccess, so until then the pager is
        // empty.
        mPresenter.getOrderTitle()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_score_back).setOnClickListener {
            finish()
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onSuccess(body: GetScoreOrderTitleBody) {
        val tabTitle : ArrayList<String> = ArrayList()
        val bodys : ArrayList<Fragment> = ArrayList()
        // Titles and fragments are added in the same loop, so index i in tabTitle names the page
        // at index i in bodys.
        body.status_data.forEach {
            tabTitle.add(it.title)
            val fg = ScoreMyOrderPageFragment()
            // Each page learns its status only from this argument, and the fragment reads it back
            // with getArgumentsKuangId.
            fg.arguments = Bundle().also { b ->
                b.putArgumentsKuangId(it.id)
            }
            bodys.add(fg)
        }
        val adapter = FragmentPagerAdapter(supportFragmentManager, bodys , tabTitle)
        findViewById<ViewPager>(R.id.vp_list).adapter = adapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.vp_list))

        //选中的Tab使用自定义文字视图
        val tv = TextView(this)
        LayoutInflater.from(this).inflate(R.layout.tab_text,null)
        // The shared view is styled only once, here; later selections change only its text.
        tv.textSize = 15f
        tv.setTextColor(resources.getColor(R.color.def_orange))
        tv.setTypeface(null, Typeface.BOLD)
        // Requires at least one status entry, since the first title is read directly.
        tv.text = tabTitle[0]
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.customView = tv
        findViewById<TabLayout>(R.id.tab_layout).selectTab(findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))

        // The listener is registered after tab 0 is selected, so it never sees that first
        // selection, which is why tab 0 is styled by hand above. On each later change, the old tab
        // drops its custom view and falls back to its plain title, while tv takes the new tab's
        // text and attaches to the new tab.
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

            @SuppressLint("ResourceAsColor")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tv.text = tab?.text
                tab?.customView = tv
            }

            @SuppressLint("ResourceAsColor")
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

    }

    override fun getLayoutId() = R.layout.activity_my_score_order
}
