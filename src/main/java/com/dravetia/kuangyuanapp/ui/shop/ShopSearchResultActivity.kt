/*
 * Shows a two-column grid of goods found for a search keyword, with a sort bar above it, and
 * reports both the search results and the time spent on the screen through the presenter. The
 * keyword arrives in the launching Intent and is handed to the presenter, which loads pages. The
 * onSuccess and onSuccessLoadMore callbacks turn the goods into grid rows and send a search record
 * listing every shown goods id. The record id that comes back is kept and passed along with later
 * records and into the goods detail screen. A millisecond timer driven by onResume, onPause and
 * onDestroy, plus a counter of taps, refreshes and scrolls, feeds a page-view report sent when the
 * screen is left or an item is opened.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IShopSearchResultView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetSearchShopResultBody
import com.dravetia.kuangyuanapp.http.response.SortGood
import com.dravetia.kuangyuanapp.presenter.shop.ShopSearchResultPresenter
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class ShopSearchResultActivity : BaseTitleBarActivity<ShopSearchResultPresenter>(),
    IShopSearchResultView {
    /**
     * Counts user actions on this screen: item taps, pull refreshes, page loads, finished scrolls
     * and sort taps. It is sent with the stay duration and set back to 0 in updateAddPageView.
     */
    var clickCount=0
    override fun setListener() {

    }

    private var startTime: Long = 0
    private var pauseTime: Long = 0
    /**
     * Holds only closed spans; the open span that began at startTime is added when pauseTiming or
     * stopTiming closes it.
     */
    private var totalDuration: Long = 0 // 累计停留时长（毫秒）
    private var isTiming = false // 是否正在计时

    // 跟踪列表是否发生过滚动
    private var isRecyclerViewScrolled = false

    /**
     * 开始计时
     */
    private fun startTiming() {
        // Leaves an already open span alone, so a second call does not lose the time measured so
        // far.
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
            Log.e("xxxxx", "search 暂停计时")
            pauseTime = System.currentTimeMillis()
            // Example: a span started at 10000 ms and paused at 13500 ms adds 3500 ms.
            totalDuration += (pauseTime - startTime)
            isTiming = false

        }
    }

    /**
     * 恢复计时
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "search 恢复计时")
            // Opens a new span, so the time between a pause and this resume is never counted.
            startTime = System.currentTimeMillis()
            isTiming = true

        }
    }

    /**
     * 停止计时并获取总停留时长（秒）
     */
    private fun stopTiming(): Long {
        // If the page is still being timed, the open span is closed first so that it is included.
        if (isTiming) {
            totalDuration += System.currentTimeMillis() - startTime
            isTiming = false
        }

        // Integer division truncates: 1999 ms gives 1 s, and anything under 1000 ms gives 0.
        val finalDuration =  totalDuration/1000
        // The sum is cleared in every case, so the next measurement starts from zero even when
        // nothing was reported.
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
    fun recordStayDuration() {
        // Stops timing; nothing restarts it until startTiming runs again, which here happens in
        // onResume.
        val duration = stopTiming()
        // Stays under one second are not reported, although the timer has already been reset.
        if (duration > 0) {
            Log.e("xxxxx", "search 页面停留时长: $duration 秒")
            // clickCount is sent with the report and goes back to 0 only through
            // updateAddPageView.
            mPresenter.getAddPageView(this,duration,clickCount)
        }
    }

    /**
     * Comma-separated ids of every goods item currently in the grid. It is rebuilt on each page
     * load and passed to the detail screen.
     */
    var resultGoodsIds = ""

    override fun init() {

        // Timing begins at creation; the first onResume then finds it running and keeps the same
        // span.
        startTiming()


        dealWithSelectParam()
        // The search keyword, stored by start() through putKuangId.
        val kw = getKuangId(intent)
        mPresenter.setKW(kw)
        // Pages start at 1 with 20 items each. Auto refresh loads the first page on setup, and
        // refresh and load more pass their page number to the presenter.
        findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(true)
            .setPageSize(20).refreshEnable(true).loadMoreEnable(true).setAdapter(
                CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>(this,
                    arrayListOf(),
                    R.layout.new_shop_item_search,
                    object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                        // Binds one grid cell and is called for every row shown.
                        override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                            AdapterUtils.dealRecSearch(body,v,object : AdapterUtils.Companion.OnItemClickListener {
                                // Counts the tap, ends the stay timing and sends its report, then
                                // records the click against the current search with type 1 and the
                                // goods id. It then opens the detail screen with the keyword, the
                                // record id and the shown ids.
                                override fun onItemClick(goodsId: String) {
                                    clickCount++
                                    recordStayDuration()
                                    mPresenter.getSearchRecord(this@ShopSearchResultActivity,searchCount,"1",goodsId,"",searchRecordId)
                                    GoodDetailActivity.startAdapterUtils(body.rec.goods_id,true,mPresenter.kw,searchRecordId,resultGoodsIds)
                                }

                            })
                            // The flash-sale badge in this layout is always hidden on this screen.
                            v.findViewById<View>(R.id.miaosha).let {
                                hide(it)
                            }
                            if (body.rec.show_fenxiao_money) {
                                v.findViewById<View>(R.id.earn_layout).let {
                                    show(it)
                                    val bZ = body.rec.max_level_money
                                    // Splits the price at the dot so the fraction gets its own
                                    // view: 12.50 gives ￥12 and .50, while 12 gives ￥12 and an
                                    // empty fraction. With more than one dot, only the first two
                                    // parts are shown.
                                    val strLists = bZ.split(".")
                                    if (strLists.size > 1) {
                                        v.findViewById<TextView>(R.id.tv_level_money).text =
                                            "￥" + strLists[0]
                                        v.findViewById<TextView>(R.id.tv_level_money_other).text =
                                            "." + strLists[1]
                                    } else {
                                        v.findViewById<TextView>(R.id.tv_level_money).text =
                                            "￥" + body.rec.max_level_money
                                        v.findViewById<TextView>(R.id.tv_level_money_other).text =
                                            ""
                                    }
                                }
                            } else {
                                v.findViewById<View>(R.id.earn_layout).let {
                                    hide(it)
                                }
                            }

                            val rec: ImageView = v.findViewById<ImageView>(R.id.sub_url)
                            // The extra image is shown only when sub_url is not empty.
                            if (TextUtils.isEmpty(body.rec.sub_url)) {
                                hide(rec)
                            } else {
                                show(rec)
                                loadImage(rec, body.rec.sub_url)
                            }
                            // When the first-order price is shown, the row gets a 10dp top margin,
                            // otherwise 0. Both branches set it so that a reused cell does not
                            // keep another row's margin.
                            if (body.rec.is_show_first_price) {
                                v.findViewById<ImageView>(R.id.iv_first).visibility = View.VISIBLE
                                // 显示首单价时 rl_first 上边距 10dp
                                val layout_first = v.findViewById<RelativeLayout>(R.id.rl_first)
                                val params = layout_first.layoutParams as ViewGroup.MarginLayoutParams
                                params.topMargin = Utils.dip2px(
                                    ActivityManager.getActivityManager().currentActivity(),
                                    10f
                                )
                                layout_first.layoutParams = params
                                v.findViewById<TextView>(R.id.first_price).text =
                                    body.rec.first_price


                            } else {
                                v.findViewById<ImageView>(R.id.iv_first).visibility = View.GONE
                                val layout_first = v.findViewById<RelativeLayout>(R.id.rl_first)
                                val params = layout_first.layoutParams as ViewGroup.MarginLayoutParams
                                params.topMargin = Utils.dip2px(
                                    ActivityManager.getActivityManager().currentActivity(),
                                    0f
                                )
                                layout_first.layoutParams = params
                            }


                        }

                    })).setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load more each count as one action.
                override fun onRefresh(pageNo: Int) {
                    clickCount++
                    mPresenter.loadData(pageNo)
                }

                override fun onLoadMore(pageNo: Int) {
                    clickCount++
                    mPresenter.loadDataMore(pageNo)
                }
            })

        findViewById<SmartRecycleView>(R.id.rv_list).setOnScrollListener(object :
            SmartRecycleView.OnScrollListener {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Any movement marks a scroll, but the action is counted only when scrolling
                // stops.
                if (dx != 0 || dy != 0) {
                    // 标记为正在滚动
                    isRecyclerViewScrolled = true
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // 滚动停止后计一次操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // One finished scroll adds 1 to clickCount however many onScrolled calls came
                    // before it. Clearing the flag means an idle state without movement adds
                    // nothing.
                    if (isRecyclerViewScrolled) {
                        clickCount++
                        // 重置标记
                        isRecyclerViewScrolled = false
                    }
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_search_result
    }

    override fun getPresenter(): ShopSearchResultPresenter {
        return ShopSearchResultPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("搜索结果")
    }

    /**
     * Fills the sort bar from SortGood.getList(); a tap picks the sort, reloads page 1 and redraws
     * the bar.
     */
    private fun dealWithSelectParam() {
        val list_params = findViewById<RecyclerView>(R.id.menu_list)

        var adapter = CommonListCutomPositionAdapter<SortGood>(this,
            SortGood.getList(),
            R.layout.item_selected_params_only_one,
            object : CommonListCutomPositionAdapter.CallBack<SortGood> {

                override fun call(body: SortGood, v: View, position: Int) {
                    v.findViewById<TextView>(R.id.heightname).text = body.desc


                    val icon_up = v.findViewById<ImageView>(R.id.up)
                    val icon_down = v.findViewById<ImageView>(R.id.down)
                    // Selected entries get the highlight color. Only position 2 shows an arrow:
                    // icon_down while isup is true, icon_up while it is false, and icon_normal
                    // when the entry is not selected.
                    if (body.isSelect) {
                        v.findViewById<TextView>(R.id.heightname).setTextColor(Color.parseColor("#FB5023"))//选中的文字颜色
                        if (body.isup) {
                            if (position == 2) {
                                show(icon_up)
                                icon_up.setImageResource(R.mipmap.icon_down)
                            }
                        } else {
                            if (position == 2) {
                                show(icon_up)
                                icon_up.setImageResource(R.mipmap.icon_up)
                            }
                        }
                    } else {
                        if (position == 2) {
                            show(icon_up)
                            icon_up.setImageResource(R.mipmap.icon_normal)
                        } else {
                            // Other positions hide both arrow views when not selected.
                            hide(icon_up)
                            hide(icon_down)
                        }

                        v.findViewById<TextView>(R.id.heightname).setTextColor(Color.parseColor("#828282"))//未选中的文字颜色
                    }

                    v.setOnClickListener {
                        clickCount++
                        if (body.isup) {
                            body.isup = !body.isup
                            if (position == 1) {
                                mPresenter.sort_type = body.down
                            } else {
                                mPresenter.sort_type = body.up
                            }
                        } else {
                            body.isup = !body.isup
                            mPresenter.sort_type = body.down
                        }
                        // Page 1 is reloaded with the sort_type set just above, before the bar
                        // state is updated.
                        mPresenter.loadData(1)
                        val list =
                            (findViewById<RecyclerView>(R.id.menu_list).adapter as CommonListCutomPositionAdapter<SortGood>).list
                        // Every entry is deselected, and each one whose desc differs from the
                        // tapped one gets isup set back to true, so its next tap starts from the
                        // same branch. The tapped entry keeps its toggled value and is then marked
                        // selected.
                        for (good in list) {
                            good.isSelect = false
                            if(body.desc == good.desc){
                            }else{
                                good.isup = true
                            }
                        }
                        body.isSelect = true
                        findViewById<RecyclerView>(R.id.menu_list).adapter?.notifyDataSetChanged()

                    }

                }

            })

        list_params.adapter = adapter
    }

    /**
     * Handles the first page: it builds grid rows from the goods and sends a search record of type
     * 0 with all their ids.
     */
    override fun onSuccess(getSearchShopResultBody: GetSearchShopResultBody?) {
        if(getSearchShopResultBody!=null){

            findViewById<TextView>(R.id.tv_search_count).text ="共搜索到${getSearchShopResultBody.count}条结果"
            var list = mutableListOf<GetNewRecommendBody.RecommendAdv>()
            var result =""
            if (getSearchShopResultBody.goods.size > 0) {
                // searchCount changes only when goods came back; an empty page keeps the earlier
                // value.
                searchCount = getSearchShopResultBody.goods.size.toString()
                getSearchShopResultBody.goods.forEach {
                    val adv=GetNewRecommendBody.RecommendAdv()
                    adv.rec=it
                    list.add(adv)
                    // Ids a and b build a,b, and the trailing comma is then removed, giving a,b.
                    result += it.goods_id + ","


                }
                result=result.removeSuffix(",")
            }
            resultGoodsIds=result
            val ids =resultGoodsIds
            // handleData receives only this page's rows.
            findViewById<SmartRecycleView>(R.id.rv_list).handleData(list)
            mPresenter.getSearchRecord(this@ShopSearchResultActivity,searchCount,"0","0",ids,searchRecordId)

        }
    }

    /**
     * Handles later pages: ids of rows already in the grid come first, then the new ones, so
     * resultGoodsIds lists every shown item.
     */
    override fun onSuccessLoadMore(getSearchShopResultBody: GetSearchShopResultBody?){
        if(getSearchShopResultBody!=null){
            findViewById<TextView>(R.id.tv_search_count).text ="共搜索到${getSearchShopResultBody.count}条结果"

            var list = mutableListOf<GetNewRecommendBody.RecommendAdv>()
            var result =""
            if(findViewById<SmartRecycleView>(R.id.rv_list).list!=null&&findViewById<SmartRecycleView>(R.id.rv_list).list.size>0){
                val list = findViewById<SmartRecycleView>(R.id.rv_list).list
                for (good in list) {
                    val adv=good as GetNewRecommendBody.RecommendAdv
                    result+=adv.rec.goods_id+","
                }
            }
            if (getSearchShopResultBody.goods.size > 0) {
                // Read before handleData adds the new rows, so 20 rows shown plus 20 new gives 40.
                searchCount = (findViewById<SmartRecycleView>(R.id.rv_list).list.size+getSearchShopResultBody.goods.size).toString()
                getSearchShopResultBody.goods.forEach {
                    val adv=GetNewRecommendBody.RecommendAdv()
                    adv.rec=it
                    list.add(adv)
                    result += it.goods_id + ","


                }
                result=result.removeSuffix(",")
            }
            // Strips the trailing comma left by the existing rows when the new page brought no
            // goods.
            resultGoodsIds=result.removeSuffix(",")
            val ids =resultGoodsIds

            findViewById<SmartRecycleView>(R.id.rv_list).handleData(list)
            mPresenter.getSearchRecord(this@ShopSearchResultActivity,searchCount,"0","0",ids,searchRecordId)

        }
    }
    /**
     * Number of goods shown, sent as text with each search record; it stays 0 until a page with
     * goods arrives.
     */
    var searchCount =  "0"
    /**
     * Empty until the first record reply arrives; after that, each later record and the detail
     * screen get this id.
     */
    var searchRecordId = ""
    override fun onSearchRecordSuccess(recordId: String) {
        searchRecordId = recordId
    }

    /**
     * Clears clickCount so that actions are counted from zero after a report.
     */
    override fun updateAddPageView() {
        clickCount=0
    }

    companion object {
        /**
         * Launches from whatever activity ActivityManager reports as current, with kw stored in
         * the Intent and read back in init.
         */
        fun start(kw: String) {
            val intent = Intent()
            putKuangId(intent, kw)
            val activity = ActivityManager.getActivityManager().currentActivity()

            intent.setClass(activity, ShopSearchResultActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // 当页面恢复时，重新开始计时
        if (!isTiming) {
            Log.e("xxxxx", "onResume: 重新开始计时")
            startTiming()
        }else{
            Log.e("xxxxx", "onResume: 继续计时")
            resumeTiming()
        }

    }

    override fun onPause() {
        super.onPause()
        // 正在关闭时记录停留时长，否则暂停计时
        if (isFinishing) {
            recordStayDuration()
        } else {
            pauseTiming()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 非正常关闭导致销毁时，记录停留时长
        if (!isFinishing) {
            recordStayDuration()
        }
    }

}
