package com.dravetia.kuangyuanapp.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.HeaderSeckillListAdapter
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.superluo.textbannerlibrary.TextBannerView
import kotlin.jvm.JvmStatic
import kotlin.jvm.Volatile

/**
 * Returned by newInstance() and cached in the companion object, so every caller shares one
 * fragment until temp is set back to null.
 */
class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    companion object {
        @JvmStatic
        fun newInstance(): HomeNewFragment {
            // Not synchronized, so this check only guards calls made from a single thread such as
            // the main thread.
            if (temp == null) {
                temp = HomeNewFragment()
            }
            return temp!!
        }

        @JvmStatic
        var temp: HomeNewFragment? = null
    }

    private var pageNum = 1
    private val indicators: MutableList<View> = mutableListOf()
    private val indicators2: MutableList<View> = mutableListOf()
    var listAdapter: TodayRecommendAdapter? = null
    private var getAdInfoBody: GetAdInfoBody? = null
    private var sideadinfo: GetHomeSideAdResponse? = null
    private var headerView: View? = null
    var isShowDayRecommend = false
    private var relationId: String? = ""
    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null
    private var dialog: AlertDialog? = null
    private var launch: ActivityResultLauncher<Intent>? = null
    private var isUserVisibleHint = false
    private var imglist: MutableList<Banner> = ArrayList<Banner>().toMutableList()
    lateinit var recommendFragment: TabRecommendFragment

    @Volatile
    private var order = 0

    private var mAdBannerManager: AdBannerManager? = null
    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null


    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity)
    }

    // 记录开始时间
    private var startTime: Long = 0
    private var pauseTime: Long = 0
    private var totalDuration: Long = 0 // 总停留时间（毫秒）
    private var isTiming = false

    // 点击次数
    private var clickCount = 0
    private var isRecyclerViewScrolled = false
    private var uiHandler: Handler? = null
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so it reads resources on first use; that first use must come after the fragment is
     * attached.
     */
    private val indicatorConfig: IndicatorConfig by lazy {
        IndicatorConfig(
            resources.getDimensionPixelSize(R.dimen.indicator_selected_width),
            resources.getDimensionPixelSize(R.dimen.indicator_unselected_size),
            resources.getDimensionPixelSize(R.dimen.indicator_selected_height),
            resources.getDimensionPixelSize(R.dimen.indicator_margin),
        )
    }

    private var indicatorMaxTranslation = 0f
    private var isAppBarScrolled = false
    private var lastVerticalOffset = 0

    private var showSide = true

    /**
     * Each tick is forwarded as message 2 with the elapsed value under "million"; when uiHandler
     * is null the tick is dropped.
     */
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span> =
        TimeRunnable<LastLimitSaleResponse.Span>(
            1000,
            1234321232,
            object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                override fun call(timeInMillis: Long) {
                    val message = Message()
                    message.what = 2
                    val bundle = Bundle()
                    bundle.putLong("million", timeInMillis)
                    message.data = bundle
                    uiHandler?.sendMessage(message)
                }

                override fun over(
                    s: LastLimitSaleResponse.Span?,
                    m: TimeRunnable<LastLimitSaleResponse.Span?>?
                ) {
                    // The view may already be gone when the countdown ends, so refresh only while
                    // the refresh layout can still be found.
                    if (view?.findViewById<View>(R.id.refreshLayout) != null) {
                        (view?.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)
                            .autoRefresh()
                    }
                }
            })

    fun startTiming() {
        // A second start while timing keeps the original startTime instead of restarting the
        // interval.
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "每日推荐 暂停计时")
            pauseTime = System.currentTimeMillis()
            // Adds the interval since the last start or resume, so several pause and resume cycles
            // accumulate.
            totalDuration += pauseTime - startTime
            isTiming = false
        }
    }

    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "每日推荐 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    // Stops the timer and returns the accumulated time in seconds, then resets it
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += System.currentTimeMillis() - startTime
            isTiming = false
        }
        // Integer division drops partial seconds, e.g. 2500 ms gives 2. Anything under 1000 ms
        // gives 0 and is discarded by resetTiming.
        val seconds = totalDuration / 1000
        resetTiming()
        return seconds
    }

    private fun resetTiming() {
        startTime = 0
        pauseTime = 0
        totalDuration = 0
        isTiming = false
    }

    fun recordStayDuration() {
        val duration = stopTiming()
        // A stay shorter than one second is not reported, and the counter is not incremented for
        // it.
        if (duration > 0) {
            Log.e("xxxxx", "每日推荐 页面停留时长: $duration 秒")
            // Incremented before the call, so the reported count includes this report itself.
            clickCount++
            mPresenter.getAddPageView(activity, duration, clickCount)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        requireView().findViewById<ImageView>(R.id.home_top).setOnClickListener {
            TopEvent.postSelf()
            requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
                .recyclerView
                .scrollToPosition(0)
            DesignViewHelper.scrollAppBarTop(requireView().findViewById<AppBarLayout>(R.id.app_bar), true)
            // Taps count toward clickCount only while the daily recommendation is shown.
            if (isShowDayRecommend) {
                clickCount++
            }

        }

        // Add ItemDecoration for horizontal spacing
        requireView().findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(
            CategoryItemDecoration(
                Util.dpToPx(activity, 16)  // 设置水平间距
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rv_bao).addItemDecoration(
            CategoryItemDecoration(
                Util.dpToPx(activity, 8)  // 设置水平间距
            )
        )


        updateHelloInfo()
        // Forward touches on the toolbar to the location layout
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnTouchListener { view, event ->
            requireView().findViewById<LinearLayout>(R.id.location_layout)
                .dispatchTouchEvent(event)
            false
        }
        val bannerView = requireView().findViewById<TextBannerView>(R.id.search_tip_banner)
        // Both tip banners start empty; getKeyWord() supplies their content.
        bannerView.setDatas(ArrayList())
        val bannerView1 = requireView().findViewById<TextBannerView>(R.id.search_tip_banner1)
        bannerView1.setDatas(ArrayList())
        mPresenter.getKeyWord()
        mPresenter.getIndex()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    updateHelloInfo()
                    mPresenter.getIndex()
                    // Reloads page 1 of recommendations; the adapter's existing items are cleared
                    // on the next line.
                    mPresenter!!.getNewRecommend(1)
                    listAdapter?.removeAll()
                    (mPresenter as HomeFragmentPresenter).getGiftInfo()

                }
            })

        requireView().findViewById<ConstraintLayout>(R.id.bar_layout)
            .setBackgroundColor(Color.TRANSPARENT)
        requireView().findViewById<RelativeLayout>(R.id.lin_banner)
            .setBackgroundColor(Color.TRANSPARENT)

        setNeedEventBus()

        LocationUtils.instance().stopLocation()
        // Strips the "市" suffix for display, e.g. "杭州市" shows as "杭州". The push tag below keeps
        // the full name.
        requireView().findViewById<TextView>(R.id.tv_location).text =
            LocationUtils.instance().selectedCity.replace("市", "")
        // Registers the selected city as the push tag; the callback ignores the result.
        JPushInterface.setTags(context,
            mutableSetOf(LocationUtils.instance().selectedCity),
            object : TagAliasCallback {
                override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                }
            }
        )
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
            // Navigates only when isFastClick() returns true.
            if (TimeUtils.isFastClick()) {
                GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
            }
        }

        // Snap the app bar back to its top offset
        requireView().findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener {
            // Throws if the app bar's layout params are not CoordinatorLayout.LayoutParams or its
            // behavior is not an AppBarLayout.Behavior.
            val behavior = (requireView().findViewById<AppBarLayout>(R.id.app_bar)
                .layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }

        requireView().findViewById<AppBarLayout>(R.id.app_bar).apply {
            // Repeats the label and tag setup above with the same city value.
            requireView().findViewById<TextView>(R.id.tv_location).text =
                LocationUtils.instance().selectedCity.replace("市", "")
            JPushInterface.setTags(context,
                mutableSetOf(LocationUtils.instance().selectedCity),
                object : TagAliasCallback {
                    override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                    }
                }
            )
            // A view keeps one click listener, so this replaces the one set above.
            requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
                }
            }
            // Replaces the direct offset reset set above; taps now go through onTopLogoResetClick.
            requireView().findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener {
                onTopLogoResetClick(this@HomeNewFragment, it)
            }
            // Each run of init() adds another offset listener; earlier ones are not removed here.
            requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(this@HomeNewFragment, appBarLayout, verticalOffset)
                }
            )
        }
        requireView().findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)
            .setBackgroundColor(Color.TRANSPARENT)
    }

}
