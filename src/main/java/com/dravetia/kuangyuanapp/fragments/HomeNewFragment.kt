/*
 * Drives the home screen: a presenter loads index data, recommendations, keywords, gift cards and
 * side ads, then calls back into the show and update methods here, which fill views looked up by
 * id on the root view. A main-thread Handler built in onResume runs UI work by message code: 1
 * fades and resizes the header on app-bar offsets, 2 prints the flash-sale countdown, 3 hands an
 * index body back to the presenter, and 4 scrolls the tab strip. Once category tabs arrive,
 * isShowDayRecommend enables a stay timer and an interaction counter that are reported through the
 * presenter. EventBus events reload data or switch city.
 */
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
import androidx.activity.result.contract.ActivityResultContracts
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.widget.NestedScrollView
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import java.util.concurrent.TimeUnit
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.adapters.HomeBaoAdapter
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.web.WebActivity
import java.io.Serializable
import android.view.MotionEvent
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import android.widget.FrameLayout
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import android.content.DialogInterface
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import com.amap.api.location.AMapLocation
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.adapters.HomeCategoriesAdapter
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.NetErrorEvent
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent
import com.dravetia.kuangyuanapp.event.RealHomeRefreshEvent
import com.dravetia.kuangyuanapp.event.RefreashLocationEvent
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    companion object {

        /**
         * Returns one shared instance kept in temp and creates it on the first call. onDestroy
         * clears temp only while it still holds the destroyed fragment, so the next call after
         * that builds a fresh one.
         */
        @JvmStatic
        fun newInstance(): HomeNewFragment {
            if (temp == null) {
                temp = HomeNewFragment()
            }
            return temp!!
        }

        @JvmStatic
        var temp: HomeNewFragment? = null
    }

    /**
     * Page number last handed to the refresh or load-more callback of rv_recommend. The list's
     * first page is 1.
     */
    private var pageNum = 1

    /**
     * Dot views of the top banner indicator row, ll_indicatorContainer. initIndicators reuses them
     * when the page count is unchanged, so this list must match that container's children.
     */
    private val indicators: MutableList<View> = mutableListOf()

    /**
     * Same role as indicators, but for the left-right category banner row, ll_left_right_indicate.
     */
    private val indicators2: MutableList<View> = mutableListOf()

    /**
     * Rebuilt by every showNewRecommend call that gets a non-null body. The refresh paths that
     * call removeAll therefore act on whichever adapter is current, and it is null until the first
     * recommendation arrives.
     */
    var listAdapter: TodayRecommendAdapter? = null

    /**
     * Last ad body that had at least one banner_data entry. showAdInfo returns early on null or
     * empty input, so the previous value stays.
     */
    private var getAdInfoBody: GetAdInfoBody? = null

    /**
     * Side-ad payload stored by showSideAdInfo. Its interval, in seconds, sets the period of the
     * side-ad timer.
     */
    private var sideadinfo: GetHomeSideAdResponse? = null

    /**
     * Seckill header inflated by showNewRecommend and passed to the new TodayRecommendAdapter. It
     * is reset to null first, so a response without seckill goods leaves the list without a
     * header.
     */
    private var headerView: View? = null

    /**
     * Set to true in showDefaultImg once the index has category tabs, and never set back to false
     * in this class. While it is false, no stay timing, interaction counting or stay reporting
     * happens.
     */
    var isShowDayRecommend = false

    /**
     * Id of the first category-setting column. It is sent as relation_id when tv_bao_name or
     * tv_bao_more opens TodayBaoActivity, and stays empty until getCategorySettingList receives
     * data.
     */
    private var relationId: String? = ""

    /**
     * Adapter of the seckill header list. Its countdowns are cancelled before it is replaced and
     * when the view lifecycle is destroyed.
     */
    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null

    private var dialog: AlertDialog? = null

    /**
     * Scan launcher. It is registered in onCreate because AndroidX allows result registration only
     * before the fragment is started. Touching this lateinit before onCreate throws.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * Mirror of the last setUserVisibleHint value. onResume resumes the stay timer only while it
     * is true.
     */
    private var isUserVisibleHint = false

    /**
     * Banners currently shown in bannerLayout. onBannerPageChanged indexes it by the selected
     * page, so it must be the same list that was passed to setViewUrls.
     */
    private var imglist: List<Banner> = mutableListOf()

    /**
     * Must be assigned from outside before showRecommend runs. Reading this lateinit earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recommendFragment: TabRecommendFragment

    @Volatile
    private var order = 0

    private var mAdBannerManager: AdBannerManager? = null

    /**
     * Main-thread handler for side-ad work. onPause, onResume and onDestroy clear its queue and
     * drop it, and showSideAdInfo creates it again.
     */
    private var mHandler: Handler? = null

    /**
     * Repeating side-ad timer. Every place that creates or clears it stops the old one first, so
     * two timers are never left running together.
     */
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null

    /**
     * Builds the presenter with this fragment as its view and the hosting activity as its context.
     */
    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity)
    }

    // 记录开始时间
    private var startTime: Long = 0

    /**
     * Wall-clock time of the last pauseTiming call.
     */
    private var pauseTime: Long = 0

    private var totalDuration: Long = 0 // 总停留时间（毫秒）

    /**
     * True while a timing interval is open. startTiming and resumeTiming open one only when this
     * is false, and pauseTiming and stopTiming close one only when it is true, so repeated calls
     * do not count time twice.
     */
    private var isTiming = false

    // 点击次数
    private var clickCount = 0

    /**
     * Set by any non-zero scroll of rv_recommend and cleared when the list goes idle, so one drag
     * or fling counts as one interaction.
     */
    private var isRecyclerViewScrolled = false

    /**
     * Null until the first onResume, so offset changes, countdown ticks and notifyHandler bodies
     * sent before then are dropped by the safe call. Every resume replaces it with a new instance.
     */
    private var uiHandler: Handler? = null

    /**
     * Debounce handler for counting app-bar scrolls. onAppBarOffsetChanged clears all of its
     * pending work on each offset change.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so the dimension resources are read once and only after the fragment has resources.
     * All indicator rows share this config.
     */
    private val indicatorConfig: IndicatorConfig by lazy {
        IndicatorConfig(
            resources.getDimensionPixelSize(R.dimen.indicator_selected_width),
            resources.getDimensionPixelSize(R.dimen.indicator_unselected_size),
            resources.getDimensionPixelSize(R.dimen.indicator_selected_height),
            resources.getDimensionPixelSize(R.dimen.indicator_margin),
        )
    }

    /**
     * Furthest distance the category indicator may move. showMenu sets it as track width minus
     * thumb width, for example 60 px minus 20 px gives 40.
     */
    private var indicatorMaxTranslation = 0f

    /**
     * Set when an app-bar offset differs from the previous one and cleared by the 100 ms check
     * that counts it as an interaction.
     */
    private var isAppBarScrolled = false

    /**
     * Offset seen on the previous callback. Comparing against it tells a real movement apart from
     * a repeated offset.
     */
    private var lastVerticalOffset = 0

    /**
     * Set to false when the user closes the side ad.
     */
    private var showSide = true

    /**
     * Flash-sale countdown. showDefaultImg sets targetTime and starts it. Each tick posts message
     * 2 with a millisecond value, which uiHandler formats. When it finishes it triggers
     * autoRefresh on refreshLayout, which runs the refresh listener set in init and reloads the
     * index.
     */
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span> =
        TimeRunnable<LastLimitSaleResponse.Span>(
            1000,
            1234321232,
            object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                override fun call(timeInMillis: Long) {
                    // A fresh Message is built for every tick, and the value travels in its data
                    // bundle under the key million.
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
                    // The view is looked up through the nullable property because the countdown
                    // can end after the view is gone. autoRefresh then starts the
                    // OnRefreshListener installed in init.
                    if (view?.findViewById<View>(R.id.refreshLayout) != null) {
                        (view?.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)
                            .autoRefresh()
                    }
                }
            })

    /**
     * Opens a timing interval at the current wall-clock time. It does nothing if an interval is
     * already open, so the first start time is kept.
     */
    fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes the open interval and adds it to totalDuration without resetting, so a later
     * resumeTiming continues the same total. For example, a start at 10000 ms and a pause at 25500
     * ms add 15500.
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "每日推荐 暂停计时")
            pauseTime = System.currentTimeMillis()
            totalDuration += pauseTime - startTime
            isTiming = false
        }
    }

    /**
     * Opens a new interval after a pause and keeps the earlier total.
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "每日推荐 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    // Stops the timer and returns the accumulated time in seconds, then resets it
    private fun stopTiming(): Long {
        // An open interval is closed first so time up to now counts. For example, 15500 ms already
        // stored plus 10000 ms since the resume gives 25500 ms, which is returned as 25 s.
        if (isTiming) {
            totalDuration += System.currentTimeMillis() - startTime
            isTiming = false
        }
        // Integer division truncates, so anything under 1000 ms reports 0. The reset still runs,
        // so that sub-second time is discarded.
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

    /**
     * Stops and resets the timer. When at least one whole second was spent, it counts one more
     * interaction and sends the seconds and the count to the presenter. updateAddPageView sets the
     * count back to 0. Called on leaving the page, on pausing in the foreground and on destroy.
     */
    fun recordStayDuration() {
        val duration = stopTiming()
        if (duration > 0) {
            Log.e("xxxxx", "每日推荐 页面停留时长: $duration 秒")
            clickCount++
            mPresenter.getAddPageView(activity, duration, clickCount)
        }
    }

    /**
     * Runs once the view exists. It wires the top, location, logo and refresh controls and starts
     * keyword and index loading. Every lookup here goes through requireView, so it throws if
     * called without a view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        // Jumps both the recommendation list and the app bar to the top. The tap counts as an
        // interaction only while daily recommendations are showing.
        requireView().findViewById<ImageView>(R.id.home_top).setOnClickListener {
            TopEvent.postSelf()
            requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
                .recyclerView
                .scrollToPosition(0)
            DesignViewHelper.scrollAppBarTop(requireView().findViewById<AppBarLayout>(R.id.app_bar), true)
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


        // Sets the greeting before any data arrives. The refresh listener calls it again, so the
        // text follows the clock.
        updateHelloInfo()
        // Forward touches on the toolbar to the location layout
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnTouchListener { view, event ->
            requireView().findViewById<LinearLayout>(R.id.location_layout)
                .dispatchTouchEvent(event)
            // Returning false leaves the event unconsumed, so the toolbar's own handling still
            // runs after the location layout has seen the touch.
            false
        }
        // Both rotating search hints start empty. onKeyWordSuccess later fills them or swaps in
        // the static tips.
        val bannerView = requireView().findViewById<TextBannerView>(R.id.search_tip_banner)
        bannerView.setDatas(ArrayList())
        val bannerView1 = requireView().findViewById<TextBannerView>(R.id.search_tip_banner1)
        bannerView1.setDatas(ArrayList())
        // Both requests start here. Their results come back through onKeyWordSuccess and the index
        // callbacks such as showBanner and showDefaultImg.
        mPresenter.getKeyWord()
        mPresenter.getIndex()
        // Pull-to-refresh reloads the greeting, the index, page 1 of recommendations and gift
        // info. It empties the current list first so old items are not left beside the new page.
        // showBanner ends the spinner with finishRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    updateHelloInfo()
                    mPresenter.getIndex()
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

        // Any running location request is stopped. The label shows the saved selected city with
        // every 市 character removed by replace.
        LocationUtils.instance().stopLocation()
        requireView().findViewById<TextView>(R.id.tv_location).text =
            LocationUtils.getSelectedCity().replace("市", "")
        // The push tag is the selected city exactly as saved, without removing 市. The result
        // callback ignores the outcome.
        JPushInterface.setTags(context,
            mutableSetOf(LocationUtils.getSelectedCity()),
            object : TagAliasCallback {
                override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                }
            }
        )
        // Opens city selection. isFastClick guards against repeated taps.
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
            if (TimeUtils.isFastClick()) {
                GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
            }
        }

        // Snap the app bar back to its top offset
        requireView().findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener {
            // Offset 0 is the fully expanded app bar, and only a non-zero offset is written. The
            // listener set on this view further down replaces this one.
            val behavior = (requireView().findViewById<AppBarLayout>(R.id.app_bar)
                .layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }

        // Inside apply, the label, tag and city-click setup is done again and the offset listener
        // is attached. Here context resolves to the AppBarLayout's context through the apply
        // receiver.
        requireView().findViewById<AppBarLayout>(R.id.app_bar).apply {
            requireView().findViewById<TextView>(R.id.tv_location).text =
                LocationUtils.getSelectedCity().replace("市", "")
            JPushInterface.setTags(context,
                mutableSetOf(LocationUtils.getSelectedCity()),
                object : TagAliasCallback {
                    override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                    }
                }
            )
            requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
                }
            }
            // Replaces the earlier iv_top_logo listener. Both reset the app bar offset to 0.
            requireView().findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener {
                resetAppBarOffset(it)
            }
            // Every offset change goes to onAppBarOffsetChanged, which drives header styling and
            // interaction counting.
            requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(appBarLayout, verticalOffset)
                }
            )
        }
        requireView().findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)
            .setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Expands the app bar by setting its behavior offset to 0. It requires the view to be present
     * and the bar to use AppBarLayout.Behavior, because the !! and the cast throw otherwise.
     */
    private fun resetAppBarOffset(view: View) {
        // 获取当前的偏移位置
        val barLayout = getView()?.findViewById<AppBarLayout>(R.id.app_bar)
        val params = barLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        if (behavior.topAndBottomOffset != 0) {
            behavior.topAndBottomOffset = 0
        }
    }

    /**
     * Forwards every offset to uiHandler as message 1 for header styling. While daily
     * recommendations are shown, it counts a scroll once the bar has rested for 100 ms. Each
     * change cancels the pending check and posts a new one, so a continuous drag yields one count.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val msg: Message = Message()
        msg.what = 1

        val bundle = Bundle()
        bundle.putInt("index", offset)
        msg.data = bundle

        uiHandler?.sendMessage(msg)
        if (isShowDayRecommend) {
            if (offset != lastVerticalOffset) {
                isAppBarScrolled = true
            }

            // 滑动停止100ms后计一次
            scrollHandler.removeCallbacksAndMessages(null)
            // The flag, not the offset, is checked after the delay, so a burst that ended where it
            // started still counts if any step moved.
            scrollHandler.postDelayed({
                if (isAppBarScrolled) {
                    clickCount++
                    isAppBarScrolled = false
                }
            }, 100)

            // Updated only while counting is on, so the first offset after counting starts is
            // compared with the last value stored before.
            lastVerticalOffset = offset
        }
    }

    /**
     * Registers the scan-result callback. This must happen during creation because AndroidX
     * rejects registration after the fragment has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册扫码结果回调
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            val resultCode = result.resultCode

            // A scan that returns no data intent does nothing. An empty or unparseable result is
            // also ignored.
            if (data != null) {
                val codeResult: String = CameraScan.parseScanResult(data) ?: ""
                if (codeResult.isNotEmpty()) {
                    // Text containing http is treated as a link. Links not recognised by
                    // WebUtils.isOwnUrl open as they are, the app's own links get the user token
                    // appended, and a logged-out user is sent to login instead. Any other text is
                    // only shown in a toast.
                    if (codeResult.contains("http")) {
                        val token = UserManger.getInstance().token
                        if (!WebUtils.isOwnUrl(codeResult)) {
                            WebUtils.goToOutSideCaseDetail(codeResult)
                        } else if (codeResult.isNotEmpty() && !token.isNullOrEmpty()) {
                            // Joins with & if the link already has a query and with ? otherwise.
                            // For example, a link ending in ?a=1 gains &token= followed by the
                            // token.
                            WebUtils.goToOutSideCaseDetail(codeResult + (if (codeResult.contains("?")) "&" else "?") + "token=" + token)

                        } else {
                            App.toLogin()
                        }

                    } else {
                        ToastUtil.showToast("解析结果：" + codeResult)

                    }
                }
            }
        }

    }

    /**
     * Stops the side-ad timer, pauses the list and banner video, and settles the stay timer 300 ms
     * later. If App.app.isInBack is true at that point, the timer is only paused so it can resume.
     * Otherwise the stay is reported as finished.
     */
    override fun onPause() {
        super.onPause()
        mRunnable?.stop()
        mRunnable = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        listAdapter?.onPause()
        // Requires rv_recommend to be present, since the lookup ends in !!. The delayed block
        // reads the background flag when it runs, not at pause time.
        getView()?.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)!!.postDelayed({
            if (App.app.isInBack) {
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else {
                if (isShowDayRecommend) {
                    recordStayDuration()
                }
            }
        },300)
        getView()?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()

    }

    /**
     * Location updates stop whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()
        LocationUtils.instance().stopLocation()
    }

    /**
     * Banner video is released while the view still exists, before super tears the view down.
     */
    override fun onDestroyView() {
        getView()?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()
        super.onDestroyView()
    }

    /**
     * Removes the location listener, clears the singleton, stops both timers and handlers, and
     * reports any open stay.
     */
    override fun onDestroy() {
        LocationUtils.instance().unRegisterListener()
        super.onDestroy()
        // The identity check ensures that a newer instance held in temp is not cleared.
        if (temp === this) {
            temp = null
        }

        mAdBannerManager?.let {
            it.onPause()
            
        }
        mRunnable?.stop()

        mRunnable?.stop()
        mRunnable = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        mRunnablex?.stop()
        // Reports any remaining stay. stopTiming resets afterwards, so a stay already reported on
        // pause or hide yields 0 here and sends nothing.
        if (isShowDayRecommend) {

            recordStayDuration()
        }
        scrollHandler?.removeCallbacksAndMessages(null)
        
    }

    /**
     * Keeps the ad body only when it has at least one banner entry. Null or empty input returns
     * early and leaves the previous body in place.
     */
    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {

        if(getAdInfoBody == null || getAdInfoBody.banner_data == null || getAdInfoBody.banner_data.size <=0)
            return

        this.getAdInfoBody = getAdInfoBody
        val bean = getAdInfoBody.banner_data[0]

    }

    /**
     * Refreshes the index if one is already loaded and builds a new uiHandler that routes messages
     * 1 to 4. It then resets the side-ad timer and resumes banners, the list, the location tip,
     * gift info, stay timing and video. The handler is created before super.onResume.
     */
    override fun onResume() {

        // This is only an update once the first index body exists. The first full load is started
        // in init.
        if(activity  != null && (mPresenter as HomeFragmentPresenter).indexBody != null ) {
            mPresenter.getIndexUpdate()
        }

        uiHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Each branch rechecks that the fragment is attached and home_side_bg exists,
                // because messages can arrive after the view is gone.
                if (activity == null) {
                    return
                }
                if (msg.what == 1) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    val index = msg.getData().getInt("index")

                    // The back-to-top button appears after more than 2 px of scroll: offset -3
                    // shows it and -2 hides it.
                    if (index < -2) view?.findViewById<View>(R.id.home_top)!!.show() else view?.findViewById<View>(R.id.home_top)!!.hide()

                    // Between 0 and -110 px the header is interpolated. Margin and location alpha
                    // change only on even offsets, and the background only on multiples of 10. For
                    // example, -50 gives margin 20 + 60*45/110 = 44 dp, location alpha 60*0.9/110
                    // ≈ 0.49, and background alpha 50*255/110 = 115 = 0x73, that is #73FFFFFF.
                    if (index > -110 && index < 0) {
                        if (index % 2 == 0) {
                            val marginDp = mapValue(index, -110, 0, 20, 65)
                            val alphaVal = mapValue(index, -110, 0, 0.0, 0.9)
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(alphaVal.toFloat())
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), marginDp)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp

                        }

                        // The alpha byte runs from 23 at -10 to 255 at -110. toHexString gives no
                        // leading zero, so a one-digit value is padded to keep an 8-digit ARGB
                        // string for parseColor.
                        if (Math.abs(index) % 10 == 0) {
                            var alpha = Integer.toHexString(mapValue(Math.abs(index), 0, Math.abs(-110), 0, 255).toInt() and 0xff)
                            if (alpha.length == 1) alpha = "0$alpha"
                            (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#" + alpha + "FFFFFF"))
                        }
                    } else if (index <= -110) {
                        (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                        // At or past -110 px the header is opaque white with a 20 dp margin and a
                        // hidden location row. The alpha check writes these values only on
                        // entering this state.
                        if ((view?.findViewById<View>(R.id.location_layout) as LinearLayout).getAlpha() != 0f) {
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 20f)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(0f)
                        }
                        view?.findViewById<View>(R.id.head_margin_top)!!.show()
                    } else {
                        (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#00FFFFFF"))
                        // At offset 0 the header is transparent with a 65 dp margin and a fully
                        // visible location row. These values are written only on entering this
                        // state.
                        if ((view?.findViewById<View>(R.id.location_layout) as LinearLayout).getAlpha() != 1f) {
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 65f)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(1f)
                        }
                        view?.findViewById<View>(R.id.head_margin_top)!!.hide()
                    }
                    // Tab-strip backgrounds turn white once the bar is fully collapsed, that is at
                    // or below minus totalScrollRange, and grey otherwise.
                    if (index <= -((view?.findViewById<View>(R.id.app_bar) as AppBarLayout).totalScrollRange)) {
                        (view?.findViewById<View>(R.id.rv_head) as RecyclerView).setBackgroundColor(Color.parseColor("#FFFFFF"))
                        (view?.findViewById<View>(R.id.rv_head_head) as NestedScrollView).setBackgroundColor(Color.parseColor("#FFFFFF"))
                    } else {
                        (view?.findViewById<View>(R.id.rv_head) as RecyclerView).setBackgroundColor(Color.parseColor("#f5f6fa"))
                        (view?.findViewById<View>(R.id.rv_head_head) as NestedScrollView).setBackgroundColor(Color.parseColor("#f5f6fa"))
                    }
                }
                if (msg.what == 2) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    // Splits the milliseconds: for example 3725000 ms gives 1 h, 62 min % 60 = 2
                    // and 3725 s % 60 = 5, printed as 01, 02, 05. Hours are not wrapped at 24, so
                    // a countdown longer than a day shows values such as 25.
                    val millionSeconds = msg.getData().getLong("million")
                    try {
                        val hour = TimeUnit.MILLISECONDS.toHours(millionSeconds)
                        val minute = TimeUnit.MILLISECONDS.toMinutes(millionSeconds) % 60
                        val second = TimeUnit.MILLISECONDS.toSeconds(millionSeconds) % 60
                        (view?.findViewById<View>(R.id.home_hours) as TextView).text = String.format("%02d", hour)
                        (view?.findViewById<View>(R.id.home_minutes) as TextView).text = String.format("%02d", minute)
                        (view?.findViewById<View>(R.id.home_seconds) as TextView).text = String.format("%02d", second)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (msg.what == 3) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    // Casts the bundle value back. notifyHandler stores it as Serializable under
                    // body, so upadateIndex runs on the main thread.
                    mPresenter.upadateIndex(msg.data["body"] as GetIndexBody)
                }
                if (msg.what == 4) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    // Message 4 carries a tab index under position, and the tab strip scrolls to
                    // it.
                    val position = msg.data.getInt("position")
                    (view?.findViewById<View>(R.id.rv_head) as RecyclerView).scrollToPosition(position)
                }
            }
        }
        // The side-ad timer and handler are dropped on every resume. showSideAdInfo starts them
        // again when side-ad data arrives.
        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        if(getAdInfoBody != null) {
            if(getAdInfoBody!!.banner_data != null) {
                val length = getAdInfoBody!!.banner_data.size

            }
        }

        super.onResume()
        // banner的播放
        if(mAdBannerManager != null) {
            mAdBannerManager!!.onResume()
        }

        listAdapter?.onResume()

        // 显示定位提示
        showLocationTipIfNeed()

        // Gift info is fetched again on every resume. updateLifePagInfo shows or hides the card
        // from the result.
        mPresenter.getGiftInfo()

        // When already timing, resumeTiming finds an open interval and leaves it running, so the
        // stay continues without a new start time.
        if(isUserVisibleHint && isShowDayRecommend) {
            if (!isTiming) {
                Log.e("xxxxx","home onResume: 重新开始计时")
                startTiming()
            } else {
                Log.e("xxxxx","home onResume: 继续计时")
                resumeTiming()
            }
        }

        (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).startVideo()

    }

    /**
     * Turns a recommendation response into one flat list: each advs entry, then one item holding
     * all index_cates_advs, then each list entry, all wrapped in RecommendAdv. It then rebuilds
     * the seckill header and adapter, reconfigures rv_recommend and passes the items to onRefresh.
     * A null body passes an empty list.
     */
    override fun showNewRecommend(body: GetNewRecommendBody?) {
        if (!UserManger.getInstance().isLogin()) {
            // 未登录时删除 jpush 的别名
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(), 11)
        }
        val resultList = mutableListOf<Any?>()

        body?.also {
            // 轮播图
            it.advs?.forEach {
                val adv = GetNewRecommendBody.RecommendAdv()
                adv.adv = it
                resultList.add(adv)
            }

            // 分类
            if(it.index_cates_advs != null && it.index_cates_advs!!.size > 0) {
                val adv = GetNewRecommendBody.RecommendAdv()
                adv.banners = it.index_cates_advs
                resultList.add(adv)
            }

            // 数据
            it.list?.forEach {
                val adv = GetNewRecommendBody.RecommendAdv()
                adv.rec = it
                resultList.add(adv)
            }

            // 根据 seckill_goods 和 current_time_slot 生成 headerView
            headerView = null
            // The old header's countdowns are cancelled before the reference is dropped, since
            // nothing else holds it afterwards.
            headerSeckillAdapter?.cancelAllCountDown()
            headerSeckillAdapter = null
            
            // A header is built only for a non-empty seckill_goods list. Its inner list has nested
            // scrolling and overscroll turned off because it sits inside rv_recommend.
            it.seckill_goods?.let { seckillGoodsList ->
                if (seckillGoodsList.size > 0) {
                    Log.e("xxxxx", "seckillGoodsList = " + GsonUtils.toJson(seckillGoodsList))
                        val inflatedView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_header_recommend, null, false)
                        headerView = inflatedView

                        // Seckill item taps open goods detail with the format id. When a countdown
                        // ends, page 1 of recommendations is requested again, which rebuilds this
                        // header.
                        val recyclerView = inflatedView?.findViewById<RecyclerView>(R.id.rv_header_seckill)
                        recyclerView?.let { rv ->
                            // 设置 LayoutManager - 使用垂直列表布局
                            rv.layoutManager = LinearLayoutManager(requireContext())
                            rv.setHasFixedSize(true)
                            rv.isNestedScrollingEnabled = false
                            rv.overScrollMode = View.OVER_SCROLL_NEVER

                            // 创建 Adapter
                            headerSeckillAdapter = HeaderSeckillListAdapter(
                                requireContext(),
                                seckillGoodsList,
                                it.current_time_slot,
                                onItemClick = { seckillGoods ->
                                    // 跳转到详情页面
                                    GoodDetailActivity.startMs(seckillGoods.goods_id, "", mPresenter.cate_id, 1, seckillGoods.format_id)
                                },
                                onCountDownFinish = {
                                    mPresenter.getNewRecommend(1)
                                }
                            )
                            rv.adapter = headerSeckillAdapter
                        }
                }
            }

            // 初始化数据
            listAdapter = TodayRecommendAdapter(
                requireContext(),
                list = ArrayList<GetNewRecommendBody.RecommendAdv>(),
                isHome = true,
                onItemClickListener = object : TodayRecommendAdapter.OnItemClickListener {
                    // Items opened while daily recommendations are on carry the
                    // goods_list_daily_suggest source tag. Otherwise the source is empty.
                    override fun onItemClick(goodsId: String) {
                        if (isShowDayRecommend) {
                            GoodDetailActivity.startMs(goodsId, "goods_list_daily_suggest", mPresenter.cate_id, 0, "")
                        }else {
                            GoodDetailActivity.startMs(goodsId, "", mPresenter.cate_id, 0, "")
                        }
                    }
                },
                headerView = headerView
            )

            (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).apply {
                // Pages start at 1 with 20 items per page. The list's own pull-to-refresh is off
                // because the outer SmartRefreshLayout set up in init owns refresh. Load-more asks
                // the presenter for the next page.
                setFirstPage(1)
                setAutoRefresh(false)
                setPageSize(20)
                refreshEnable(false)
                loadMoreEnable(true)
                setAdapter(listAdapter)
                setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // The list's own refresh clears the adapter and reloads the given page. Both
                    // this callback and load-more count as interactions while counting is on.
                    override fun onRefresh(page: Int) {
                        if(isShowDayRecommend){
                            clickCount++
                        }
                        pageNum = page
                        listAdapter?.removeAll()
                        mPresenter.getNewRecommend(page)
                    }

                    override fun onLoadMore(page: Int) {
                        if(isShowDayRecommend){
                            clickCount++
                        }
                        pageNum = page
                        mPresenter.getNewRecommendMore(page)
                    }
                })
                // Visible item positions are passed to the adapter on every scroll.
                addOnScrollListener { items ->
                    listAdapter?.updateCurVisiblePosition(items)
                }
            }

            // 添加生命周期观察者来取消倒计时
            viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                // Every call registers one more observer on the view lifecycle. Each one cancels
                // the countdowns of whichever header adapter is current when the view is
                // destroyed.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    headerSeckillAdapter?.cancelAllCountDown()
                }
            })

            listAdapter?.onResume()
        }

        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).onRefresh(resultList)
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).refreshEnable(false)

        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).setOnScrollListener(object : SmartRecycleViewLodeWithOutRefresh.OnScrollListener {
            // Counts one interaction when rv_recommend comes to rest after it actually moved.
            // Other scroll states are ignored.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if(!isShowDayRecommend) return

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 刚刚滑动结束
                        if(isRecyclerViewScrolled){
                            clickCount++
                            isRecyclerViewScrolled = false
                        }

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if(!isShowDayRecommend) return


                if(dx != 0 || dy != 0){
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    /**
     * Builds the next page the same way as showNewRecommend, but without the category banner item
     * or the header, and passes it to handleData. Refresh stays disabled afterwards.
     */
    override fun showNewRecommendMore(body: GetNewRecommendBody?) {
        val resultList = mutableListOf<Any?>()

        body?.also {
            // 轮播图
            it.advs?.forEach {
                val adv = GetNewRecommendBody.RecommendAdv()
                adv.adv = it
                resultList.add(adv)
            }

            // 数据
            it.list?.forEach {
                val adv = GetNewRecommendBody.RecommendAdv()
                adv.rec = it
                resultList.add(adv)
            }
        }

        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).handleData(resultList)
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).refreshEnable(false)
    }

    /**
     * Handles pager-driven visibility. Becoming visible requests an index update once the
     * presenter exists. Leaving reports the stay and stops banner video. Entering starts the
     * timer. The timing branches act only after isShowDayRecommend is set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser
        if (isVisibleToUser){
            if(activity != null && mPresenter != null){
                mPresenter.getIndexUpdate()
            }
        }

        // Leaving reports the stay. stopTiming resets afterwards, so a later onPause finds nothing
        // to send.
        if(!isVisibleToUser && isShowDayRecommend){
            // 离开fragment，记录用户停留在该fragment的总时长
            recordStayDuration()
            if(view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout) != null){
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()
            }
        }else{
            if(isShowDayRecommend){
                // 进入fragment，开始记录时长
                startTiming()
            }
        }
    }

    /**
     * Lays out the index sections: flash sale, category banners, top promo images and category
     * tabs. Each section is shown or hidden by whether its data is present, and then the
     * category-setting list is requested. When tabs are present, this also switches on
     * daily-recommend timing and loads page 1 for the first tab.
     */
    override fun showDefaultImg(body: GetIndexBody) {


        //限时秒杀
        if (body.adv_miaosha.miaosha_goods_list?.isNotEmpty() == true && body.adv_miaosha.miaosha_goods_list.size > 0 && (if (body.activity != null && body.activity.goods.isEmpty()) {
                true
            } else {
                body.activity == null
            })
        ) {
            // The flash sale shows only when it has goods and there is no newcomer activity with
            // goods. For example, 3 flash goods with an activity holding 0 goods shows it, while
            // an activity holding 2 goods hides it. showBanner applies the same activity rule.
            show(view!!.findViewById(R.id.miaosha_layout))
            view!!.findViewById<TextView>(R.id.home_hours)
                .loadFont()
            view!!.findViewById<TextView>(R.id.home_minutes)
                .loadFont()
            view!!.findViewById<TextView>(R.id.home_seconds)
                .loadFont()
            // Server times are in seconds, and the length is end minus current. For example, end
            // 1000 and current 400 give 600000 ms, which is 10 minutes. The device clock is not
            // used.
            mRunnablex.targetTime =
                body.adv_miaosha.miaosha_end_time * 1000L - body.adv_miaosha.miaosha_current_time * 1000L
            mRunnablex.start()
            view!!.findViewById<ImageView>(R.id.miaosha_bg)
                .loadImage(body.adv_miaosha.miaosha_left_top_icon)
            view!!.findViewById<ImageView>(R.id.ms_tip)
                .loadImage(body.adv_miaosha.miaosha_right_top_icon)
            // Tapping the section follows the url_miaosha route through GoUrlManager.
            view!!.findViewById<RelativeLayout>(R.id.miaosha_layout)!!
                .setOnClickListener { GoUrlManager.getInstance()?.go("url_miaosha") }
            view!!.findViewById<RecyclerView>(R.id.miaosha_goods)!!
                .adapter = CommonListCutomAdapter(
                context,
                body.adv_miaosha.miaosha_goods_list,
                R.layout.layout_miao_sha_good_item,
                HomeNewFragmentMiaoshaGoodsCallBack()
            )
        } else {
            hide(view!!.findViewById(R.id.miaosha_layout))
        }
        // Category banners replace the two-tile promo row. Any video in the left-right banner is
        // released before the new URLs are set.
        if (body.index_cates_advs != null && body.index_cates_advs.size > 0) {
            show(view!!.findViewById(R.id.ll_adv_goods_top))
            hide(view!!.findViewById(R.id.rl_adv_goods_top))
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).releaseVideo()

            val ad = mutableListOf<Banner>()
            for (bean in body.index_cates_advs) {
                // Each index_cates_advs entry becomes a Banner carrying photo, link, title, jump
                // type, live video id, relation id and mini-program path.
                val banner = Banner(
                    bean.photo,
                    bean.link, bean.title, bean.title
                )
                banner.jumpType = bean.jump_type
                banner.liveVideoId = bean.live_video_id
                banner.relation_id = bean.relation_id
                banner.mini_path = bean.mini_path
                banner.link = bean.link
                ad.add(banner)
            }

            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).radis = 12
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).setViewUrls(ad)
            // Indicators are rebuilt for the new count. The page listener captures ad.size, so
            // indicator updates match this list.
            initLeftRightIndicators(ad.size)
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right)
                .setOnPagerSelectListener { position -> updateLeftRightIndicators(position, ad.size) }
        } else {
            hide(view!!.findViewById<LinearLayout>(R.id.ll_adv_goods_top))
            show(view!!.findViewById(R.id.rl_adv_goods_top))
        }
        // When promo tiles are present, the menu loses its bottom padding. Otherwise 8 dp of
        // bottom padding is added and both promo rows are hidden.
        if (body.adv_goods_top != null) {
            view!!.findViewById<LinearLayout>(R.id.menu_layout)
                .setPadding(0, 0, 0, 0)
            // Both left tiles show the first left image with a corner radius of 24 and open the
            // same banner. Only element 0 of the list is used.
            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                show(view!!.findViewById(R.id.adv_goods_top_left))
                show(view!!.findViewById(R.id.adv_goods_top_left2))
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_left[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_left[0].photo,
                        24
                    )
                // The Banner is built at tap time from element 0 and handed to QuanUtil.BannerGo.
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left)
                    .setOnClickListener {
                        val bean =
                            body.adv_goods_top.adv_goods_top_left[0]
                        val banner = Banner(
                            bean.photo,
                            bean.link, bean.title, bean.title
                        )
                        banner.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(
                            banner
                        )

                    }
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .setOnClickListener {
                        val bean =
                            body.adv_goods_top.adv_goods_top_left[0]
                        val banner = Banner(
                            bean.photo,
                            bean.link, bean.title, bean.title
                        )
                        banner.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(
                            banner
                        )

                    }
            } else {
                hide(view!!.findViewById(R.id.adv_goods_top_left))
                hide(view!!.findViewById(R.id.adv_goods_top_left2))
            }
            // The right tiles mirror the left ones, using adv_goods_top_right[0].
            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                show(view!!.findViewById(R.id.adv_goods_top_right))
                show(view!!.findViewById(R.id.adv_goods_top_right2))
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_right[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_right[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right)
                    .setOnClickListener {
                            val bean =
                                body.adv_goods_top.adv_goods_top_right[0]
                            val banner = Banner(
                                bean.photo,
                                bean.link, bean.title, bean.title
                            )
                            banner.jumpType = bean.jump_type
                            banner.search_img = bean.search_img
                            banner.liveVideoId = bean.live_video_id
                            banner.relation_id = bean.relation_id
                            banner.mini_path = bean.mini_path
                            banner.link = bean.link
                            banner.bg_photo = bean.bg_photo
                            QuanUtil.BannerGo(
                                banner
                            )
                        }
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .setOnClickListener {
                            val bean =
                                body.adv_goods_top.adv_goods_top_right[0]
                            val banner = Banner(
                                bean.photo,
                                bean.link, bean.title, bean.title
                            )
                            banner.jumpType = bean.jump_type
                            banner.search_img = bean.search_img
                            banner.liveVideoId = bean.live_video_id
                            banner.relation_id = bean.relation_id
                            banner.mini_path = bean.mini_path
                            banner.link = bean.link
                            banner.bg_photo = bean.bg_photo
                            QuanUtil.BannerGo(
                                banner
                            )
                        }
            } else {
                hide(view!!.findViewById(R.id.adv_goods_top_right))
                hide(view!!.findViewById(R.id.adv_goods_top_right2))
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.menu_layout)
                .setPadding(
                    0,
                    0,
                    0,
                    Utils.dip2px(
                        ActivityManager.getActivityManager().currentActivity(),
                        8f
                    )
                )
            hide(view!!.findViewById<RelativeLayout>(R.id.rl_adv_goods_top))
            hide(view!!.findViewById<LinearLayout>(R.id.ll_adv_goods_top))
        }
        // The first tab starts selected with its underline hidden. Its id becomes the presenter's
        // cate_id, which goods-detail jumps pass on, and page 1 of its recommendations is
        // requested.
        if (body.index_cates != null && body.index_cates.size > 0) {
            // Timing starts just before isShowDayRecommend is set. startTiming itself does not
            // check the flag.
            startTiming()
            isShowDayRecommend = true
            body.index_cates[0].isSelect = true
            body.index_cates[0].isTabLineHidden = true
            mPresenter.cate_id = body.index_cates[0].id
            view!!.findViewById<RecyclerView>(R.id.rv_head)!!
                .adapter = CommonListCutomPositionAdapter(
                context,
                body.index_cates,
                R.layout.layout_head_new_tag,
                HomeNewFragmentCateTabCallBack(body, this)
            )
            mPresenter.getNewRecommend(1)
        }
        // Requested on every index display, whichever sections were present.
        mPresenter.getCategorySettingList()
    }

    private fun showDefaultImgLambda17(body: GetIndexBody, view: View) {
        val topRight = body.adv_goods_top.adv_goods_top_right[0]
        val data =
            Banner(topRight.photo, topRight.link, topRight.title, topRight.title).also {
                it.jumpType = topRight.jump_type
                it.search_img = topRight.search_img
                it.liveVideoId = topRight.live_video_id
                it.relation_id = topRight.relation_id
                it.mini_path = topRight.mini_path
                it.link = topRight.link
                it.bg_photo = topRight.bg_photo
            }
        QuanUtil.BannerGo(data)
    }

    private fun showDefaultImgLambda18(body: GetIndexBody, view: View) {
        val topRight = body.adv_goods_top.adv_goods_top_right[0]
        val data =
            Banner(topRight.photo, topRight.link, topRight.title, topRight.title).also {
                it.jumpType = topRight.jump_type
                it.search_img = topRight.search_img
                it.liveVideoId = topRight.live_video_id
                it.relation_id = topRight.relation_id
                it.mini_path = topRight.mini_path
                it.link = topRight.link
                it.bg_photo = topRight.bg_photo
            }
        QuanUtil.BannerGo(data)
    }

    /**
     * Lets the presenter pass an index body back through uiHandler as message 3, so upadateIndex
     * runs on the main thread. The cast throws ClassCastException if the body is not Serializable,
     * and nothing is delivered before the first onResume.
     */
    override fun notifyHandler(body: GetIndexBody) {
        val msg = Message().also { it.what = 3 }
        val bundle = Bundle().also { it.putSerializable("body", body as Serializable) }
        msg.data = bundle
        uiHandler?.sendMessage(msg)
    }

    /**
     * Floating ad. A non-null item shows the expanded image and hides the side button. The close
     * button collapses the ad to the side button, and tapping the side button expands it again. A
     * null item hides the whole float_layout.
     */
    override fun showNAdInfo(item: GetIndexBody.JmylActivity?) {
        item?.let {
            view!!.findViewById<View>(R.id.float_layout).show();
            view!!.findViewById<NetimageView>(R.id.float_img).setImageURL(GlideUtils.checkUrl(it.icon_expand))
            view!!.findViewById<ImageView>(R.id.side_btn).loadImage(it.icon_hide)
            view!!.findViewById<View>(R.id.side_btn).hide();
            // Opens the item's url inside the mini program's common webview page.
            view!!.findViewById<NetimageView>(R.id.float_img).setOnClickListener {
                val url = item.url
                jumpToMiniProgramCommonWebview(url)
            }
            view!!.findViewById<ImageView>(R.id.float_btn).setOnClickListener {
                view!!.findViewById<View>(R.id.float_ad).hide()
                view!!.findViewById<View>(R.id.side_btn).show()
            }

            view!!.findViewById<ImageView>(R.id.side_btn).setOnClickListener {
                view!!.findViewById<View>(R.id.float_ad).show()
                view!!.findViewById<View>(R.id.side_btn).hide()
            }
        } ?: view!!.findViewById<View>(R.id.float_layout).hide()

    }

    /**
     * The survey entry appears only when the url is non-empty. The close and reopen buttons toggle
     * between the panel and its small icon.
     */
    override fun showWenJuanInfo(item: GetIndexBody.SurveyData?) {
        if (item != null && item.url.isNotEmpty()) {
            view!!.findViewById<View>(R.id.ll_wen_juan).show()
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setImageURL(GlideUtils.checkUrl(item.icon_expand))
            view!!.findViewById<ImageView>(R.id.img_wen_juan_hide).loadImage(item.icon_hide)
            view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
                WebActivity.load(item.url)
            }

            view!!.findViewById<ImageView>(R.id.img_wen_juan_close).setOnClickListener {
                view!!.findViewById<View>(R.id.cl_wen_juan).hide()
                view!!.findViewById<View>(R.id.img_wen_juan_hide).show()
            }
            view!!.findViewById<ImageView>(R.id.img_wen_juan_hide).setOnClickListener {
                view!!.findViewById<View>(R.id.cl_wen_juan).show()
                view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
            }
            // Replaces the listener set just above, so tapping the survey requires login before
            // the url opens.
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                WebActivity.load(item.url)
            }
        } else {
            view!!.findViewById<View>(R.id.ll_wen_juan).hide()
        }

    }

    /**
     * Shows the gift card row only when position mentions the placement below the home icon grid.
     * Null info or any other position hides the row.
     */
    override fun updateLifePagInfo(
        info: GetGiftBody?
    ) {
        info?.let {
            // The card is only shown when it is placed below the home page icon grid
            if (info.position?.contains("首页金刚区下方") == true) {
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rv_coupon).apply {
                    adapter = LifeCardListAdapter(
                        requireContext(),
                        info.coupon_info,
                        info.isCan_buy,
                        true
                    )
                }

                // A price containing .00 loses its decimals, so 29.00 becomes 29, while 29.50 is
                // shown as it is.
                if (info.price.contains(".00"))
                    view!!.findViewById<TextView>(R.id.tv_card_price).text = info.price.substringBefore(".")
                else
                    view!!.findViewById<TextView>(R.id.tv_card_price).text = info.price
                view!!.findViewById<TextView>(R.id.tv_discount).text =
                    info.coupon_total_value
                view!!.findViewById<TextView>(R.id.tv_card_price).loadFont("DIN-Pro-700-Bold")
                // A tap anywhere on the row opens the purchase screen with an empty argument.
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
            }
        } ?: run {
            view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
        }

    }

    /**
     * Resets the interaction count to zero, so the next recordStayDuration report counts from
     * there.
     */
    override fun updateAddPageView() {
        clickCount = 0
    }

    /**
     * Shows the deals row from the first column only: its name, its goods in a horizontal list,
     * and its id kept in relationId for the title and more links. A null or empty list hides the
     * row.
     */
    override fun getCategorySettingList(
        it: MutableList<CategorySettingListBean>?
    ) {

        if (it != null && it.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.VISIBLE
            val categoryBean = it[0]
            relationId = categoryBean.id
            view!!.findViewById<TextView>(R.id.tv_bao_name).text = categoryBean.column_name
            val mManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.rv_bao).layoutManager =
                mManager
            view!!.findViewById<RecyclerView>(R.id.rv_bao).adapter = HomeBaoAdapter(context, categoryBean.goods)
        } else {
            view!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.GONE
        }

    }

    /**
     * With keywords, the static hints hide and both rotating banners get the list, with any item
     * opening goods search. Without keywords, the static hints show and the banners hide.
     */
    override fun onKeyWordSuccess(good_key: MutableList<String>?) {
        if (good_key != null && good_key.size > 0) {
            hide(getView()?.findViewById<View>(R.id.search_tip)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip1)!!)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(good_key)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner1)!!.setDatas(good_key)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(data: String?, position: Int) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                })
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner1)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(data: String?, position: Int) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                })
        } else {
            show(getView()?.findViewById<View>(R.id.search_tip)!!)
            show(getView()?.findViewById<View>(R.id.search_tip1)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip_banner)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip_banner1)!!)
        }
    }

    /**
     * Installs the close button, then clears any previous timer, handler queue and animation, and
     * stores the new payload. A timer is created only when runTime is present, ticking every
     * interval seconds; for example, interval 5 gives 5000 ms.
     */
    override fun showSideAdInfo(obj: GetHomeSideAdResponse?) {
        // Closing sets showSide to false, stops the timer, leaves an empty handler and hides
        // home_side_bg.
        getView()?.findViewById<ImageView>(R.id.close_side_id)!!.setOnClickListener {
            showSide = false
            if (mRunnable != null) {
                mRunnable!!.stop()
                mRunnable = null
            }
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            } else {
                mHandler!!.removeCallbacksAndMessages(null)
            }
            if (getView()?.findViewById<View>(R.id.home_side_bg) != null) {
                getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
            }
            getView()?.findViewById<LinearLayout>(R.id.home_side_bg)!!.visibility = View.GONE
        }

        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        } else {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        if (getView()?.findViewById<View>(R.id.home_side_bg) != null) {
            getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }
        sideadinfo = obj
        order = 0
        sideadinfo?.sideAdvInfo?.runTime?.let {
            mRunnable = TimeRunnableWithoutEnd(
                sideadinfo!!.sideAdvInfo.interval * 1000L,
                object : TimeRunnableWithoutEnd.Call<String> {}
            )
            mRunnable!!.start()
        }
    }

    /**
     * Fallback after the main request fails. It hides loading, gives rv_big a fixed five-entry
     * menu and then hides rv_big.
     */
    override fun onMainError() {
        hideLoading()
        val menuData = mutableListOf<GetIndexBody.MenuDataBean>()
        var m1 = GetIndexBody.MenuDataBean()
        m1.title = "莆田燃气"
        m1.photo = "2131231094"
        m1.url = "http://www.gasportal.example/member/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "仙游燃气"
        m1.photo = "2131231094"
        m1.url = "https://xy.gasgroup.example/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "秀屿燃气"
        m1.photo = "2131231094"
        m1.url = "http://xiuyu.gasgroup.example/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "上杭燃气"
        m1.photo = "2131231094"
        m1.url = "http://sh.gasgroup.example/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "南丰燃气"
        m1.photo = "2131231094"
        m1.url = "https://nf.gasgroup.example/"
        menuData.add(m1)

        getView()?.findViewById<RecyclerView>(R.id.rv_big)!!.adapter =
            MenuAdapter(true, context, menuData, "")
        hide(getView()!!.findViewById<View>(R.id.rv_big))
    }

    /**
     * Posts TopEvent and scrolls the app bar back to the top.
     */
    override fun showOther(body: GetIndexBody) {
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(
            getView()?.findViewById<AppBarLayout>(R.id.app_bar),
            true
        )
        val live_show = body.live_show
    }

    /**
     * The second banner row shows only for a non-empty list and is styled through setselfDrawable
     * before its URLs are set.
     */
    override fun showImage(list: MutableList<Banner>) {
        if (list.isNotEmpty()) {
            getView()?.findViewById<LinearLayout>(R.id.lin_banner2)!!.visibility =
                View.VISIBLE
            show(getView()?.findViewById<View>(R.id.bannerLayout2)!!)
            getView()?.findViewById<BannerLayout>(R.id.bannerLayout2)!!.setselfDrawable()
            getView()?.findViewById<BannerLayout>(R.id.bannerLayout2)!!.setViewUrls(list)
        } else {
            hide(getView()?.findViewById<View>(R.id.bannerLayout2)!!)
            getView()?.findViewById<LinearLayout>(R.id.lin_banner2)!!.visibility =
                View.GONE
        }
    }

    /**
     * Every search entry opens goods search. The touch listeners act on ACTION_UP and return true,
     * consuming every touch so the view's own click handling does not run. Both scan buttons
     * require login.
     */
    override fun setListener() {
        getView()?.findViewById<TextView>(R.id.tv_bao_name)!!.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                startActivity(
                    Intent(
                        requireContext(),
                        TodayBaoActivity::class.java
                    ).putExtra("relation_id", relationId)
                        .putExtra("relation_type", 2)
                )
            }
        }
        getView()?.findViewById<TextView>(R.id.tv_bao_more)!!.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                startActivity(
                    Intent(
                        requireContext(),
                        TodayBaoActivity::class.java
                    ).putExtra("relation_id", relationId)
                        .putExtra("relation_type", 2)
                )
            }
        }
        getView()?.findViewById<TextView>(R.id.search_tip)!!.setOnClickListener { v: View? ->
            if (TimeUtils.isFastClick()) {
                SearchIndexActivity.launch(SearchTypeEnum.good)
            }
        }
        getView()?.findViewById<ImageView>(R.id.search_img)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<ImageView>(R.id.search_img1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<TextView>(R.id.search_img_bg)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<TextView>(R.id.search_img_bg1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        // Empty here. showWenJuanInfo replaces this listener when survey data arrives.
        getView()?.findViewById<NetimageView>(R.id.img_wen_juan)!!.setOnClickListener { }
        getView()?.findViewById<ImageView>(R.id.img_wen_juan_close)!!.setOnClickListener {
            hide(getView()!!.findViewById<View>(R.id.cl_wen_juan))
            show(getView()!!.findViewById<View>(R.id.img_wen_juan_hide))
        }
        getView()?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!.setOnClickListener { v -> onWenJuanShowClick(v) }
        getView()?.findViewById<ImageView>(R.id.iv_search)!!.setOnClickListener { v -> onSearchClick(v) }
        getView()?.findViewById<TextView>(R.id.iv_scan)!!.setOnClickListener { v -> onScanClick(v) };
        getView()?.findViewById<TextView>(R.id.iv_scan1)!!.setOnClickListener { v -> onScanEntryClick(v) }
    }

    /**
     * Opens a WeChat mini-program page that loads relativePath in its common webview. The app id
     * and the mini-program id are read from ConfigUtils. If WeChat is not installed, only a toast
     * is shown.
     */
    private fun jumpToMiniProgramCommonWebview(relativePath: String) {
        val api =
            WXAPIFactory.createWXAPI(requireContext(), ConfigUtils.getString("wechat_login"), true)
        LogUtil.d("dev checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (api.isWXAppInstalled) {
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
            req.miniprogramType = 0
            req.path = "pages/common/webview?url=$relativePath"
            api.sendReq(req)
        } else {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        }
    }

    /**
     * Saves the service url to app params and wires both service buttons to open it. A null body
     * or url makes the taps do nothing.
     */
    override fun showKefu(body: GetIndexBody?) {
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        view!!.findViewById<TextView>(R.id.iv_service).setOnClickListener { v ->
            if (TimeUtils.isFastClick()) {
                body?.kefu_url?.let { kefuUrl ->
                    GoUrlManager.instance?.go(kefuUrl)
                }
            }
        }
        view!!.findViewById<TextView>(R.id.iv_service1).setOnClickListener { v ->
            if (TimeUtils.isFastClick()) {
                body?.kefu_url?.let { kefuUrl ->
                    GoUrlManager.instance?.go(kefuUrl)
                }
            }
        }
    }

    /**
     * Chooses between the rotating banner and the default or newcomer header. Autoplay is stopped
     * first, so new URLs are set while it is off, and it is restarted only on the banner path.
     */
    override fun showBanner(list: List<Banner>, list2: List<Banner>, body: GetIndexBody) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()

        // Banners are shown only when there is no newcomer activity with goods
        if (list.size > 0 && (body.activity == null || body.activity.goods.size <= 0)) {
            view!!.findViewById<View>(R.id.default_top_img).hide()
            view!!.findViewById<View>(R.id.newman_layout).hide()
            view!!.findViewById<View>(R.id.imageView_net).show()
            view!!.findViewById<View>(R.id.lin_banner).show()
            view!!.findViewById<View>(R.id.view_banner_stub).show()
            view!!.findViewById<View>(R.id.ll_indicatorContainer).show()

            // The first banner supplies the page background and the search button image. An empty
            // search_img hides that button.
            view!!.findViewById<ImageView>(R.id.imageView_net).loadImage(list[0].bg_photo)
            val search = list[0].search_img
            if (search.isEmpty()) {
                view!!.findViewById<View>(R.id.search_img1).hide()
            } else {
                view!!.findViewById<View>(R.id.search_img1).show()
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(list[0].search_img)
            }

            view!!.findViewById<View>(R.id.bannerLayout).show()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)

            initBannerIndicators(list.size)


            // Stored for onBannerPageChanged, which reads bg_photo and search_img by page index.
            imglist = list
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setOnPagerSelectListener { position ->
                onBannerPageChanged(this, position)
            }

            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = true
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startAutoPlay()
        } else {
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()


            view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.img_top_default_search_btn)
            view!!.findViewById<View>(R.id.imageView_net).hide()
            view!!.findViewById<View>(R.id.view_banner_stub).hide()
            view!!.findViewById<View>(R.id.ll_indicatorContainer).hide()
            view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.img_top_default_bg)

            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).releaseVideo()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()
            view!!.findViewById<View>(R.id.lin_banner).hide()
            view!!.findViewById<View>(R.id.bannerLayout).hide()

            // For a newcomer activity with goods, the header images, notification and goods list
            // come from body.activity, and tapping the block opens the activity route. Otherwise
            // the block hides.
            if (body.activity == null || body.activity.goods.size <= 0) {
                view!!.findViewById<View>(R.id.newman_layout).hide()
            } else {
                view!!.findViewById<RelativeLayout>(R.id.newman_layout).setOnClickListener { v -> onBannerClick(body, v) }
                view!!.findViewById<FrameLayout>(R.id.newman_list_layout_frame).setClipToOutline(true)
                view!!.findViewById<View>(R.id.newman_layout).show()
                view!!.findViewById<ImageView>(R.id.newman_bg).loadImage(body.activity.photo)

                view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.activity.img_2)
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.activity.img_4)

                view!!.findViewById<TextView>(R.id.activity_notification_text).text = body.activity.activity_notification_text
                view!!.findViewById<ImageView>(R.id.activity_notification_icon).loadImage(body.activity.activity_notification_icon)

                view!!.findViewById<RecyclerView>(R.id.newman_list).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.activity.goods,
                    R.layout.layout_newman_item,
                    HomeNewFragmentNewManGoodsCallBack(body)
                )
            }
        }
    }

    // Expands the survey panel and hides its collapsed icon
    private fun onWenJuanShowClick(v: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).show()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
    }

    private fun onSearchClick(view: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    /**
     * Scanning requires login. The result returns to the launcher registered in onCreate.
     */
    private fun onScanClick(view: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    /**
     * Same flow as onScanClick, used by iv_scan1.
     */
    private fun onScanEntryClick(view: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    private var alertDialog: AlertDialog? = null

    /**
     * Syncs the header background, the search image and the indicators with the selected banner
     * page. position must be inside imglist. An empty bg_photo keeps the previous background,
     * while an empty search_img hides the button.
     */
    private fun onBannerPageChanged(fragment: HomeNewFragment, position: Int) {
        val bgPhoto = fragment.imglist[position].bg_photo
        if (!TextUtils.isEmpty(bgPhoto)) {
            val imageView_net: ImageView? = fragment.view?.findViewById(R.id.imageView_net)
            if (imageView_net != null) {
                fragment.changImage(
                    imageView_net,
                    fragment.imglist[position].bg_photo)
            }
        }
        val search_img = fragment.imglist[position].search_img
        if(!TextUtils.isEmpty(search_img)){
            loadImageNotShow(
                fragment.requireView().findViewById(R.id.search_img1),
                fragment.imglist[position].search_img
            )
        }else{
            fragment.requireView().findViewById<View>(R.id.search_img1).hide()
        }
        // 更新指示器
        fragment.updateBannerIndicators(position, fragment.imglist.size)
    }

    /**
     * The route string joins the activity id and name with (&). For example, id 7 and name Gift
     * give url_newman_7(&)Gift.
     */
    private fun onBannerClick(bannerData: GetIndexBody, imageView: View) {
        // 在这里处理点击事件
        GoUrlManager.getInstance()?.go("url_newman_"+bannerData.activity.id+"(&)"+bannerData.activity.name)
    }

    /**
     * Shows categories in a horizontal strip with a sliding indicator and hides rv_big. The
     * indicator range uses view widths measured at the moment of this call.
     */
    override fun showMenu(baseUrl:String,list: MutableList<GetIndexBody.MenuDataBean>){
        requireView().findViewById<RecyclerView>(R.id.rv_big).visibility = View.GONE
        val layoutManager = LinearLayoutManager(
            this.activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter = HomeCategoriesAdapter(this.context, list)
        // Recomputed on each call. onScrolled then scales it by the scroll progress.
        indicatorMaxTranslation = requireView().findViewById<View>(R.id.indicatorBackground).width.toFloat() -  requireView().findViewById<View>(R.id.indicator).width
        requireView().findViewById<RecyclerView>(R.id.rv_categories).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndicatorPosition()

            }
        })
    }

    /**
     * Forwards the recommendation data and its base url to recommendFragment.
     */
    override fun showRecommend(baseUrl:String,list: MutableList<GetIndexBody.RecommendDataBean>) {
        val recommendFragment = recommendFragment
        recommendFragment.setData(list,baseUrl)
    }

    // 根据定位授权状态显示/隐藏定位提示条
    private fun showLocationTipIfNeed() {
        val locationTipShow: Boolean = SPHelp.getAppParam(
            "location_show",
            false
        ) as Boolean
        val locationPermissionAsk: Boolean = SPHelp.getAppParam(
            "location_permission_ask",
            false
        ) as Boolean
        val hasPermission = XXPermissions.isGranted(
            requireContext(),
            listOf<String?>(Permission.ACCESS_FINE_LOCATION)
        )
        // The tip hides once it has been dismissed before or when fine location is granted. The
        // close button stores location_show, so the tip stays hidden on later resumes.
        if (locationTipShow || hasPermission) {
            requireView().findViewById<View>(R.id.location_tip).hide()
        } else {
            requireView().findViewById<View>(R.id.location_tip).show()
            requireView().findViewById<ImageView>(R.id.btn_close_tip).setOnClickListener { view ->
                // 关闭按钮逻辑
                SPHelp.setAppParam("location_show", true)
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
            requireView().findViewById<Button>(R.id.btn_request_location).setOnClickListener { view ->
                // 跳转定位显示/授权逻辑
                requestLocationPermission()
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
        }
    }

    // 请求定位权限
    private fun requestLocationPermission() {
        // When the permission is granted, it requests a location and offers to switch city, and
        // the ask flag records the outcome. When it is denied with do-not-ask-again, it shows a
        // toast and opens the app settings.
        XXPermissions.with(this@HomeNewFragment)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(grantedList: MutableList<String?>, allGranted: Boolean) {
                    if (allGranted) {
                        // 用户同意授权，开启定位
                        LocationUtils.instance().requestLocation { getLoc ->
                            LocationUtils.instance().getCurrentCity()
                            // 定位完成后进行城市变更逻辑
                            showChangeLocationDialog(getLoc)
                        }
                        // 记录已询问过
                        SPHelp.setAppParam(
                            "location_permission_ask",
                            true
                        )
                    } else {
                        // 用户拒绝授权
                        SPHelp.setAppParam(
                            "location_permission_ask",
                            false
                        )
                    }
                }

                override fun onDenied(deniedList: MutableList<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(deniedList, doNotAskAgain)
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(this@HomeNewFragment.requireActivity())
                    }
                }
            })
    }

    /**
     * Offers a city switch only when both cities are known and differ after removing 市. The push
     * tag is updated at once, before the user answers. Confirming updates the label, saves the
     * location and city, and posts LocationEvent, which locationChange below handles when this
     * fragment is subscribed.
     */
    private fun showChangeLocationDialog(getLoc: AMapLocation) {
        if (!TextUtils.isEmpty(getLoc.city) && !TextUtils.isEmpty(
                LocationUtils.getSelectedCity()
            ) && (LocationUtils.getSelectedCity().replace("市", "") != getLoc.city.replace(
                "市",
                ""
            ))
        ) {
            // 设置城市标签
            val tagSet: MutableSet<String?> = LinkedHashSet()
            tagSet.add(getLoc.city)
            JPushInterface.setTags(this.activity, tagSet, object : TagAliasCallback {
                override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
                }
            })
            // 弹窗提醒切换当前地址
            alertDialog = AlertDialog.Builder(this.context)
                .setMessage(getString(R.string.change_location, getLoc.city))
                .setPositiveButton(
                    R.string.btn_ok,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        val findViewById =
                            view?.findViewById<TextView>(R.id.tv_location)
                        // The change is applied only while the view still exists. The dialog is
                        // dismissed either way.
                        if (findViewById != null) {
                            requireView().findViewById<TextView>(R.id.tv_location)
                                .setText(getLoc.city)
                            LocationUtils.instance().putCurrent(getLoc)
                            LocationUtils.instance()
                                .saveSelectedCity(getLoc.city.replace("市", ""))
                            EventBus.getDefault()
                                .post(LocationEvent(getLoc.city.replace("市", "")))
                            LocationUtils.instance().stopLocation()
                        }
                        alertDialog?.dismiss()
                    })
                .setNegativeButton(
                    R.string.btn_cancel,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        alertDialog?.dismiss()
                        LocationUtils.instance().stopLocation()
                    })
                .setCancelable(false)
                .create()
            alertDialog?.show()
            // 自定义设置宽度
            if (alertDialog != null) {
                val window = alertDialog!!.getWindow()
                if (window != null) {
                    val params = window.getAttributes()
                    // The dialog is 90% of the screen width, so 1080 px gives 972.
                    params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
                    window.setAttributes(params)
                }
            }
        }
    }

    /**
     * Sets the weekday text, greeting and day or night image from the device clock. DAY_OF_WEEK
     * counts Sunday as 1. Hours 6 to 17 use the day image, while 18 to 23 and 0 to 5 use the night
     * one; for example, 13:00 gives 中午好.
     */
    fun updateHelloInfo() {
        val calendar = Calendar.getInstance()
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val week: Int = calendar.get(Calendar.DAY_OF_WEEK)
        var weekname: String = ""
        when (week) {
            1 -> weekname = "周日,"
            2 -> weekname = "周一,"
            3 -> weekname = "周二,"
            4 -> weekname = "周三,"
            5 -> weekname = "周四,"
            6 -> weekname = "周五,"
            7 -> weekname = "周六,"
            else -> weekname = "未知,"
        }
        var helloinfo: String = ""
        val imgId: Int
        when (hour) {
            in 6..11 -> {
                helloinfo = "早上好"
                imgId = R.mipmap.home_daytime
            }

            12, 13 -> {
                helloinfo = "中午好"
                imgId = R.mipmap.home_daytime
            }

            in 14..17 -> {
                helloinfo = "下午好"
                imgId = R.mipmap.home_daytime
            }

            in 18..23 -> {
                helloinfo = "晚上好"
                imgId = R.mipmap.home_night_time
            }

            else -> {
                helloinfo = "凌晨了"
                imgId = R.mipmap.home_night_time
            }
        }
        requireView().findViewById<TextView>(R.id.home_tip).setText(weekname + "\n" + helloinfo)
        requireView().findViewById<ImageView>(R.id.home_img).setImageResource(imgId)
    }

    // 辅助方法：将input从inputMin~inputMax映射到outputMin~outputMax
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Int, outputMax: Int): Float {
        // All arithmetic is integer and truncated before toFloat: mapValue(-50, -110, 0, 20, 65) =
        // 20 + 60*45/110 = 20 + 24 = 44. inputMax must differ from inputMin, or the division
        // throws.
        return (outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)).toFloat()
    }

    /**
     * Thin wrapper around the loadImage extension.
     */
    private fun changImage(imageView: ImageView, imageUrl:String){
        loadImage(
            imageView,
            imageUrl
        )
    }

    /**
     * Moves the indicator in proportion to horizontal scroll, with progress = offset / (range
     * minus extent). For example, range 1000, extent 400 and offset 300 give 0.5, so with a 40 px
     * maximum the indicator shifts 20 px. A strip that cannot scroll gives 0.
     */
    private fun updateIndicatorPosition() {
        val rvCategories = view?.findViewById<RecyclerView>(R.id.rv_categories)
        val layoutManager = rvCategories!!.layoutManager as LinearLayoutManager

        val itemWidth = rvCategories.width
        val totalWidth = rvCategories.computeHorizontalScrollRange()
        val offset = rvCategories.computeHorizontalScrollOffset()
        val maxScroll = totalWidth - rvCategories.computeHorizontalScrollExtent()
        val progress = if (maxScroll == 0) 0f else offset.toFloat() / maxScroll

        // 取 progress 比例作为 translationX 的比例（最大值为 indicatorMaxTranslation）
        val translationX = progress * indicatorMaxTranslation
        view?.findViewById<View>(R.id.indicator)!!.translationX = translationX
    }

    /**
     * 初始化指示器容器
     *
     * @param container 指示器容器
     * @param dataList  存储指示器视图的列表
     * @param totalPages 总页数
     */
    private fun initIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        totalPages: Int
    ) {
        // Zero or negative page counts empty both the container and the list.
        if (totalPages <= 0) {
            container.removeAllViews()
            dataList.clear()
            return
        }
        // The same count reuses the existing dots and only reselects the first, so repeated data
        // loads do not rebuild the views.
        if (dataList.size == totalPages) {
            // 已初始化，仅更新状态并返回
            dataList.forEachIndexed { index, indicator ->
                updateIndicatorState(indicator, index == 0, indicatorConfig)
            }
            return
        }
        container.removeAllViews()
        dataList.clear()
        val config = indicatorConfig
        // For example, with 3 pages dot 0 is selectedWidth wide with the selected drawable, and
        // dots 1 and 2 are unselectedSize wide. All dots share the height and side margins.
        repeat(totalPages) { index ->
            val indicator = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (index == 0) config.selectedWidth else config.unselectedSize,
                    config.height
                ).apply {
                    setMargins(config.margin, 0, config.margin, 0)
                }
                setBackgroundResource(
                    if (index == 0) R.drawable.indicator_selected else R.drawable.indicator_unselected
                )
            }
            container.addView(indicator)
            dataList.add(indicator)
        }
    }

    /**
     * 更新指示器状态
     *
     * @param container   指示器容器
     * @param dataList    存储指示器视图的列表
     * @param currentPage 当前显示的页面索引
     * @param totalPages  总页数
     */
    private fun updateIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        currentPage: Int,
        totalPages: Int
    ) {
        // An out-of-range page, or a dot list not built for this count, leaves the row unchanged,
        // so initIndicators must run first.
        if (totalPages <= 0 || currentPage < 0 || currentPage >= totalPages || dataList.size != totalPages) {
            return
        }
        val config = indicatorConfig
        dataList.forEachIndexed { index, indicator ->
            updateIndicatorState(indicator, index == currentPage, config)
        }
    }

    /**
     * 更新单个指示器状态
     *
     * @param indicator  指示器视图
     * @param isSelected 是否选中
     * @param config     配置信息
     */
    private fun updateIndicatorState(
        indicator: View,
        isSelected: Boolean,
        config: IndicatorConfig
    ) {
        // Only the width and drawable change. Height and margins stay as initIndicators set them.
        val params = indicator.layoutParams as LinearLayout.LayoutParams
        params.width = if (isSelected) config.selectedWidth else config.unselectedSize
        indicator.layoutParams = params
        indicator.setBackgroundResource(
            if (isSelected) R.drawable.indicator_selected else R.drawable.indicator_unselected
        )
    }

    /**
     * 封装的方法，用于 banner 指示器的初始化
     */
    private fun initBannerIndicators(totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        initIndicators(container!!, indicators, totalPages)
    }

    /**
     * 封装的方法，用于 left_right 指示器的初始化
     */
    private fun initLeftRightIndicators(totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)
        initIndicators(container!!, indicators2, totalPages)
    }

    /**
     * 封装的方法，用于 banner 指示器的更新
     */
    private fun updateBannerIndicators(currentPage: Int, totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        updateIndicators(container!!, indicators, currentPage, totalPages)
    }

    /**
     * 封装的方法，用于 left_right 指示器的更新
     */
    private fun updateLeftRightIndicators(currentPage: Int, totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)
        updateIndicators(container!!, indicators2, currentPage, totalPages)
    }

    /**
     * 指示器配置信息
     */
    data class IndicatorConfig(
        val selectedWidth: Int,
        val unselectedSize: Int,
        val height: Int,
        val margin: Int
    )

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if(getAdInfoBody != null){
            if(getAdInfoBody!!.banner_data!=null && (getAdInfoBody!!.banner_data!!.size > 0)){
            }
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Reloads the index and page 1 of recommendations and clears the current list. The LoginEvent
     * handler below does the same.
     */
    @org.greenrobot.eventbus.Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        mPresenter!!.getIndex()
        mPresenter!!.getNewRecommend(1)
        if (listAdapter != null) {
            listAdapter!!.removeAll()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun refreshHome(t: LoginEvent) {
        mPresenter!!.getIndex()
        mPresenter!!.getNewRecommend(1)
        if (listAdapter != null) {
            listAdapter!!.removeAll()
        }
    }

    /**
     * Network-error handler that installs a fixed five-entry fallback menu like onMainError and
     * keeps rv_big hidden.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        hideLoading()
        val menuBeans = mutableListOf<GetIndexBody.MenuDataBean>()
        var menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点一"
            photo = "2131231094"
            url = "http://www.member-site.example/member/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点二"
            photo = "2131231094"
            url = "https://a.group-site.example/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点三"
            photo = "2131231094"
            url = "http://b.group-site.example/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点四"
            photo = "2131231094"
            url = "http://c.group-site.example/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点五"
            photo = "2131231094"
            url = "https://d.group-site.example/"
        }
        menuBeans.add(menuBean3)
        view!!.findViewById<RecyclerView>(R.id.rv_big).adapter = MenuAdapter(true, context, menuBeans, "")
        view!!.findViewById<View>(R.id.rv_big).hide()
    }

    /**
     * Applies a city chosen elsewhere. It saves the city, shows it without 市, tags push with the
     * event city, shows the progress dialog and reloads the index.
     */
    @org.greenrobot.eventbus.Subscribe
    fun locationChange(event: LocationEvent) {
        LocationUtils.instance().saveSelectedCity(event.city)
        view?.findViewById<TextView>(R.id.tv_location)?.text = event.city.replace("市","")
        val tag: MutableSet<String> = LinkedHashSet()
        tag.add(event.city)
        JPushInterface.setTags(context, tag, object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        ProgressDialogEvent.post(true)
        mPresenter!!.getIndex()
    }

    /**
     * Requests a fresh location and shows the located city as it is on the label. It then saves
     * the city without 市 and posts LocationEvent, whose handler relabels the view and reloads the
     * index.
     */
    @org.greenrobot.eventbus.Subscribe
    fun refreashLocationEvent(event: RefreashLocationEvent) {
        LocationUtils.instance()
            .requestLocation { location ->
                val beCity = LocationUtils.instance().getCurrentCity()
                view?.findViewById<TextView>(R.id.tv_location)!!.text = location.city
                LocationUtils.instance().putCurrent(location)
                LocationUtils.instance().saveSelectedCity(location.city.replace("市", ""))
                EventBus.getDefault().post(LocationEvent(location.city.replace("市", "")))

            }
    }

    @org.greenrobot.eventbus.Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }

    /**
     * 数据映射函数
     *
     * @param input 输入的数据
     * @param inputMin 输入数据的最小值
     * @param inputMax 输入数据的最大值
     * @param outputMin 输出数据的最小值
     * @param outputMax 输出数据的最大值
     * @return 输出数据
     */
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Double, outputMax: Double): Double {
        // Floating-point version, used for the location alpha: mapValue(-50, -110, 0, 0.0, 0.9) =
        // 60*0.9/110 ≈ 0.49.
        return outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_home
    }

    override fun showToken(body: PostTokenBody?) {}

    override fun registerCoupon(registerCouponBody: RegisterCouponBody?) {}

    override fun showRandomCouponList(body: RondomCouponListBody?, versionbanners: MutableList<Banner>?) {}
}
