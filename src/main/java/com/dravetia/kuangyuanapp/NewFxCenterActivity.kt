/*
 * Shows a promotion center screen with three parts: a seller profile header, promotion totals for
 * a chosen time range, and a pager of three order-list fragments. init styles the status bar and
 * calls loadData. loadData rebuilds the order tabs and asks the presenter for seller info and
 * promotion totals, and the presenter returns them through onFxSellerInfoSuccess and
 * onFxSellerPromoteSuccess. The time buttons set range and selPos, which are shared state: range
 * feeds each totals request and selPos is handed to the team page. qrCodeUrl is filled by the
 * seller-info callback and read when the QR dialog opens, so a tap before that response shows the
 * initial empty value.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.fragments.homebottom.FxOrderTuiGuangFragment
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.FxSellerInfoBean
import com.dravetia.kuangyuanapp.http.request.FxSellerPromoteBean
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.INewFxCenterView
import com.dravetia.kuangyuanapp.presenter.NewFxCenterPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.FxQrCodeDialog
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_new_fx_center.*

/**
 * 新版分销 - 推广中心
 */
class NewFxCenterActivity : BaseFuncActivity<NewFxCenterPresenter>(), INewFxCenterView {

    //存储FragmentList
    private val bottomFragmentList = ArrayList<BaseFragment>()

    //当前时间范围对应的位置标记,传给我的团队页面
    private var selPos = 1
    //当前选择的tab按钮变量标记,默认是今天
    private var range = "today"
    //qr_code
    private var qrCodeUrl = ""

    companion object {
        //启动器
        fun start() {
            // The launch context is whatever activity ActivityManager reports as current, so
            // callers need no context of their own.
            val mContext = ActivityManager.getActivityManager().currentActivity()
            mContext.startActivity(Intent().setClass(mContext, NewFxCenterActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_fx_center
    }

    override fun getPresenter(): NewFxCenterPresenter {
        return NewFxCenterPresenter(this)
    }

    override fun init() {
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= 23) {
            // Together these flags lay content out under a transparent status bar and draw dark
            // status icons; both calls need API 23, which the version check guards.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        loadData()
    }

    /**
     * 初始化分销订单tab列表
     */
    private fun initOrderTg() {
        val list = ArrayList<GetIndexBody.IndexCate>().toMutableList()
        list.add(GetIndexBody.IndexCate("0", "全部", true))
        list.add(GetIndexBody.IndexCate("2", "待结算", false))
        list.add(GetIndexBody.IndexCate("1", "已结算", false))
        // The list is cleared first because loadData runs again on every pull-to-refresh; without
        // the clear, each refresh would append three more fragments to the pager.
        bottomFragmentList.clear()
        //构造Tab文字列表
        val tabTextList = ArrayList<String>().toMutableList()
        for (bean in list) {
            // Each fragment differs only by tgTitle, taken from the category name, so all three
            // tabs share one fragment class.
            val fragment = FxOrderTuiGuangFragment()
            fragment.tgTitle = bean.cate_name
            bottomFragmentList.add(fragment)
            tabTextList.add(bean.cate_name)
        }
        // The same tabTextList supplies the page titles, which setupWithViewPager later turns into
        // the tab labels.
        val adapter = FragmentPagerAdapter(supportFragmentManager, bottomFragmentList, tabTextList)
        vp_fx_tg.adapter = adapter
        vp_fx_tg.offscreenPageLimit = 0
        // Old tabs are removed before setupWithViewPager so that a refresh does not leave stale
        // tabs tied to the previous adapter.
        tab_layout_fx.removeAllTabs()
        tab_layout_fx.setupWithViewPager(vp_fx_tg)
        tab_layout_fx.selectTab(tab_layout_fx.getTabAt(0))
    }

    /**
     * 加载页面数据
     */
    private fun loadData() {
        initOrderTg()
        mPresenter.getFxSellerInfo()
        mPresenter.getFxSellerPromote(range)
        // The refresh indicator is closed as soon as the two requests are issued, not when their
        // results arrive.
        refreshLayout.finishRefresh()
    }

    override fun setListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener { loadData() }

        tab_layout_fx.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The custom tab view is inflated the first time a tab is selected or unselected.
                // Its text is then copied from tab.text, because the custom layout replaces the
                // default label.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.tab_fx_custom_view)
                }
                val view = tab.customView!!
                val tabTextView = view.findViewById<TextView>(R.id.tab_text)
                tabTextView.text = tab.text
                tabTextView.setTextAppearance(tab_layout_fx.context, R.style.TabTextSelectedStyle)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.tab_fx_custom_view)
                }
                val view = tab.customView!!
                val tabTextView = view.findViewById<TextView>(R.id.tab_text)
                tabTextView.text = tab.text
                tabTextView.setTextAppearance(tab_layout_fx.context, R.style.TabTextStyle)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 不需要处理重选事件
            }
        })

        //监听滑动，点击
        app_bar_fx.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < -100) {
                // The title bar appears once the app bar has scrolled more than 100 pixels upward.
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses.
                rl_title_fx.show()
                toolbar_fx.setBackgroundColor(Color.WHITE)
            } else {
                rl_title_fx.hide()
                toolbar_fx.setBackgroundColor(Color.TRANSPARENT)
            }
            // AppBarLayout完全折叠时，RelativeLayout显示白色背景
            if (verticalOffset <= -app_bar_fx.totalScrollRange) {
                // The tab row turns white only at full collapse, when the offset reaches minus
                // totalScrollRange. For example, with a range of 400 this happens at an offset of
                // -400 or below.
                rl_fx_tab.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                rl_fx_tab.setBackgroundColor(Color.parseColor("#f5f6fa"))
            }
        })
        img_fx_back.setOnClickListener { finish() }
        img_fx_back2.setOnClickListener { finish() }
        // The dialog reads qrCodeUrl at tap time, so it shows the latest value from
        // onFxSellerInfoSuccess.
        img_fx_code.setOnClickListener { FxQrCodeDialog(this, qrCodeUrl).show() }

        initTimeTabListeners()

        //跳转我的团队
        ll_invite_user_count.setOnClickListener { NewFxTeamActivity.start(selPos) }
    }

    /**
     * 初始化今天，本月，全部 按钮 tab 相关点击事件
     */
    private fun initTimeTabListeners() {
        val textViews = listOf(tv_tody, tv_month, tv_all)
        // Entries are indexed like textViews; each pair holds a button's selected background first
        // and its unselected background second.
        val drawableStates = listOf(
            Pair(R.drawable.shadow_bornor_fx_left_enable, R.drawable.shadow_bornor_fx_left_disable),
            Pair(R.drawable.shadow_bornor_fx_center_enable, R.drawable.shadow_bornor_fx_center_disable),
            Pair(R.drawable.shadow_bornor_fx_right_enable, R.drawable.shadow_bornor_fx_right_disable)
        )
        val disEnableColor = Color.parseColor("#909399")
        textViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                // Index maps to state as follows: 0 gives selPos 1 with "today", 1 gives selPos 2
                // with "this_month", and 2 gives selPos 0 with an empty range.
                when (index) {
                    0 -> {
                        selPos = 1
                        range = "today"
                    }

                    1 -> {
                        selPos = 2
                        range = "this_month"
                    }

                    2 -> {
                        selPos = 0
                        range = ""
                    }
                }
                mPresenter.getFxSellerPromote(range)

                // Every button is restyled on each click, so exactly one button has white text and
                // its selected background.
                textViews.forEachIndexed { innerIndex, view ->
                    val isSelected = innerIndex == index
                    view.setTextColor(if (isSelected) Color.WHITE else disEnableColor)
                    view.background = getDrawable(if (isSelected) drawableStates[innerIndex].first else drawableStates[innerIndex].second)
                }
            }
        }
    }

    override fun onFxSellerInfoSuccess(data: FxSellerInfoBean) {
        if (Utils.isValidPhoneNumber(data.mobile)) {
            // Keeps the first three and the characters from index 7 onward. For example,
            // 13812345678 becomes 138****5678.
            tv_fx_mobile.text = data.mobile.substring(0, 3) + "****" + data.mobile.substring(7)
        } else {
            tv_fx_mobile.text = data.mobile
        }
        tv_fx_no.text = "工号：${data.number}"
        qrCodeUrl = data.qr_code
        // The avatar comes from the locally stored user profile, not from the response data.
        GlideUtils.loadImageHeadRound(this@NewFxCenterActivity, UserManger.getInstance().face, img_fx_head)
    }

    override fun onFxSellerPromoteSuccess(data: FxSellerPromoteBean) {
        // Both values are shown as the response strings, without any formatting.
        tv_shouyi.text = data.pay_amount
        tv_invite_user_count.text = data.uid_count
    }

}
