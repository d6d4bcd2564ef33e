package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.superluo.textbannerlibrary.TextBannerView

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    //是否显示每日推荐
    var isShowDayRecommend = false
    private var relationId: String? = null
    var launch: ActivityResultLauncher<Intent>? = null

    private var listAdapter: StrongRecommendAdapter? = null

    private var clickCount = 0
    private var isAppBarScrolled = false
    private var lastVerticalOffset = 0
    private val scrollHandler = Handler(Looper.getMainLooper())
    private var pageNum = 0

    override fun init() {
        //跳转到顶部
        getView()!!.findViewById<ImageView>(R.id.home_top).setOnClickListener {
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
        setNeedEventBus()
        //关闭定位监听
        LocationUtils.stopLocationListener()
        //8 地址更新处理
        getView()!!.findViewById<TextView>(R.id.tv_location).text =
            LocationUtils.getSelectedCity().replace("市", "")
        //根据地址添加tag
        val locationTag: MutableSet<String> = LinkedHashSet()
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
            override fun onItemClick(goodsId: String) {
                if (isShowDayRecommend) {
                    GoodDetailActivity.startAddPageView(goodsId, "goods_list_daily_suggest")
                } else {
                    GoodDetailActivity.startAddPageView(goodsId, "")
                }
            }
        }
        listAdapter = StrongRecommendAdapter(adapterContext, orderDatas, true, listener)
        getView()!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
            .setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(false)
            .loadMoreEnable(true).setAdapter(listAdapter)
            .setLayoutManger(
                this@HomeOldFragment.requireContext(),
                SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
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
                listAdapter?.updateCurVisiblePosition(it)
            }
        listAdapter?.onResume()
    }

    //注册扫码结果回调
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
                        if (code.length > 0 && token != null && token.length > 0) {
                            WebUtils.goToOutSideCaseDetail(code + "&token=" + token)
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
            .setOnClickListener { v -> setListener_lambda_36(v) }

        //搜索按钮向右拖动
        getView()!!.findViewById<ImageView>(R.id.search_img)
            .setOnTouchListener(object : View.OnTouchListener {
                //记录按下坐标,移动之后，抬起之间小于一定距离，则当单击处理
                var startX: Int = 0
                var startY: Int = 0
                var upX: Int = 0
                var upY: Int = 0
                val distance: Int = Util.dpToPx(getContext(), 20)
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
                                GridCategoryListFragment.Companion.showMe(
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
            .setOnClickListener { v -> setListener_lambda_37(v) }

        //扫描图标
        getView()!!.findViewById<TextView>(R.id.iv_scan)
            .setOnClickListener { v -> setListener_lambda_38(this, v) }
    }
}
