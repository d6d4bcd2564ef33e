package com.dravetia.kuangyuanapp.fragments

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.GsonUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.HeaderSeckillListAdapter
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import kotlin.jvm.JvmStatic

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    // 点击次数（每次refresh、load_more或滑动结束时+1）
    private var clickCount: Int = 0

    // 是否为每日推荐
    var isShowDayRecommend: Boolean = false

    private var isRecyclerViewScrolled: Boolean = false

    private var isUserVisibleHint = false
    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null
    private var headerView: View? = null

    var listAdapter: TodayRecommendAdapter? = null
    private var pageNum = 1

    override fun showNewRecommend(body: GetNewRecommendBody?) {
        if (!UserManger.getInstance().isLogin()) {
            // 未登录时删除 jpush 的别名
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(), 11)
        }
        // Order in the list: banner items, then at most one category block, then the recommended
        // goods. Each is wrapped in its own RecommendAdv with a single field set.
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
            // Stop the countdowns of the previous header adapter before dropping it. Otherwise its
            // timers would keep running with no view showing them.
            headerSeckillAdapter?.cancelAllCountDown()
            headerSeckillAdapter = null
            
            it.seckill_goods?.let { seckillGoodsList ->
                if (seckillGoodsList.size > 0) {
                    Log.e("xxxxx", "seckillGoodsList = " + GsonUtils.toJson(seckillGoodsList))
                        val inflatedView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_header_recommend, null, false)
                        headerView = inflatedView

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
                                onTabChanged = {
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
                lists = ArrayList<GetNewRecommendBody.RecommendAdv>(),
                isShowDayRecommend = true,
                onItemClickListener = object : TodayRecommendAdapter.OnItemClickListener {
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
                // Paging starts at page 1 with 20 items per page. Only load-more is enabled; the
                // first page comes from showNewRecommend.
                setFirstPage(1)
                setAutoRefresh(false)
                setPageSize(20)
                refreshEnable(false)
                loadMoreEnable(true)
                setAdapter(listAdapter)
                setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        if(isShowDayRecommend){
                            clickCount++
                        }
                        pageNum = page
                        // A refresh clears the current items before page 1 is requested again, so
                        // old and new results are never mixed.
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
                addOnScrollListener { items ->
                    listAdapter?.updateCurVisiblePosition(items)
                }
            }

            // 添加生命周期观察者来取消倒计时
            viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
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
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if(!isShowDayRecommend) return

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 刚刚滑动结束
                        if(isRecyclerViewScrolled){
                            // One count per gesture: after a drag or fling that moved the list,
                            // the count goes up by 1 when scrolling stops. A second idle without
                            // movement adds nothing.
                            clickCount++
                            isRecyclerViewScrolled = false
                        }

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if(!isShowDayRecommend) return


                // Only real movement marks a scroll. A scroll event with no distance does not
                // count.
                if(dx != 0 || dy != 0){
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    /**
     * Later pages add banners and goods only. The category block and the seckill header come from
     * the first page alone, and handleData appends to what is shown.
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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser
        if (isVisibleToUser){
            // getIndexUpdate is called only once the fragment has an activity and a presenter.
            // This hint can arrive before either exists.
            if(activity != null && mPresenter != null){
                mPresenter.getIndexUpdate()
            }
        }

        // When hidden in daily-recommend mode, the stay time is recorded and any banner video is
        // stopped. When shown in that mode, timing starts again.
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

    companion object {
        @JvmStatic
        var temp: HomeNewFragment? = null

        @JvmStatic
        fun newInstance(): HomeNewFragment {
            // Every call returns the same fragment, kept in temp, so the state below carries over
            // between uses. Nothing here ever clears temp.
            if (temp == null) {
                temp = HomeNewFragment()
            }
            return temp!!
        }
    }
}
