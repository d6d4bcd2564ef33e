/*
 * Shows a paged list of orders in a SmartRecycleView and binds each row through an anonymous
 * adapter callback. Requests go through TabFxPresenter, which calls back into showNewRecommend for
 * page 1 and showNewRecommendMore for later pages. init must run first: it copies cate_id and
 * time_type into the presenter and wires the adapter and both refresh listeners. Page 1 is
 * requested again each time the tab becomes visible or refreshLayout is pulled, and a TopEvent
 * from EventBus scrolls the list back to its first row.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.FxOrderDetailActivity
import com.dravetia.kuangyuanapp.PView.fragments.ITabFxFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.fragments.TabFxPresenter
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.fragment_tab_strong_commend_fx.*

import org.greenrobot.eventbus.Subscribe

class TabFxFragment : BaseFuncFragment<TabFxPresenter>(), ITabFxFragment {
    /**
     * Read only in init; when it is null or its list is empty, init requests page 1 instead.
     */
    var body: GetIndexBody? = null
    /**
     * Copied into the presenter once in init, so assigning it after init has run does not change
     * later requests.
     */
    var cate_id: String = "1"
    var time_type: String = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showNewRecommend(result: GetMyOrderPageBody) {
        refreshLayout.finishRefresh()
        // An empty result clears the list's rows and shows no_data_view.
        if (result.list.size > 0){
            no_data_view.hide()
            rv_recommend.onRefresh(result.list)
        }else{
            rv_recommend.onRefresh(result.list)
            no_data_view.show()
        }
        // Re-applies the disabled state set in init, so reloading page 1 stays with
        // refreshLayout's listener.
        rv_recommend.refreshEnable(false)
    }

    override fun showNewRecommendMore(result: GetMyOrderPageBody) {
        // Later pages arrive here after onLoadMore passes the page number the list supplies.
        rv_recommend.handleData(result.list)
        rv_recommend.refreshEnable(false)
    }

    override fun getPresenter(): TabFxPresenter {
        return TabFxPresenter(this, activity)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The context check skips the request while the fragment is not attached.
        if (isVisibleToUser && context != null) {
            mPresenter.getNewRecommend(1)
        }
    }

    /**
     * EventBus calls this for each posted TopEvent; init calls setNeedEventBus before any event is
     * expected.
     */
    @Subscribe
    fun scrolltoTop(t: TopEvent) {
        rv_recommend.recyclerView.scrollToPosition(0)
    }

    var adapter: CommonListCutomPositionAdapter<GetMyOrderPageBody.ItemsBean>? = null
    /**
     * Records the page number from the list's refresh and load-more callbacks; this class only
     * writes it.
     */
    var pageNum: Int = 1
    override fun init() {
        setNeedEventBus()
        mPresenter.time_type = time_type
        refreshLayout.setOnRefreshListener {
            mPresenter.getNewRecommend(1)
        }
        // Returns false, so the listener consumes no touch event.
        no_data_view.setOnTouchListener { _, _ -> false }
        mPresenter.cate_id = cate_id
        adapter = CommonListCutomPositionAdapter<GetMyOrderPageBody.ItemsBean>(context, mutableListOf(), R.layout.layout_fx_order_item, object : CommonListCutomPositionAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
            override fun call(bean: GetMyOrderPageBody.ItemsBean, v: View, position: Int) {
                v.setOnClickListener {
                    FxOrderDetailActivity.start(bean.order_id)
                }
                v.findViewById<TextView>(R.id.order_code_num).text = "订单编号：${bean.order_code_num}"
                // Sums order_goods.count over all goods, counting a null order_goods as 0; counts
                // 2 and 3 plus one null entry give "共5件".
                var i = 0
                for (replyListBean in bean.goods) {
                    i += replyListBean.order_goods?.count ?: 0
                }
                v.findViewById<TextView>(R.id.count).text = "共${i}件"
                // Status 0 gets the pending image; every other status gets the done image.
                when (bean.status) {
                    0 -> {
                        v.findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fx_need_done)
                    }
                    else -> {
                        v.findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fx_already_done)
                    }
                }

                // Level 1 shows shouyi_money1; any other level shows the second-order image and
                // shouyi_money2.
                if (bean.level == 1) {
                    v.findViewById<ImageView>(R.id.level_img).setImageResource(R.mipmap.fx_first_order)
                    v.findViewById<TextView>(R.id.money).text = bean.shouyi_money1
                } else {
                    v.findViewById<ImageView>(R.id.level_img).setImageResource(R.mipmap.fx_second_order)
                    v.findViewById<TextView>(R.id.money).text = bean.shouyi_money2
                }

                // More than one item shows thumbnails in a nested list, built with a new adapter
                // on every bind. With zero goods, neither branch runs and both views keep their
                // current visibility.
                if (bean.goods.size > 1) {
                    v.findViewById<RecyclerView>(R.id.fx_goods).show()
                    v.findViewById<LinearLayout>(R.id.single_layout).hide()
                    v.findViewById<RecyclerView>(R.id.fx_goods).adapter = CommonListCutomPositionAdapter<GetMyOrderPageBody.ItemsBean.GoodsBean>(context, bean.goods, R.layout.item_fx_order_img, object : CommonListCutomPositionAdapter.CallBack<GetMyOrderPageBody.ItemsBean.GoodsBean> {
                        override fun call(b: GetMyOrderPageBody.ItemsBean.GoodsBean, v: View, position: Int) {
                            // Only the last thumbnail shows item_icon; with 3 goods that is
                            // position 2.
                            if (position == bean.goods.size - 1) {
                                v.findViewById<View>(R.id.item_icon).show()
                            } else {
                                v.findViewById<View>(R.id.item_icon).hide()
                            }
                            v.setOnClickListener {
                                FxOrderDetailActivity.start(bean.order_id)
                            }
                            v.findViewById<ImageView>(R.id.item_img).loadImageCorner(b.order_goods?.thumb)
                        }
                    })
                } else if (bean.goods.size == 1) {
                    v.findViewById<RecyclerView>(R.id.fx_goods).hide()
                    v.findViewById<LinearLayout>(R.id.single_layout).show()
                    // When order_goods is null, the image, title and format keep whatever the view
                    // already held.
                    if (bean.goods[0].order_goods != null) {
                        v.findViewById<ImageView>(R.id.img).loadImageCorner(bean.goods[0].order_goods.thumb)
                        v.findViewById<TextView>(R.id.title).text = bean.goods[0].order_goods.title
                        v.findViewById<TextView>(R.id.format).text = bean.goods[0].order_goods.format
                    }
                }

            }

        })
        rv_recommend.isClickable = true
        // Pages are numbered from 1 with 20 rows each. No automatic first load happens, and only
        // load-more is enabled on the list itself.
        rv_recommend.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(adapter)
                .setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                    override fun onLoadMore(page: Int) {
                        this@TabFxFragment.pageNum = page
                        mPresenter.getNewRecommendMore(page)
                    }

                    // Only records the page and sends no request.
                    override fun onRefresh(page: Int) {
                        this@TabFxFragment.pageNum = page
                    }

                })
        // Show preloaded index data when present, otherwise request the first page
        if (body != null && body!!.list != null && body!!.list.size > 0) {
            val list: MutableList<GetNewRecommendBody.RecommendAdv> = mutableListOf()
            // The category banners become one entry placed first, followed by one entry per list
            // item; banners plus 3 items give 4 entries.
            if (body?.index_cates_advs != null && body!!.index_cates_advs.size > 0) {
                val adv: GetNewRecommendBody.RecommendAdv = GetNewRecommendBody.RecommendAdv()
                adv.banners = body!!.index_cates_advs
                list.add(adv)
            }
            for (recommend in body!!.list!!) {
                val bean: GetNewRecommendBody.RecommendAdv = GetNewRecommendBody.RecommendAdv()
                bean.rec = recommend
                list.add(bean)
            }
            rv_recommend.onRefresh(list)
            rv_recommend.refreshEnable(false)
        } else {
            mPresenter.getNewRecommend(1)
        }
    }

    override fun getLayoutId(): Int {
        // This layout supplies refreshLayout, rv_recommend and no_data_view through the synthetic
        // import.
        return R.layout.fragment_tab_strong_commend_fx
    }

    override fun setListener() {

    }
}
