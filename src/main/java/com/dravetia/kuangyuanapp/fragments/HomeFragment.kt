/*
 * Runs the app's home screen as a presenter-backed fragment. HomeFragmentPresenter loads index
 * data, keywords, recommendations, ads and coupons, then calls back into the IHomeFragment
 * overrides here (showBanner, showDefaultImg, showNewRecommend and others), which fill banners,
 * category tabs, the seckill countdown and a paged staggered list. App-bar offsets, countdown
 * ticks and index refreshes reach the UI as numbered messages on uiHandler, which onResume
 * rebuilds each time. While the daily-recommend tab is active, a stay timer accumulates time and
 * reports seconds plus the shared clickCount on pause, hide or destroy. City choice, JPush tags
 * and EventBus location events are kept in step through LocationUtils.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.HeaderSeckillListAdapter
import com.dravetia.kuangyuanapp.adapters.HomeRandomCouponAdapter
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
import com.dravetia.kuangyuanapp.utils.dialog.MainAdDialog
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.superluo.textbannerlibrary.TextBannerView
import androidx.activity.result.contract.ActivityResultContracts
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import android.view.ViewGroup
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
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.web.WebActivity
import java.io.Serializable
import android.view.MotionEvent
import com.dravetia.kuangyuanapp.adapters.HomeBaoAdapter
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import android.widget.FrameLayout
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import android.content.DialogInterface
import android.location.Address
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.BuildConfig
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
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    /**
     * Holds the one cached instance that newInstance returns; onDestroy clears it only when the
     * destroyed fragment is that same instance.
     */
    companion object {

        /**
         * Public and mutable, so other code can replace or null it; newInstance then builds a
         * fresh fragment on its next call.
         */
        @JvmStatic
        var temp: HomeFragment? = null

        /**
         * Creates the fragment only on the first call and returns the cached one after that, until
         * it is destroyed. The result is nullable only because temp is a public var.
         */
        @JvmStatic
        fun newInstance(): HomeFragment? {
            if (temp == null) {
                temp = HomeFragment()
            }
            return temp
        }
    }

    /**
     * Interaction counter shared by several features: list scrolls, load-more and refresh, the
     * back-to-top button and the logo taps all raise it. recordStayDuration sends it to the
     * presenter, and updateAddPageView sets it back to 0, so logo taps also count toward the
     * reported value.
     */
    private var clickCount = 0

    private var dialog: AlertDialog? = null

    /**
     * Set by showAdInfo only when banner_data is non-empty; the logo dialog's confirm button reads
     * it.
     */
    private var getAdInfoBody: GetAdInfoBody? = null

    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null

    private var headerView: View? = null

    /**
     * Never posted to in this class; onDestroy only clears any pending callbacks on it.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Set by onScrolled whenever the list moves, then cleared when the scroll settles to idle, so
     * one drag-and-release raises clickCount once rather than once per scroll frame.
     */
    private var isRecyclerViewScrolled = false

    private var isAppBarScrolled = false

    /**
     * Distance in pixels the category scroll indicator may travel. showMenu sets it from the two
     * view widths at that moment, and updateIndicatorPosition scales it by the scroll fraction.
     */
    private var indicatorMaxTranslation = 0f

    /**
     * Turned on by showDefaultImg when index categories exist, and never turned off in this class.
     * It gates the stay timer, the clickCount increments and the daily-suggest source tag on item
     * clicks.
     */
    var isShowDayRecommend = false

    /**
     * Stay-timer state: startTime marks the start of the current running span, totalDuration sums
     * the finished spans in milliseconds, and isTiming tells whether a span is open. pauseTime
     * only records the latest pause.
     */
    private var isTiming = false

    /**
     * Mirrors the last value passed to setUserVisibleHint. It stays false until that method is
     * called, so onResume skips timing and the coupon request until then.
     */
    private var isUserVisibleHint: Boolean = false

    /**
     * Previous AppBarLayout offset, compared in the offset listener to tell the scroll direction.
     */
    private var lastVerticalOffset = 0

    /**
     * lateinit: registered in onCreate, because activity-result launchers must be registered
     * before the fragment is started. The two scan click handlers launch it.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    var listAdapter: TodayRecommendAdapter? = null

    private var mAdBannerManager: AdBannerManager? = null

    /**
     * mHandler and mRunnable drive the side-ad timer. showSideAdInfo creates them, and onPause,
     * onResume, hideSideAd and onDestroy stop or clear them.
     */
    private var mHandler: Handler? = null

    private var mRunnable: TimeRunnableWithoutEnd<String>? = null

    /**
     * Reset to 0 whenever new side-ad data arrives; marked volatile so a write from one thread is
     * seen by others.
     */
    @Volatile
    private var order = 0

    private var pauseTime = 0L

    /**
     * lateinit with no assignment in this class, so showRecommend throws
     * UninitializedPropertyAccessException unless it is set from outside first.
     */
    lateinit var recommendFragment: TabRecommendFragment

    private var registerCouponDialog: MainAdDialog? = null

    private var sideadinfo: GetHomeSideAdResponse? = null

    private var startTime = 0L

    private var totalDuration = 0L

    /**
     * Null until the first onResume, so messages sent earlier through uiHandler?. (offsets,
     * countdown ticks, notifyHandler bodies) are silently dropped.
     */
    private var uiHandler: Handler? = null

    /**
     * indicators belongs to the main banner dots (ll_indicatorContainer) and indicators2 to the
     * category-ad banner dots (ll_left_right_indicate). initIndicators reuses the Views in each
     * list when the page count is unchanged.
     */
    private val indicators: MutableList<View> = ArrayList()

    private val indicators2: MutableList<View> = ArrayList()

    /**
     * Id of the first category-setting column. getCategorySettingList stores it, and the
     * tv_bao_name and tv_bao_more clicks pass it to TodayBaoActivity.
     */
    private var relationId = ""

    /**
     * Lazy so the adapter is created from context only on first use in init, after the fragment is
     * attached.
     */
    private val homeRandomCouponAdapter: HomeRandomCouponAdapter by lazy {
        HomeRandomCouponAdapter(context)
    }

    private var showSide = true

    private var pageNum = 1

    /**
     * Banner list shown in bannerLayout. bannerPageSelected indexes it with the pager position, so
     * it must be the same list that was given to setViewUrls.
     */
    private var imglist: MutableList<Banner> = ArrayList<Banner>().toMutableList()

    // 每秒通过uiHandler发送剩余时间，结束时自动刷新页面
    private val mRunnablex = TimeRunnable<LastLimitSaleResponse.Span>(1000L, 1234321232L,
        object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            // Runs each tick with the remaining milliseconds and forwards them as message 2 with
            // key "million", so the text updates happen on the main-thread uiHandler.
            override fun call(timeInMillis: Long) {
                val message = Message()
                message.what = 2
                val bundle = Bundle()
                bundle.putLong("million", timeInMillis)
                message.data = bundle
                uiHandler?.sendMessage(message)
            }

            // When the countdown ends, refreshLayout's autoRefresh starts a pull refresh, so the
            // seckill block reloads with fresh times.
            override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {
                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
        })

    /**
     * Lazy because resources can only be read once the fragment is attached. It is first used when
     * banner or category-ad indicators are built.
     */
    private val indicatorConfig: IndicatorConfig by lazy {
        IndicatorConfig(
            resources.getDimensionPixelSize(R.dimen.indicator_selected_width),
            resources.getDimensionPixelSize(R.dimen.indicator_unselected_size),
            resources.getDimensionPixelSize(R.dimen.indicator_selected_height),
            resources.getDimensionPixelSize(R.dimen.indicator_margin)
        )
    }

    /**
     * Gives the presenter this view and the host activity; the base class is expected to keep the
     * result as mPresenter.
     */
    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity)
    }

    /**
     * Opens a span only when none is running, so repeated calls never reset an open span's start
     * time.
     */
    fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes the open span into totalDuration without resetting it; a later startTiming or
     * resumeTiming opens a new span.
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
     * Has the same effect as startTiming and differs only in its log line.
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "每日推荐 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    // 返回累计停留秒数并清零计时
    private fun stopTiming(): Long {
        // Closes any open span, converts the total to whole seconds by integer division and resets
        // all timing fields. Example: spans of 2500 ms and 1800 ms give 4300 ms, which returns 4;
        // a total under 1000 ms returns 0.
        if (isTiming) {
            totalDuration += System.currentTimeMillis() - startTime
            isTiming = false
        }
        val seconds = totalDuration / 1000
        resetTiming()
        return seconds
    }

    /**
     * Zeroes every timing field so the next startTiming begins a new measurement.
     */
    private fun resetTiming() {
        startTime = 0L
        pauseTime = 0L
        totalDuration = 0L
        isTiming = false
    }

    /**
     * Reports only whole seconds above zero, adding one to clickCount first. Time under a second
     * is dropped, because stopTiming has already reset the totals.
     */
    fun recordStayDuration() {
        val duration = stopTiming()
        if (duration > 0L) {
            Log.e("xxxxx", "每日推荐 页面停留时长: $duration 秒")
            clickCount++
            mPresenter.getAddPageView(activity, duration, clickCount)
        }
    }

    /**
     * Called by the base class once the view exists (it dereferences view!!). It wires the static
     * header, starts the keyword and index requests, and sets the refresh, location, logo and
     * app-bar listeners.
     */
    override fun init() {
        // home_top 点击置顶
        view!!.findViewById<ImageView>(R.id.home_top).setOnClickListener {
            // 触发置顶事件
            TopEvent.postSelf()

            // Jumps the recommendation list to its first item and asks DesignViewHelper to scroll
            // the app bar to the top, so the whole page returns to its start.
            view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).recyclerView.scrollToPosition(0)
            DesignViewHelper.scrollAppBarTop(view?.findViewById<AppBarLayout>(R.id.app_bar),true)

            // A back-to-top tap counts as one interaction only while the daily-recommend tab is
            // active.
            if (isShowDayRecommend){
                clickCount ++
            }
        }

        // Spacing is converted from dp to pixels: 16 dp for the category and random-coupon rows, 8
        // dp for rv_bao below.
        view!!.findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,16)))
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,16)))
        // The random-coupon row scrolls horizontally and gets its adapter once here;
        // showRandomCouponList later only swaps the data in it.
        var gm : LinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).layoutManager = gm
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).adapter = homeRandomCouponAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_bao).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,8)))
        updateHelloInfo()
        // Sends every toolbar touch on to location_layout and then returns false, so the toolbar
        // itself never consumes the event.
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnTouchListener { v, event ->
            // 转发给location_layout
            view!!.findViewById<LinearLayout>(R.id.location_layout).dispatchTouchEvent(event)
            // 返回false，让toolbar自身不消费事件
            false
        }
        // Empty lists are set first so both rotating hint banners have data before
        // onKeyWordSuccess delivers the keywords.
        view!!.findViewById<TextBannerView>(R.id.search_tip_banner).setDatas(ArrayList())
        view!!.findViewById<TextBannerView>(R.id.search_tip_banner1).setDatas(ArrayList())
        // The keyword and index requests run in parallel; each answer comes back through
        // onKeyWordSuccess and the index callbacks (showBanner, showDefaultImg, showMenu and
        // others).
        mPresenter.getKeyWord()
        mPresenter.getIndex()

        // A pull refresh reloads the greeting, the index, page 1 of recommendations and the gift
        // card. It clears the current list items at once rather than waiting for the new page.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            updateHelloInfo()
            mPresenter.getIndex()
            mPresenter.getNewRecommend(1)
            // listAdapter is null until the first showNewRecommend, so there may be nothing to
            // clear yet.
            if(listAdapter!=null){
                listAdapter!!.removeAll()
            }
            mPresenter.getGiftInfo()
        })

        // The header container and banner strip start transparent; the uiHandler offset branch
        // later paints head_back as the app bar collapses.
        view!!.findViewById<ConstraintLayout>(R.id.bar_layout).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<RelativeLayout>(R.id.lin_banner).setBackgroundColor(Color.TRANSPARENT)
        setNeedEventBus()
        // Stops any running location listener; location restarts only from
        // requestLocationPermission or a RefreashLocationEvent.
        LocationUtils.stopLocationListener()
        // Shows the saved city without the "市" suffix, e.g. "杭州市" becomes "杭州".
        view!!.findViewById<TextView>(R.id.tv_location).text = LocationUtils.getSelectedCity().replace("市","")
        var s : MutableSet<String> = mutableSetOf<String>()
        s.add(LocationUtils.getSelectedCity())
        // Sets JPush tags to a one-element set holding the saved city as stored, without stripping
        // the suffix. The callback ignores the result.
        JPushInterface.setTags(context,s,object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })

        // Opens the city index page only when TimeUtils.isFastClick() returns true for this tap.
        view!!.findViewById<TextView>(R.id.tv_location).setOnClickListener {
            if (TimeUtils.isFastClick()) {
                GoUrlManager.instance?.go(GotoUrlEnum.cityIndex)
            }

        }
        // Each tap vibrates for 50 ms and adds to the shared clickCount. When the count reaches 10
        // it is reset to 0 and a non-cancelable dialog is shown. Because other code also raises
        // clickCount, fewer than ten taps can be enough.
        view!!.findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener{
            clickCount++
            // 添加震动反馈
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(50)
            }

            // 只有当累计点击数达到10次时才弹出工作通知
            if (clickCount >= 10) {
                // 重置点击计数
                clickCount = 0

                // 弹出工作通知AlertDialog
                dialog = AlertDialog.Builder(context ?: return@setOnClickListener)
                        .setTitle("工作通知")
                        .setMessage("紧急任务：\n1. 优化首页加载速度\n2. 修复搜索功能BUG\n3. 更新秒杀模块UI\n请于今日18:00前完成")
                        .setCancelable(false)
                        .setPositiveButton("确认") { dialog, _ ->
                            dialog.dismiss()
                            // After dismissing, starts ZhuanqianActivity only when both ad info
                            // and a non-empty side-ad list have arrived.
                            if (getAdInfoBody != null && sideadinfo != null && !Util.isEmpty(sideadinfo!!.sideAdvList)) {
                                startActivity(
                                    Intent(
                                        this@HomeFragment.context,
                                        ZhuanqianActivity::class.java
                                    )
                                )
                            }
                        }.show()

            }
        }

        // The same city text, push tags and click listeners are applied a second time here. A view
        // keeps only one click listener, so these later listeners are the ones that stay in
        // effect.
        val appBar = view!!.findViewById<AppBarLayout>(R.id.app_bar)
        view!!.findViewById<TextView>(R.id.tv_location).text = LocationUtils.getSelectedCity().replace("市","")
        var cities : MutableSet<String> = mutableSetOf<String>()
        cities.add(LocationUtils.getSelectedCity())
        JPushInterface.setTags(appBar.context,cities,object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        view!!.findViewById<TextView>(R.id.tv_location).setOnClickListener {
            if (TimeUtils.isFastClick()) {
                GoUrlManager.instance?.go(GotoUrlEnum.cityIndex)
            }
        }
        // Has the same behavior as the earlier logo listener and replaces it.
        view!!.findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener{
            clickCount++
            // 添加震动反馈
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(50)
            }

            // 只有当累计点击数达到10次时才弹出工作通知
            if (clickCount >= 10) {
                // 重置点击计数
                clickCount = 0

                // 弹出工作通知AlertDialog
                dialog = AlertDialog.Builder(context ?: return@setOnClickListener)
                        .setTitle("工作通知")
                        .setMessage("紧急任务：\n1. 优化首页加载速度\n2. 修复搜索功能BUG\n3. 更新秒杀模块UI\n请于今日18:00前完成")
                        .setCancelable(false)
                        .setPositiveButton("确认") { dialog, _ ->
                            dialog.dismiss()
                            if (getAdInfoBody != null && sideadinfo != null && !Util.isEmpty(sideadinfo!!.sideAdvList)) {
                                startActivity(
                                    Intent(
                                        this@HomeFragment.context,
                                        ZhuanqianActivity::class.java
                                    )
                                )
                            }
                        }.show()

            }
        }
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Each change is sent as message 1, and uiHandler restyles the header from it.
        view!!.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // the offset goes to the UI handler as message 1 ("index"): back-to-top and the header follow it
            uiHandler?.sendMessage(Message().apply { what = 1; data = Bundle().apply { putInt("index", verticalOffset) } })
            // A rising offset means the user is scrolling back toward the expanded state;
            // DesignViewHelper.scrollAppBarTop is then called with true.
            if(lastVerticalOffset<verticalOffset){
                //向下
                DesignViewHelper.scrollAppBarTop(appBarLayout,true)
            }

            // Stored after the comparison, so the next callback compares against this value.
            lastVerticalOffset = verticalOffset
        })

        // Uses !!, so init fails if bannerLayout is missing from the layout.
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setBackgroundColor(Color.TRANSPARENT)

    }

    /**
     * Registers the scan-result launcher. The callback parses the returned intent with CameraScan
     * and routes links by whether they belong to the app and whether the user has a token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // result.resultCode is read but not used; any returned intent with data is parsed,
        // whatever the code.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val resultCode = result.resultCode
            //解析扫码结果
            if (data != null) {
                val content = CameraScan.parseScanResult(data)
                if (content != null && content.isNotEmpty()) {
                    // Non-http content is only shown in a toast. A foreign link opens as scanned.
                    // An own link opens with the token added, or asks the user to log in when
                    // there is no token.
                    if (content.contains("http")) {
                        val token = UserManger.getInstance().token
                        if (!WebUtils.isOwnUrl(content)) {
                            WebUtils.goToOutSideCaseDetail(content)
                        } else if (content.isNotEmpty() && token != null && token.isNotEmpty()) {
                            // The separator depends on an existing query: a link that already
                            // contains "?" gets "&token=…" added, and one without it gets
                            // "?token=…".
                            WebUtils.goToOutSideCaseDetail(content + (if (content.contains("?")) "&" else "?") + "token=" + token)
                        } else {
                            App.toLogin()
                        }
                    } else {
                        ToastUtil.showToast("解析结果：$content")
                    }
                }
            }
        }

    }

    /**
     * Stops the side-ad timer and its handler, halts the side panel animation, pauses list
     * playback and banner video, and settles the stay timer 300 ms later.
     */
    override fun onPause() {
        super.onPause()
        mRunnable?.let {
            //移除定时器
            it.stop()
            mRunnable = null
        }
        // Nulling mHandler means the next showSideAdInfo or hideSideAd creates a new one.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        //移除动画
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        // The 300 ms delay gives App.app.isInBack time to reflect whether the app went to the
        // background before the stay timer is paused or reported.
        listAdapter?.onPause()
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).postDelayed({
            // 退到后台时暂停计时，否则记录停留时长
            if (App.app.isInBack) {
                // Going to the background only pauses the span, so the time continues on resume.
                // Leaving for another screen in the app closes and reports the stay instead.
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else if (isShowDayRecommend) {
                recordStayDuration()
            }
        }, 300)
        // 暂停视频
        if (view?.findViewById<View>(R.id.bannerLayout) != null) {
            (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).stopVideo();
        }
    }

    /**
     * Stops any location listener whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        LocationUtils.stopLocationListener()
    }

    /**
     * Releases banner video before super runs, while the fragment's view is still attached.
     */
    override fun onDestroyView() {
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()
        super.onDestroyView()
    }

    /**
     * Clears the cached instance, stops both timers, handlers and animations, reports any open
     * stay, and frees seckill header video.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Compares by identity, so a newer instance already stored in temp is kept.
        if (temp === this) {
            temp = null
        }
        // 视频释放
        if (view?.findViewById<View>(R.id.bannerLayout) != null) {
            (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).releaseVideo();
        }
        // The ad banner manager is only paused here; nothing in this class assigns
        // mAdBannerManager.
        mAdBannerManager?.onPause()
        mRunnable?.stop()
        mRunnable?.let {
            //移除定时器
            it.stop()
            mRunnable = null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        //移除动画
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        // Stops the seckill countdown so over() cannot fire autoRefresh after destruction.
        mRunnablex?.stop()
        // Reports any open stay, so time on the daily-recommend tab is also sent when the fragment
        // is destroyed.
        if (isShowDayRecommend) {
            recordStayDuration()
        }
        // Drops any pending callbacks on scrollHandler.
        scrollHandler.removeCallbacksAndMessages(null)
        headerSeckillAdapter?.releaseVideo() // 清理视频播放器
    }

    /**
     * Refreshes index data when a previous body exists, rebuilds uiHandler, resets the side-ad
     * timer, resumes ads and list playback, shows the location tip, reloads gift info, restarts
     * timing and banner video, and may request the register coupon.
     */
    override fun onResume() {
        // getIndexUpdate is requested only after an index body was loaded once; the first load
        // comes from init.
        if(activity != null && mPresenter.indexBody != null){
            mPresenter.getIndexUpdate()
        }


        // A new handler replaces the old one each resume, and it dispatches by msg.what. Each
        // branch checks again that context, activity and home_side_bg still exist, so messages
        // arriving after the view is gone are ignored.
        uiHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Stops early for messages that arrive after the fragment has been detached.
                if (activity == null) return
                // Message 1 carries the app-bar offset under "index" and drives the back-to-top
                // button, header margin, location fade and header background.
                if (msg.what == 1 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    val offset = msg.data.getInt("index")
                    var h = 20f
                    // The back-to-top button appears once the app bar has moved more than 2 px
                    // from fully expanded.
                    if(offset < -2){
                        view?.findViewById<View>(R.id.home_top)!!.show()
                    }else{
                        view?.findViewById<View>(R.id.home_top)!!.hide()
                    }

                    // Between -110 and 0 the header changes gradually. Offsets of -110 or below
                    // give the fully collapsed look, and 0 gives the expanded look.
                    if(offset > -110 && offset < 0){
                        // Only even offsets update alpha and margin. Example: offset -56 gives
                        // margin 20 + (54*45)/110 = 20 + 22 = 42 dp by integer arithmetic, and
                        // alpha 54*0.9/110 ≈ 0.44.
                        if(offset % 2 == 0) {
                            h = mapValue(offset, -110, 0, 20, 65)
                            val alpha = mapValue(offset, -110, 0, 0.0, 0.9)
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = alpha.toFloat()
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, h)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                        }
                        // Only offsets that are multiples of 10 repaint. Example: offset -50 maps
                        // to 50*255/110 = 115, hex "73", color "#73FFFFFF", a white at about 45 %
                        // opacity.
                        if(-offset % 10 == 0){
                            val colormath1: Int = mapValue(-offset, 0, 110, 0, 255).toInt() and 0XFF

                            var color1: String = Integer.toHexString(colormath1)
                            // Pads single-digit hex to two characters so the color string always
                            // has eight digits.
                            if(color1.length == 1) color1 = "0$color1"
                            view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#" + color1 + "FFFFFF"))
                        }

                    }else if(offset <= -110){
                        // Fully collapsed: the header is opaque white, the margin is 20 dp and the
                        // location row is hidden. The margin and alpha are written only when the
                        // alpha is not already 0.
                        view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                        if(view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha != 0f) {
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, 20f)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = 0f
                        }
                       view?.findViewById<View>(R.id.head_margin_top)!!.show()
                    }else{
                       // At offset 0 (expanded) the header is transparent, the margin is 65 dp and
                       // the location row is fully opaque. The margin is written only when the
                       // alpha is not already 1.
                       view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#00FFFFFF"))
                        if(view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha != 1f) {
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, 65f)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = 1f
                        }
                       view?.findViewById<View>(R.id.head_margin_top)!!.hide()
                    }


                    // Tabs and their holder turn white once the app bar has scrolled its full
                    // range and return to grey otherwise.
                    if(offset <= -view?.findViewById<AppBarLayout>(R.id.app_bar)!!.totalScrollRange){
                       view?.findViewById<RecyclerView>(R.id.rv_head)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
                       view?.findViewById<NestedScrollView>(R.id.rv_head_head)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                       view?.findViewById<RecyclerView>(R.id.rv_head)!!.setBackgroundColor(Color.parseColor("#f5f6fa"))
                       view?.findViewById<NestedScrollView>(R.id.rv_head_head)!!.setBackgroundColor(Color.parseColor("#f5f6fa"))
                    }

                    return
                }

                // Message 2 carries the remaining seckill milliseconds under "million" and splits
                // them into zero-padded hours, minutes and seconds.
                if (msg.what == 2 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    val millisUntilFinished = msg.data.getLong("million")
                    try {
                        // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 =
                        // 5 seconds, shown as 01, 02, 05. Hours are not wrapped at 24.
                        val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                        val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        view?.findViewById<TextView>(R.id.home_hours)!!.text = String.format("%02d", hour)
                        view?.findViewById<TextView>(R.id.home_minutes)!!.text = String.format("%02d", minute)
                        view?.findViewById<TextView>(R.id.home_seconds)!!.text = String.format("%02d", second)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return
                }

                // Message 3 carries an index body put there by notifyHandler; the presenter's
                // upadateIndex is run on the main thread.
                if (msg.what == 3 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    //更新首页信息
                    (mPresenter as HomeFragmentPresenter).upadateIndex(msg.data.get("body") as GetIndexBody)
                    return
                }
                // Message 4 scrolls the category tab row to the index stored under "position".
                if (msg.what == 4 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    val position = msg.data.getInt("position")
                    view?.findViewById<RecyclerView>(R.id.rv_head)!!.scrollToPosition(position)
                }
            }
        }

        // Stops any side-ad timer left from before, so showSideAdInfo starts from a clean state.
        if(mRunnable != null){
            mRunnable!!.stop()
            mRunnable = null
        }
        if(mHandler != null){
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }

        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)!!.clearAnimation()
        }

        if (getAdInfoBody != null && getAdInfoBody!!.banner_data != null && getAdInfoBody!!.banner_data.size > 0) {

        }

        // super.onResume runs after the handler and side-ad reset; the ad, list and location work
        // below comes after it.
        super.onResume()

        if (mAdBannerManager != null) {
            mAdBannerManager!!.onResume()
        }
        listAdapter?.onResume()

        // Reads the view, so it relies on the view existing at resume.
        showLocationTipIfNeed()

        // Gift info is reloaded on every resume; the reply goes to updateLifePagInfo.
        mPresenter.getGiftInfo()

        // Runs only when the fragment was last marked visible. startTiming and resumeTiming both
        // do nothing while a span is already open, so the else branch only logs.
        if(isUserVisibleHint){
            if(isShowDayRecommend){
                if(!isTiming){
                    Log.e("xxxxx", "home onResume: 重新开始计时")
                    startTiming()
                }else{
                    Log.e("xxxxx", "home onResume: 继续计时")
                    resumeTiming()
                }
            }
        }

        // Uses !!, so a missing bannerLayout view throws here.
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.startVideo()

        // A logged-in user who sees the fragment gets the register-coupon request on each resume;
        // the reply goes to registerCoupon.
        if(isUserVisibleHint && UserManger.getInstance().isLogin){
            mPresenter.getRegisterCoupon()
        }
    }

    /**
     * Keeps the body only when it has at least one banner entry; an empty or null body leaves the
     * earlier value in place.
     */
    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {
        if (getAdInfoBody == null || getAdInfoBody.banner_data == null || getAdInfoBody.banner_data.size <= 0) return
        this.getAdInfoBody = getAdInfoBody
        var bean: GetIndexBody.BannerDataBean = getAdInfoBody.banner_data[0]
    }

    // 显示今日推荐
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // When logged out, removes the JPush alias, passing 11 as the sequence value.
        if (!UserManger.getInstance().isLogin()) {
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(), 11)
        }

        // Flattens the reply into one list in this order: one entry per ad, then at most one entry
        // holding all category banners, then one entry per product. Example: 2 ads, 3 category ads
        // and 5 products give 2 + 1 + 5 = 8 entries.
        val newList: MutableList<GetNewRecommendBody.RecommendAdv> = mutableListOf()
        if (getAdInfoBodyStandardBody != null) {
            // 广告
            if (getAdInfoBodyStandardBody.advs != null) {
                for (it in getAdInfoBodyStandardBody.advs) {
                    var adv = GetNewRecommendBody.RecommendAdv()
                    adv.adv = it as GetIndexBody.BannerDataBean
                    newList.add(adv)
                }
            }
            // 二级类目
            if (getAdInfoBodyStandardBody.index_cates_advs != null && getAdInfoBodyStandardBody.index_cates_advs.size > 0) {
                // All category banners share one entry, so the list shows them as a single item.
                var adv = GetNewRecommendBody.RecommendAdv()
                adv.banners = getAdInfoBodyStandardBody.index_cates_advs
                newList.add(adv)
            }

            // 单品
            if (getAdInfoBodyStandardBody.list != null) {
                for (it in getAdInfoBodyStandardBody.list) {
                    var adv = GetNewRecommendBody.RecommendAdv()
                    adv.rec = it as GetShopHotShopBody.HotsBean
                    newList.add(adv)
                }
            }


            // The previous header adapter's countdowns and video are stopped before it is dropped,
            // so timers from the old header do not keep running.
            headerView = null
            headerSeckillAdapter?.cancelAllCountDown()
            headerSeckillAdapter?.releaseVideo()
            headerSeckillAdapter = null



            // A header is built only when seckill goods exist; otherwise headerView stays null and
            // the list has no header.
            if (getAdInfoBodyStandardBody.seckill_goods != null && getAdInfoBodyStandardBody.seckill_goods.size > 0) {
                //加载头部秒杀商品列表
                // 用于秒杀列表，传入上下文和必要参数
                headerView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_header_recommend, null, false)
                // 初始化 RecyclerView
                val rvSeckill = headerView?.findViewById<RecyclerView>(R.id.rv_header_seckill)
                // The header list is sized by its content and does not scroll on its own, so it
                // scrolls with the outer list.
                rvSeckill?.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER // 禁用过度滚动效果

                    //初始化adapter
                    headerSeckillAdapter = HeaderSeckillListAdapter(
                        context = requireContext(),
                        dataList = getAdInfoBodyStandardBody.seckill_goods,
                        currentTimeSlot = getAdInfoBodyStandardBody.current_time_slot,
                        onItemClick = { goods ->
                            GoodDetailActivity.startMs( goods.goods_id, "", mPresenter.cate_id,1,goods.format_id)
                        },
                        onCountDownFinish = {
                            // 再次请求第一页推荐数据
                            mPresenter.getNewRecommend(1)
                        }
                    )
                    adapter = headerSeckillAdapter
                }

            }

            // A new adapter replaces the old one on every first-page reply. Clicks while the
            // daily-recommend tab is active carry the "goods_list_daily_suggest" source.
            listAdapter = TodayRecommendAdapter(
                requireContext(),
                ArrayList(),
                isHome = true,
                onItemClickListener = object : TodayRecommendAdapter.OnItemClickListener {
                    // List items open the detail page with 0 and an empty format id, while header
                    // seckill items pass 1 and their format_id.
                    override fun onItemClick(goodsId: String) {
                        if (isShowDayRecommend) {
                            GoodDetailActivity.startMs( goodsId, "goods_list_daily_suggest", mPresenter.cate_id,0,"")
                        } else {
                            GoodDetailActivity.startMs( goodsId, "", mPresenter.cate_id,0,"")
                        }
                    }

                },
                headerView = headerView
            )

            (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(listAdapter)
                .setLayoutManger(
                    requireContext(),
                    SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT
                )
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Later pages go to getNewRecommendMore and come back through
                    // showNewRecommendMore. The page number is remembered in pageNum.
                    override fun onLoadMore(pageNum: Int) {
                        if (isShowDayRecommend) {
                            clickCount++
                        }
                        this@HomeFragment.pageNum = pageNum
                        mPresenter.getNewRecommendMore(pageNum)
                    }

                    // Clears items before asking for the requested page again through
                    // getNewRecommend.
                    override fun onRefresh(pageNum: Int) {
                        if (isShowDayRecommend) {
                            clickCount++
                        }
                        this@HomeFragment.pageNum = pageNum
                        listAdapter?.removeAll()
                        mPresenter.getNewRecommend(pageNum)
                    }
                })
                .addOnScrollListener { position ->
                    listAdapter?.updateCurVisiblePosition(position)
                }

            // Cancels the header countdowns when the view lifecycle is destroyed. A new observer
            // is added on each call.
            viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    headerSeckillAdapter?.cancelAllCountDown()
                }
            })

            // 手动触发当前可见层的播放
            listAdapter?.onResume()

        }

        // 加载首页推荐
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).onRefresh(newList)
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).refreshEnable(false)

        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).setOnScrollListener(object : SmartRecycleViewLodeWithOutRefresh.OnScrollListener {
            // Counts one interaction when a scroll that moved the list comes to rest.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isShowDayRecommend) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isRecyclerViewScrolled) {
                            clickCount++
                            isRecyclerViewScrolled = false
                        }
                    }
                }
            }

            // Any non-zero movement marks the current gesture as a scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isShowDayRecommend) {
                    return
                }
                if (dx != 0 || dy != 0) {
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    // 动态加载的首页每日推荐数据
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // Builds entries the same way as showNewRecommend but without the category-banner entry or
        // header, and hands them to handleData instead of onRefresh. A null body passes an empty
        // list.
        val newList: MutableList<GetNewRecommendBody.RecommendAdv> = mutableListOf()
        if (getAdInfoBodyStandardBody != null) {
            // 广告
            if (getAdInfoBodyStandardBody.advs != null) {
                for (it in getAdInfoBodyStandardBody.advs) {
                    var adv = GetNewRecommendBody.RecommendAdv()
                    adv.adv = it as GetIndexBody.BannerDataBean
                    newList.add(adv)
                }
            }

            // 单品
            if (getAdInfoBodyStandardBody.list != null) {
                for (it in getAdInfoBodyStandardBody.list) {
                    var adv = GetNewRecommendBody.RecommendAdv()
                    adv.rec = it as GetShopHotShopBody.HotsBean
                    newList.add(adv)
                }
            }
        }

        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).handleData(newList)
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).refreshEnable(false)
    }

    /**
     * Visibility from a pager drives index refresh, the stay timer, banner video and the
     * register-coupon request.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser

        // An index update is requested every time the fragment becomes visible while attached.
        if (isVisibleToUser && activity != null) {
            if (mPresenter != null) {
                mPresenter.getIndexUpdate()
            }
        }
        // Becoming hidden on the daily-recommend tab reports the stay and stops banner video.
        // Becoming visible opens a new span; startTiming does nothing if one is already open.
        if (!isVisibleToUser && isShowDayRecommend) {
            recordStayDuration()
            if (view?.findViewById<View>(R.id.bannerLayout) != null) {
                (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).stopVideo()
            }
        } else if (isShowDayRecommend) {
            startTiming()
        }

        // The register coupon is requested only when the fragment is visible to a logged-in user.
        if (mPresenter != null && isVisibleToUser && UserManger.getInstance().isLogin) {
            mPresenter.getRegisterCoupon()
        }
    }

    /**
     * Fills the index-driven blocks: the seckill strip, the category-ad banner, the top-left and
     * top-right ads and the category tabs. It always ends by requesting category settings.
     */
    override fun showDefaultImg(body: GetIndexBody) {


        // The seckill strip appears only when it has goods and there is no new-user activity with
        // goods; with an activity, showBanner shows the new-user block instead.
        if (body.adv_miaosha.miaosha_goods_list != null && body.adv_miaosha.miaosha_goods_list.size > 0 && !(body.activity != null && body.activity.goods.size > 0)) {
            show(requireView().findViewById<View?>(R.id.miaosha_layout))
            loadFont(requireView().findViewById<TextView>(R.id.home_hours))
            loadFont(requireView().findViewById<TextView>(R.id.home_minutes))
            loadFont(requireView().findViewById<TextView>(R.id.home_seconds))
            // The countdown target is the server's end time minus its current time, both in
            // seconds, times 1000. Example: end 1000 and now 910 give 90,000 ms.
            mRunnablex.setTargetTime(body.adv_miaosha.miaosha_end_time * 1000L - body.adv_miaosha.miaosha_current_time * 1000L)
            mRunnablex.start()
            loadImage(requireView().findViewById<ImageView>(R.id.miaosha_bg), body.adv_miaosha.miaosha_left_top_icon)
            loadImage(requireView().findViewById<ImageView>(R.id.ms_tip), body.adv_miaosha.miaosha_right_top_icon)
            requireView().findViewById<RelativeLayout>(R.id.miaosha_layout)
                .setOnClickListener(View.OnClickListener { v: View? ->
                    GoUrlManager.getInstance()?.go("url_miaosha")
                })
            requireView().findViewById<RecyclerView>(R.id.miaosha_goods)
                .setAdapter(
                    CommonListCutomAdapter(
                        getContext(),
                        body.adv_miaosha.miaosha_goods_list,
                        R.layout.layout_miao_sha_good_item,
                        HomeFragmentMiaoshaGoodsCallBack()
                    )
                )
        } else {
            hide(requireView().findViewById<View?>(R.id.miaosha_layout))
        }

        // With category ads present, the two-panel ad row is hidden in favor of a paging banner;
        // without them, the row comes back.
        if (body.index_cates_advs != null && body.index_cates_advs.size > 0) {
            show(requireView().findViewById<View?>(R.id.ll_adv_goods_top))
            hide(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).releaseVideo()

            // Copies each ad's photo, link, title, jump type, live id, relation id and mini path
            // into a Banner for BannerLayout.
            val list: MutableList<Banner> = ArrayList()
            for (bean in body.index_cates_advs) {
                val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                banner!!.jumpType = bean.jump_type
                banner.liveVideoId = bean.live_video_id
                banner.relation_id = bean.relation_id
                banner.mini_path = bean.mini_path
                banner.link = bean.link
                list.add(banner)
            }
            // Sets radis to 8 before the images are set.
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).radis = 8
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).setViewUrls(list)

            // Indicators are built for the list size. Each page change re-marks the selected dot
            // using the same size.
            initLeftRightIndicators(list.size)
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).setOnPagerSelectListener { position: Int ->
                updateLeftRightIndicators(
                    position,
                    list.size
                )
            }
        } else {
            hide(requireView().findViewById<View?>(R.id.ll_adv_goods_top))
            show(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
        }

        // A missing ad block gives menu_layout 8 dp of bottom padding and hides the whole row; a
        // present block removes the padding.
        if (body.adv_goods_top != null) {

            // With ads present, menu_layout's padding is cleared to 0 on every side.
            requireView().findViewById<LinearLayout>(R.id.menu_layout).setPadding(0,0,0,0)

            // Only the first left ad is used; its image and click target are set on both the
            // normal and the alternate view.
            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                show(requireView().findViewById<View?>(R.id.adv_goods_top_left))
                show(requireView().findViewById<View?>(R.id.adv_goods_top_left2))

                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_left),
                    body.adv_goods_top.adv_goods_top_left.get(0).photo, 24
                )
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_left2),
                    body.adv_goods_top.adv_goods_top_left.get(0).photo, 24
                )

                // Copies the ad fields, including search_img and bg_photo, into a Banner and
                // passes it to QuanUtil.BannerGo for navigation.
                requireView().findViewById<ImageView>(R.id.adv_goods_top_left)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_left.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
                requireView().findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_left.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
            } else {
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_left))
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_left2))
            }

            // The right side follows the same rule: the first entry feeds both views, and without
            // entries both views are hidden.
            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                show(requireView().findViewById<View?>(R.id.adv_goods_top_right))
                show(requireView().findViewById<View?>(R.id.adv_goods_top_right2))

                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_right),
                    body.adv_goods_top.adv_goods_top_right.get(0).photo, 24
                )
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_right2),
                    body.adv_goods_top.adv_goods_top_right.get(0).photo, 24
                )
                requireView().findViewById<ImageView>(R.id.adv_goods_top_right)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_right.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
                requireView().findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_right.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo

                        QuanUtil.BannerGo(banner)
                    })
            } else {
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_right))
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_right2))
            }
        } else {
            // The padding is converted from 8 dp using the current activity from ActivityManager.
            requireView().findViewById<LinearLayout>(R.id.menu_layout).setPadding(0,0,0, Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f))

            hide(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
        }


        // Category tabs make the daily-recommend mode active, start the stay timer and select the
        // first category for the recommendation requests.
        if (body.index_cates != null && body.index_cates.size > 0) {
            startTiming()

            //主导航默认一个选项
            isShowDayRecommend = true
            // The first tab is marked selected with its underline hidden, and its id becomes the
            // presenter's cate_id, which later detail-page launches also pass.
            body.index_cates.get(0).isSelect = true
            body.index_cates.get(0).isTabLineHidden = true
            mPresenter.cate_id = body.index_cates.get(0).id
            requireView().findViewById<RecyclerView>(R.id.rv_head)
                .setAdapter(
                    CommonListCutomPositionAdapter(
                        context,
                        body.index_cates,
                        R.layout.layout_head_new_tag,
                        HomeFragmentCateTabCallBack(body, this)
                    )
                )


            // 猜你喜欢第一次进去获取第一页数据
            mPresenter.getNewRecommend(1)
        }

        // Runs whether or not categories exist; the reply goes to getCategorySettingList.
        mPresenter.getCategorySettingList()
    }

    /**
     * May be called off the main thread; it sends the body as message 3 so uiHandler applies it on
     * the main thread. The body must be Serializable, and nothing happens before the first
     * onResume.
     */
    override fun notifyHandler(body: GetIndexBody) {
        val m = Message()
        m.what = 3
        val b = Bundle()
        b.putSerializable("body", body as Serializable)
        m.data = b

        uiHandler?.sendMessage(m)
    }

    /**
     * N元梦想广告显示
     * @param jmylActivity
     */
    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        //拿到数据
        //当有元梦想广告时显示
        if (jmylActivity != null) {
            // The expanded image and the collapsed side button both come from the activity. The
            // side button starts hidden, so the expanded form shows first.
            requireView().findViewById<View>(R.id.float_layout).show()
            val floatAdImg = requireView().findViewById<NetimageView>(R.id.float_img)
            floatAdImg.setImageURL(GlideUtils.checkUrl(jmylActivity.icon_expand))

            requireView().findViewById<ImageView>(R.id.side_btn)
                .loadImage(jmylActivity.icon_hide)
            requireView().findViewById<View>(R.id.side_btn).hide()

            //点击跳转
            //点击展开内容
            //点击隐藏后点击半隐藏
            //展开时点击按钮缩小
            requireView().findViewById<NetimageView>(R.id.float_img).setOnClickListener {
                // Opens the activity URL inside the WeChat mini program.
                jumpToMiniProgramCommonWebview(jmylActivity.url)
            }
            // Collapsing swaps the expanded ad for the side button; tapping the side button swaps
            // them back.
            requireView().findViewById<ImageView>(R.id.float_btn).setOnClickListener {
                requireView().findViewById<View>(R.id.float_ad).hide()
                requireView().findViewById<View>(R.id.side_btn).show()
            }
            requireView().findViewById<ImageView>(R.id.side_btn).setOnClickListener {
                requireView().findViewById<View>(R.id.float_ad).show()
                requireView().findViewById<View>(R.id.side_btn).hide()
            }

        } else {
            //不显示
            requireView().findViewById<View>(R.id.float_layout).hide()
        }
    }

    /**
     * 显示问卷调查banner
     * @param surveyData
     */
    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        //banner显示

        if (surveyData == null || surveyData.url.isEmpty()) {
            //不显示
            requireView().findViewById<View>(R.id.ll_wen_juan).hide()
            // A null survey or an empty url hides the whole survey banner.
            return
        }

        //ui设置
        requireView().findViewById<View>(R.id.ll_wen_juan).show()

        // Shows the expanded survey image and hides the small re-open icon at first.
        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setImageURL(
            GlideUtils.checkUrl(surveyData.icon_expand)
        )
        requireView().findViewById<ImageView>(R.id.img_wen_juan_hide)
            .loadImage(surveyData.icon_hide)

        requireView().findViewById<View>(R.id.img_wen_juan_hide).hide()

        //问号图片点击
        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
            WebActivity.load(surveyData.url)
        }

        //关闭
        requireView().findViewById<ImageView>(R.id.img_wen_juan_close).setOnClickListener {
            requireView().findViewById<View>(R.id.cl_wen_juan).hide()
            requireView().findViewById<View>(R.id.img_wen_juan_hide).show()
        }

        //隐藏
        requireView().findViewById<View>(R.id.img_wen_juan_hide).setOnClickListener {
            requireView().findViewById<View>(R.id.cl_wen_juan).show()
            requireView().findViewById<ImageView>(R.id.img_wen_juan_hide).hide()
        }

        //中间图片区域
        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
            // This click listener replaces the one set just above, so only this one runs. It asks
            // logged-out users to log in before opening the survey.
            if (!UserManger.getInstance().isLogin) {
                App.toLogin()
                return@setOnClickListener
            }

            WebActivity.load(surveyData.url)
        }
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        //表示首页显示
        if (body != null) {
            // The card shows only when position contains the exact text "首页金刚区下方". Both that case
            // and a null body hide rl_coupon otherwise.
            val show = body.position!!.contains("首页金刚区下方")
            if (show) {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_coupon).adapter =
                    LifeCardListAdapter(
                        requireContext(),
                        body.coupon_info,
                        body.isCan_buy,
                        true
                    )
                // Whole prices drop their decimals: "19.00" becomes "19", while "19.50" is shown
                // unchanged.
                if (body.price.contains(".00")) {
                    val priceStr = body.price.substringBefore(".")
                    requireView().findViewById<TextView>(R.id.tv_card_price).text = priceStr
                } else {
                    requireView().findViewById<TextView>(R.id.tv_card_price).text = body.price
                }
                requireView().findViewById<TextView>(R.id.tv_discount).text =
                    body.coupon_total_value
                requireView().findViewById<TextView>(R.id.tv_card_price)
                    .loadFont("DIN-Pro-700-Bold")
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
        }
    }

    /**
     * 刷新随机礼券列表
     */
    override fun showRandomCouponList(body: RondomCouponListBody, bannerList: List<Banner>) {
        // Ends the pull refresh, then switches the header to random-coupon mode: the background
        // image, the new-user block and the banner dots are hidden, and the banner and coupon row
        // are shown.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        requireView().findViewById<View>(R.id.default_top_img).hide()
        requireView().findViewById<View>(R.id.newman_layout).hide()
        requireView().findViewById<View>(R.id.imageView_net).hide()

        requireView().findViewById<View>(R.id.lin_banner).show()
        requireView().findViewById<View>(R.id.view_banner_stub).show()
        requireView().findViewById<View>(R.id.rv_random_coupon).show()

        requireView().findViewById<View>(R.id.ll_indicatorContainer).hide()
        requireView().findViewById<View>(R.id.bannerLayout).show()
        requireView().findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)
            .setViewUrls(bannerList)
        // The adapter is updated in place. Tapping a coupon asks the presenter to claim it with
        // that shop and business id.
        homeRandomCouponAdapter.updateData(body.coupon_list)
        homeRandomCouponAdapter.setOnItemClickListener { shopId, businessId ->
            //随机领取礼券
            mPresenter.getRandomCoupon(shopId, businessId)
        }
    }

    /**
     * 注册成功
     */
    override fun registerCoupon(body: RegisterCouponBody) {
        // Wraps the coupon picture in a banner bean with jump type "新人福利" and shows it through
        // MainAdDialog.
        val bannerDataBean =GetIndexBody.BannerDataBean()
        bannerDataBean.photo = body.pic
        bannerDataBean.jump_type = "新人福利"
        registerCouponDialog = MainAdDialog(activity, bannerDataBean)
        registerCouponDialog?.show()
    }

    /**
     * Resets the shared counter, so the next report counts interactions from zero.
     */
    override fun updateAddPageView() {
        clickCount = 0
    }

    override fun getCategorySettingList(data: MutableList<CategorySettingListBean>?) {
        if (data != null && data.size > 0) {
            requireView()!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.VISIBLE
            // Only the first column is shown, and its id becomes relationId for the "more" screen.
            // Null or empty data hides the block.
            val bean = data[0]
            relationId = bean.id
            requireView()!!.findViewById<TextView>(R.id.tv_bao_name)
                .setText(bean.column_name)
            val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            requireView()!!.findViewById<RecyclerView>(R.id.rv_bao).layoutManager =
                linearLayoutManager
            requireView()!!.findViewById<RecyclerView>(R.id.rv_bao).adapter =
                HomeBaoAdapter(context, bean.goods)
        } else {
            requireView()!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.GONE
        }
    }

    /**
     * Builds a WeChat API client from the configured app id. Without WeChat installed it shows a
     * toast and returns.
     */
    private fun jumpToMiniProgramCommonWebview(url: String?) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            requireContext(),
            ConfigUtils.getString("wechat_login"),
            true
        )
        LogUtil.d("linlian checkWX isWXAppInstalled=${api.isWXAppInstalled}")
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            api.registerApp(ConfigUtils.getString("wechat_login"))
            // Launches the release mini program with its page path followed by "url=" and the
            // given url.
            val req = WXLaunchMiniProgram.Req().apply {
                userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
                miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                path = "pages/common/webview?url=$url"
            }
            api.sendReq(req)
        }
    }

    override fun onKeyWordSuccess(array: MutableList<String>?) {
        // With keywords, the static hints give way to the two rotating banners, the full-header
        // one and the compact one, each with its own click listener. Without keywords, the static
        // hints return and the banners are hidden.
        if (array != null && array.size > 0) {
            hide(requireView()!!.findViewById(R.id.search_tip)!!)
            hide(requireView()!!.findViewById(R.id.search_tip1)!!)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(array)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner1)!!.setDatas(array)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(HeaderKeyWordClickListener())
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner1)!!
                .setItemOnClickListener(CompactKeyWordClickListener())
        } else {
            show(requireView()!!.findViewById(R.id.search_tip)!!)
            show(requireView()!!.findViewById(R.id.search_tip1)!!)
            hide(requireView()!!.findViewById(R.id.search_tip_banner)!!)
            hide(requireView()!!.findViewById(R.id.search_tip_banner1)!!)
        }
    }

    /**
     * Stops the side-ad timer and leaves mHandler present but empty before hiding the side panel.
     * showSide records that the panel was closed.
     */
    private fun hideSideAd(view: View) {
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

        requireView()!!.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        requireView()!!.findViewById<LinearLayout>(R.id.home_side_bg)!!.visibility = View.GONE
    }

    /**
     * Each call resets the close button, the timer and the handler, stores the side-ad data and
     * resets order to 0.
     */
    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        requireView()!!.findViewById<ImageView>(R.id.close_side_id)!!.setOnClickListener { hideSideAd(it) }
        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        } else {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()

        this.sideadinfo = data
        order = 0
        val runTime = sideadinfo?.sideAdvInfo?.runTime
        if (runTime != null) {
            // The timer starts only when runTime is present, and it ticks every interval seconds.
            // Example: interval 5 gives 5000 ms. Both tick callbacks are empty here.
            mRunnable = TimeRunnableWithoutEnd<String>(sideadinfo!!.sideAdvInfo.interval.toLong() * 1000, object :
                TimeRunnableWithoutEnd.Call<String> {
                override fun timerIng(q: String) {
                }

                override fun timerEnd(q: String) {
                }

            })
            mRunnable!!.start()
        }

    }

    /**
     * On an index error, hides loading and fills rv_big with a fixed fallback menu, but rv_big
     * itself is hidden right after.
     */
    override fun onMainError() {
        hideLoading()
        val menuList = mutableListOf(
            GetIndexBody.MenuDataBean().apply {
                title = "服务站一"
                photo = "2131231094"
                url = "http://www.portal-one.example/member/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站二"
                photo = "2131231094"
                url = "https://branch1.utility.example/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站三"
                photo = "2131231094"
                url = "http://branch2.utility.example/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站四"
                photo = "2131231094"
                url = "http://branch3.utility.example/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站五"
                photo = "2131231094"
                url = "https://branch4.utility.example/"
            }
        )
        requireView()!!.findViewById<RecyclerView>(R.id.rv_big).adapter =
            MenuAdapter(true, context, menuList, "")
        hide(requireView()!!.findViewById<View>(R.id.rv_big))
    }

 

    /**
     * Posts a TopEvent and scrolls the app bar to the top; live_show is read but not used.
     */
    override fun showOther(body: GetIndexBody) {
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(requireView()!!.findViewById<AppBarLayout>(R.id.app_bar), true)
        val liveShow = body.live_show
    }

    /**
     * A non-empty list shows the secondary banner; an empty one hides both the banner and its
     * container.
     */
    override fun showImage(urls: MutableList<Banner>) {
        if (urls.size > 0) {
            requireView()!!.findViewById<LinearLayout>(R.id.lin_banner2).visibility =
                View.VISIBLE
            show(requireView()!!.findViewById(R.id.bannerLayout2)!!)
            requireView()!!.findViewById<BannerLayout>(R.id.bannerLayout2).setselfDrawable()
            requireView()!!.findViewById<BannerLayout>(R.id.bannerLayout2).setViewUrls(urls)

        } else {
            hide(requireView()!!.findViewById(R.id.bannerLayout2)!!)
            requireView()!!.findViewById<LinearLayout>(R.id.lin_banner2).visibility = View.GONE
        }
    }

    /**
     * Called by the base class to attach the remaining click handlers. Each handler reads views
     * through requireView, so it needs the view to exist.
     */
    override fun setListener() {
        requireView()!!.findViewById<TextView>(R.id.tv_bao_name)!!
            .setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    startActivity(
                        Intent(requireContext(), TodayBaoActivity::class.java)
                            .putExtra("relation_id", relationId)
                            .putExtra("relation_type", 2)
                    )
                }
            }
        requireView()!!.findViewById<TextView>(R.id.tv_bao_more)!!
            .setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    startActivity(
                        Intent(requireContext(), TodayBaoActivity::class.java)
                            .putExtra("relation_id", relationId)
                            .putExtra("relation_type", 2)
                    )
                }
            }
        requireView()!!.findViewById<TextView>(R.id.search_tip)!!
            .setOnClickListener { onSearchClick(it) }
        // These touch listeners always return false, so the search images and backgrounds never
        // consume touches.
        requireView()!!.findViewById<ImageView>(R.id.search_img)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<ImageView>(R.id.search_img1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<TextView>(R.id.search_img_bg)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<TextView>(R.id.search_img_bg1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        // Sets an empty click listener; showWenJuanInfo later sets its own listener on the same
        // image, and only the last one set stays.
        requireView()!!.findViewById<NetimageView>(R.id.img_wen_juan)!!
            .setOnClickListener { }
        requireView()!!.findViewById<ImageView>(R.id.img_wen_juan_close)!!
            .setOnClickListener { hideWenJuan(it) }
        requireView()!!.findViewById<ImageView>(R.id.img_wen_juan_hide)!!
            .setOnClickListener { showWenJuan(it) }
        requireView()!!.findViewById<ImageView>(R.id.iv_search)!!
            .setOnClickListener { onSearchClick2(it) }
        // Both scan buttons share the same behavior through onScanClick and onScanClick2.
        requireView()!!.findViewById<TextView>(R.id.iv_scan)!!
            .setOnClickListener { onScanClick(it) }
        requireView()!!.findViewById<TextView>(R.id.iv_scan1)!!
            .setOnClickListener { onScanClick2(it) }
    }

    // Click handlers wired up in setListener
    private fun onSearchClick(clickedView: View) {
        // Opens product search only when TimeUtils.isFastClick() returns true for this tap.
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    /**
     * Hiding the survey card shows the small icon, and showWenJuan reverses that.
     */
    private fun hideWenJuan(clickedView: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).hide()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).show()
    }

    private fun showWenJuan(clickedView: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).show()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
    }

    private fun onSearchClick2(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    /**
     * A logged-in user opens ScanActivity through the launcher from onCreate, whose callback
     * handles the result. Logged-out users are sent to log in.
     */
    private fun onScanClick(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    private fun onScanClick2(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    /**
     * Stores kefu_url in SPHelp for other screens. Both service buttons open it only when the body
     * and the url are non-null.
     */
    override fun showKefu(body: GetIndexBody?) {
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        view!!.findViewById<TextView>(R.id.iv_service).setOnClickListener {
            if (TimeUtils.isFastClick() && (body != null)){
                body?.kefu_url?.let { url ->
                GoUrlManager.getInstance()?.go(url)
            }
            }
        }
        view!!.findViewById<TextView>(R.id.iv_service1).setOnClickListener {
            if (TimeUtils.isFastClick() && (body != null)){
                body?.kefu_url?.let { url ->
                    GoUrlManager.getInstance()?.go(url)
                }
            }
        }
    }

    /**
     * Ends the pull refresh and chooses between banner mode and default-image mode, with the
     * new-user block as a part of default mode.
     */
    override fun showBanner(list: MutableList<Banner>, list2: MutableList<Banner>, body: GetIndexBody) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Auto play is stopped first and turned back on only in banner mode, so the default branch
        // never leaves the banner rotating.
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()
        // Banner mode needs at least one banner and no new-user activity with goods; an activity
        // with goods always leads to the default branch.
        if (list.size > 0 && (body.activity == null || body.activity!!.goods.size <= 0)) {
            view!!.findViewById<View>(R.id.default_top_img).hide()
            view!!.findViewById<View>(R.id.newman_layout).hide()
            view!!.findViewById<View>(R.id.imageView_net).show()
            view!!.findViewById<View>(R.id.lin_banner).show()
            view!!.findViewById<View>(R.id.view_banner_stub).show()
            view!!.findViewById<View>(R.id.rv_random_coupon).hide()
            //添加圆点
            view!!.findViewById<View>(R.id.ll_indicatorContainer).show()
            // The first banner sets the background image, and its search_img decides whether the
            // compact search image is shown.
            view!!.findViewById<ImageView>(R.id.imageView_net).loadImage(list[0].bg_photo)
            if (list[0].search_img.isEmpty()) {
                view!!.findViewById<View>(R.id.search_img1).hide()
            } else {
                view!!.findViewById<View>(R.id.search_img1).show()
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(list[0].search_img)
            }
            view!!.findViewById<View>(R.id.bannerLayout).show()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)
            initBannerIndicators(list.size)
            //开启自动轮播
            imglist = list
            // Page changes call bannerPageSelected, which reads imglist; imglist was just set to
            // this same list, so the positions match.
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setOnPagerSelectListener { position ->
                bannerPageSelected(position)
            }
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = true
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startAutoPlay()
        } else {
            // Default mode turns off auto play, releases banner video and shows the default
            // background and search images from the index body.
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
            // With new-user goods, the activity images replace the defaults, and tapping the block
            // opens the activity page through onBannerClicked.
            if (body.activity != null && body.activity!!.goods.size > 0) {
                //新人专享
                view!!.findViewById<RelativeLayout>(R.id.newman_layout).setOnClickListener {
                    onBannerClicked(body)
                }
                view!!.findViewById<FrameLayout>(R.id.newman_list_layout_frame).clipToOutline = true
                view!!.findViewById<View>(R.id.newman_layout).show()
                view!!.findViewById<ImageView>(R.id.newman_bg).loadImage(body.activity!!.photo)
                view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.activity!!.img_2)
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.activity!!.img_4)

                view!!.findViewById<TextView>(R.id.activity_notification_text).text = body.activity!!.activity_notification_text
                view!!.findViewById<ImageView>(R.id.activity_notification_icon).loadImage(body.activity!!.activity_notification_icon)

                view!!.findViewById<RecyclerView>(R.id.newman_list).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.activity!!.goods,
                    R.layout.layout_newman_item,
                    HomeFragmentNewManGoodsCallBack(body)
                )
            } else {
                view!!.findViewById<View>(R.id.newman_layout).hide()
            }
        }
    }

    /**
     * Swaps the background image, shows or hides the compact search image from the selected
     * banner, and moves the indicator dot.
     */
    private fun bannerPageSelected(i: Int) {
        // An empty bg_photo keeps the previous background, while an empty search_img hides the
        // compact search image.
        if (!TextUtils.isEmpty(imglist[i].bg_photo)) {
            this.view?.findViewById<ImageView>(R.id.imageView_net)?.let { changImage(it, imglist[i].bg_photo) }
        }
        if (!TextUtils.isEmpty(imglist[i].search_img)) {
            (requireView().findViewById<ImageView>(R.id.search_img1)).loadImageNotShow(imglist[i].search_img)
        } else {
            (requireView().findViewById<ImageView>(R.id.search_img1)).hide()
        }

        // 控制指示器显示
        updateBannerIndicators(i, imglist.size)
    }

    /**
     * Builds the route name from the activity id and name joined by "(&)", e.g. id 7 and name "A"
     * give "url_newman_7(&)A".
     */
    private fun onBannerClicked(item: GetIndexBody) {
        GoUrlManager.getInstance()?.go("url_newman_" + item.activity.id+"(&)"+item.activity.name)
    }

    /**
     * Hides the large fallback menu, shows categories in a horizontal row and moves the scroll
     * indicator as that row scrolls.
     */
    override fun showMenu(baseUrl: String, list: MutableList<GetIndexBody.MenuDataBean>) {
        requireView().findViewById<RecyclerView>(R.id.rv_big).visibility = View.GONE
        // 初始化 RecyclerView
        val strys = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager = strys
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter =
            HomeCategoriesAdapter(this.context, list)
        // 计算指示器的最大移动距离
        indicatorMaxTranslation =
            (requireView().findViewById<View>(R.id.indicatorBackground)).width.toFloat() -(requireView().findViewById<View>(R.id.indicator)).width.toFloat()

        // 监听 RecyclerView 滑动
        requireView().findViewById<RecyclerView>(R.id.rv_categories)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each horizontal scroll recomputes the indicator position from the row's current
                // offset.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 更新指示器的位置
                    updateIndicatorPosition()
                }
            })
    }

    /**
     * Needs recommendFragment to have been assigned before this call.
     */
    override fun showRecommend(baseUrl: String, list: MutableList<GetIndexBody.RecommendDataBean>) {
        this.recommendFragment.setData(list, baseUrl)
    }

    /**
     * Shows the location tip only when the user has not closed it before and fine location is not
     * granted.
     */
    private fun showLocationTipIfNeed() {
        val hasShown = SPHelp.getAppParam("location_show", false) as Boolean
        val hasAsked = SPHelp.getAppParam("location_permission_ask", false) as Boolean
        val isGrantedLocation =
            XXPermissions.isGranted(requireContext(), listOf(Permission.ACCESS_FINE_LOCATION))

        // The close button saves "location_show" so the tip never returns. The request button only
        // hides the tip, so it shows again on a later resume while permission is still missing.
        if (!hasShown && !isGrantedLocation) {
            (requireView().findViewById<View>(R.id.location_tip)).show()
            (requireView().findViewById<ImageView>(R.id.btn_close_tip))!!.setOnClickListener {
                SPHelp.setAppParam("location_show", true)
                (requireView().findViewById<View>(R.id.location_tip)).hide()
            }
            (requireView().findViewById<Button>(R.id.btn_request_location))!!.setOnClickListener {
                requestLocationPermission()
                (requireView().findViewById<View>(R.id.location_tip)).hide()
            }
        } else {
            (requireView().findViewById<View>(R.id.location_tip)).hide()
        }

    }

    /**
     * Asks for fine location through XXPermissions; on grant it starts location updates with
     * LocationResultCallback.
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // Records whether every requested permission was granted in
                    // "location_permission_ask".
                    if (allGranted) {
                        val context = requireContext()
                            LocationUtils.startLocation(context, this@HomeFragment.LocationResultCallback(this@HomeFragment))
                        SPHelp.setAppParam("location_permission_ask", true)
                    } else {
                        SPHelp.setAppParam("location_permission_ask", false)
                    }
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // A permanent denial shows a toast and opens the app's settings page.
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(requireActivity())
                    }
                }
            })
    }

    /**
     * Shows the dialog only when both the new city and the saved city are non-empty and differ
     * once "市" is removed. Example: saved "杭州" and new "杭州市" are equal, so no dialog appears.
     */
    internal fun showChangeLocationDialog(city: String?) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(LocationUtils.getSelectedCity()) && LocationUtils.getSelectedCity().replace("市","") != city!!.replace("市","")) {
            dialog = AlertDialog.Builder(
                context
            )
                .setMessage(getString(R.string.change_location, city))
                .setPositiveButton(
                    R.string.btn_ok
                ) { d: DialogInterface?, which: Int ->
                    view?.findViewById<TextView?>(R.id.tv_location)?.let { tvLoc ->
                        // Push tags become a one-element set holding the new city once the user
                        // confirms the dialog.
                        JPushInterface.setTags(this.activity, LinkedHashSet(listOf<String?>(city)), ChangeLocationTagCallback())
                        // The label gets the city as received, while the saved selection drops
                        // "市".
                        tvLoc.text = city
                        LocationUtils.putCurrent(city)
                        LocationUtils.saveSelectedCity(city.replace("市", ""))
                        // If this fragment is registered with EventBus, locationChange below also
                        // receives this event, saves the city again and reloads the index.
                        EventBus.getDefault().post(LocationEvent(city.replace("市", "")))
                        LocationUtils.stopLocationListener()
                    }

                    // Both buttons dismiss the dialog; either way the location listener is
                    // stopped.
                    dialog?.dismiss()
                }
                .setNegativeButton(
                    R.string.btn_cancel,
                    { d: DialogInterface?, which: Int ->
                        dialog?.dismiss()
                        LocationUtils.stopLocationListener()
                    })
                .setCancelable(false)
                .create()
            // The window size can only be set after show(). Width is 90 % of the screen: 1080 px
            // gives 972 px, and height wraps the content.
            dialog?.show()
            val window = dialog?.window

            window?.run {
                val params = this.attributes

                // 设置宽度为屏幕宽度的 90%
                val displayMetrics = resources.displayMetrics
                val width = (displayMetrics.widthPixels * 0.9).toInt()

                // 设置高度为 WRAP_CONTENT
                val height = WindowManager.LayoutParams.WRAP_CONTENT

                // 应用新的尺寸
                params.width = width
                params.height = height
                this.attributes = params
            }
        }

    }

    /**
     * Builds a two-line greeting from the day of the week and the hour, and picks a day or night
     * picture.
     */
    fun updateHelloInfo() {
        val calendar = Calendar.getInstance()
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        val dayPart: String = when (currentDayOfWeek) {
            Calendar.MONDAY -> "周一,"
            Calendar.TUESDAY -> "周二,"
            Calendar.WEDNESDAY -> "周三,"
            Calendar.THURSDAY -> "周四,"
            Calendar.FRIDAY -> "周五,"
            Calendar.SATURDAY -> "周六,"
            Calendar.SUNDAY -> "周日,"
            else -> "未知,"
        }

        // Hours map as 6–11 morning, 12–13 noon, 14–17 afternoon, 18–23 evening, and 0–5 late
        // night. Example: 13 gives "中午好", and 2 gives "凌晨了".
        val greeting: String = when (currentHour) {
            in 6..11 -> "早上好"
            12, 13 -> "中午好"
            in 14..17 -> "下午好"
            in 18..23 -> "晚上好"
            else -> "凌晨了"
        }

        val tipText = "$dayPart\n$greeting"
        requireView().findViewById<TextView>(R.id.home_tip).text = tipText
        // Hours 6 through 17 get the daytime picture, and every other hour the night one.
        val img =
            if (currentHour in 6..11 || currentHour == 12 || currentHour == 13 || currentHour in 14..17) {
                R.mipmap.home_daytime
            } else {
                R.mipmap.home_night_time
            }
        requireView().findViewById<ImageView>(R.id.home_img).setImageResource(img)
    }

    /**
     * Receives location updates started by requestLocationPermission and turns a changed position
     * into a city, using the given fragment's context.
     */
    private inner class LocationResultCallback internal constructor(private val fragment: Fragment) :
        LocationUtils.OnLocationResultListener {

        override fun onLocationChanged(newLocation: Address) {
            SPHelp.put("location_airport_status",newLocation.thoroughfare?:"")
            // Only a changed location is looked up; otherwise the listener is stopped and no
            // further updates come.
            if (LocationUtils.isLocationChanged(newLocation)) {
                val callback: LocationUtils.OnCityCallback = object : LocationUtils.OnCityCallback {
                    override fun onCityReceived(city: String?) {
                        if(isAdded && activity != null) {
                            // With no saved city, the result is adopted at once, a LocationEvent
                            // is posted and the view data is refreshed. A different saved city
                            // leads to the confirm dialog instead.
                            if(TextUtils.isEmpty(LocationUtils.getSelectedCity())){
                                view?.findViewById<TextView>(R.id.tv_location)?.text = city
                                LocationUtils.putCurrent(city ?: "")
                                LocationUtils.saveSelectedCity(city?.replace("市", "") ?: "")
                                LocationUtils.setIslocationChanged(true)
                                    EventBus.getDefault().post(city?.let { LocationEvent(it.replace("市","")) })
                                mPresenter?.updateViewData()
                            }else if(!LocationUtils.getSelectedCity().replace("市", "").equals(city?.replace("市", "") ?: "")){
                                // 弹窗提醒用户定位城市变更
                                showChangeLocationDialog(city)
                            }
                        }
                    }
                }
                // The flag is cleared before the city lookup, and the lookup callback sets it
                // again only when a city is adopted.
                val pview = this@HomeFragment.view?.findViewById<ConstraintLayout>(R.id.main_fragment_area)
                LocationUtils.setIslocationChanged(false)
                LocationUtils.getCityNameFromLatLon(fragment.requireContext(), pview,callback)
            } else {
                LocationUtils.stopLocationListener()
            }
        }

        override fun onMockLocationDetected() =Unit

    }

    /**
     * Warns with a toast when setting push tags fails, but only in release builds.
     */
    private class ChangeLocationTagCallback internal constructor() :
        TagAliasCallback {
        override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            if (responseCode != 0 && !BuildConfig.DEBUG) ToastUtil.showToast("设置消息标签失败，无法进行消息推送")
        }
    }

    private fun changImage(imageView: ImageView, imgUrl: String) {
        imageView.loadImage(imgUrl)
    }

    /**
     * Moves the indicator in proportion to horizontal scroll. Example: range 1000, extent 400 and
     * offset 300 give 300/600 = 0.5 of indicatorMaxTranslation.
     */
    private fun updateIndicatorPosition() {
        val layoutManager =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).layoutManager as LinearLayoutManager
        val totalItemCount: Int = (requireView().findViewById<RecyclerView>(R.id.rv_categories)).width

        val horizontalScrollRange =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).computeHorizontalScrollRange()
        val horizontalScrollOffset =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).computeHorizontalScrollOffset()
        // maxScrollX is 0 when the content fits the row, and the indicator then stays at 0.
        val maxScrollX =
            horizontalScrollRange - (requireView().findViewById<RecyclerView>(R.id.rv_categories))
                .computeHorizontalScrollExtent()

        // 计算指示器的新位置
        val translation = if (maxScrollX == 0) 0f
        else (horizontalScrollOffset.toFloat() / maxScrollX) * indicatorMaxTranslation

        (requireView().findViewById<View>(R.id.indicator)).translationX = translation
    }

    /**
     * Integer version of the linear map; the division is done on Ints before the conversion to
     * Float.
     */
    fun mapValue(
        input: Int,
        inputMin: Int,
        inputMax: Int,
        outputMin: Int,
        outputMax: Int
    ): Float {
        // Example: input -56 over -110..0 onto 20..65 gives 20 + (54*45)/110 = 20 + 22 = 42.
        return (outputMin + ((input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin))).toFloat()
    }

    /**
     * 初始化指示器（通用方法）
     * @param container 指示器容器
     * @param dataList 指示器列表
     * @param totalPages 总页数
     */
    private fun initIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        totalPages: Int
    ) {
        // Zero pages empty both the container and the list.
        if (totalPages <= 0) {
            container.removeAllViews()
            dataList.clear()
            return
        }
        // With the same page count, the existing Views are kept and the first one is marked
        // selected.
        if (dataList.size == totalPages) {
            // 复用现有View，只更新状态
            dataList.forEachIndexed { index, view ->
                updateIndicatorState(view, index == 0, indicatorConfig)
            }
            return
        }
        // 首次初始化或页数变化，重建View
        container.removeAllViews()
        dataList.clear()

        val config = indicatorConfig
        // Each dot is created with selected or unselected width, shared height and side margins.
        // The first page starts selected.
        for (i in 0 until totalPages) {
            val indicator = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (i == 0) config.selectedWidth else config.unselectedSize,
                    config.height
                ).apply {
                    setMargins(config.margin, 0, config.margin, 0)
                }
                setBackgroundResource(
                    if (i == 0) R.drawable.indicator_selected else R.drawable.indicator_unselected
                )
            }
            container.addView(indicator)
            dataList.add(indicator)
        }
    }

    /**
     * 更新指示器状态（通用方法）
     * @param container 指示器容器
     * @param dataList 指示器列表
     * @param currentPage 当前页
     * @param totalPages 总页数
     */
    private fun updateIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        currentPage: Int,
        totalPages: Int
    ) {
        // Out-of-range pages and lists whose size differs from totalPages are ignored, so nothing
        // changes if the dots were never built for that count.
        if (totalPages <= 0 || currentPage < 0 || currentPage >= totalPages || dataList.size != totalPages) return
        val config = indicatorConfig
        dataList.forEachIndexed { index, view ->
            updateIndicatorState(view, index == currentPage, config)
        }
    }

    /**
     * 更新单个指示器状态
     * @param indicator 指示器View
     * @param isSelected 是否选中
     * @param config 配置
     */
    private fun updateIndicatorState(
        indicator: View,
        isSelected: Boolean,
        config: IndicatorConfig
    ) {
        // Only the width and background change; the height and margins set at creation stay.
        val params = indicator.layoutParams as LinearLayout.LayoutParams
        params.width = if (isSelected) config.selectedWidth else config.unselectedSize
        indicator.layoutParams = params
        indicator.setBackgroundResource(
            if (isSelected) R.drawable.indicator_selected else R.drawable.indicator_unselected
        )
    }

    /**
     * 指示器配置类
     */
    data class IndicatorConfig(
        val selectedWidth: Int,
        val unselectedSize: Int,
        val height: Int,
        val margin: Int
    )

    /**
     * One-page banners get no dots, and any dots left from an earlier larger list stay in the
     * container.
     */
    private fun initBannerIndicators(totalPages: Int) {
        if (totalPages <= 1) return
        val llIndicatorContainer = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        initIndicators(llIndicatorContainer!!, indicators, totalPages)
    }

    /**
     * Follows the same rule for the category-ad banner dots.
     */
    private fun initLeftRightIndicators(totalPages : Int) {
        if (totalPages <= 1) return
        val ll_left_right_indicate = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)

        initIndicators(ll_left_right_indicate!!, indicators2, totalPages)
    }

    /**
     * Marks currentPage as the selected main-banner dot.
     */
    private fun updateBannerIndicators(currentPage: Int, totalPages: Int) {
        val llIndicatorContainer = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        updateIndicators(llIndicatorContainer!!, indicators, currentPage, totalPages)
    }

    private fun updateLeftRightIndicators(currentPage: Int, totalPages: Int) {
        val ll_left_right_indicate = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)

        updateIndicators(ll_left_right_indicate!!, indicators2, currentPage, totalPages)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /* Fragment隐藏状态处理 */
    override fun onHiddenChanged(hidden: Boolean) {
        getAdInfoBody?.let {
            if (it.banner_data != null) {
                val size = it.banner_data.size
            }
        }
        super.onHiddenChanged(hidden)
    }

    // Linearly maps input from [inputMin, inputMax] onto [outputMin, outputMax]
    fun mapValue(
        input: Int,
        inputMin: Int,
        inputMax: Int,
        outputMin: Double,
        outputMax: Double
    ): Double {
        // Example: input -55 over -110..0 onto 0.0..0.9 gives 55*0.9/110 = 0.45.
        return (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin) + outputMin
    }

    /**
     * A real-home refresh event reloads the index and page 1 of recommendations, and clears the
     * list at once.
     */
    @Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    /**
     * A login event reloads the same data as a real-home refresh, so user-specific content
     * replaces the logged-out view.
     */
    @Subscribe
    fun refreshHome(t: LoginEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    // Fallback menu used when the network request fails
    @Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        // Builds a five-entry fallback menu whose photos are drawable resource ids turned into
        // strings; the menu view is then hidden.
        hideLoading()
        var list = mutableListOf<GetIndexBody.MenuDataBean>()
        var item = GetIndexBody.MenuDataBean().apply {
            title = "莆田燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http://www.portal.example/member/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "仙游燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "https://branch-a.utility.example/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "秀屿燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http://branch-b.utility.example/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "上杭燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http://branch-c.utility.example/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "南丰燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "https://branch-d.utility.example/"

        }
        list.add(item)
        // Uses !!, so this handler throws if the event arrives after the view is gone.
        view?.findViewById<RecyclerView>(R.id.rv_big)!!.adapter =
            MenuAdapter(true, context, list, "")
        view?.findViewById<View>(R.id.rv_big)!!.hide()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_home
    }

    override fun showToken(body: PostTokenBody?) {

    }

    /**
     * Saves the event's city, shows it without "市", resets JPush tags to that city, shows a
     * progress dialog and reloads the index for it.
     */
    @Subscribe
    fun locationChange(event: LocationEvent) {
        LocationUtils.saveSelectedCity(event.city)
        view?.findViewById<TextView>(R.id.tv_location)?.apply {
            text = event.city.replace("市", "")
        }
        // A LinkedHashSet holding exactly one city, so the new tag set replaces the earlier one.
        val tag: MutableSet<String> = LinkedHashSet()
        tag.add(event.city)
        JPushInterface.setTags(context, tag, object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        ProgressDialogEvent.post(true)
        mPresenter.getIndex()
    }

    @Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }

    /**
     * Starts a location request whose result updates the label and saved city and then posts a
     * LocationEvent.
     */
    @Subscribe
    fun refreashLocationEvent(event: RefreashLocationEvent) {
        LocationUtils.startLocation(
            requireContext(),
            object : LocationUtils.OnLocationResultListener {
                override fun onLocationSuccess(
                    latitude: Double, longitude: Double, city: String, fullAddress: String
                ) {
                 val   currentCity = LocationUtils.getCurrentCity()
                    // Uses !!, so a result arriving after the view is gone throws here.
                    view?.findViewById<TextView>(R.id.tv_location)!!.text = city
                    LocationUtils.putCurrent(city)
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    // Posting the LocationEvent triggers locationChange, which reloads the index
                    // for the new city.
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")));

                    Log.e("xxxxx", "latitude333 = $latitude , longitude = $longitude, city = $city")

                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx", "onLocationFailed222 = $errorMsg")

                }
            })

    }
}
