package com.dravetia.kuangyuanapp.fragments

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.HeaderSeckillListAdapter
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    private var headerView: View? = null

    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null


    companion object {

        // 创建新实例
        @JvmStatic
        fun newInstance(): HomeFragment? {
            // Lazily creates one shared instance in temp. Later calls return that same fragment.
            if (temp == null) {
                temp = HomeFragment()
            }
            return temp
        }

        @JvmStatic
        var temp: HomeFragment? = null
    }

    // 显示今日推荐
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // A logged-out user has the push alias deleted each time recommendations load. 11 is
        // passed as the sequence number.
        if (!UserManger.getInstance().isLogin()) {
            JPushInterface.deleteAlias(ActivityManager.getActivityManager().currentActivity(), 11)
        }

        val newList: MutableList<GetNewRecommendBody.RecommendAdv> = mutableListOf()
        if (getAdInfoBodyStandardBody != null) {
            // 广告
            if (getAdInfoBodyStandardBody.advs != null) {
                for (it in getAdInfoBodyStandardBody.advs) {
                    var adv = GetNewRecommendBody.RecommendAdv()
                    // Each element of advs must be a GetIndexBody.BannerDataBean, or the cast
                    // throws ClassCastException. The same holds for list items and HotsBean below.
                    adv.adv = it as GetIndexBody.BannerDataBean
                    newList.add(adv)
                }
            }
            // 二级类目
            if (getAdInfoBodyStandardBody.index_cates_advs != null && getAdInfoBodyStandardBody.index_cates_advs.size > 0) {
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


            // Stop the old adapter's countdowns and video before dropping it, so its timers cannot
            // still fire onCountdownComplete and reload page 1 after a rebuild. headerView stays
            // null when there are no seckill goods, so the list then gets no header.
            headerView = null
            headerSeckillAdapter?.cancelAllCountDown()
            headerSeckillAdapter?.releaseVideo()
            headerSeckillAdapter = null



            if (getAdInfoBodyStandardBody.seckill_goods != null && getAdInfoBodyStandardBody.seckill_goods.size > 0) {
                //加载头部秒杀商品列表
                // 用于秒杀列表，传入上下文和必要参数
                headerView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_header_recommend, null, false)
                // 初始化 RecyclerView
                val rvSeckill = headerView?.findViewById<RecyclerView>(R.id.rv_header_seckill)
                rvSeckill?.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER // 禁用过度滚动效果

                    //初始化adapter
                    headerSeckillAdapter = HeaderSeckillListAdapter(
                        context = requireContext(),
                        goods = getAdInfoBodyStandardBody.seckill_goods,
                        currentTimeSlot = getAdInfoBodyStandardBody.current_time_slot,
                        onItemClick = { goods ->
                            GoodDetailActivity.startMs( goods.goods_id, "", mPresenter.cate_id,1,goods.format_id)
                        },
                        onCountdownComplete = {
                            // 再次请求第一页推荐数据
                            mPresenter.getNewRecommend(1)
                        }
                    )
                    adapter = headerSeckillAdapter
                }

            }

            // The adapter starts empty and is rebuilt on every first-page load. Rows come from
            // onRefresh(newList) below. The list starts at page 1 with 20 items per page, and only
            // load-more is enabled.
            listAdapter = TodayRecommendAdapter(
                requireContext(),
                ArrayList(),
                isFullSpan = true,
                onItemClickListener = object : TodayRecommendAdapter.OnItemClickListener {
                    override fun onItemClick(goodsId: String) {
                        if (isShowDayRecommend) {
                            GoodDetailActivity.startMs( goodsId, "goods_list_daily_suggest", mPresenter.cate_id,0,"")
                        } else {
                            GoodDetailActivity.startMs( goodsId, "", mPresenter.cate_id,0,"")
                        }
                    }

                },
                rvHeader = headerView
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
                    // Paging counts as an interaction only while the daily recommendation is
                    // shown.
                    override fun onLoadMore(pageNum: Int) {
                        // clickCount increases on each load-more when the daily recommendation is
                        // shown. pageNum keeps the last page requested.
                        if (isShowDayRecommend) {
                            clickCount++
                        }
                        this@HomeFragment.pageNum = pageNum
                        mPresenter.getNewRecommendMore(pageNum)
                    }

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

            // Cancels header countdowns when the view is destroyed. The observer is added on every
            // call that gets a non-null body.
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
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isShowDayRecommend) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // A swipe counts once: onScrolled only sets the flag, and the count is
                        // taken when scrolling goes idle.
                        if (isRecyclerViewScrolled) {
                            clickCount++
                            isRecyclerViewScrolled = false
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isShowDayRecommend) {
                    return
                }
                // RecyclerView also reports onScrolled with a zero delta after layout. That is not
                // a user scroll, so it is ignored.
                if (dx != 0 || dy != 0) {
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    // 动态加载的首页每日推荐数据
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // A later page only appends ads and goods through handleData. No category row is added and
        // the header is not rebuilt.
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


    private var isShowDayRecommend = false

    private var listAdapter: TodayRecommendAdapter? = null


    private var isRecyclerViewScrolled = false

    private var pageNum: Int = 0
    private var clickCount: Int = 0

    /** 是否当前 fragment 已经可见 */
    private var isUserVisibleHint = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser

        // This can run before the fragment is attached, so the index refresh waits for an
        // activity.
        if (isVisibleToUser && activity != null) {
            if (mPresenter != null) {
                mPresenter.getIndexUpdate()
            }
        }
        // Leaving view records the stay time and stops the banner video. The else branch runs only
        // when the fragment becomes visible, which restarts timing. Both apply only while the
        // daily recommendation is shown.
        if (!isVisibleToUser && isShowDayRecommend) {
            recordStayDuration()
            if (view?.findViewById<View>(R.id.bannerLayout) != null) {
                (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).stopVideo()
            }
        } else if (isShowDayRecommend) {
            startTiming()
        }

        // The registration coupon is only requested for a logged-in user on becoming visible.
        if (mPresenter != null && isVisibleToUser && UserManger.getInstance().isLogin) {
            mPresenter.getRegisterCoupon()
        }
    }

}
