/*
 * Drives the old home screen. It receives results from HomeFragmentPresenter through IHomeFragment
 * callbacks and renders banners, the seckill block, category tabs, a paged recommendation feed,
 * floating and side ads, a survey entry, a life card and location prompts. View work that may
 * start off the main thread goes through uiHandler. That handler is rebuilt in each onResume and
 * handles four message codes: 1 for the app bar offset, 2 for a countdown tick, 3 for the index
 * body and 4 for a tab position. One fragment instance is cached in the companion temp, and the
 * side-ad runnables and timer callback reach the fragment through it. Stay time on the
 * daily-recommend tab is measured with a start/pause/stop timer plus an interaction counter, and
 * the result is reported through the presenter when timing stops.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCaseFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabGuideFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabTodayHotFragment
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.adapters.HomeBaoAdapter
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import com.superluo.textbannerlibrary.TextBannerView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.Serializable
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.NetErrorEvent
import com.dravetia.kuangyuanapp.event.RealHomeRefreshEvent
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import org.greenrobot.eventbus.Subscribe
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import cn.jpush.android.api.TagAliasCallback
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent
import com.dravetia.kuangyuanapp.event.RefreashLocationEvent
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import org.greenrobot.eventbus.EventBus
import android.widget.FrameLayout
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo
import com.bytedance.msdk.api.v2.GMAdDislike
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import java.util.Calendar
import android.graphics.Color
import android.transition.TransitionManager
import android.view.MotionEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.adapters.HomeCategoriesAdapter
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import android.graphics.drawable.Drawable
import androidx.core.widget.NestedScrollView
import java.util.concurrent.TimeUnit
import android.annotation.SuppressLint
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    /**
     * Adapter behind rv_recommend, created at the end of init. It is null until then, so every
     * caller uses safe calls. Refresh paths call removeAll on it, and onPause and onResume forward
     * to its own pause and resume handling.
     */
    private var listAdapter: StrongRecommendAdapter? = null

    /**
     * Side-ad payload stored by showSideAdInfo. AddRunnable, TempRunnable, SideAdHideListener and
     * the timer callback dereference it with !!, so they may only run after showSideAdInfo has
     * stored a non-null value with a non-empty sideAdvList.
     */
    var sideadinfo: GetHomeSideAdResponse? = null

    /**
     * Created by loadBannerAd. onResume and onDestroy forward lifecycle calls to it only when it
     * exists, and the banner callbacks read its bannerAd.
     */
    private var mAdBannerManager:  AdBannerManager? = null

    /**
     * Prefix used only when showImage logs the ad address together with iamgeUrl.
     */
    private val head: String = "https://mirror.app.example/attachs/"

    private val all_bg = "http://mirror.dev.app.example//theme//20220314//8146169d91375d1d8fdcdc5b844a1155.png"

    var theme: String = ""

    /**
     * Indicator views that updateIndicators reads by index. The list must hold at least totalPages
     * entries before that method runs, or the index lookup throws.
     */
    private val indicators: MutableList<View> = ArrayList()

    private val test2 = "http://mirror.dev.app.example//theme//20220317//8984a90b103845b4f4d6e74cc7f86b66.png"

    /**
     * Debounces app bar offset changes. Each offset removes the pending check and posts a new one
     * 100 ms later, so a burst of offsets ends in a single check. onDestroy clears it.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Last keyword tapped in the rotating search hint banner. It is set to empty when the tapped
     * item is null.
     */
    private var headSearch: String = ""

    // 倒计时每秒通过 uiHandler 发送 what=2 的消息，结束时自动刷新
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span> = TimeRunnable(1000L, 1234321232L,
            object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
                // Runs on each countdown tick and only packs the remaining milliseconds under the
                // key "million" into a what=2 message. The uiHandler branch for that code formats
                // the value into hours, minutes and seconds. A tick that arrives before the first
                // onResume, while uiHandler is still null, is dropped.
                override fun call(timeInMillis: Long) {
                    val message = Message()
                    message.what = 2
                    val bundle = Bundle()
                    bundle.putLong("million", timeInMillis)
                    message.data = bundle
                    uiHandler?.sendMessage(message)
                }

                // When the seckill countdown finishes, triggers the pull-to-refresh layout. That
                // refresh reloads the index, so showDefaultImg rebuilds the seckill block with a
                // new end time. Nothing happens once the view is gone.
                override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {
                    if (view?.findViewById<View>(R.id.refreshLayout) != null) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            })

    /**
     * Set to false when the user closes the side ad with close_side_id.
     */
    private var showSide: Boolean = true

    private var bottomFragmentList = ArrayList<BaseFragment>()

    /**
     * Page number passed to the most recent load-more or refresh callback of the recommend list.
     */
    private var pageNum = 1

    /**
     * Banners currently shown in bannerLayout. The page-select listener set in showBanner indexes
     * into this field when it fires, so replacing it through setImglist changes what later page
     * changes display.
     */
    private var imglist: List<Banner> = ArrayList()

    lateinit var decorateCaseFragment: TabDecorateCaseFragment

    lateinit var decorateCommunityFragment: TabDecorateCommunityFragment

    lateinit var guideFragment: TabGuideFragment

    /**
     * Receives the data passed to showRecommend. It is lateinit, so showRecommend throws
     * UninitializedPropertyAccessException if it is called before this field is assigned.
     */
    lateinit var recommendFragment: TabRecommendFragment

    lateinit var todayHotFragment: TabTodayHotFragment

    /**
     * City-change dialog, kept so that both of its button handlers can dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Replaced only when showAdInfo receives a body with at least one banner_data entry. A null or
     * empty body leaves the earlier value in place.
     */
    var getAdInfoBody: GetAdInfoBody? = null

    /**
     * Read only by the log line in showImage.
     */
    private var iamgeUrl: String? = null

    private var imageWeb: String? = null

    /**
     * Set by the app bar offset listener when the offset changes. The 100 ms debounce clears it
     * after counting one interaction.
     */
    private var isAppBarScrolled: Boolean = false

    /**
     * Set while rv_recommend moves and cleared when it settles to idle, so one fling counts as a
     * single interaction.
     */
    private var isRecyclerViewScrolled: Boolean = false

    /**
     * Launcher for the scanner screen. It is registered in onCreate, before the fragment starts,
     * and setListenerScan launches it; the result handling also lives in onCreate.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * Main-looper handler that carries the TempRunnable chain between side ads. onPause, onResume
     * and onDestroy clear its callbacks and set it to null, and only showSideAdInfo or the close
     * button creates it again.
     */
    var mHandler: Handler? = null

    var temp: View? = null

    /**
     * Main-thread dispatcher for view updates. It is null until the first onResume, so anything
     * that notifyHandler, the countdown or the offset listener sends before then is lost.
     */
    var uiHandler: Handler? = null

    private var isRight: Boolean = false

    companion object {

        /**
         * Shared fragment instance returned by newInstance. The nested runnables and the side-ad
         * timer callback reach the fragment through this field instead of holding their own
         * reference.
         */
        private var temp: HomeOldFragment ? =null
        fun getTemp(): HomeOldFragment? {
            return temp
        }

        /**
         * Replaces the shared instance. Later newInstance calls return what is set here, and
         * setting null makes the next call create a new fragment.
         */
        fun setTemp(temp: HomeOldFragment?) {
            this.temp = temp
        }

        /**
         * Lazily creates and caches a single fragment. Every call after the first returns that
         * same object until setTemp changes it.
         */
        @JvmStatic
        fun newInstance(): HomeOldFragment {
            if (temp == null) {
                temp = HomeOldFragment()
            }
            return temp!!
        }

        /**
         * Opens the seckill page through GoUrlManager with the fixed url_miaosha key. The clicked
         * view is not used.
         */
        private fun openMiaosha(view: View) {
            GoUrlManager.instance?.go("url_miaosha")
        }

        /**
         * Copies the first left-slot entry of adv_goods_top into a Banner, including jump type,
         * search image, live video id, relation id, mini path and background, then hands it to
         * QuanUtil.BannerGo to navigate. showDefaultImg binds this only when adv_goods_top_left is
         * non-empty, so index 0 exists.
         */
        private fun openTopLeftAdv(body: GetIndexBody, view: View) {
            val bean = body.adv_goods_top.adv_goods_top_left[0]
            val banner = Banner(bean.photo, bean.link, bean.title, bean.title)
            banner.jumpType = bean.jump_type
            banner.search_img = bean.search_img
            banner.liveVideoId = bean.live_video_id
            banner.relation_id = bean.relation_id
            banner.mini_path = bean.mini_path
            banner.link = bean.link
            banner.bg_photo = bean.bg_photo
            QuanUtil.BannerGo(banner)
        }

        /**
         * Same as the left slot, but reads the first adv_goods_top_right entry. showDefaultImg
         * binds it only when that list is non-empty.
         */
        private fun openTopRightAdv(body: GetIndexBody, view: View) {
            val bean = body.adv_goods_top.adv_goods_top_right[0]
            val banner = Banner(bean.photo, bean.link, bean.title, bean.title)
            banner.jumpType = bean.jump_type
            banner.search_img = bean.search_img
            banner.liveVideoId = bean.live_video_id
            banner.relation_id = bean.relation_id
            banner.mini_path = bean.mini_path
            banner.link = bean.link
            banner.bg_photo = bean.bg_photo
            QuanUtil.BannerGo(banner)
        }

        /**
         * Opens the floating activity's url inside the mini program webview through the given
         * fragment. The clicked view is not used.
         */
        private fun openFloatAd(fragment: HomeOldFragment, jmylActivity: GetIndexBody.JmylActivity, view: View) {
            fragment.jumpToMiniProgramCommonWebview(jmylActivity.url)
        }

        // 收起悬浮广告
        private fun collapseFloatAd(fragment: HomeOldFragment, view: View) {
            // Collapsing hides float_ad and shows side_btn, and expandFloatAd swaps them back.
            // Both use !!, so they require the fragment's view to still be attached.
            fragment.view?.findViewById<View>(R.id.float_ad)!!.hide()
            fragment.view?.findViewById<View>(R.id.side_btn)!!.show()
        }

        // 展开悬浮广告
        private fun expandFloatAd(fragment: HomeOldFragment, view: View) {
            fragment.view?.findViewById<View>(R.id.float_ad)!!.show()
            fragment.view?.findViewById<View>(R.id.side_btn)!!.hide()
        }

        // 收起问卷
        private fun collapseWenJuan(fragment: HomeOldFragment, view: View) {
            // Replaces the expanded survey card with the small re-open icon. expandWenJuan swaps
            // them back the same way.
            fragment.view?.findViewById<View>(R.id.cl_wen_juan)!!.hide()
            fragment.view?.findViewById<View>(R.id.img_wen_juan_hide)!!.show()
        }

        // 展开问卷
        private fun expandWenJuan(fragment: HomeOldFragment, view: View) {
            fragment.view?.findViewById<View>(R.id.cl_wen_juan)!!.show()
            fragment.view?.findViewById<View>(R.id.img_wen_juan_hide)!!.hide()
        }

        /**
         * A logged-out user is sent to the login flow and the survey page is not opened.
         */
        private fun openWenJuan(surveyData: GetIndexBody.SurveyData, view: View) {
            if (!UserManger.getInstance().isLogin) {
                App.toLogin()
                return
            }
            WebActivity.load(surveyData.url)
        }

        /**
         * Opens the life-card purchase screen with an empty argument. The clicked view is not
         * used.
         */
        private fun openLifePag(view: View) {
            //生活券标签
            LifePagBuyActivity.start("")
        }
    }

    // 页面停留时长相关变量
    private var startTime: Long = 0 // 开始计时时间

    /**
     * Moment the last timed interval was closed. Only pauseTiming writes it.
     */
    private var pauseTime: Long = 0 // 暂停时间

    /**
     * Sum of all closed intervals, in milliseconds. stopTiming adds the open interval, converts
     * the total to seconds and then resets it to zero.
     */
    private var totalDuration: Long = 0 // 总停留时长（毫秒）

    /**
     * Counts interactions on the daily tab: scroll stops, load-more and refresh, back-to-top taps,
     * plus one added per report. updateAddPageView resets it.
     */
    private var clickCount: Int = 0 // 记录用户的点击次数

    /**
     * Guards every transition. Start and resume act only when it is false and pause acts only when
     * it is true, so repeated calls never count an interval twice.
     */
    private var isTiming: Boolean = false // 是否正在计时

    /**
     * 开始计时
     */
    private fun startTiming() {
        // Opens a new interval and leaves totalDuration untouched, so it works both for a first
        // start and after pauseTiming.
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * 暂停计时
     */
    private fun pauseTiming() {
        // Closes the open interval into totalDuration. Example: starting at 1000 ms and pausing at
        // 5000 ms adds 4000 ms.
        if (isTiming) {
            Log.e("xxxxx","每日推荐 暂停计时")
            pauseTime = System.currentTimeMillis()
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    /**
     * 恢复计时
     */
    private fun resumeTiming() {
        // Behaves like startTiming apart from the log line. Time accumulated before the pause is
        // kept.
        if (!isTiming) {
            Log.e("xxxxx","每日推荐 恢复计时")

            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * 停止计时并返回总停留时长（秒）
     */
    private fun stopTiming(): Long {
        // Example: with 4000 ms already stored, resuming at 10000 ms and stopping at 13500 ms
        // gives 7500 ms. That is returned as 7, because integer division drops the remainder.
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        val finalDuration = totalDuration / 1000 // 转换为秒
        // The timer is reset before the value is returned, so a second call returns 0 until timing
        // starts again.
        resetTiming()
        return finalDuration
    }

    /**
     * 重置计时器
     */
    private fun resetTiming() {
        startTime = 0
        pauseTime = 0
        totalDuration = 0
        isTiming = false
    }

    /**
     * 记录页面停留时长
     */
    private fun recordStayDuration() {
        // A stay under one second gives 0 and is not reported, and that time is still lost because
        // stopTiming has already reset the timer. Each report adds one to clickCount before
        // sending the duration and the count to the presenter.
        val duration = stopTiming()
        if (duration > 0) {
            Log.e("xxxxx","每日推荐 页面停留时长: ${duration} 秒")
            clickCount++
            mPresenter.getAddPageView(activity, duration,clickCount)
        }
    }

    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this,activity)
    }

    /**
     * Posts TopEvent and scrolls the app bar back to the top each time the index body is shown.
     */
    override fun showOther(body: GetIndexBody) {
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(view?.findViewById<AppBarLayout>(R.id.app_bar), true)
        // 设置直播间显示状态
        val liveShow = body.live_show
    }

    /**
     * A non-empty list shows the secondary banner row with the list, and an empty one hides both
     * the row and its banner layout. view is dereferenced with !!, so this must run while the view
     * exists.
     */
    override fun showImage(list: List<Banner>) {
        if (list.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.lin_banner2).setVisibility(View.VISIBLE)


            view!!.findViewById<BannerLayout>(R.id.bannerLayout2).show()
            view!!.findViewById<BannerLayout>(R.id.bannerLayout2).setselfDrawable()
            view!!.findViewById<BannerLayout>(R.id.bannerLayout2).setViewUrls(list)
            LogUtil.e("首页的广告地址：" + head + iamgeUrl)



        } else {
            view!!.findViewById<BannerLayout>(R.id.bannerLayout2).hide()
            view!!.findViewById<LinearLayout>(R.id.lin_banner2).setVisibility(View.GONE)
        }
    }

    /**
     * Only a body with a non-empty banner_data replaces the stored getAdInfoBody. Null or empty
     * input leaves the previous value.
     */
    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {
        if (getAdInfoBody != null && getAdInfoBody.banner_data!=null && getAdInfoBody.banner_data.size>0) {
            this.getAdInfoBody = getAdInfoBody
            val bannerDataBean = getAdInfoBody!!.banner_data[0]
        }
    }

    /**
     * Id of the first category setting, filled by getCategorySettingList. Both the bao title and
     * the more link pass it as relation_id when they open TodayBaoActivity.
     */
    private var relationId: String = ""

    /**
     * Flattens the response into one list of rows in a fixed order: every adv first, then a single
     * row carrying all index_cates_advs when there are any, then every list item. Example: 2 advs,
     * 3 category ads and 5 goods give 2 + 1 + 5 = 8 rows. A null body gives an empty list, which
     * still replaces the feed through onRefresh. For logged-out users the JPush alias is removed
     * first.
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        if(!UserManger.getInstance().isLogin){
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(),11 )
        }
        val singlesLit = mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.let {
            it.advs?.forEachIndexed { index, bannerDataBean ->
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.adv = bannerDataBean
                singlesLit.add(singleItem)
            }
            if (it.index_cates_advs != null && it.index_cates_advs.size > 0) {
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.banners = it.index_cates_advs
                singlesLit.add(singleItem)
            }
            it.list?.forEachIndexed { index, bannerDataBean ->
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.rec = bannerDataBean
                singlesLit.add(singleItem)
            }
        }

        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).onRefresh(singlesLit)
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).refreshEnable(false)

        // The scroll listener is set again on every call and replaces the previous one. Both
        // callbacks do nothing while the daily tab is not shown.
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).setOnScrollListener(object : SmartRecycleViewLodeWithOutRefresh.OnScrollListener {
            // Reaching idle after real movement counts one interaction, and the flag is then
            // cleared so a later idle state without movement does not count again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(!isShowDayRecommend) return
                // 当 RecyclerView 滚动状态改变时回调
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewScrolled) {
                    // 滚动停止
                    clickCount++
                    isRecyclerViewScrolled = false
                }
            }

            // Any nonzero delta marks movement, and the idle callback above turns that movement
            // into one counted interaction.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(!isShowDayRecommend) return
                // 当 RecyclerView 滚动时回调
                if (dx != 0 || dy != 0) {
                    // 标记 RecyclerView 已经滚动
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    /**
     * Builds rows the same way as showNewRecommend but leaves out the category-ad row. The rows go
     * to handleData, the list's load-more entry, instead of onRefresh.
     */
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        val singlesLit = mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.let {
            it.advs?.forEachIndexed { index, bannerDataBean ->
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.adv = bannerDataBean
                singlesLit.add(singleItem)
            }
            it.list?.forEachIndexed { index, bannerDataBean ->
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.rec = bannerDataBean
                singlesLit.add(singleItem)
            }
        }

        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).handleData(singlesLit)
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).refreshEnable(false)
    }

    /**
     * Offset from the previous app bar callback. A repeat of the same offset does not mark a
     * scroll.
     */
    private var lastVerticalOffset = 0

    /**
     * Distance the category indicator may travel: the background width minus the indicator width,
     * measured when showMenu runs. It is 0 if those views have not been laid out yet, and then the
     * indicator stays still.
     */
    private var indicatorMaxTranslation = 0f

    var paddingLeft = 0f

    /**
     * Index of the next side ad to show. AddRunnable and TempRunnable advance it, and
     * showSideAdInfo and the timer callback reset it. It is marked volatile because the timer
     * callback and the main-thread runnables both read and write it.
     */
    @Volatile
    var order = 0

    /**
     * Periodic side-ad timer. onPause, onResume, onDestroy and the side-ad close button stop it
     * and set it to null, and only showSideAdInfo creates it again.
     */
    internal var mRunnable: TimeRunnableWithoutEnd<String>? = null

    /**
     * 可见 是否显示每日推荐数据  如果显示 就代表 用户就在 每日推荐 tab上
     */
    private var isShowDayRecommend: Boolean = false

    /**
     * Last value passed to setUserVisibleHint. onResume restarts daily timing only when it is
     * true.
     */
    private var isUserVisibleHint: Boolean = false

    /**
     * When the fragment becomes visible with an attached activity and a presenter, it asks for an
     * index update. Leaving while on the daily tab reports the stay and stops the banner video.
     * Becoming visible again on that tab opens a new interval, which startTiming ignores if one is
     * already open.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        isUserVisibleHint = isVisibleToUser



        if(isVisibleToUser && activity !=null && mPresenter!=null){
            mPresenter!!.getIndexUpdate()
        }

        //当用户离开的时候 停止倒计时  当跳转其他界面停止计时
        if (!isVisibleToUser && isShowDayRecommend) {
            // 不可见，记录停留时长并停止视频
            recordStayDuration()
            view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()
        } else if(isShowDayRecommend) {
            // 可见，恢复计时
            startTiming()
        }
    }

    override fun showDefaultImg(body: GetIndexBody) {
        //秒杀
        if (body.adv_miaosha.miaosha_goods_list != null && body.adv_miaosha.miaosha_goods_list.size > 0
            &&(body.activity == null || body.activity != null && body.activity.goods.size <= 0)
        ) {
            // The seckill block shows only when there are seckill goods and the body has no
            // activity goods. showBanner tests the same activity condition when it decides between
            // the carousel and the new-user block.
            view!!.findViewById<View>(R.id.miaosha_layout).show()

            // The custom font is applied to the three countdown fields before the first tick
            // arrives.
            view!!.findViewById<TextView>(R.id.home_hours).loadFont()
            view!!.findViewById<TextView>(R.id.home_minutes).loadFont()
            view!!.findViewById<TextView>(R.id.home_seconds).loadFont()

            // Server times are in seconds, so the remaining time is their difference times 1000.
            // Example: end 1700 and current 1000 give 700000 ms, which the what=2 branch shows as
            // 00:11:40.
            mRunnablex.setTargetTime((body.adv_miaosha.miaosha_end_time) * 1000 - (body.adv_miaosha.miaosha_current_time) * 1000)
            mRunnablex.start()

            view!!.findViewById<ImageView>(R.id.miaosha_bg).loadImage(
                body.adv_miaosha.miaosha_left_top_icon
            )

            view!!.findViewById<ImageView>(R.id.ms_tip).loadImage(
                body.adv_miaosha.miaosha_right_top_icon
            )

            view!!.findViewById<RelativeLayout>(R.id.miaosha_layout).setOnClickListener { openMiaosha(it) }

            // Goods rows are bound by HomeFragmentMiaoshaGoodsCallBack with the seckill item
            // layout. A new adapter replaces the old one on every call.
            view!!.findViewById<RecyclerView>(R.id.miaosha_goods).adapter = CommonListCutomAdapter(
                context,
                body.adv_miaosha.miaosha_goods_list,
                R.layout.layout_miao_sha_good_item,
                HomeFragmentMiaoshaGoodsCallBack()

            )
        } else {
            view!!.findViewById<View>(R.id.miaosha_layout).hide()
        }

        // When top ads exist the menu loses its bottom padding and the block is shown. The else
        // branch gives the menu 8 dp of bottom padding and hides the block.
        if (body.adv_goods_top != null) {
            view!!.findViewById<LinearLayout>(R.id.menu_layout).setPadding(0, 0, 0, 0)

            view!!.findViewById<View>(R.id.adv_goods_top).show()

            // Each slot shows its first photo with a corner radius of 24 and a click handler that
            // opens that same entry. An empty or null list hides only that slot.
            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).loadImageCornerRadius(
                    body.adv_goods_top.adv_goods_top_left[0].photo,
                    24
                )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).setOnClickListener {
                    openTopLeftAdv(
                        body,
                        it
                    )
                }
            } else {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).visibility = View.GONE
            }

            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).loadImageCornerRadius(
                    body.adv_goods_top.adv_goods_top_right[0].photo,
                    24
                )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).setOnClickListener {
                    openTopRightAdv(
                        body,
                        it
                    )
                }
            } else {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).visibility = View.GONE
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.menu_layout).setPadding(0, 0, 0,Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f))

            view!!.findViewById<View>(R.id.adv_goods_top).hide()
        }

        // A non-empty category list switches the feed to tab mode. The first tab is marked
        // selected, its id becomes the presenter's cate_id, timing starts and isShowDayRecommend
        // is set, so the first tab is treated as the daily tab.
        if (body.index_cates != null && body.index_cates.size > 0) {
            startTiming()
            isShowDayRecommend = true
            body.index_cates[0].isSelect = true
            mPresenter.cate_id = body.index_cates[0].id
            view!!.findViewById<RecyclerView>(R.id.rv_head).adapter =
                CommonListCutomPositionAdapter(context, body.index_cates, R.layout.layout_head_tag,
                    object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate>{

                        // Binds one tab. Position 0 gets an extra 8 dp left margin. A selected tab
                        // shows rl_sel: three categories matched by exact name show a large
                        // selected picture in place of text, and any other shows text with an
                        // indicator. Unselected named tabs show a small unselected picture, and
                        // the rest show small text. Because the match is on the display name,
                        // renaming a category on the server changes which branch it takes.
                        override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
                            if (pos == 0){
                                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                                params.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f)
                                v.layoutParams = params
                            }
                            v.findViewById<TextView>(R.id.text).text=data.cate_name
                            v.findViewById<TextView>(R.id.text_small).text=data.cate_name
                            if (data.isSelect){
                                v.findViewById<View>(R.id.rl_sel).show()
                                if (data.cate_name == "热卖爆品") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_bao_sel)
                                } else if (data.cate_name == "新品上市") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_new_sel)
                                } else if (data.cate_name == "旷远甄选") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_kuan_sel)
                                } else {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_pic).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<View>(R.id.img_indicator).show()
                                    v.findViewById<View>(R.id.text).show()
                                }
                            }else{
                                v.findViewById<View>(R.id.rl_sel).hide()
                                if (data.cate_name == "热卖爆品") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_bao_unsel)
                                } else if (data.cate_name == "新品上市") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_new_unsel)
                                } else if (data.cate_name == "旷远甄选") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_kuan_unsel)
                                } else {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.text_small).show()
                                }
                            }

                            v.setOnClickListener {
                                onCateClick(data,this@HomeOldFragment,body,it)
                            }
                        }

                        // Entering the daily tab opens a timing interval. Leaving it reports the
                        // stay first and clears the flag, so switching between two other tabs
                        // never reports. The tapped tab then becomes the only selected one and its
                        // id becomes cate_id. The tab list is redrawn and scrolled to that tab,
                        // and page 1 of the new category is requested.
                        private fun onCateClick(
                            data: GetIndexBody.IndexCate,
                            fragment: HomeOldFragment,
                            body: GetIndexBody,
                            view: View?
                        ) {
                            if (data.cate_name == "每日推荐") {
                                fragment.isShowDayRecommend = true
                                fragment.startTiming()
                            } else if (fragment.isShowDayRecommend) {
                                //隐藏定时页面统计数据
                                fragment.recordStayDuration()
                                fragment.isShowDayRecommend = false
                            }
                            fragment.mPresenter.cate_id = data.id
                            body.index_cates.forEach {
                                it.isSelect = false
                            }
                            // The position is found by name, so with duplicate names the search
                            // stops at the first one. Example: for tabs A, B and C, a tap on C
                            // gives i = 2.
                            var i = 0
                            for (body in body.index_cates) {
                                if (body.cate_name == data.cate_name) {
                                    break
                                }
                                i++
                            }
                            data.isSelect = true
                            fragment.view!!.findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                            fragment.view!!.findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(i)

                            fragment.listAdapter?.notifyDataSetChanged()
                            fragment.mPresenter.getNewRecommend(1)
                        }

                    })
            // Requests the first page for the initially selected category. Later pages come
            // through the list's load-more callback.
            mPresenter.getNewRecommend(1)
        }

        // Requested on every index render, whether or not categories exist.
        mPresenter.getCategorySettingList()

    }

    /**
     * 把首页数据交给界面线程处理
     */
    override fun notifyHandler(body: GetIndexBody) {
        // Hands the index body to uiHandler as a what=3 message, whose branch calls upadateIndex
        // on the main thread. The cast requires GetIndexBody to implement Serializable. The
        // message is lost if uiHandler is still null.
        val message = Message()
        message.what = 3
        val bundle = Bundle()
        bundle.putSerializable("body", body as Serializable)
        message.data = bundle
        uiHandler?.sendMessage(message)
    }

    /**
     * 悬浮广告
     */
    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        // A non-null activity shows the floating layout expanded: the expanded icon is loaded and
        // the side button is hidden. Tapping the image opens the mini program, the close button
        // collapses the layout to the side button, and the side button expands it again. A null
        // activity hides the whole layout.
        if (jmylActivity != null) {
            view?.findViewById<View>(R.id.float_layout)!!.show()
            view?.findViewById<NetimageView>(R.id.float_img)!!
                .setImageURL(GlideUtils.checkUrl(jmylActivity.icon_expand))
            view?.findViewById<ImageView>(R.id.side_btn)!!.loadImage(jmylActivity.icon_hide)
            view?.findViewById<View>(R.id.side_btn)!!.hide()
            view?.findViewById<NetimageView>(R.id.float_img)!!
                .setOnClickListener { openFloatAd(this, jmylActivity, it) }
            view?.findViewById<ImageView>(R.id.float_btn)!!
                .setOnClickListener { collapseFloatAd(this, it) }
            view?.findViewById<ImageView>(R.id.side_btn)!!
                .setOnClickListener { expandFloatAd(this, it) }
        } else {
            view?.findViewById<View>(R.id.float_layout)!!.hide()
        }
    }

    /**
     * 问卷调查
     */
    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        // The survey entry shows only for a non-empty url. It starts expanded with the re-open
        // icon hidden, and the close and re-open controls swap the two.
        if (surveyData != null && surveyData.url.isNotEmpty()) {
            view?.findViewById<View>(R.id.ll_wen_juan)!!.show()
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setImageURL(GlideUtils.checkUrl(surveyData.icon_expand))
            view?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!.loadImage(surveyData.icon_hide)
            view?.findViewById<View>(R.id.img_wen_juan_hide)!!.hide()
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setOnClickListener { WebActivity.load(surveyData.url) }
            view?.findViewById<ImageView>(R.id.img_wen_juan_close)!!
                .setOnClickListener { collapseWenJuan(this, it) }
            view?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!
                .setOnClickListener { expandWenJuan(this, it) }
            // This listener replaces the one set just above on the same view, so taps go through
            // openWenJuan and its login check.
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setOnClickListener { openWenJuan(surveyData, it) }
        } else {
            view?.findViewById<View>(R.id.ll_wen_juan)!!.hide()
        }
    }

    /**
     * 生活卡信息，只在首页金刚区下方的位置显示
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        // The card appears only when the position text contains the marker for the slot below the
        // home menu. A null body or any other position hides it.
        if (body != null) {
            if (body.position?.contains("首页金刚区下方") == true) {
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.VISIBLE
                val rvCoupon = view?.findViewById<RecyclerView>(R.id.rv_coupon)
                rvCoupon!!.adapter = LifeCardListAdapter(requireContext(), body.coupon_info, body.isCan_buy, true)
                // A price with a zero fraction drops it. Example: "99.00" is shown as "99", while
                // "99.50" is shown unchanged.
                if (body.price.contains(".00")) {
                    // 整数价格不显示小数部分
                    view?.findViewById<TextView>(R.id.tv_card_price)!!.text = body.price.substringBefore(".")
                } else {
                    view?.findViewById<TextView>(R.id.tv_card_price)!!.text = body.price
                }
                view?.findViewById<TextView>(R.id.tv_discount)!!.text = body.coupon_total_value
                view?.findViewById<TextView>(R.id.tv_card_price)!!.loadFont("DIN-Pro-700-Bold")
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!
                    .setOnClickListener { openLifePag(it) }
            } else {
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.GONE
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.GONE
        }
    }

    /**
     * 重置点击次数
     */
    override fun updateAddPageView() {
        // Restarts the interaction tally. recordStayDuration adds one before each report, so the
        // next report counts up from 1.
        clickCount = 0
    }

    /**
     * 分类设置列表
     */
    override fun getCategorySettingList(data: List<CategorySettingListBean>?) {
        // Only the first setting is shown. Its name becomes the section title, its goods fill a
        // horizontal list, and its id is kept in relationId for the title and more links. A null
        // or empty list hides the section.
        if (data != null && data.size > 0) {
            view?.findViewById<RelativeLayout>(R.id.ll_bao)!!.visibility = View.VISIBLE
            val bean = data.get(0)
            relationId = bean.id
            view?.findViewById<TextView>(R.id.tv_bao_name)!!.setText(bean.column_name)
            val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.rv_bao)!!.layoutManager = manager
            val adapter = HomeBaoAdapter(context, bean.goods)
            view?.findViewById<RecyclerView>(R.id.rv_bao)!!.adapter = adapter
        } else {
            view?.findViewById<RelativeLayout>(R.id.ll_bao)!!.visibility = View.GONE
        }
    }

    /**
     * 跳转到小程序
     * @param miniPath 小程序网页里打开的地址
     */
    private fun jumpToMiniProgramCommonWebview(miniPath: String) {
        // Creates the WeChat API with the app id from the wechat_login config key and checks first
        // that WeChat is installed. If it is not, only a toast is shown.
        val api = WXAPIFactory.createWXAPI(
            requireContext(),
            ConfigUtils.getString("wechat_login"),
            true
        )
        LogUtil.d("tester checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
            // miniPath is appended unchanged as the url parameter of the mini program's webview
            // page.
            req.path = "pages/common/webview?url=$miniPath"
            api.sendReq(req)
        }
    }

    /**
     * With keywords, the static hint is hidden and the rotating banner gets the list; tapping an
     * item only records the word in headSearch. With no keywords, the static hint shows and the
     * banner is hidden.
     */
    override fun onKeyWordSuccess(data: List<String>?) {
        if (data != null && data.size > 0) {
            view?.findViewById<View>(R.id.search_tip)!!.hide()
            view?.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(data)
            view?.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(data: String?, position: Int) {
                        headSearch = data ?: ""
                    }
                })
        } else {
            view?.findViewById<View>(R.id.search_tip)!!.show()
            view?.findViewById<View>(R.id.search_tip_banner)!!.hide()
        }
    }

    /**
     * Stops the side-ad cycle, drops pending side-ad callbacks and the running animation, pauses
     * the recommend adapter and stops the banner video.
     */
    override fun onPause() {
        super.onPause()
        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }

        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()

        // 实时推荐页面暂停定时器
        listAdapter?.onPause()

        // The 300 ms delay gives App.app.isInBack time to update. If the app went to the
        // background, the daily interval is paused so onResume can continue it. Otherwise the user
        // moved to another screen, and the stay is reported now. requireView throws if the view is
        // already gone.
        requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).postDelayed({
            if (App.app.isInBack) {
                // App切换到后台，暂停定时器
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else {
                // App仍在前台，记录停留计时时间
                if (isShowDayRecommend) {
                    recordStayDuration()
                }
            }
        }, 300) // 延迟300毫秒后再检查App是否在后台

        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()
    }

    /**
     * Reloads the index and page 1 of the feed and clears the adapter. The LoginEvent handler
     * below does exactly the same.
     */
    @Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    @Subscribe
    fun refreshHome(t: LoginEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    /**
     * On a network error, hides loading and puts a fixed five-entry fallback menu into rv_big,
     * then hides rv_big. onMainError does the same when the presenter reports the error directly.
     */
    @Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        hideLoading()
        val ds = MenuAdapter(
            true,
            context,
            ArrayList<GetIndexBody.MenuDataBean>().apply {
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点一"
                        photo = "2131231094"
                        url = "http://www.site-one.example/member/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点二"
                        photo = "2131231094"
                        url = "https://site-two.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点三"
                        photo = "2131231094"
                        url = "http://site-three.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点四"
                        photo = "2131231094"
                        url = "http://site-four.example/"
                    })

                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点五"
                        photo = "2131231094"
                        url = "https://site-five.example/"
                    })
            },
            "")
        requireView().findViewById<RecyclerView>(R.id.rv_big).adapter = ds
        requireView().findViewById<View>(R.id.rv_big).hide()
    }

    override fun onMainError() {
        hideLoading()
        val ds = MenuAdapter(
            true,
            context,
            ArrayList<GetIndexBody.MenuDataBean>().apply {
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点一"
                        photo = "2131231094"
                        url = "http://www.site-one.example/member/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点二"
                        photo = "2131231094"
                        url = "https://site-two.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点三"
                        photo = "2131231094"
                        url = "http://site-three.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点四"
                        photo = "2131231094"
                        url = "http://site-four.example/"
                    })

                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点五"
                        photo = "2131231094"
                        url = "https://site-five.example/"
                    })
            },
            "")
        requireView().findViewById<RecyclerView>(R.id.rv_big).adapter = ds
        requireView().findViewById<View>(R.id.rv_big).hide()
    }

    /**
     * Shows the side ad at order and then advances order, wrapping to 0 once it has run past the
     * end. Example: with 3 ads and order 3, it resets order to 0, shows ad 0 and leaves order at
     * 1. It reads the companion instance and needs a non-empty sideAdvList.
     */
    private class AddRunnable : Runnable {
        override fun run() {
            if (temp!!.order < temp!!.sideadinfo!!.sideAdvList.size) {
                temp!!.startAnim(temp!!.sideadinfo!!.sideAdvList[temp!!.order])
            } else {
                temp!!.order = 0
                temp!!.startAnim(temp!!.sideadinfo!!.sideAdvList[temp!!.order])
            }
            temp!!.order = temp!!.order + 1
        }
    }

    /**
     * Does not wrap order. It is only posted from SideAdHideListener, and only after a check
     * that order is still below showAds.size.
     */
    private class TempRunnable : Runnable {
        override fun run() {
            temp!!.startAnim(temp!!.sideadinfo!!.sideAdvList[temp!!.order])
            temp!!.order = temp!!.order + 1
        }
    }

    /**
     * When an ad finishes sliding out, its margin is reset and the view is hidden. If more ads
     * remain and mHandler still exists, TempRunnable shows the next one after interval seconds.
     * Example: an interval of 5 gives a 5000 ms gap.
     */
    private class SideAdHideListener(var activity: HomeOldFragment) : Animation.AnimationListener {
        override fun onAnimationEnd(arg0: Animation) {
            val param =
                (activity.requireView().findViewById<View>(R.id.home_side_bg)
                    .getLayoutParams() as ViewGroup.MarginLayoutParams?)
            param!!.rightMargin = 0
            activity.requireView().findViewById<LinearLayout>(R.id.home_side_bg).hide()
            if (activity.order < activity.sideadinfo!!.sideAdvList.size) {
                if (activity.mHandler != null) {
                    activity.mHandler!!.postDelayed(TempRunnable(),
                        activity.sideadinfo!!.sideAdvInfo.interval.toLong() * 1000)
                }
            }
        }

        override fun onAnimationRepeat(arg0: Animation) {
        }

        override fun onAnimationStart(arg0: Animation) {
        }
    }

    /**
     * The close button stops the timer, clears pending callbacks and the animation, hides the side
     * view and records showSide as false.
     */
    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        requireView().findViewById<ImageView>(R.id.close_side_id).setOnClickListener {
            showSide = false
            mRunnable?.stop()
            mRunnable = null
            if (mHandler == null) mHandler = Handler(Looper.getMainLooper())
            else mHandler!!.removeCallbacksAndMessages(null)
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.home_side_bg).visibility = View.GONE
        }
        if (mRunnable != null) { // 丢弃旧的计时任务，重新开始
            mRunnable!!.stop()
            mRunnable = null
        }
        // Clearing the handler and the animation keeps an earlier ad chain from overlapping the
        // new one, and order starts again from 0.
        if (mHandler == null) mHandler = Handler(Looper.getMainLooper())
        else mHandler!!.removeCallbacksAndMessages(null)
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        sideadinfo = data
        order = 0
        // The timer is created only when runTime is present. Its period is interval seconds
        // converted to milliseconds; for example, 8 gives 8000 ms.
        if (sideadinfo?.sideAdvInfo?.runTime != null) {
            val runTime = sideadinfo?.sideAdvInfo?.runTime?.toInt()
            mRunnable =
                TimeRunnableWithoutEnd<String>(sideadinfo!!.sideAdvInfo.interval.toLong() * 1000,
                    // 首页侧边节点定时
                    object : TimeRunnableWithoutEnd.Call<String> {
                        override fun onTimeEnd(param: String?) {
                        }

                        // On each tick, while the app is in the foreground and the shared fragment
                        // has an activity, AddRunnable is posted to uiHandler; order is reset to 0
                        // first if it has reached the end. Any exception, such as a null companion
                        // instance or handler, is caught, so that tick does nothing.
                        override fun onTimeCall() {
                            if (!App.app.isInBack) {
                                try {
                                    if (HomeOldFragment.temp!!.activity != null) {
                                        if (HomeOldFragment.temp!!.order < HomeOldFragment.temp!!.sideadinfo!!.sideAdvList.size) {
                                            HomeOldFragment.temp!!.uiHandler!!.post(AddRunnable())
                                        } else {
                                            HomeOldFragment.temp!!.order = 0
                                            HomeOldFragment.temp!!.uiHandler!!.post(AddRunnable())
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }).apply { start() }
        }
    }

    /**
     * 开始启动动画
     */
    fun startAnim(get: GetHomeSideAdResponse.Ad) {
        // Runs one show cycle. The view is made invisible while the logo and texts are set, moved
        // off-screen to the right with a zero-length animation, made visible and slid in over 300
        // ms. It stays for 3000 ms and then slides out to the left over 300 ms, after which
        // SideAdHideListener takes over. The work is posted to the view's queue and checks again
        // that the view exists, because it may be gone by then.
        if (view?.findViewById<LinearLayout>(R.id.home_side_bg) == null) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.home_side_bg).post {
            if (view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
                // Tapping the side ad opens the goods detail for this ad's goodsId.
                requireView().findViewById<LinearLayout>(R.id.home_side_bg).setOnClickListener {
                    GoodDetailActivity.start(get.goodsId)
                }
                if (view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg).visibility = View.INVISIBLE
                    GlideUtils.loadImageCorner(context, get.shopLogo,
                        view?.findViewById<ImageView>(R.id.side_head), 180)

                    requireView().findViewById<TextView>(R.id.username).setText(
                        get.username.toString() + "" + get.actionText)
                    requireView().findViewById<TextView>(R.id.actionText)
                        .setText(get.goodsTitle)
                    requireView().findViewById<TextView>(R.id.actionText)
                        .setEllipsize(TextUtils.TruncateAt.MARQUEE)
                    requireView().findViewById<TextView>(R.id.actionText).requestFocus()

                    // The same width-based distance is used for the off-screen start, the slide-in
                    // and the slide-out, so the view enters and leaves by the same amount.
                    val alphaAnimation: Animation = TranslateAnimation(
                        0f, Utils.dip2px(context,
                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                .getWidth().toFloat()).toFloat(), 0f, 0f
                    )
                    alphaAnimation.setDuration(0)
                    alphaAnimation.setFillAfter(true)
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                        .startAnimation(alphaAnimation)
                    requireView().findViewById<View>(R.id.home_side_bg).show()
                    val alphaAnimation0: Animation = TranslateAnimation(
                        Utils.dip2px(context,
                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                .getWidth().toFloat()).toFloat(), 0f, 0f, 0f
                    )
                    alphaAnimation0.setDuration(300)
                    alphaAnimation0.setFillAfter(true)
                    // 首页侧边屏结束动画
                    alphaAnimation0.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(arg0: Animation) {
                            // The 3000 ms wait is posted on the view and then checks again for an
                            // activity, a non-detached fragment and the view, since the fragment
                            // may have gone in the meantime.
                            view?.findViewById<View>(R.id.home_side_bg)?.postDelayed({
                                if (activity != null && !isDetached &&
                                    view?.findViewById<View>(R.id.home_side_bg) != null
                                ) {
                                    val param =
                                        (requireView().findViewById<View>(R.id.home_side_bg)
                                            .getLayoutParams() as ViewGroup.MarginLayoutParams?)
                                    // The negative margin matches the slide-out distance.
                                    // SideAdHideListener sets it back to 0.
                                    param!!.rightMargin =
                                        -Utils.dip2px(context,
                                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                                .getWidth().toFloat())
                                    val hideAnimation = TranslateAnimation(
                                        0f, -Utils.dip2px(
                                            context,
                                            requireView().findViewById<LinearLayout>(
                                                R.id.home_side_bg)
                                                .getWidth().toFloat()).toFloat(), 0f, 0f
                                    )
                                    hideAnimation.setDuration(300)
                                    hideAnimation.setFillAfter(true)
                                    hideAnimation.setAnimationListener(
                                        SideAdHideListener(this@HomeOldFragment))
                                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                        .startAnimation(hideAnimation)
                                }
                            }, 3000)
                        }

                        override fun onAnimationRepeat(arg0: Animation) {
                        }

                        override fun onAnimationStart(arg0: Animation) {
                        }
                    })
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                        .startAnimation(alphaAnimation0)
                }
            }
        }
    }

    /**
     * 显示位置权限提示
     */
    private fun showLocationTipIfNeed() {
        // 检查是否需要显示提示
        val isLocationShowHome = (SPHelp.getAppParam("location_show", false) as Boolean)
        // The tip shows only when the user has not dismissed it (location_show is false) and fine
        // location is not granted. Otherwise it is hidden.
        val hasRequested = (SPHelp.getAppParam("location_permission_ask", false) as Boolean)

        // 检查是否已获得定位权限
        val hasLocationPermission = XXPermissions.isGranted(requireContext(),
            listOf("android.permission.ACCESS_FINE_LOCATION"))

        // 如果未显示且未获得权限，则显示提示框
        if (!isLocationShowHome && !hasLocationPermission) {
            requireView().findViewById<View>(R.id.location_tip).show()

            // 设置关闭提示按钮的点击事件
            requireView().findViewById<ImageView>(R.id.btn_close_tip).setOnClickListener {
                // Dismissing stores location_show, so the tip stays hidden on later resumes.
                SPHelp.setAppParam("location_show", true)
                requireView().findViewById<View>(R.id.location_tip).hide()
            }

            // 设置点击申请定位权限按钮的点击事件
            requireView().findViewById<Button>(R.id.btn_request_location).setOnClickListener {
                // Tapping the request button hides the tip straight away, whatever the user then
                // answers.
                requestLocationPermission()
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
        } else {
            // 已显示或已获得权限，隐藏提示框
            requireView().findViewById<View>(R.id.location_tip).hide()
        }
    }

    /**
     * Adds the small image view to the base holder, and bindData registers it as clickable.
     */
    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    /**
     * 定位权限请求
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                // When every permission is granted, location starts and a located city may open
                // the change dialog. location_permission_ask records whether the grant was
                // complete. A location failure is ignored.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        LocationUtils.startLocation(
                            requireContext(),
                            object : LocationUtils.OnLocationResultListener {
                                override fun onLocationSuccess(
                                    latitude: Double,
                                    longitude: Double,
                                    city: String,
                                    fullAddress: String
                                ) {
                                    showChangeLocationDialog(city)
                                }

                                override fun onLocationFailed(errorMsg: String) {
                                }
                            }
                        )
                        SPHelp.setAppParam("location_permission_ask", true)
                    }else{
                        //拒绝
                        SPHelp.setAppParam("location_permission_ask", false)
                    }
                }

                // A permanent refusal shows a toast and opens the app's settings page.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(requireActivity())
                    }
                }

            })
    }

    /**
     * 显示切换城市弹窗（根据定位结果）
     */
    fun showChangeLocationDialog(city: String) {
        // Returns early when either city is empty, or when both name the same city once the 市
        // suffix is removed. Example: selected "X" and located "X市" compare equal, so no dialog
        // appears.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(LocationUtils.getSelectedCity()) ||
            LocationUtils.getSelectedCity().replace("市", "") == city.replace("市", "")
        ) {
            return
        }


        // The push tag for the located city is set before the dialog, so it applies whether the
        // user accepts or not.
        val tagLocation = java.util.LinkedHashSet<String>()
        tagLocation.add(city)
        JPushInterface.setTags(activity, tagLocation, TagAliasCallback { _, _, _ -> })

        //切换到当前定位城市
        dialog = AlertDialog.Builder(context)
            .setMessage(getString(R.string.change_location, city))
            .setPositiveButton(R.string.btn_ok) { di, i ->
                view?.findViewById<View>(R.id.tv_location)?.run {
                    // Accepting shows the located name, stores it as the current city and, without
                    // the suffix, as the selected city. It then posts LocationEvent, which
                    // locationChange handles by reloading the index.
                    view?.findViewById<TextView>(R.id.tv_location)?.text = city
                    LocationUtils.putCurrent(city)
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")))

                    LocationUtils.stopLocationListener()

                }

                dialog?.dismiss()
            }
            .setNegativeButton(R.string.btn_cancel) { di, i ->
                // 保留原城市
                dialog?.dismiss()
                LocationUtils.stopLocationListener()
            }
            .setCancelable(false)
            .create()

        // The width is set after show, to 90 percent of the screen; for example, 1080 px gives 972
        // px. The height wraps the content.
        dialog?.show()
        dialog?.window.apply {
            val params: WindowManager.LayoutParams? = this?.attributes
            //设置宽度
            params?.width =(resources.displayMetrics.widthPixels  * 0.9).toInt()
            //设置高度
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置生效
            this?.attributes = params
        }
    }

    /**
     * Saves the city, shows it without the 市 suffix, tags push with the event's city, shows a
     * progress dialog and reloads the index.
     */
    @Subscribe
    fun locationChange(locationEvent: LocationEvent) {
        LocationUtils.saveSelectedCity(locationEvent.city)
        view?.findViewById<TextView>(R.id.tv_location)?.run {
            // 城市带“市”字时去除（视情况调整）
            view?.findViewById<TextView>(R.id.tv_location)?.text =
                locationEvent.city.replace("市", "")
        }
        // 添加 Tag
        val tag = java.util.LinkedHashSet<String>()
        tag.add(locationEvent.city)
        JPushInterface.setTags(context, tag, TagAliasCallback { _, _, _ -> })

        ProgressDialogEvent.post(true)
        mPresenter.getIndex()
    }

    //刷新定位
    @Subscribe
    fun refreashLocationEvent(refreashLocationEvent: RefreashLocationEvent) {
        // 新增定位
        LocationUtils.startLocation(
            requireContext(),
            object : LocationUtils.OnLocationResultListener {
                // A successful fix switches the city without asking. It updates the label, stores
                // the city and posts LocationEvent, so locationChange reloads the index. Failures
                // are only logged.
                override fun onLocationSuccess(
                    latitude: Double,
                    longitude: Double,
                    city: String,
                    fullAddress: String
                ) {
                    LocationUtils.getCurrentCity()
                    view?.findViewById<TextView>(R.id.tv_location)?.text = city

                    LocationUtils.putCurrent(city)
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")))

                    Log.e(
                        "xxxxx",
                        "latitude333 = " + latitude + " , longitude = " + longitude + ", city = " + city + ",  fullAddress = " + fullAddress
                    );
                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx", "onLocationFailed222 = " + errorMsg);
                }
            })
    }

    //显示广告内容
    private fun getBannerViewFromNativeAd(mGMNativeAd: GMNativeAdInfo): View? {
        // Chooses a layout by the ad's image mode: 2 small, 3 large, 4 group, 5 and 15 video, 16
        // vertical. Any other mode returns null.
        var mAdView: View? = null
        if (mGMNativeAd.getAdImageMode() == 2) {
            //小图样式
            mAdView = getSmallAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 3) {
            //大图样式
            mAdView = getLargeAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 4) {
            mAdView = getGroupAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 5) {
            mAdView = getVideoView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 16) {
            mAdView = getVerticalAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 15) {
            mAdView = getVideoView(null, mGMNativeAd)
        }
        return mAdView
    }

    /**
     * Inflates the small-picture layout without a parent and fills a SmallAdViewHolder. It binds
     * the holder through bindData with a binder naming the same ids, and loads the main image with
     * Glide when the ad has one.
     */
    private fun getSmallAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        val convertView =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity() as Context)
                .inflate(R.layout.listitem_ad_small_pic, null, false)
        val adViewHolder: SmallAdViewHolder = SmallAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<TextView>(R.id.tv_listitem_ad_title)
        adViewHolder.mSource = convertView.findViewById<TextView>(R.id.tv_listitem_ad_source)
        adViewHolder.mDescription = convertView.findViewById<TextView>(R.id.tv_listitem_ad_desc)
        adViewHolder.mSmallImage = convertView.findViewById<ImageView>(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById<ImageView>(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById<ImageView>(R.id.iv_listitem_dislike)

        adViewHolder.mCreativeButton =
            convertView.findViewById<Button>(R.id.btn_listitem_creative)

        adViewHolder.app_info = convertView.findViewById<LinearLayout>(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById<TextView>(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById<TextView>(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById<TextView>(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById<TextView>(R.id.permissions_url)
        adViewHolder.permissions_content =
            convertView.findViewById<TextView>(R.id.permissions_content)
        adViewHolder.privacy_agreement =
            convertView.findViewById<TextView>(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById<TextView>(R.id.version_name)

        // The binder ids name the same views looked up above.
        val viewBinder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image).logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon).build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        if (ad.getImageUrl() != null) {
            Glide.with(this)
                .load(ad.getImageUrl())
                .into(adViewHolder.mSmallImage!!)
        }
        return convertView
    }

    /**
     * Holders for the video, large, vertical and group layouts. bindData adds each holder's image
     * or media view to the clickable list according to its type.
     */
    private class VideoAdViewHolder : HomeOldFragment.AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    private class LargeAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class VerticalAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class GroupAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    /**
     * Same steps as the small view, using the large-picture layout. The main image is loaded only
     * when imageUrl is non-null.
     */
    private fun getLargeAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        convertView = inflater.inflate(R.layout.listitem_ad_large_pic, parent, false)
        val adViewHolder: HomeOldFragment.LargeAdViewHolder =
            HomeOldFragment.LargeAdViewHolder()
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mLargeImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        val viewBinder: GMViewBinder =
            GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .iconImageId(R.id.iv_listitem_icon)
                .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)

        if (ad.imageUrl != null) { //大图
            Glide.with(this)
                .load(ad.imageUrl)
                .into(adViewHolder.mLargeImage!!)
        }
        return convertView
    }

    /**
     * The group layout has three images. Its binder is built with TTViewBinder.Builder and cast to
     * GMViewBinder.
     */
    private fun getGroupAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        convertView = inflater.inflate(R.layout.listitem_ad_group_pic, parent, false)
        val adViewHolder: HomeOldFragment.GroupAdViewHolder =
            HomeOldFragment.GroupAdViewHolder()
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mGroupImage1 = convertView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        adViewHolder.mGroupImage2 = convertView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        adViewHolder.mGroupImage3 = convertView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        val viewBinder: GMViewBinder =
            TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1) // the first group image is enough
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build() as GMViewBinder
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        val imageList = ad.imageList
        // Images load only when at least three urls exist, so fewer than three loads none. A null
        // url leaves its own slot empty.
        if (imageList != null && imageList.size >= 3) {
            val image1: String? = imageList[0]
            val image2: String? = imageList[1]
            val image3: String? = imageList[2]
            if (image1 != null) {
                Glide.with(this)
                    .load(image1)
                    .into(adViewHolder.mGroupImage1!!)
            }
            if (image2 != null) {
                Glide.with(this)
                    .load(image2)
                    .into(adViewHolder.mGroupImage2!!)
            }
            if (image3 != null) {
                Glide.with(this)
                    .load(image3)
                    .into(adViewHolder.mGroupImage3!!)
            }
        }
        return convertView
    }

    /**
     * Inflation and binding sit inside try, so a failure logs the stack trace and returns whatever
     * view was inflated, or null. No image is loaded here; the binder names iv_listitem_video as
     * the media view.
     */
    private fun getVideoView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        try {
            val inflater: LayoutInflater =
                LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            convertView = inflater.inflate(R.layout.listitem_ad_large_video, parent, false)
            val adViewHolder: HomeOldFragment.VideoAdViewHolder =
                HomeOldFragment.VideoAdViewHolder()
            adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            adViewHolder.videoView = convertView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
            adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
            adViewHolder.app_info = convertView.findViewById(R.id.app_info)
            adViewHolder.app_name = convertView.findViewById(R.id.app_name)
            adViewHolder.author_name = convertView.findViewById(R.id.author_name)
            adViewHolder.package_size = convertView.findViewById(R.id.package_size)
            adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
            adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
            adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
            adViewHolder.version_name = convertView.findViewById(R.id.version_name)

            val viewBinder: GMViewBinder =
                GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                    .iconImageId(R.id.iv_listitem_icon)
                    .build()
            adViewHolder.viewBinder = viewBinder
            bindData(convertView, adViewHolder, ad, viewBinder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    /**
     * Uses the vertical-picture layout. The image view is cast to ImageView when loading, so that
     * layout view must be an ImageView.
     */
    private fun getVerticalAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        convertView = inflater.inflate(R.layout.listitem_ad_vertical_pic, parent, false)
        val adViewHolder: HomeOldFragment.VerticalAdViewHolder =
            HomeOldFragment.VerticalAdViewHolder()
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        val viewBinder: GMViewBinder =
            GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        if (ad.imageUrl != null) {
            Glide.with(this)
                .load(ad.imageUrl)
                .into(adViewHolder.mVerticalImage as ImageView)
        }
        return convertView
    }

    /**
     * Binding shared by every holder type: dislike handling, download-app info, click
     * registration, text fields, the icon and the call-to-action label.
     */
    private fun bindData(
        convertView: View,
        adViewHolder: HomeOldFragment.AdViewHolder,
        ad: GMNativeAdInfo,
        viewBinder: GMViewBinder
    ) {
        // If the ad supports dislike, the close icon opens the ad SDK's dislike dialog, and
        // picking a reason empties mBannerContainer. Otherwise the icon is hidden.
        if (ad.hasDislike()) { //设置dislike弹窗
            val dislikeDialog: GMAdDislike? =
                ad.getDislikeDialog(ActivityManager.getActivityManager().currentActivity())
            adViewHolder.mDislike!!.visibility = View.VISIBLE
            adViewHolder.mDislike!!.setOnClickListener(View.OnClickListener {
                dislikeDialog!!.showDislikeDialog()
                dislikeDialog.setDislikeCallback(object : GMDislikeCallback {
                    override fun onSelected(position: Int, value: String?) {
                        //用户选择不喜欢后，移除广告view
                        view?.findViewById<FrameLayout>(R.id.mBannerContainer)?.removeAllViews()
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }

                    override fun onShow() {
                    }
                })
            })
        } else {
            if (adViewHolder.mDislike != null) adViewHolder.mDislike!!.visibility = View.GONE
        }
        setDownLoadAppInfo(ad, adViewHolder)
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViewList: MutableList<View?> = ArrayList()
        // The whole item, its text and icon views, and the type-specific image views are
        // registered as clickable. Only the creative button is registered as the creative view.
        clickViewList.add(convertView)
        clickViewList.add(adViewHolder.mSource)
        clickViewList.add(adViewHolder.mTitle)
        clickViewList.add(adViewHolder.mDescription)
        clickViewList.add(adViewHolder.mIcon)
        if (adViewHolder is HomeOldFragment.LargeAdViewHolder) {
            clickViewList.add(adViewHolder.mLargeImage)
        } else if (adViewHolder is HomeOldFragment.SmallAdViewHolder) {
            clickViewList.add(adViewHolder.mSmallImage)
        } else if (adViewHolder is HomeOldFragment.VerticalAdViewHolder) {
            clickViewList.add(adViewHolder.mVerticalImage)
        } else if (adViewHolder is HomeOldFragment.VideoAdViewHolder) {
            clickViewList.add(adViewHolder.videoView)
        } else if (adViewHolder is HomeOldFragment.GroupAdViewHolder) {
            clickViewList.add(adViewHolder.mGroupImage1)
            clickViewList.add(adViewHolder.mGroupImage2)
            clickViewList.add(adViewHolder.mGroupImage3)
        }
        //触发创意广告的view（点击下载或拨打电话）
        val creativeViewList: MutableList<View?> = ArrayList()
        creativeViewList.add(adViewHolder.mCreativeButton)
        ad.registerView(
            ActivityManager.getActivityManager().currentActivity(),
            convertView as ViewGroup,
            clickViewList,
            creativeViewList,
            viewBinder
        )

        // SDK不负责对广告描述、标题等信息渲染
        adViewHolder.mTitle!!.text = ad.title
        adViewHolder.mDescription!!.text = ad.description
        // An empty source shows a fixed label instead.
        adViewHolder.mSource!!.text =
            if (TextUtils.isEmpty(ad.source)) "广告来源" else ad.source

        //用Glide加载icon图片
        val iconUrl: String? = ad.iconUrl
        if (iconUrl != null) {
            Glide.with(this).load(iconUrl).into(adViewHolder.mIcon!!)
        }

        //设置交互类型
        val button: Button? = adViewHolder.mCreativeButton
        // The button text depends on the interaction type: 5 gets a call label, 4 a download
        // label, and 2 or 3 a details label. Types 4, 2 and 3 prefer the ad's actionText when it
        // is non-empty. Any other type hides the button and shows a toast.
        when (ad.interactionType) {
            5 -> {
                button!!.visibility = View.VISIBLE
                button.text = "立即拨打"
            }
            4 -> {
                button!!.visibility = View.VISIBLE
                button.text = if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
            }
            2, 3 -> {
                button!!.visibility = View.VISIBLE
                button.text = if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
            }
            else -> {
                button!!.visibility = View.GONE
                TToast.show(
                    ActivityManager.getActivityManager().currentActivity() as Context,
                    "交互类型异常"
                )
            }
        }
    }

    /**
     * 下载应用广告需要展示的信息
     */
    private fun setDownLoadAppInfo(ttNativeAd: GMNativeAdInfo?, viewHolder: HomeOldFragment.AdViewHolder?) {
        // Without app info the block is hidden. With it, each field gets a labelled value and the
        // permissions text is cleared. The cast requires the info object to be a
        // TTNativeAdAppInfo.
        if (viewHolder == null) return
        if (ttNativeAd != null && ttNativeAd.nativeAdAppInfo != null) {
            viewHolder.app_info!!.visibility = View.VISIBLE
            var appInfo =  ttNativeAd.nativeAdAppInfo as TTNativeAdAppInfo
            viewHolder.app_name!!.text = "应用名称：" + appInfo.appName
            viewHolder.author_name!!.text = "开发者：" + appInfo.authorName
            viewHolder.package_size!!.text = "包大小：" + appInfo.packageSizeBytes
            viewHolder.permissions_url!!.text ="权限url:" + appInfo.permissionsUrl
            viewHolder.privacy_agreement!!.text = "隐私url：" + appInfo.privacyAgreement
            viewHolder.version_name!!.text = "版本号：" + appInfo.versionName
            viewHolder.permissions_content!!.text = ""
        } else {
            viewHolder.app_info!!.visibility = View.GONE
        }
    }

    /**
     * Builds a banner ad manager with a load callback, a show listener and a native-to-banner
     * converter, then loads the slot id read from the bytedace_ad_banner config key. A load
     * failure and a close both fall back to showing bannerLayout.
     */
    private fun loadBannerAd() {
        //设置广告监听
        val bannerListener: GMBannerAdListener = object : GMBannerAdListener {
            // Closing empties the container, destroys the ad and shows bannerLayout again.
            override fun onAdClosed() {
                //广告关闭时，移除广告View
                if (view?.findViewById<View>(R.id.mBannerContainer) != null) {
                    view?.findViewById<FrameLayout>(R.id.mBannerContainer)?.removeAllViews()
                }
                //销毁广告
                mAdBannerManager?.bannerAd?.destroy()
                //如果广告关闭了，则显示bannerLayout
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
            }

            override fun onAdShow() {//广告展示监听,可在此时记录广告已经展示
                mAdBannerManager?.printShowAdInfo()
            }

            override fun onAdShowFail(adError: AdError) {
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE

            }//广告展示失败监听

            override fun onAdLeftApplication() {//广告点击离开应用监听
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {//广告点击监听
            }
        }

        // 此方法用于将nativeAd转变为bannerView
        val nativeToBannerListener: GMNativeToBannerListener = object : GMNativeToBannerListener {
            override fun getGMBannerViewFromNativeAd(ad: GMNativeAdInfo): View? {
                return getBannerViewFromNativeAd(ad)
            }
        }
        mAdBannerManager = AdBannerManager(
            ActivityManager.getActivityManager().currentActivity(),
            //无论结果是否成功，都会回调这个方法
            object: GMBannerAdLoadCallback {
                override fun onAdFailedToLoad(adError: AdError) {
                    view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
                    //这种情况下，最好将之前的广告移除，以显示新的广告
                    view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.removeAllViews()

                    mAdBannerManager!!.printLoadFailAdnInfo()

                }

                override fun onAdLoaded() {//广告加载平台回调：广告加载完成，可展示
                    //展示广告
                    showBannerAd()
                }
            },
            bannerListener,
            nativeToBannerListener //添加原生条幅适配
        )
        mAdBannerManager?.loadAdWithCallback(ConfigUtils.getString("bytedace_ad_banner"))
    }

    /**
     * Empties the container, then adds the banner view only when the ad exists, is ready and
     * returns a view. A not-ready ad or a null view shows bannerLayout instead. A null bannerAd
     * leaves the container empty.
     */
    private fun showBannerAd() {
        //移除所有的广告view，等待新广告进行展示
        view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.removeAllViews()
        if (mAdBannerManager!!.bannerAd != null) {
            if (!mAdBannerManager!!.bannerAd.isReady) {
                //将其他模块显示
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
                return
            }
            val bannerView: View? = mAdBannerManager!!.bannerAd.bannerView
            if (bannerView != null) {
                view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.addView(bannerView)
            } else {
                //如果在获取banner试图失败的情况下，将其他模块显示
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新头部信息
     */
    fun updateHelloInfo() {
        val calendar: Calendar = Calendar.getInstance()

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val day = calendar[Calendar.DAY_OF_WEEK]
        var weekDay = ""

        // Calendar numbers Sunday as 1, so 1 maps to Sunday and 7 to Saturday.
        when (day) {
            1 -> {
                weekDay = "周日,"
            }

            2 -> {
                weekDay = "周一,"
            }

            3 -> {
                weekDay = "周二,"
            }

            4 -> {
                weekDay = "周三,"
            }

            5 -> {
                weekDay = "周四,"
            }

            6 -> {
                weekDay = "周五,"
            }

            7 -> {
                weekDay = "周六,"
            }
            else -> weekDay = "未知,"
        }

        var tip = ""
        // Greeting bands: 6–11 morning, 12–13 noon, 14–17 afternoon, 18–23 evening, and 0–5 late
        // night.
        tip = if (hour in 6..11) {
            "早上好"
        } else if (hour == 12 || hour == 13) {
            "中午好"
        } else if (hour in 14..17) {
            "下午好"
        } else if (hour in 18..23) {
            "晚上好"
        } else {
            "凌晨了"
        }

        // The daytime image is used for hours 6 through 17 and the night image otherwise. Example:
        // hour 13 gives the noon greeting with the day image, and hour 3 gives the late-night
        // greeting with the night image.
        val imgRes = if ((hour in 6..11) || (hour == 12 || hour == 13) || (hour in 14..17)
        ) {
            R.mipmap.home_daytime
        } else R.mipmap.home_night_time

        view?.findViewById<TextView>(R.id.home_tip)!!.text = "$weekDay\n$tip"
        view?.findViewById<ImageView>(R.id.home_img)!!.setImageResource(imgRes)

    }

    /**
     * Wires the views once: back-to-top, list decorations, the greeting, toolbar touch forwarding,
     * the first requests, pull-to-refresh, EventBus, the city label and push tags, app bar offset
     * handling and the recommend list. listAdapter is created at the end, so feed callbacks that
     * arrive earlier find it null.
     */
    override fun init() {
        //跳转到顶部
        getView()!!.findViewById<ImageView>(R.id.home_top).setOnClickListener {
            // Back-to-top scrolls both the feed and the app bar to the top, and counts as an
            // interaction on the daily tab.
            TopEvent.postSelf()
            getView()!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
                .recyclerView.scrollToPosition(0)
            //AppBar 滚动到顶部
            val appBarLayout = getView()!!.findViewById<AppBarLayout>(R.id.app_bar)
            DesignViewHelper.scrollAppBarTop(appBarLayout, true)
            if (isShowDayRecommend) {
                clickCount++
            }
        }

        // step 1 --------------- 分类导航栏 --------------------
        //分类导航
        getView()!!.findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(
            CategoryItemDecoration(
                Util.dpToPx(
                    activity, 16
                )
            )
        )
        //条分类导航
        getView()!!.findViewById<RecyclerView>(R.id.rv_bao).addItemDecoration(
            CategoryItemDecoration(
                Util.dpToPx(
                    activity, 8
                )
            )
        )


        //更新首界面问候信息
        updateHelloInfo()
        //step 3 --------------  toolbar 触摸事件转发给定位栏 -------------
        getView()!!.findViewById<Toolbar>(R.id.toolbar).setOnTouchListener(object :
            View.OnTouchListener {
            // Touches on the toolbar are replayed to the location bar. Returning false leaves the
            // toolbar's own handling in place.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                getView()!!.findViewById<RelativeLayout>(R.id.location_layout)
                    .dispatchTouchEvent(event)
                return false
            }
        })
        //4. --------------  顶部搜索栏数据  --------------------
        getView()!!.findViewById<TextBannerView>(R.id.search_tip_banner)
            .setDatas(java.util.ArrayList<String>())
        //5. --------------  请求顶部数据 ---------------
        //启动请求搜索词
        mPresenter.getKeyWord()
        //请求首页推荐信息
        mPresenter.getIndex()

        // --------------  SmartRefreshLayout 处理 --------------
        //处理下拉刷新
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                // Pull-to-refresh updates the greeting, reloads the index and page 1 of the feed,
                // clears the adapter and requests gift info.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    updateHelloInfo()
                    //请求首页推荐信息
                    mPresenter.getIndex()
                    mPresenter.getNewRecommend(1)
                    listAdapter?.removeAll()
                    mPresenter.getGiftInfo()
                }
            })
        // 强制设置背景颜色为透明
        getView()!!.findViewById<ConstraintLayout>(R.id.bar_layout)
            .setBackgroundColor(Color.TRANSPARENT)
        getView()!!.findViewById<RelativeLayout>(R.id.lin_banner)
            .setBackgroundColor(Color.TRANSPARENT)
        // Registers this fragment for the @Subscribe handlers in this class.
        setNeedEventBus()
        //关闭定位监听
        LocationUtils.stopLocationListener()
        //8 地址更新处理
        getView()!!.findViewById<TextView>(R.id.tv_location).text =
            LocationUtils.getSelectedCity().replace("市", "")
        //根据地址添加tag
        val locationTag: MutableSet<String> = LinkedHashSet()
        // The push tag uses the stored city with its suffix, while the label above shows it
        // without.
        locationTag.add(LocationUtils.getSelectedCity())
        JPushInterface.setTags(context, locationTag, object : TagAliasCallback {
            override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        // --------------  区域选择 --------------
        //跳转到城市选择
        getView()!!.findViewById<TextView>(R.id.tv_location)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (TimeUtils.isFastClick()) {
                        GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
                    }
                }
            })


        // --------------  展开 AppBar --------------------
        getView()!!.findViewById<ImageView>(R.id.iv_top_logo)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val behavior =
                        (getView()!!.findViewById<AppBarLayout>(R.id.app_bar).layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
                    if (behavior.getTopAndBottomOffset() != 0) {
                        behavior.setTopAndBottomOffset(0)
                    }
                }
            })
        // Repeats the city label, the push tag and both click handlers. The handlers set here
        // replace the ones set above on the same views.
        getView()!!.findViewById<AppBarLayout>(R.id.app_bar).apply {
            getView()!!.findViewById<TextView>(R.id.tv_location).text =
                LocationUtils.getSelectedCity().replace("市", "")
            val cityTag: MutableSet<String> = LinkedHashSet()
            cityTag.add(LocationUtils.getSelectedCity())
            JPushInterface.setTags(context, cityTag, object : TagAliasCallback {
                override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
                }
            })
            getView()!!.findViewById<TextView>(R.id.tv_location)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (TimeUtils.isFastClick()) {
                            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
                        }
                    }
                })
            getView()!!.findViewById<ImageView>(R.id.iv_top_logo)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val behavior =
                            (getView()!!.findViewById<AppBarLayout>(R.id.app_bar).layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
                        if (behavior.getTopAndBottomOffset() != 0) {
                            behavior.setTopAndBottomOffset(0)
                        }
                    }
                })
            // 10. --------------  监听 AppBar 偏移  --------------------
            getView()!!.findViewById<AppBarLayout>(R.id.app_bar)
                .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val message = Message()
                    // Every offset is forwarded as a what=1 message so uiHandler can fade the
                    // header. The debounce below runs only on the daily tab.
                    message.what = 1
                    val b = Bundle()
                    b.putInt("index", verticalOffset)
                    message.data = b
                    uiHandler?.sendMessage(message)
                    if (!isShowDayRecommend) {
                        return@OnOffsetChangedListener
                    }
                    if (verticalOffset != lastVerticalOffset) {
                        isAppBarScrolled = true
                    }

                    // 取消之前的延迟任务
                    scrollHandler.removeCallbacksAndMessages(null)

                    // 延迟100毫秒检查滚动是否停止
                    scrollHandler.postDelayed({
                        // Runs 100 ms after the last offset and counts one interaction if movement
                        // happened. Example: offsets -10, -20 and -30 in quick succession leave a
                        // single pending check, so clickCount rises by 1.
                        if (isAppBarScrolled) {
                            // 滚动停止且位置改变，执行操作
                            clickCount++
                            isAppBarScrolled = false
                        }
                    }, 100L)

                    lastVerticalOffset = verticalOffset
                })
        }
        // --------------   --------------------
        getView()!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)
            .setBackgroundColor(Color.TRANSPARENT)

        val adapterContext = requireContext()
        val orderDatas: MutableList<GetNewRecommendBody.RecommendAdv> =
            ArrayList<GetNewRecommendBody.RecommendAdv>()
        //处理点击事件
        val listener = object : StrongRecommendAdapter.OnItemClickListener {
            // Taps on goods while the daily tab is shown pass a source tag for page-view tracking;
            // other tabs pass an empty tag.
            override fun onItemClick(goodsId: String) {
                if (isShowDayRecommend) {
                    GoodDetailActivity.startAddPageView(goodsId, "goods_list_daily_suggest")
                } else {
                    GoodDetailActivity.startAddPageView(goodsId, "")
                }
            }
        }
        // The list starts at page 1 with 20 items per page, in a staggered layout. Load-more is
        // enabled, and the list's own pull-to-refresh is disabled.
        listAdapter = StrongRecommendAdapter(adapterContext, orderDatas, true, listener)
        getView()!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
            .setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(false)
            .loadMoreEnable(true).setAdapter(listAdapter)
            .setLayoutManger(
                this@HomeOldFragment.requireContext(),
                SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh each count an interaction on the daily tab. Refresh also
                // clears the adapter before requesting its page.
                override fun onLoadMore(page: Int) {
                    if (isShowDayRecommend) {
                        clickCount++
                    }
                    pageNum = page
                    mPresenter.getNewRecommendMore(page)
                }

                override fun onRefresh(page: Int) {
                    if (isShowDayRecommend) {
                        clickCount++
                    }
                    pageNum = page
                    listAdapter?.removeAll()
                    mPresenter.getNewRecommend(page)
                }
            })
            .addOnScrollListener {
                // Each scroll position is passed to the adapter through updateCurVisiblePosition.
                listAdapter?.updateCurVisiblePosition(it)
            }
        listAdapter?.onResume()
    }

    //注册扫码结果回调
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the launcher exists before setListenerScan can use it. Scanned
        // text that does not contain http is shown in a toast. An outside link opens directly. A
        // link the app recognises as its own gets the user's token appended, and a user without a
        // token is sent to login.
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            val resultCode = result.resultCode
            if (data != null) {
                //获取文本值
                val code: String? = CameraScan.parseScanResult(data)
                if (code != null && code.length > 0) {
                    if (code.contains("http")) {
                        val token: String? = UserManger.getInstance().getToken()
                        if (!WebUtils.isOwnUrl(code)) {
                            WebUtils.goToOutSideCaseDetail(code)
                        } else if (code.length > 0 && token != null && token.length > 0) {
                            // Example: an own link that already has a query, such as a?x=1,
                            // becomes a?x=1&token=T; a link without a query becomes a?token=T.
                            WebUtils.goToOutSideCaseDetail(code + (if (code.contains("?")) "&" else "?") + "token=" + token)
                        } else {
                            App.toLogin()
                        }
                    } else {
                        ToastUtil.showToast("解析结果：" + code)
                    }
                }
            }
        }
    }

    fun mapValue(
        input: Int,
        inputMin: Int,
        inputMax: Int,
        outputMin: Int,
        outputMax: Int
    ): Float {
        // All arithmetic is on Int, so the quotient is truncated before toFloat. Example: input
        // -50 on [-110, 0] mapped to [20, 65] gives 20 + 60 * 45 / 110 = 20 + 24 = 44. inputMin
        // must differ from inputMax, or the division throws.
        return (outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)).toFloat()
    }

    override fun setListener() {
        getView()!!.findViewById<TextView>(R.id.tv_bao_name)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (TimeUtils.isFastClick()) {
                        startActivity(
                            Intent(
                                this@HomeOldFragment.requireContext(),
                                TodayBaoActivity::class.java
                            ).putExtra("relation_id", relationId).putExtra("relation_type", 2)
                        )
                    }
                }
            })
        getView()!!.findViewById<TextView>(R.id.tv_bao_more)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    if (TimeUtils.isFastClick()) {
                        startActivity(
                            Intent(
                                requireContext(),
                                TodayBaoActivity::class.java
                            ).putExtra("relation_id", relationId).putExtra("relation_type", 2)
                        )
                    }
                }
            })

        //搜索事件
        getView()!!.findViewById<TextView>(R.id.search_tip)
            .setOnClickListener { v -> setListenerSearchFirst(v) }

        //搜索按钮向右拖动
        getView()!!.findViewById<ImageView>(R.id.search_img)
            .setOnTouchListener(object : View.OnTouchListener {
                //记录按下坐标,移动之后，抬起之间小于一定距离，则当单击处理
                var startX: Int = 0
                var startY: Int = 0
                var upX: Int = 0
                var upY: Int = 0
                val distance: Int = Util.dpToPx(getContext(), 20)
                // Dragging the search icon sets ll1's left margin to the finger's raw x, clamped
                // between width - 66 dp and width - 7 dp. Example: a 1080 px width at 3x density
                // clamps the margin to 882 through 1059. A release within 20 dp of the press on
                // both axes counts as a tap and opens the category sheet. Returning true consumes
                // every event.
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    when (motionEvent!!.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = motionEvent.getRawX().toInt()
                            startY = motionEvent.getRawY().toInt()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            var x: Int = motionEvent.getRawX().toInt()
                            val params =
                                getView()!!.findViewById<View>(R.id.ll1).getLayoutParams() as ViewGroup.MarginLayoutParams
                            //主要控制组件不能超过 右边7dp，完全移到右边 与搜索栏距离8dp
                            val maxDis: Int = Util.dpToPx(context, 7)
                            val minDis: Int =
                                getView()!!.getWidth() - Util.dpToPx(context, 58 + 8)
                            x = Math.min(x, getView()!!.getWidth() - maxDis)
                            x = Math.max(x, minDis)
                            params.leftMargin = x
                            getView()!!.findViewById<View>(R.id.ll1)
                                .setLayoutParams(params)
                        }

                        MotionEvent.ACTION_UP -> {
                            upX = motionEvent.getRawX().toInt()
                            upY = motionEvent.getRawY().toInt()
                            if (Math.abs(upX - startX) <= distance && Math.abs(upY - startY) <= distance) {
                                //移动距离很小，按点击处理
                                GridCategoryListFragment.showMe(
                                    getContext(),
                                    childFragmentManager,
                                    "false"
                                )
                            }
                        }
                    }
                    return true
                }
            })

        //搜索按钮向左拖动
        getView()!!.findViewById<TextView>(R.id.search_img_bg)
            .setOnTouchListener(object : android.view.View.OnTouchListener {
                //记录按下坐标,移动之后，抬起之间小于一定距离，则当单击处理
                var startX: Int = 0
                var startY: Int = 0
                var upX: Int = 0
                var upY: Int = 0
                val distance: Int = Util.dpToPx(getContext(), 20)
                // Dragging the background strip can only push ll1 to the right. x is clamped
                // between the current margin and 58 dp beyond it, so each move raises the lower
                // bound for the next. A tap animates ll1 to width - 58 dp through a delayed
                // transition on bar_layout.
                override fun onTouch(view: android.view.View?, motionEvent: MotionEvent?): Boolean {
                    when (motionEvent!!.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = motionEvent.getRawX().toInt()
                            startY = motionEvent.getRawY().toInt()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            var x: Int = motionEvent.getRawX().toInt()
                            val params =
                                getView()!!.findViewById<View>(R.id.ll1).getLayoutParams() as ViewGroup.MarginLayoutParams
                            val leftmargin: Int = params.leftMargin
                            val minDis: Int = params.leftMargin
                            val maxDis: Int = leftmargin + Util.dpToPx(context, 58)
                            x = Math.min(x, maxDis)
                            x = Math.max(x, minDis)
                            params.leftMargin = x
                            getView()!!.findViewById<View>(R.id.ll1)
                                .setLayoutParams(params)
                        }

                        MotionEvent.ACTION_UP -> {
                            upX = motionEvent.getRawX().toInt()
                            upY = motionEvent.getRawY().toInt()
                            if (Math.abs(upX - startX) <= distance && Math.abs(upY - startY) <= distance) {
                                //移动距离很小，按点击处理
                                val params =
                                    getView()!!.findViewById<View>(R.id.ll1)
                                        .getLayoutParams() as ViewGroup.MarginLayoutParams
                                TransitionManager.beginDelayedTransition(
                                    getView()!!.findViewById<ConstraintLayout>(R.id.bar_layout)
                                )
                                params.leftMargin =
                                    getView()!!.getWidth() - Util.dpToPx(context, 58)
                                getView()!!.findViewById<View>(R.id.ll1)
                                    .setLayoutParams(params)
                            }
                        }
                    }
                    return true
                }
            })

        //搜索图标点击
        getView()!!.findViewById<ImageView>(R.id.iv_search)
            .setOnClickListener { v -> setListenerSearchSecond(v) }

        //扫描图标
        getView()!!.findViewById<TextView>(R.id.iv_scan)
            .setOnClickListener { v -> setListenerScan(v) }
    }

    private var tempView: View? = null

    private fun setListenerSearchFirst(v: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    private fun setListenerSearchSecond(v: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    /**
     * Scanning needs login. The scanner's result is handled by the launcher registered in
     * onCreate.
     */
    private fun setListenerScan(v: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }

        }
    }

    /**
     * kefu_url is stored even when it is null, and the click handler uses the body captured at
     * this point.
     */
    override fun showKefu(body: GetIndexBody?) {
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        view?.findViewById<TextView>(R.id.iv_service)!!.setOnClickListener {
            showKefuClick(body)
        }
    }

    /**
     * Debounced by isFastClick. A null body or a null url does nothing.
     */
    private fun showKefuClick(body: GetIndexBody?) {
        if (TimeUtils.isFastClick()){
            body?.let {
                it.kefu_url?.let{
                    GoUrlManager.getInstance()?.go(it);
                }
            }
        }
    }

    fun getImglist(): List<Banner> {
        return imglist
    }

    /**
     * Replacing the list changes what later page-select callbacks in bannerLayout show, because
     * they index into it.
     */
    fun setImglist(imglist: List<Banner>) {
        this.imglist = imglist
    }

    fun changImage(view: ImageView, it: String) {
        view.loadImage(it)
    }

    /**
     * Ends the refresh and stops autoplay first. Non-empty banners with no activity goods show the
     * carousel, using the first banner's background and search image. Otherwise the default
     * background is shown, together with the new-user block when the activity has goods.
     */
    override fun showBanner(list: List<Banner>, list2: List<Banner>, body: GetIndexBody) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = false
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()

        if (list.size > 0 && (body.activity == null || body.activity != null && body.activity.goods.size <= 0)) {
                view?.findViewById<View>(R.id.default_top_img)!!.hide()
                view?.findViewById<View>(R.id.newman_layout)!!.hide()
                view?.findViewById<View>(R.id.imageView)!!.show()
                view?.findViewById<View>(R.id.lin_banner)!!.show()
                view?.findViewById<ImageView>(R.id.imageView)!!.loadImage(list.get(0).bg_photo)
                val search_img = list.get(0).search_img
                if (search_img.isEmpty()) {
                    view?.findViewById<ImageView>(R.id.search_img)!!.visibility = View.GONE
                } else {
                    view?.findViewById<ImageView>(R.id.search_img)!!.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(list.get(0).search_img)
                }

                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE


                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setViewUrls(list)
                imglist = list
                // Each page change swaps the background and the search image using imglist, and an
                // empty search image is replaced with white. The selected position must be within
                // imglist.
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setOnPagerSelectListener({ selectPosition ->

                    if (!TextUtils.isEmpty(imglist.get(selectPosition).bg_photo)) {
                        if (view?.findViewById<View>(R.id.imageView) != null) {
                            changImage(view?.findViewById<ImageView>(R.id.imageView)!!, imglist.get(selectPosition).bg_photo)
                        }
                    }
                    if (!TextUtils.isEmpty(imglist.get(selectPosition).search_img)) {
                        view?.findViewById<ImageView>(R.id.search_img)!!.loadImageNotShow(imglist.get(selectPosition).search_img)
                    } else {
                        view?.findViewById<ImageView>(R.id.search_img)!!.setImageResource(R.color.white)
                    }

                })

                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = true
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.startAutoPlay()
            }else{
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = false
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()
                view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(body.img_top_default_search_btn)
                view?.findViewById<View>(R.id.imageView)!!.hide()
                view?.findViewById<ImageView>(R.id.default_top_img)!!.loadImage(body.img_top_default_bg)
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.releaseVideo()
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()
                view?.findViewById<View>(R.id.lin_banner)!!.hide()
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.GONE
                // The new-user block needs at least one goods item. A null activity or an empty
                // goods list hides it.
                if(body.activity!=null){
                    if(body.activity.goods.size>0){
                        view?.findViewById<RelativeLayout>(R.id.newman_layout)!!.setOnClickListener {
                            setNewmanClick(body);
                        }
                        view?.findViewById<FrameLayout>(R.id.newman_list_layout_frame)!!.clipToOutline = true
                        view?.findViewById<View>(R.id.newman_layout)!!.show()
                        view?.findViewById<ImageView>(R.id.newman_bg)!!.loadImage(body.activity.photo)
                        view?.findViewById<ImageView>(R.id.default_top_img)!!.loadImage(body.activity.img_2)
                        view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(body.activity.img_4)
                        view?.findViewById<TextView>(R.id.activity_notification_text)!!.text = body.activity.activity_notification_text
                        view?.findViewById<ImageView>(R.id.activity_notification_icon)!!.loadImage(body.activity.activity_notification_icon)
                        view?.findViewById<RecyclerView>(R.id.newman_list)!!.adapter = CommonListCutomPositionAdapter(
                            context,
                            body.activity.goods,
                            R.layout.layout_newman_item,BannerItemCallBack(body)
                        )
                    }else{
                        view?.findViewById<View>(R.id.newman_layout)!!.hide()
                    }
                }else{
                    view?.findViewById<View>(R.id.newman_layout)!!.hide()
                }

            }
    }

    /**
     * The target key joins the activity id and name with a fixed (&) separator. Example: id 7 and
     * name A give url_newman_7(&)A.
     */
    private fun setNewmanClick(body: GetIndexBody) {
        GoUrlManager.getInstance()?.go("url_newman_"+body.activity.id+"(&)"+body.activity.name);
    }

    /**
     * Hides the large menu, fills the horizontal category list and keeps the indicator in step
     * with that list's scrolling.
     */
    override fun showMenu(
        baseUrl: String,
        list: List<GetIndexBody.MenuDataBean>
    ) {
        view?.findViewById<RecyclerView>(R.id.rv_big)!!.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.layoutManager = LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL,false)
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.adapter= HomeCategoriesAdapter(context,list)
        indicatorMaxTranslation=(view?.findViewById<View>(R.id.indicatorBackground)!!.width-view?.findViewById<View>(R.id.indicator)!!.width).toFloat()
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndicatorPosition()
            }
        })
    }

    // Moves the indicator in proportion to the horizontal scroll of the category list
    private fun updateIndicatorPosition() {
        val layoutManager = view?.findViewById<RecyclerView>(R.id.rv_categories)!!.layoutManager as LinearLayoutManager
        val totalPages=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.width
        val range=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollRange()
        val offset=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollOffset()
        val maxScrollDistance=range-view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollExtent()
        // Example: a range of 2000, an extent of 1000 and an offset of 500 give 500 / 1000 = 0.5,
        // which moves the indicator halfway along indicatorMaxTranslation. A list that fits
        // without scrolling gives 0.
        val scrollRatio=if (maxScrollDistance==0){
            0f
        }else{
            offset/maxScrollDistance.toFloat()
        }
        val translationX=scrollRatio*indicatorMaxTranslation

        view?.findViewById<View>(R.id.indicator)!!.translationX=translationX
    }

    /**
     * Widens and highlights the current page's indicator and narrows the others. totalPages must
     * not exceed indicators.size.
     */
    private fun updateIndicators(currentPage: Int, totalPages: Int) {
        if (totalPages>0){
            for (i in 0 until totalPages){
                val layoutParams=indicators[i].layoutParams as LinearLayout.LayoutParams
                if (i==currentPage){
                    layoutParams.width=resources.getDimensionPixelSize(R.dimen.indicator_selected_width)
                    indicators[i].setBackgroundResource(R.drawable.indicator_selected)

                }else{
                    layoutParams.width=resources.getDimensionPixelSize(R.dimen.indicator_unselected_size)
                    indicators[i].setBackgroundResource(R.drawable.indicator_unselected)
                }
                indicators[i].layoutParams=layoutParams
            }
        }
    }

    override fun showRecommend(
        baseUrl: String,
        list: List<GetIndexBody.RecommendDataBean>
    ) {
        recommendFragment.setData(list,baseUrl)
    }

    /**
     * Loads the dark logo and paints cll white.
     */
    fun blackTheme() {
        val futureTarget1 =
            Glide.with((this as Fragment))
                .asBitmap()
                .load(R.drawable.logo)
                .into(view?.findViewById<ImageView>(R.id.iv_top_logo)!!)
        view?.findViewById<ImageView>(R.id.cll)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        val d =
            resources.getDrawable(R.drawable.jiantou)!!.apply {
                setBounds(0, 0, 16, 10)
            }

    }

    /**
     * Loads the white logo and paints cll black, but sets its alpha to 0 so it stays invisible.
     */
    fun whiteTheme() {
        Glide.with(this).asBitmap().load(R.drawable.logo_bai).into(view!!.findViewById<ImageView>(R.id.iv_top_logo))
        val drawable: Drawable = resources.getDrawable(R.drawable.jiantou_bai)
        drawable.setBounds(0, 0, 16, 10)

        val textViewDrawable = view!!.findViewById<TextView>(R.id.tv_location).clipBounds


        view!!.findViewById<ImageView>(R.id.cll).setBackgroundColor(Color.parseColor("#000000"))
        view!!.findViewById<ImageView>(R.id.cll).alpha = 0F
    }

    override fun onStop() {
        super.onStop()
        LocationUtils.stopLocationListener()
    }

    /**
     * The video is released before the view is torn down, while bannerLayout can still be found.
     */
    override fun onDestroyView() {
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()
        super.onDestroyView()
    }

    /**
     * Releases the video if a view remains, pauses the ad manager, stops both timers, clears
     * side-ad callbacks and animation, reports a daily stay that is still running, and drops
     * pending scroll checks.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout) != null) {
            view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()
        }
        mAdBannerManager?.onPause()
        mRunnable?.stop()
        if (mRunnable != null) {
            mRunnable?.stop()
            mRunnable =  null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }

        mRunnablex?.stop()
        if (isShowDayRecommend) {
            // 在展示每日推荐时，记录停留时间
            recordStayDuration()
        }
        scrollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * An index update is requested only when the presenter already holds an index body. The method
     * then rebuilds uiHandler, stops the old side-ad cycle, resumes the ad manager and the
     * adapter, rechecks the location tip and refreshes gift info. It resumes daily timing when the
     * fragment is visible on that tab and starts the banner video. The side-ad cycle starts again
     * only when showSideAdInfo runs.
     */
    override fun onResume() {
        if (activity != null) {
            if (mPresenter.indexBody != null) {
                mPresenter.getIndexUpdate()
            }
        }
        // Each branch returns when there is no context, and acts only while home_side_bg can still
        // be found in the view.
        uiHandler =object :Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (activity != null){
                    when(msg.what){
                        1 ->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                val bundle =  msg.data
                                val para = bundle.getInt("index")

                                // Offsets below -2 show the back-to-top button, and offsets from
                                // -2 upward hide it.
                                if (para < -2){
                                    view!!.findViewById<View>(R.id.home_top).show()
                                }else{
                                    view!!.findViewById<View>(R.id.home_top).hide()
                                }

                                // Between -110 and 0 the header interpolates. Even offsets set the
                                // location bar alpha, from 0 at -110 up toward 0.9, and a top
                                // margin from 20 to 65 dp. Offsets that are multiples of 10 set
                                // the header background alpha. Example: -50 gives a 44 dp margin,
                                // an alpha of about 0.49 and a background of #73FFFFFF.
                                if (para > -110 && para < 0){

                                    if (para % 2 == 0){
                                        val marginDp= mapValue(para,-110,0,20,65)
                                        val alp = mapValue(para,-110,0,0.0,0.9)
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha =   alp.toFloat()
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), marginDp)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                    }
                                    if ((-para) % 10 == 0){
                                        // A single hex digit is left-padded, so the color string
                                        // always has eight hex digits.
                                        val codeTo=  Integer.toHexString(mapValue(0-para,0,110,0,255).toInt() and 0xff)
                                        var fCode = ""
                                        fCode = if (codeTo.length == 1) {
                                            "0"+codeTo
                                        }else{
                                            codeTo
                                        }
                                        view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#"+fCode+"FFFFFF"))
                                    }
                                }else if(para <= -110){
                                    // Scrolled to -110 or beyond: the header is opaque, the
                                    // location bar is hidden with a 20 dp margin unless it already
                                    // was, and the compact search background replaces the search
                                    // image.
                                    view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                                    if (view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha != 0f){
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 20f)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha = 0f
                                    }
                                    view!!.findViewById<View>(R.id.search_img_bg).show()
                                    view!!.findViewById<View>(R.id.search_img).hide()
                                }else{
                                    // At offset 0 or above: the header is transparent, the
                                    // location bar is restored with a 65 dp margin, and the full
                                    // search image is shown.
                                    view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#00FFFFFF"))
                                    if (view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha != 1f ){
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 65f)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha = 1f
                                    }
                                    view!!.findViewById<View>(R.id.search_img_bg).hide()
                                    view!!.findViewById<View>(R.id.search_img).show()
                                }

                                // The tabs turn white once the app bar is fully collapsed, and use
                                // the page color otherwise.
                                if (para <= -view!!.findViewById<AppBarLayout>(R.id.app_bar).totalScrollRange){
                                    view!!.findViewById<RecyclerView>(R.id.rv_head).setBackgroundColor(Color.parseColor("#FFFFFF"))
                                    view!!.findViewById<NestedScrollView>(R.id.rv_head_head).setBackgroundColor(Color.parseColor("#FFFFFF"))
                                }else{
                                    view!!.findViewById<RecyclerView>(R.id.rv_head).setBackgroundColor(Color.parseColor("#f5f6fa"))
                                    view!!.findViewById<NestedScrollView>(R.id.rv_head_head).setBackgroundColor(Color.parseColor("#f5f6fa"))

                                }
                            }
                        }
                        2->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                val data = msg.data
                                val mss = data.getLong("million")//毫秒
                                try {
                                    // Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds,
                                    // shown as 01, 02 and 05. Hours do not wrap, so 100 hours show
                                    // as 100.
                                    val hours = TimeUnit.MILLISECONDS.toHours(mss)
                                    val minutes =
                                        TimeUnit.MILLISECONDS.toMinutes(mss) % 60
                                    val seconds =
                                        TimeUnit.MILLISECONDS.toSeconds(mss) % 60
                                    view!!.findViewById<TextView>(R.id.home_hours).text = String.format("%02d", hours)
                                    view!!.findViewById<TextView>(R.id.home_minutes).text = String.format("%02d", minutes)
                                    view!!.findViewById<TextView>(R.id.home_seconds).text = String.format("%02d", seconds)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }

                            }
                        }

                        3->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                // Runs the presenter's index update on the main thread with the
                                // body sent by notifyHandler.
                                mPresenter.upadateIndex(msg.data["body"] as GetIndexBody)
                            }
                        }
                        4 -> {
                            if (context == null) {
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                                val position = msg.data.getInt("position")
                                view!!.findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(position)
                            }
                        }

                    }
                }
            }
        }
        if (mRunnable != null) {
            mRunnable?.stop()
            mRunnable =  null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }

        val size = getAdInfoBody?.banner_data?.size

        super.onResume()
        if (mAdBannerManager != null) {
            mAdBannerManager?.onResume()
        }
        if (listAdapter != null) {
            listAdapter?.onResume()
        }

        // 检查是否需要显示定位提示
        showLocationTipIfNeed()

        mPresenter.getGiftInfo()


        // 记录显示时间
        if (isUserVisibleHint && isShowDayRecommend) {
            // When no interval is open, a fresh one starts; time from before a pause is already
            // kept in totalDuration.
            if (!isTiming) {
                Log.e("xxxxx", "home onResume: 重新开始计时")
                startTiming()
            }else{
                Log.e("xxxxx", "home onResume: 继续计时")
                resumeTiming()
            }
        }
        // view is dereferenced with !!, so onResume needs the view to exist.
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startVideo()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        val size = getAdInfoBody?.banner_data?.size

        super.onHiddenChanged(hidden)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun showRandomCouponList(body: RondomCouponListBody?,bannerList:List<Banner>) {
    }

    override fun showToken(body: PostTokenBody?) {
    }

    override fun registerCoupon(body: RegisterCouponBody?) {
    }

    // Maps input linearly from [inputMin, inputMax] onto [outputMin, outputMax]
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Double, outputMax: Double): Double {
        // Example: input -50 on [-110, 0] mapped to [0.0, 0.9] gives 60 * 0.9 / 110, about 0.49.
        // Unlike the Int overload, the result keeps its fraction.
        return outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }

    /**
     * Base holder for every native ad layout. It holds the binder, the shared text and image
     * views, and the download-app fields that setDownLoadAppInfo fills; subclasses add their own
     * image views.
     */
    private open class AdViewHolder {
        var viewBinder: GMViewBinder? = null
        var mLogo // 广告右上角的logo
                : RelativeLayout? = null
        var mIcon // 广告icon
                : ImageView? = null
        var mDislike // 广告关闭按钮
                : ImageView? = null
        var mTitle // 广告标题
                : TextView? = null
        var mDescription // 广告描述
                : TextView? = null
        var mSource // 广告来源
                : TextView? = null
        var mCreativeButton // 广告创意按钮
                : Button? = null
        var app_info
                : LinearLayout? = null
        var app_name
                : TextView? = null
        var version_name
                : TextView? = null
        var package_size
                : TextView? = null
        var permissions_content
                : TextView? = null
        var permissions_url
                : TextView? = null
        var privacy_agreement
                : TextView? = null
        var author_name
                : TextView? = null
    }

    private fun setViewPagerWrapContentHeight(childViewHeight: Int) {
    }
}
