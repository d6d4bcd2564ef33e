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

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    /**
     * Holds the one shared instance. It is never cleared here, so every later newInstance call
     * returns the same fragment.
     */
    companion object {
        @JvmStatic
        var temp: HomeFragment? = null

        /**
         * Creates the fragment only on the first call and returns the cached one after that. The
         * result is nullable only because temp is a public var.
         */
        @JvmStatic
        fun newInstance(): HomeFragment? {
            if (temp == null) {
                temp = HomeFragment()
            }
            return temp
        }
    }

    private var clickCount = 0
    private var dialog: AlertDialog? = null
    private var getAdInfoBody: GetAdInfoBody? = null
    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null
    private var headerView: View? = null

    private val scrollHandler = Handler(Looper.getMainLooper())

    private var isRecyclerViewScrolled = false
    private var isAppBarScrolled = false

    private var indicatorMaxTranslation = 0f
    var isShowDayRecommend = false
    private var isTiming = false
    private var isUserVisibleHint: Boolean = false
    private var lastVerticalOffset = 0
    private var launch: ActivityResultLauncher<Intent>? = null
    var listAdapter: TodayRecommendAdapter? = null
    private var mAdBannerManager: AdBannerManager? = null
    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null
    @Volatile
    private var order = 0
    private var pauseTime = 0L
    lateinit var recommendFragment: TabRecommendFragment
    private var registerCouponDialog: MainAdDialog? = null
    private var sideadinfo: GetHomeSideAdResponse? = null
    private var startTime = 0L
    private var totalDuration = 0L
    private var uiHandler: Handler? = null
    private val indicators: MutableList<View> = ArrayList()
    private val indicators2: MutableList<View> = ArrayList()
    private var relationId = ""
    private val homeRandomCouponAdapter: HomeRandomCouponAdapter by lazy {
        HomeRandomCouponAdapter(context)
    }
    private var showSide = true
    private var pageNum = 1
    private var imglist: MutableList<Banner> = ArrayList<Banner>().toMutableList()

    // 每秒通过uiHandler发送剩余时间，结束时自动刷新页面
    private val mRunnablex = TimeRunnable<LastLimitSaleResponse.Span>(1000L, 1234321232L,
        object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            // Runs once per tick with the remaining time. It posts message what = 2 with the time
            // under the "million" key. If uiHandler is still null, the tick is dropped.
            override fun call(timeInMillis: Long) {
                val message = Message()
                message.what = 2
                val bundle = Bundle()
                bundle.putLong("million", timeInMillis)
                message.data = bundle
                uiHandler?.sendMessage(message)
            }

            // When the countdown ends, refreshes the page only if the fragment still has a view
            // with refreshLayout.
            override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {
                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
        })

    /**
     * Lazy because resources are only available once the fragment is attached. They are read on
     * first access, not at construction.
     */
    private val indicatorConfig: IndicatorConfig by lazy {
        IndicatorConfig(
            resources.getDimensionPixelSize(R.dimen.indicator_selected_width),
            resources.getDimensionPixelSize(R.dimen.indicator_unselected_size),
            resources.getDimensionPixelSize(R.dimen.indicator_selected_height),
            resources.getDimensionPixelSize(R.dimen.indicator_margin)
        )
    }

    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity)
    }

    /**
     * Does nothing while already timing, so a repeat call keeps the original startTime.
     */
    fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Adds the finished segment to totalDuration. For example, starting at 1000 ms and pausing at
     * 4500 ms adds 3500 ms.
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "每日推荐 暂停计时")
            pauseTime = System.currentTimeMillis()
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

    // 返回累计停留秒数并清零计时
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += System.currentTimeMillis() - startTime
            isTiming = false
        }
        val seconds = totalDuration / 1000
        resetTiming()
        return seconds
    }

    private fun resetTiming() {
        startTime = 0L
        pauseTime = 0L
        totalDuration = 0L
        isTiming = false
    }

    /**
     * Stays under one second are not reported. clickCount goes up before the report, so the sent
     * count includes this stay. The same counter is raised by home_top and iv_top_logo and is
     * reset to 0 by the logo handler.
     */
    fun recordStayDuration() {
        val duration = stopTiming()
        if (duration > 0L) {
            Log.e("xxxxx", "每日推荐 页面停留时长: $duration 秒")
            clickCount++
            mPresenter.getAddPageView(activity, duration, clickCount)
        }
    }

    override fun init() {
        // home_top 点击置顶
        view!!.findViewById<ImageView>(R.id.home_top).setOnClickListener {
            // 触发置顶事件
            TopEvent.postSelf()

            // Scrolls the list back first, then fully expands the app bar, so both ends show the
            // top.
            view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).recyclerView.scrollToPosition(0)
            DesignViewHelper.scrollAppBarTop(view?.findViewById<AppBarLayout>(R.id.app_bar),true)

            // Top clicks count toward clickCount only while the daily recommendation is showing.
            if (isShowDayRecommend){
                clickCount ++
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,16)))
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,16)))
        // Horizontal, so the random coupons scroll sideways in one row.
        var gm : LinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).layoutManager = gm
        view!!.findViewById<RecyclerView>(R.id.rv_random_coupon).adapter = homeRandomCouponAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_bao).addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity,8)))
        updateHelloInfo()
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnTouchListener { v, event ->
            // 转发给location_layout
            view!!.findViewById<LinearLayout>(R.id.location_layout).dispatchTouchEvent(event)
            // 返回false，让toolbar自身不消费事件
            false
        }
        // Starts both tip banners with empty data. getKeyWord fills them later.
        view!!.findViewById<TextBannerView>(R.id.search_tip_banner).setDatas(ArrayList())
        view!!.findViewById<TextBannerView>(R.id.search_tip_banner1).setDatas(ArrayList())
        mPresenter.getKeyWord()
        mPresenter.getIndex()

        // A pull refresh reloads the index and page 1 of recommendations. It also empties the
        // current list so page 1 does not stack on old items.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            updateHelloInfo()
            mPresenter.getIndex()
            mPresenter.getNewRecommend(1)
            if(listAdapter!=null){
                listAdapter!!.removeAll()
            }
            mPresenter.getGiftInfo()
        })

        view!!.findViewById<ConstraintLayout>(R.id.bar_layout).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<RelativeLayout>(R.id.lin_banner).setBackgroundColor(Color.TRANSPARENT)
        setNeedEventBus()
        // Stops location updates, so the city shown is the stored selection, not a live fix.
        LocationUtils.stopLocationListener()
        // Drops the "市" suffix for display only, for example "杭州市" becomes "杭州".
        view!!.findViewById<TextView>(R.id.tv_location).text = LocationUtils.getSelectedCity().replace("市","")
        var s : MutableSet<String> = mutableSetOf<String>()
        // The push tag keeps the full city name, suffix included.
        s.add(LocationUtils.getSelectedCity())
        // The tag result is ignored, so a failed setTags call goes unnoticed here.
        JPushInterface.setTags(context,s,object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })

        view!!.findViewById<TextView>(R.id.tv_location).setOnClickListener {
            if (TimeUtils.isFastClick()) {
                GoUrlManager.instance?.go(GotoUrlEnum.cityIndex)
            }

        }
        view!!.findViewById<ImageView>(R.id.iv_top_logo).setOnClickListener{
            clickCount++
            // 添加震动反馈
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
            // VibrationEffect exists from API 26. Older devices use the deprecated 50 ms call.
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
                            // Opens ZhuanqianActivity only when getAdInfoBody is set and
                            // sideadinfo has a non-empty ad.
                            if (getAdInfoBody != null && !Util.isEmpty(sideadinfo!!.ad)) {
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

        val appBar = view!!.findViewById<AppBarLayout>(R.id.app_bar)
        view!!.findViewById<TextView>(R.id.tv_location).text = LocationUtils.getSelectedCity().replace("市","")
        var cities : MutableSet<String> = mutableSetOf<String>()
        cities.add(LocationUtils.getSelectedCity())
        // Sets the city tag again, with the app bar's context.
        JPushInterface.setTags(appBar.context,cities,object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        // A view keeps only one click listener, so this one replaces the tv_location listener set
        // above.
        view!!.findViewById<TextView>(R.id.tv_location).setOnClickListener {
            if (TimeUtils.isFastClick()) {
                GoUrlManager.instance?.go(GotoUrlEnum.cityIndex)
            }
        }
        // This replaces the iv_top_logo listener set above. Only this copy runs on clicks.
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
                            if (getAdInfoBody != null && !Util.isEmpty(sideadinfo!!.ad)) {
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
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses. A
        // rise, for example from -120 to -80, means the user is pulling down, so the bar snaps
        // fully open.
        view!!.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if(lastVerticalOffset<verticalOffset){
                //向下
                DesignViewHelper.scrollAppBarTop(appBarLayout,true)
            }

            // Saved after the comparison so the next call compares against this offset.
            lastVerticalOffset = verticalOffset
        })

        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setBackgroundColor(Color.TRANSPARENT)

    }

}
