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

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    private var listAdapter: StrongRecommendAdapter? = null
    private var sideadinfo: GetHomeSideAdResponse? = null
    private var mAdBannerManager:  AdBannerManager? = null

    private val head: String = "https://mirror.app.example/attachs/"

    private val all_bg = "http://mirror.dev.app.example//theme//20220314//8146169d91375d1d8fdcdc5b844a1155.png"

    var theme: String = ""
    private val indicators: MutableList<View> = ArrayList()
    private val test2 = "http://mirror.dev.app.example//theme//20220317//8984a90b103845b4f4d6e74cc7f86b66.png"
    private val scrollHandler = Handler(Looper.getMainLooper())
    private var headSearch: String = ""

    // 倒计时每秒通过 uiHandler 发送 what=2 的消息，结束时自动刷新
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span> = TimeRunnable(1000L, 1234321232L,
            object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
                override fun call(timeInMillis: Long) {
                    // Each tick posts what = 2 with the remaining time under the key "million".
                    // Whatever handles uiHandler must match both values.
                    val message = Message()
                    message.what = 2
                    val bundle = Bundle()
                    bundle.putLong("million", timeInMillis)
                    message.data = bundle
                    uiHandler?.sendMessage(message)
                }

                override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {
                    // The view is null once the fragment has no view, so the refresh runs only
                    // while the layout is still attached.
                    if (view?.findViewById<View>(R.id.refreshLayout) != null) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            })
    private var showSide: Boolean = true
    private var bottomFragmentList = ArrayList<BaseFragment>()
    private var pageNum = 1
    private var imglist: MutableList<Banner> = ArrayList<Banner>().toMutableList()

    lateinit var decorateCaseFragment: TabDecorateCaseFragment
    lateinit var decorateCommunityFragment: TabDecorateCommunityFragment
    lateinit var guideFragment: TabGuideFragment
    lateinit var recommendFragment: TabRecommendFragment
    lateinit var todayHotFragment: TabTodayHotFragment
    private var dialog: AlertDialog? = null
    var getAdInfoBody: GetAdInfoBody? = null
    private var iamgeUrl: String? = null
    private var imageWeb: String? = null
    private var isAppBarScrolled: Boolean = false
    private var isRecyclerViewScrolled: Boolean = false
    private var launch: ActivityResultLauncher<Intent>? = null
    private var mHandler: Handler? = null
    var temp: View? = null
    var uiHandler: Handler? = null

    private var isRight: Boolean = false

    companion object {
        private var temp: HomeOldFragment ? =null
        fun getTemp(): HomeOldFragment? {
            return temp
        }

        fun setTemp(temp: HomeOldFragment?) {
            this.temp = temp
        }

        @JvmStatic
        fun newInstance(): HomeOldFragment {
            // Returns the same cached instance on every call until setTemp replaces or clears it,
            // so state such as the timers and counters carries over between callers.
            if (temp == null) {
                temp = HomeOldFragment()
            }
            return temp!!
        }
    }

    // 页面停留时长相关变量
    private var startTime: Long = 0 // 开始计时时间
    private var pauseTime: Long = 0 // 暂停时间
    private var totalDuration: Long = 0 // 总停留时长（毫秒）
    private var clickCount: Int = 0 // 记录用户的点击次数
    private var isTiming: Boolean = false // 是否正在计时

    /**
     * 开始计时
     */
    private fun startTiming() {
        // The guard keeps a second start call from moving startTime forward and losing the segment
        // already running.
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * 暂停计时
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx","每日推荐 暂停计时")
            pauseTime = System.currentTimeMillis()
            // Adds only the segment since the last start; after this, isTiming is false, so a
            // later stop adds nothing more for this segment.
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    /**
     * 恢复计时
     */
    private fun resumeTiming() {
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
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        // Integer division truncates toward zero, so 2,999 ms becomes 2 s and any stay under one
        // second becomes 0, which recordStayDuration then drops.
        val finalDuration = totalDuration / 1000 // 转换为秒
        // Clears the accumulated time after reading it, so the next visit is measured from zero
        // rather than added to this one.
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
        val duration = stopTiming()
        // Stays shorter than one second are not reported. clickCount is bumped before sending and
        // is not cleared in this class, so it keeps growing across reports.
        if (duration > 0) {
            Log.e("xxxxx","每日推荐 页面停留时长: ${duration} 秒")
            clickCount++
            mPresenter.getAddPageView(activity, duration,clickCount)
        }
    }


    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this,activity)
    }

    override fun showOther(body: GetIndexBody) {
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(view?.findViewById<AppBarLayout>(R.id.app_bar), true)
        // 设置直播间显示状态
        val liveShow = body.live_show
    }


    override fun showImage(list: List<Banner>) {
        // An empty list hides both the banner and its container, so no blank space is left.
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

    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {
        // The body is stored only when banner_data has at least one item. Otherwise the previously
        // stored body is kept.
        if (getAdInfoBody != null && getAdInfoBody.banner_data!=null && getAdInfoBody.banner_data.size>0) {
            this.getAdInfoBody = getAdInfoBody
            val bannerDataBean = getAdInfoBody!!.banner_data[0]
        }
    }


    private var relationId: String = ""
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // When nobody is logged in, the push alias is removed on every recommend load.
        if(!UserManger.getInstance().isLogin){
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(),11 )
        }
        // Build order is ad entries first, then a single entry holding all category ads, then the
        // recommendations. Each RecommendAdv sets exactly one of adv, banners or rec. A null body
        // yields an empty list, which still refreshes the list.
        val singlesLit = mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.let {
            it.advs?.forEachIndexed { index, bannerDataBean ->
                var singleItem = GetNewRecommendBody.RecommendAdv()
                singleItem.adv = bannerDataBean
                singlesLit.add(singleItem)
            }
            // A null or empty category ad list adds no entry, so no empty block is shown.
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

        // A new listener is set on every refresh. It counts one interaction each time a real
        // scroll settles to idle, and only while the daily recommend tab is shown.
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).setOnScrollListener(object : SmartRecycleViewLodeWithOutRefresh.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(!isShowDayRecommend) return
                // 当 RecyclerView 滚动状态改变时回调
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewScrolled) {
                    // 滚动停止
                    clickCount++
                    isRecyclerViewScrolled = false
                }
            }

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
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // The load-more path leaves out index_cates_advs, so the category block appears only in
        // the first page.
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


    private var lastVerticalOffset = 0
    private var indicatorMaxTranslation = 0f
    var paddingLeft = 0f


    @Volatile
    private var order = 0
    internal var mRunnable: TimeRunnableWithoutEnd<String>? = null


    /**
     * 可见 是否显示每日推荐数据  如果显示 就代表 用户就在 每日推荐 tab上
     */
    private var isShowDayRecommend: Boolean = false
    private var isUserVisibleHint: Boolean = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        isUserVisibleHint = isVisibleToUser



        // The index refresh is requested only once the fragment is attached and its presenter
        // exists.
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
}
