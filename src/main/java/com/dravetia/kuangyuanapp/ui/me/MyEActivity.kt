/*
 * Shows the user's life cards on two ViewPager pages, usable and unusable, each a TabEFragment
 * with cate_id 0 or 1 and linked to a TabLayout. Custom header labels and underlines mirror the
 * tabs: clicking a header selects its tab, and selecting a tab restyles the headers, so both paths
 * end in usething or unusething. getMydata(1) on the presenter drives ontotalSuccess, which fills
 * the wallet total and the charge button. EventBus UseEvent posts update the card counts and fetch
 * that data again.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.IMyEView
import com.dravetia.kuangyuanapp.adapters.BottomSelfPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.UseEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabEFragment
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody
import com.dravetia.kuangyuanapp.presenter.me.MyEPresenter
import com.dravetia.kuangyuanapp.ui.pay.ChargeActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils

import org.greenrobot.eventbus.Subscribe

class MyEActivity : BaseTitleBarActivity<MyEPresenter>(), IMyEView {
    override fun getPresenter() = MyEPresenter(this)
    /**
     * Index 0 holds the usable page (cate_id 0) and index 1 the unusable page; this order must
     * match the tab indices used by usething and unusething and the titles list.
     */
    var bottomFragmentList = arrayListOf<BaseFragment>()

    /**
     * Highlights the usable header, shows its underline and selects tab 0. When called from
     * onTabSelected, that tab is already selected, so selectTab only fires the empty
     * onTabReselected and no loop occurs.
     */
    private fun usething(){
        findViewById<TextView>(R.id.usetext).setTextColor(Color.parseColor("#FF6328"))
        findViewById<TextView>(R.id.unusetext).setTextColor(Color.parseColor("#606266"))
        findViewById<LinearLayout>(R.id.useline).show()
        findViewById<LinearLayout>(R.id.unuseline).hide()
        findViewById<TabLayout>(R.id.tab_layout).selectTab(
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)
        )
    }
    /**
     * Mirror of usething for tab 1, the unusable page.
     */
    private fun unusething(){
        findViewById<TextView>(R.id.unusetext).setTextColor(Color.parseColor("#FF6328"))
        findViewById<TextView>(R.id.usetext).setTextColor(Color.parseColor("#606266"))

        findViewById<LinearLayout>(R.id.unuseline).show()
        findViewById<LinearLayout>(R.id.useline).hide()
        findViewById<TabLayout>(R.id.tab_layout).selectTab(
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)
        )
    }
    override fun setListener() {
        findViewById<LinearLayout>(R.id.use_layout).setOnClickListener {
           usething()
        }
        findViewById<LinearLayout>(R.id.unuse_layout).setOnClickListener {
            unusething()
        }
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Depends on the titles "a" and "b" set in init. Any other text, including null,
                // gets the unusable styling, e.g. tab "b" leads to unusething.
                if (tab.text == "a") {
                    usething()
                } else {
                    unusething()
                }
            }

        })
    }

    /**
     * Receives events only because init calls setNeedEventBus. Type 0 updates the usable count and
     * any other type the unusable one; e.g. type 0 with num 3 shows "可用卡(3)".
     */
    @Subscribe
    fun setuse(t: UseEvent) {
        // Each event triggers a new wallet request, so the total shown in the header stays in step
        // with card changes.
        mPresenter.getMydata(1)
        if (t.type==0){
            findViewById<TextView>(R.id.usetext).text = "可用卡(${t.num})"
        }else{
            findViewById<TextView>(R.id.unusetext).text = "不可用卡(${t.num})"

        }
    }

    override fun init() {
        setNeedEventBus()
        mPresenter.getMydata(1)
        // Clearing first prevents duplicate pages if init runs again on the same instance.
        bottomFragmentList.clear()
        bottomFragmentList.add(TabEFragment().apply {
            cate_id = 0
        })
        bottomFragmentList.add(TabEFragment().apply {
            cate_id = 1
        })
        val titles = arrayListOf<String>("a", "b")
        findViewById<ViewPager>(R.id.vp_bottom).adapter =
            BottomSelfPagerAdapter(supportFragmentManager, bottomFragmentList, titles)
        findViewById<ViewPager>(R.id.vp_bottom).offscreenPageLimit = 0
        // Old tabs are removed before setupWithViewPager rebuilds one tab per adapter page from
        // the titles.
        findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp_bottom))
        findViewById<LinearLayout>(R.id.getdetail).setOnClickListener {
            LaunchUtils.launch(MyWalletActivity::class.java)

        }

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的生活卡")

    }

    override fun getLayoutId() = R.layout.activity_my_eactivity
    override fun onSuccess(body: GetMyWalletBody?) {

    }

    override fun ontotalSuccess(body: GetMyWalletBody) {

        // Both branches attach the same listener. INVISIBLE keeps the button's space so the layout
        // does not shift, and an invisible view receives no clicks.
        if (body.show_recharge_btn) {
            findViewById<TextView>(R.id.tv_charge).show()
            findViewById<TextView>(R.id.tv_charge).setOnClickListener {
                LaunchUtils.launch(ChargeActivity::class.java)
            }
        } else {
            findViewById<TextView>(R.id.tv_charge).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_charge).setOnClickListener {
                LaunchUtils.launch(ChargeActivity::class.java)
            }
        }
        // The wallet value is shown as the server's string, with no formatting.
        findViewById<TextView>(R.id.tv_score_money).text = body.user.wallet
    }
}
