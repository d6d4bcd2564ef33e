/*
 * Shows a coupon list split into three pager tabs and reports how long the user stays on the
 * screen. init builds the fragment pager, links the tab bar to it and starts a timer. The tab
 * listener moves one shared bold TextView onto whichever tab is selected and counts each selection
 * in clickCount. onPause waits 300 ms, then either pauses the timer when App.app.isInBack() is
 * true, or stops it and sends the stay in seconds plus clickCount through the presenter. onDestroy
 * sends the same way, and updateAddPageView resets the count.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shop.IUserDiscountManagerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.fragments.AllQuanFragment
import com.dravetia.kuangyuanapp.fragments.QuanHisFragment
import com.dravetia.kuangyuanapp.fragments.TuangouHisFragment
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.UserDiscountManagerPresenter
import kotlinx.android.synthetic.main.activity_user_discount_manager.*

class UserDiscountManagerActivity : BaseTitleBarActivity<UserDiscountManagerPresenter>(), IUserDiscountManagerView {

    companion object {
        /**
         * Lives in the companion object, so the count is shared by every instance of this activity
         * and carries over between them until updateAddPageView sets it back to zero.
         */
        var clickCount = 0
    }

    // Timer state: startTime marks when the open span began, totalDuration sums finished spans in
    // milliseconds, and isTiming tells whether a span is open.
    private var isTiming = false
    private var startTime = 0L
    private var totalDuration = 0L
    private var pauseTime = 0L

    override fun init() {
        // startTiming is guarded by isTiming, so the later call from onResume does not restart
        // this span.
        startTiming()

        val mTabNames = ArrayList<String>()
        mTabNames.add("全部")
        mTabNames.add("到店抵用券")
        mTabNames.add("线上优惠券")

        val names = ArrayList<String>()
        val lists = ArrayList<Fragment>()

        names.add(mTabNames[0])
        lists.add(AllQuanFragment())

        names.add(mTabNames[1])
        lists.add(TuangouHisFragment())

        names.add(mTabNames[2])
        lists.add(QuanHisFragment())

        // Fragments and titles are paired by index, so names and lists must keep the same length
        // and order.
        val adapter = FragmentPagerAdapter(supportFragmentManager, lists, names)
        quan_list.adapter = adapter
        quan_tab_layout.setupWithViewPager(quan_list)

        val textView = TextView(this)
        val mTabLayout = LayoutInflater.from(this).inflate(R.layout.tab_text, null)
        textView.setTextSize(12f)
        textView.setTextColor(android.graphics.Color.BLACK)
        textView.setTypeface(null, Typeface.BOLD)
        textView.setText(names[0])
        quan_tab_layout.getTabAt(0)?.customView = textView
        // The selection listener is added after this call, so choosing the first tab here is not
        // counted in clickCount.
        quan_tab_layout.selectTab(quan_tab_layout.getTabAt(0))

        quan_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                clickCount++
                textView.setText(tab?.text)
                // The single TextView moves to the newly selected tab; onTabUnselected clears the
                // old tab's custom view so that tab falls back to its plain text.
                tab?.customView = textView
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }
        })
    }

    override fun getPresenter(): UserDiscountManagerPresenter {
        return UserDiscountManagerPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_discount_manager
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("卡券列表")
    }

    override fun onGetUserDisCountSuccess(getGoodDetailBody: CanUseDiscountResponse?) {

    }

    override fun updateAddPageView() {
        // Resets the shared count, so the next report counts tab selections from zero.
        clickCount = 0
    }

    private fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "红包卡券 暂停计时")
            pauseTime = System.currentTimeMillis()
            // Adds the open span, e.g. a start at 10000 ms and a pause at 13500 ms add 3500 ms.
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "红包卡券 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        // Integer division drops the remainder: 2999 ms gives 2 seconds, and anything under 1000
        // ms gives 0.
        val durationSeconds = totalDuration / 1000
        // Clearing here means a second stop returns 0, for example onDestroy after onPause has
        // already reported.
        resetTiming()
        return durationSeconds
    }

    private fun resetTiming() {
        startTime = 0
        pauseTime = 0
        totalDuration = 0
        isTiming = false
    }

    override fun onResume() {
        super.onResume()
        if (!isTiming) {
            Log.e("xxxxx", "红包卡券 onResume: 重新开始计时")
            startTiming()
        } else {
            Log.e("xxxxx", "红包卡券 onResume: 继续计时")
            resumeTiming()
        }
    }

    override fun onPause() {
        super.onPause()

        // The 300 ms delay gives App.app.isInBack() time to settle before choosing a branch. In
        // the background the span is only paused; otherwise the stay is sent and the timer
        // cleared.
        quan_list.postDelayed({
            if (App.app.isInBack()) {
                pauseTiming()
            } else {
                recordStayDuration()
            }
        }, 300)
    }

    private fun recordStayDuration() {
        val stayTimeSeconds = stopTiming()

        // A zero result sends nothing, which also keeps onDestroy from sending the same stay a
        // second time.
        if (stayTimeSeconds > 0) {
            // Adds one for this report on top of the tab selections counted so far, before the
            // count is sent.
            clickCount++
            Log.e("xxxxx", "红包卡券 页面停留时长: ${stayTimeSeconds} 秒, clickCount = $clickCount")
            mPresenter.getAddPageView(this, stayTimeSeconds, clickCount)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recordStayDuration()
    }
}
