/*
 * Shows a group-buy goods list filtered by category and sort order, with a banner strip and two
 * category pickers, and reports to the presenter how long the user stayed and how many
 * interactions happened. init wires the listeners and asks the presenter for categories and
 * adverts. The presenter answers through onGetGoodCate, which picks the starting category, fills
 * the pickers and requests page 1; onGetGoodList and onGetGoodListLoadMore then feed
 * discount_list. cat_id, mPresenter.sort_type and clickCount are shared by the pickers, the sort
 * bar and the stay report. The timing fields form a small stopwatch driven by onResume, onPause
 * and onDestroy.
 */
package com.dravetia.kuangyuanapp.fragments

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.ITuangouShopView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.AppEvent
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody.GoodsBean
import com.dravetia.kuangyuanapp.http.response.GetIndexBody.GoodMenu
import com.dravetia.kuangyuanapp.http.response.SortGood
import com.dravetia.kuangyuanapp.presenter.fragments.TuangouShopPresenter
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe

class TuanGouFragment : BaseFuncFragment<TuangouShopPresenter>(), ITuangouShopView {
    /**
     * Category id sent with every list request. It stays "0" until onGetGoodCate or changeCat sets
     * it, so sort or refresh taps made before the categories arrive ask for "0".
     */
    var cat_id: String = "0"

    /**
     * Stopwatch state: startTime is when the open interval began, totalDuration sums closed
     * intervals in milliseconds, and isTiming says whether an interval is open. pauseTime is
     * written only by pauseTiming.
     */
    private var startTime: Long = 0
    private var pauseTime: Long = 0
    private var totalDuration: Long = 0
    private var isTiming = false

    /**
     * Opens an interval only when none is open, so a repeated call while running cannot move
     * startTime forward and drop time already counted.
     */
    private fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes the open interval and adds its length to the total. For example, started at 10000 ms
     * and paused at 25000 ms, totalDuration grows by 15000.
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "团购精选 暂停计时")
            pauseTime = System.currentTimeMillis()
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    /**
     * Same effect as startTiming: opens a new interval while keeping the total collected before
     * the pause.
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx", "团购精选 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes any open interval, turns the total into whole seconds by integer division (2999 ms
     * gives 2), then clears all stopwatch state. The next measurement therefore starts from zero
     * and stays stopped until startTiming or resumeTiming runs again.
     */
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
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
     * Reports only stays of at least one whole second. Shorter stays are still discarded, because
     * stopTiming has already reset the state. clickCount is raised by one before sending, so the
     * report counts the visit itself as an interaction.
     */
    private fun recordStayDuration() {
        val throwRecordBean = stopTiming()
        if (throwRecordBean > 0) {
            clickCount++
            Log.e("xxxxx", "团购精选 页面停留时长: $throwRecordBean 秒, clickCount = $clickCount")
            mPresenter.getAddPageView(activity, throwRecordBean, clickCount)
        }
    }

    /**
     * Net effect: a new interval opens only when none is open. In the else branch isTiming is
     * true, so resumeTiming finds nothing to do and the running interval continues.
     */
    override fun onResume() {
        super.onResume()
        if (!isTiming) {
            Log.e("xxxxx", "团购精选 onResume: 重新开始计时")
            startTiming()
        } else {
            Log.e("xxxxx", "团购精选 onResume: 继续计时")
            resumeTiming()
        }
    }

    override fun onPause() {
        super.onPause()
        // Delayed so the app's background state is known: pause if backgrounded, otherwise report the stay
        requireView().findViewById<SmartRecycleView>(R.id.discount_list).postDelayed({
            // When backgrounded, the time so far is kept and resumes on the next onResume.
            // Otherwise, for example when another screen covers this one, the stay is reported and
            // the stopwatch is cleared.
            if (App.app.isInBack()) {
                pauseTiming()
            } else {
                recordStayDuration()
            }
        }, 300)
    }

    /**
     * Sends whatever is left. If onPause's delayed task already reported and nothing ran since,
     * stopTiming returns 0 and no second report goes out.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordStayDuration()
    }

    /**
     * Called by both category pickers after they mark their item selected. It redraws rv_cover so
     * its highlight follows a pick made in the overlay grid. It clears the shown goods so the
     * page-1 answer for the new category starts from an empty list.
     */
    fun changeCat(id: String) {
        this.cat_id = id
        val adapter = requireView().findViewById<RecyclerView>(R.id.rv_cover).getAdapter()
        adapter?.notifyDataSetChanged()
        val discountAdapter =
            requireView().findViewById<SmartRecycleView>(R.id.discount_list).getAdapter() as CommonListCutomAdapter<GoodsBean>
        discountAdapter.removeAll()
        mPresenter.getGoodCatList(this.cat_id, 1)
    }

    /**
     * Overlay holding the full category grid. setListener's back handler reads its visibility to
     * decide between closing it and finishing the activity.
     */
    val hide: View
        get() = requireView().findViewById(R.id.hide_layout)

    /**
     * Builds the sort bar from SortGood.getList(). Each tap stores a sort key in
     * mPresenter.sort_type and reloads page 1, so the sort holds for every later list request
     * until another tap changes it.
     */
    private fun dealWithSelectParam() {
        requireView().findViewById<RecyclerView>(R.id.menu_list).setAdapter(
            CommonListCutomPositionAdapter<SortGood>(
                context,
                SortGood.getList(),
                R.layout.item_selected_params_only_one,
                object : CommonListCutomPositionAdapter.CallBack<SortGood> {
                    override fun call(body: SortGood, v: View, position: Int) {
                        (v.findViewById<TextView>(R.id.title)).setText(body.desc)
                        val down = v.findViewById<ImageView>(R.id.down)
                        val up = v.findViewById<ImageView>(R.id.up)
                        // The selected item gets the highlight colour. Only position 2 shows a
                        // direction arrow: icon_down when isup is true, icon_up when false, and
                        // icon_normal when it is not selected. The down view is hidden for other
                        // unselected items and never shown.
                        if (body.isSelect) {
                            (v.findViewById<TextView>(R.id.title))
                                .setTextColor(Color.parseColor("#FB5023"))
                            if (body.isup) {
                                if (position == 2) {
                                    show(up)
                                    up.setImageResource(R.mipmap.icon_down)
                                }
                            } else {
                                if (position == 2) {
                                    show(up)
                                    up.setImageResource(R.mipmap.icon_up)
                                }
                            }
                        } else {
                            if (position == 2) {
                                show(up)
                                up.setImageResource(R.mipmap.icon_normal)
                            } else {
                                hide(up)
                                hide(down)
                            }
                            (v.findViewById<TextView>(R.id.title))
                                .setTextColor(Color.parseColor("#828282"))
                        }
                        v.setOnClickListener(View.OnClickListener {
                            clickCount++

                            if (body.isup) {
                                body.isup = false
                                if (position == 1) {
                                    mPresenter.sort_type = body.down
                                } else {
                                    mPresenter.sort_type = body.up
                                }
                            } else {
                                body.isup = true
                                mPresenter.sort_type = body.down
                            }
                            // The request goes out after sort_type is set but before the selection
                            // flags change. Only the key set just above matters for it.
                            mPresenter.getGoodCatListAnim(cat_id, 1)
                            val appParamAdapter =
                                requireView().findViewById<RecyclerView>(R.id.menu_list).getAdapter() as CommonListCutomPositionAdapter<SortGood>?
                            for (good in appParamAdapter!!.list) {
                                good.isSelect = false
                                if (body.desc == good.desc) {
                                } else {
                                    good.isup = true
                                }
                            }
                            body.isSelect = true
                            val adapter =
                                requireView().findViewById<RecyclerView>(R.id.menu_list).getAdapter()
                            adapter?.notifyDataSetChanged()
                        })
                    }
                })
        )
    }

    /**
     * startTiming runs first so the stay is measured from the moment the view is built. Categories
     * and adverts are then requested. The goods list is only requested once onGetGoodCate has
     * chosen a category.
     */
    override fun init() {
        startTiming()
        setNeedEventBus()
        dealWithSelectParam()
        mPresenter.getGoodCat()
        mPresenter.getAdv()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { refreshLayout: RefreshLayout ->
                mPresenter.getGoodCatList(cat_id, 1)
                // The current rows are removed so the page-1 result of the pull-to-refresh
                // replaces the list instead of adding to it.
                val discountAdapter =
                    requireView().findViewById<SmartRecycleView>(R.id.discount_list).getAdapter() as CommonListCutomAdapter<GoodsBean>
                discountAdapter.removeAll()
            }
        // setListener also sets a click listener on back; only the one assigned last takes effect.
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(View.OnClickListener { v: View? -> if (activity != null) activity!!.finish() })
        requireView().findViewById<RelativeLayout>(R.id.search_layout)
            .setOnClickListener(View.OnClickListener { v: View ->
                SearchIndexActivity.launch(
                    SearchTypeEnum.good!!
                )
            })
        (requireView().findViewById<ImageView>(R.id.kefu)).setOnClickListener(View.OnClickListener { v: View ->
            if (!TextUtils.isEmpty(
                    SPHelp.getAppParam(
                        "kefu_url",
                        ""
                    ) as String
                )
            ) {
                // The support URL is read from the cached app params, and nothing happens while it
                // is empty.
                GoUrlManager.getInstance()!!.go(
                    SPHelp.getAppParam(
                        "kefu_url", ""
                    ) as String
                )
            }
        })
        // The list's own pull-refresh and load-more are switched off; refreshing goes through the
        // outer refreshLayout. Pages are numbered from 1 with 20 rows per page, and nothing loads
        // until a category is picked.
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.refreshEnable(false)
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(false)?.loadMoreEnable(false)
            ?.setAdapter(
                CommonListCutomAdapter(
                    context,
                    mutableListOf<GoodsBean>(),
                    R.layout.discount_tuangou_item_only,
                    CommonListCutomAdapter.CallBack<GoodsBean> { goodsBean, v ->
                        if (goodsBean.show_fenxiao_money) {
                            // The commission is split at the dot so the fraction can be shown
                            // smaller: "12.50" shows "￥12" and ".50", while "12" shows "￥12" with
                            // an empty fraction.
                            val earn_layout = v.findViewById<View>(R.id.earn_layout)
                            show(earn_layout)
                            val max_level_money: String = goodsBean.max_level_money
                            val moneys = max_level_money.split(".")
                            if (moneys.size > 1) {
                                (v.findViewById<View>(R.id.money) as TextView).setText("￥" + moneys[0])
                                (v.findViewById<View?>(R.id.luo_money) as TextView).setText("." + moneys[1])
                            } else {
                                (v.findViewById<View?>(R.id.money) as TextView).setText("￥" + goodsBean.max_level_money)
                                (v.findViewById<View?>(R.id.luo_money) as TextView).setText("")
                            }
                        } else {
                            val earn_layout = v.findViewById<View>(R.id.earn_layout)
                            hide(earn_layout)
                        }
                        (v.findViewById<View?>(R.id.addr) as TextView).setText(goodsBean.addr)
                        val thumb = v.findViewById<ImageView>(R.id.thumb)
                        loadImageCornerRadius(thumb, goodsBean.thumb, 10)
                        val layout = v.findViewById<RelativeLayout>(R.id.process_layout)
                        // Remaining share is count divided by count plus sold, rounded half-down
                        // to 2 places, times 100, then rounded to a whole number. With count 30
                        // and sold 70 this is 0.30, giving "30%". With count 1 and sold 2 it is
                        // 0.33, giving 33. A null or zero count shows 0.
                        var finalDecimal = BigDecimal(0)
                        if (null != goodsBean.count && goodsBean.count != 0) {
                            finalDecimal =
                                BigDecimal(goodsBean.count.toInt())
                                    .divide(
                                        BigDecimal(
                                            goodsBean.count + goodsBean.sold.toInt()
                                        ),
                                        2,
                                        BigDecimal.ROUND_HALF_DOWN
                                    )
                                    .multiply(
                                        BigDecimal(
                                            100
                                        )
                                    )
                                    .setScale(0, BigDecimal.ROUND_HALF_DOWN)
                        }
                        (v.findViewById<TextView>(R.id.leftNum)).setText("仅剩" + finalDecimal + "%")
                        // Each bind restarts the bar at 0 and animates it to the percentage over
                        // 2000 ms, slowing near the end.
                        val progressBar = v.findViewById<View?>(R.id.progressBar) as ProgressBar?

                        val progressAnimator = ObjectAnimator.ofInt(
                            progressBar, "progress", 0, finalDecimal.toInt()
                        )
                        progressAnimator.duration = 2000
                        progressAnimator.interpolator = DecelerateInterpolator()
                        progressAnimator.start()
                        (v.findViewById<TextView?>(R.id.title)
                                as TextView).setText(goodsBean.title)
                        val tags_layout =
                            v.findViewById<LinearLayout>(R.id.tags_layout)

                        // Row views are reused, so earlier tags are removed before adding new
                        // ones. Full-width commas, spaces and enumeration commas all become commas
                        // before splitting. For example "a，b c、d" gives a, b, c and d, and empty
                        // pieces from repeated separators are skipped.
                        tags_layout.removeAllViews()
                        if (TextUtils.isEmpty(goodsBean.tags)) {
                            tags_layout.visibility = View.GONE
                        } else {
                            tags_layout.visibility = View.VISIBLE
                            val split =
                                goodsBean.tags.replace("，".toRegex(), ",").replace(" ".toRegex(), ",").replace("、".toRegex(), ",").split(",".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            for (s in split) {
                                if (TextUtils.isEmpty(s)) {
                                    continue
                                }
                                val view =
                                    LayoutInflater.from(activity).inflate(R.layout.item_tuangou_tag_new, null)
                                ((view
                                        .findViewById<TextView>(R.id.tag))
                                        .setText(s))
                                tags_layout.addView(view)
                            }
                        }

                        (v.findViewById<TextView>(R.id.market)).setText("￥" + goodsBean.market)
                        // Saving is market minus price with trailing zeros stripped: market
                        // "99.00" and price "79.50" give 19.50, shown as "19.5". It always uses
                        // price, even when a kill or first price is displayed. Both values must
                        // parse as decimals, because the BigDecimal constructor throws otherwise.
                        val sava_price = v.findViewById<TextView>(R.id.sava_price)
                        val bdPrice = BigDecimal(goodsBean.price)
                        val market = BigDecimal(goodsBean.market)

                        val finalPrice = market.subtract(bdPrice).stripTrailingZeros()
                        sava_price.text = "立省${finalPrice.toPlainString()}元"

                        ((v.findViewById<View?>(R.id.market)) as TextView).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                        // Order matters: the kill price replaces the normal price when is_kill is
                        // "1", and a first price set just below overrides either.
                        if ("1" == goodsBean.is_kill) {
                            ((v.findViewById<View?>(R.id.price)) as TextView).setText(goodsBean.kill_price)
                        } else {
                            ((v.findViewById<View?>(R.id.price)) as TextView).setText(goodsBean.price)
                        }

                        // Visibility is set in both branches because the view is reused and may
                        // still show the badge from an earlier row.
                        if (goodsBean.is_show_first_price) {
                            val iv_first_price = v.findViewById<ImageView>(R.id.iv_first_price)
                            iv_first_price.setVisibility(View.VISIBLE)
                            ((v.findViewById<View?>(R.id.price)) as TextView).setText(goodsBean.first_price)
                        } else {
                            val iv_first_price = v.findViewById<ImageView>(R.id.iv_first_price)
                            iv_first_price.setVisibility(View.GONE)
                        }
                        v.setOnClickListener(View.OnClickListener {
                            // is_jump_to_shop 0 opens the goods detail; any other value opens the
                            // shop page for that goods. Both pass the same source tag.
                            if (goodsBean.is_jump_to_shop == 0) {
                                GoodDetailActivity.startAddPageView(
                                    goodsBean.goods_id,
                                    "goods_list_tuan"
                                )
                            } else {
                                ShopStoreDetailActivity.start(
                                    goodsBean.shop_id,
                                    goodsBean.goods_id,
                                    "goods_list_tuan"
                                )
                            }
                        })
                    }))
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // currentPage comes from the list's own page counter. Load-more answers come back
                // through onGetGoodListLoadMore rather than onGetGoodList.
                override fun onRefresh(currentPage: Int) {
                    mPresenter.getGoodCatList(cat_id, currentPage)
                }

                override fun onLoadMore(currentPage: Int) {
                    mPresenter.getGoodCatListLoadMore(cat_id, currentPage)
                }
            })

        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.setOnScrollListener(object : SmartRecycleView.OnScrollListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Counts one interaction per scroll gesture. Any movement sets the flag, and the
                // next idle state counts once and clears it, so a long fling with many onScrolled
                // calls adds only 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewScrolled) {
                    clickCount++
                    isRecyclerViewScrolled = false
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) {
                    isRecyclerViewScrolled = true
                }
            }
        })
    }

    /**
     * The presenter is built with this fragment as its view, so its answers come back through the
     * ITuangouShopView overrides below.
     */
    override fun getPresenter(): TuangouShopPresenter {
        return TuangouShopPresenter(this, activity)
    }

    /**
     * Picks the starting category from the "key" argument. An item whose cat_id equals the key
     * wins. Otherwise the key is read as an index, so with eight categories and no cat_id "5", key
     * "5" selects index 5. A non-numeric or out-of-range key lands in the catch and selects the
     * first item. Empty data selects nothing and requests no goods, but the pickers are still
     * built.
     */
    override fun onGetGoodCate(data: List<GoodMenu?>) {
        if (data.size > 0) {
            if (!TextUtils.isEmpty(arguments?.get("key") as String?)) {
                var isSelectOne = false
                for (goodMenu in data) {
                    if (goodMenu!!.cat_id == arguments?.get("key") as String) {
                        goodMenu.isSelect = true
                        cat_id = goodMenu.cat_id as String
                        mPresenter.getGoodCatList(cat_id, 1)
                        isSelectOne = true
                        break
                    }
                }
                if (!isSelectOne) {
                    try {
                        data[((arguments?.get("key") as String).toInt())]!!.isSelect = true
                        cat_id =
                            data[((arguments?.get("key") as String).toInt())]!!.cat_id as String
                        mPresenter.getGoodCatList(
                            data[((arguments?.get("key") as String).toInt())]!!.cat_id as String, 1
                        )
                    } catch (e: Exception) {
                        data[0]!!.isSelect = true
                        cat_id = data[0]!!.cat_id as String
                        mPresenter.getGoodCatList(data[0]!!.cat_id as String, 1)
                    }
                }
            } else {
                data[0]!!.isSelect = true
                cat_id = data[0]!!.cat_id as String
                mPresenter.getGoodCatList(data[0]!!.cat_id as String, 1)
            }
        }
        // rv_cover and vp_menu are built on the same list, so an isSelect change made in either
        // picker shows in both once they redraw.
        requireView().findViewById<RecyclerView>(R.id.rv_cover)
            .setAdapter(
                CommonListCutomPositionAdapter(
                    context,
                    data,
                    R.layout.shop_cate_item
                ) { menuItem, v, position ->
                    val cook_menuAdapter = requireView().findViewById<RecyclerView>(R.id.rv_cover).getAdapter() as CommonListCutomPositionAdapter<GoodMenu?>?
                    if (position == cook_menuAdapter!!.list.size - 1) {
                        // The last item gets a 40 dp right margin and the others 0. The margin is
                        // reset because views are reused and could keep the last item's margin.
                        val cutomViewLayoutParams =
                            v.layoutParams as ViewGroup.MarginLayoutParams
                        cutomViewLayoutParams.rightMargin =
                            Utils.dip2px(
                                ActivityManager.getActivityManager()
                                    .currentActivity(), 40f
                            )
                        v.setLayoutParams(cutomViewLayoutParams)
                    } else {
                        val cutomViewLayoutParams =
                            v.layoutParams as ViewGroup.MarginLayoutParams
                        cutomViewLayoutParams.rightMargin =
                            Utils.dip2px(
                                ActivityManager.getActivityManager()
                                    .currentActivity(), 0f
                            )
                        v.setLayoutParams(cutomViewLayoutParams)
                    }
                    val profile_image = v.findViewById<ImageView>(R.id.profile_image)
                    loadImage(profile_image, menuItem!!.thumb)
                    (v.findViewById<View?>(R.id.title) as TextView).setText(menuItem.title)
                    if (menuItem.isSelect == true) {
                        (v.findViewById<TextView>(R.id.title)).setTextColor(Color.WHITE)
                        (v.findViewById<TextView>(R.id.title)).setBackground(context?.getDrawable(R.drawable.shadow_bornor_red_package))
                    } else {
                        (v.findViewById<TextView>(R.id.title))
                            .setTextColor(Color.BLACK)
                        (v.findViewById<TextView>(R.id.title)).setBackground(null)
                    }
                    // Clears every flag, marks this item, redraws, then changeCat swaps the goods
                    // and redraws rv_cover once more.
                    v.setOnClickListener(View.OnClickListener {
                        clickCount++
                        val cook_menuAdapter = requireView().findViewById<RecyclerView>(R.id.rv_cover).getAdapter() as CommonListCutomPositionAdapter<GoodMenu?>?
                        for (goodMenu in cook_menuAdapter!!.list) {
                            goodMenu!!.isSelect = false
                        }
                        menuItem.isSelect = true
                        cook_menuAdapter.notifyDataSetChanged()
                        changeCat(menuItem.cat_id)
                    })
                })
        loadAllMenuData(data)
        if (!TextUtils.isEmpty(arguments?.get("key") as String?)) {
            var isSelectOne = false
            // selectPosition ends as the index of the matching cat_id, because it is increased
            // only for items that do not match.
            var selectPosition = 0
            for (goodMenu in data) {
                // A match at any index, including 0, is scrolled to directly.
                if (goodMenu!!.cat_id == arguments?.get("key") as String) {
                    isSelectOne = true
                    break
                }
                selectPosition++
            }
            if (isSelectOne) {
                requireView().findViewById<RecyclerView>(R.id.rv_cover)
                    .scrollToPosition(selectPosition)
            } else {
                // The key is then taken as a position, falling back to the first item
                requireView().findViewById<RecyclerView>(R.id.rv_cover)
                    .scrollToPosition((arguments?.get("key") as String).toIntOrNull() ?: 0)
            }
        }
    }

    /**
     * Fills the full grid in hide_layout. A pick there works like a pick in rv_cover and also
     * closes the overlay.
     */
    private fun loadAllMenuData(data: List<GoodMenu?>) {
        requireView().findViewById<RecyclerView>(R.id.vp_menu)
            .setAdapter(
                CommonListCutomPositionAdapter<GoodMenu?>(
                    context,
                    data,
                    R.layout.shop_cate_item
                ) { menuItem, v1, position ->
                    val profile_image = v1.findViewById<ImageView>(R.id.profile_image)
                    loadImage(profile_image, menuItem!!.thumb)
                    (v1.findViewById<TextView>(R.id.title)).setText(menuItem.title)
                    if (menuItem.isSelect == true) {
                        (v1.findViewById<TextView>(R.id.title)).setTextColor(Color.WHITE)
                        (v1.findViewById<TextView>(R.id.title)).setBackground(context?.getDrawable(R.drawable.shadow_bornor_red_package))
                    } else {
                        (v1.findViewById<TextView>(R.id.title)).setTextColor(Color.BLACK)
                        (v1.findViewById<TextView>(R.id.title)).setBackground(null)
                    }
                    v1.setOnClickListener(View.OnClickListener {
                        clickCount++
                        val cook_menuAdapter = requireView().findViewById<RecyclerView>(R.id.vp_menu).getAdapter() as CommonListCutomPositionAdapter<GoodMenu?>?
                        for (goodMenu in cook_menuAdapter!!.list) {
                            goodMenu!!.isSelect = false
                        }
                        menuItem.isSelect = true
                        (requireView().findViewById<RecyclerView>(R.id.vp_menu)
                                .getAdapter() as CommonListCutomPositionAdapter<GoodMenu?>?)!!.notifyDataSetChanged()

                        changeCat(menuItem.cat_id)

                        requireView().findViewById<RelativeLayout>(R.id.hide_layout)
                            .setVisibility(View.GONE)
                    })
                })
    }

    /**
     * Stops the pull-to-refresh spinner and passes the page to onRefresh, so it is used as the
     * first page. Refresh on the list itself is switched off again each time.
     */
    override fun onGetGoodList(data: List<GoodsBean?>?) {
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.refreshEnable(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.onRefresh(data)
    }

    /**
     * Same handling as onGetGoodList, except the data goes to handleData instead of onRefresh.
     */
    override fun onGetGoodListLoadMore(data: List<GoodsBean?>?) {
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.refreshEnable(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRecycleView>(R.id.discount_list)!!.handleData(data)
    }

    /**
     * Sets the interaction count back to zero, so a later report counts only newer interactions.
     */
    override fun updateAddPageView() {
        clickCount = 0
    }

    /**
     * Each banner's photo is copied into bannerImage before the list goes to the banner view. An
     * empty list hides the banner.
     */
    override fun onAdvSuccess(data: MutableList<Banner?>) {
        if (data.size > 0) {
            for (banner in data) {
                banner!!.bannerImage = banner.photo
            }
            show(requireView().findViewById(R.id.bannerLayout))
            requireView().findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(data)
        } else {
            hide(requireView().findViewById(R.id.bannerLayout))
        }
    }

    /**
     * fl_web is hidden in landscape and shown in portrait. Any other orientation value leaves it
     * as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hide(requireView().findViewById<View>(R.id.fl_web))
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            show(requireView().findViewById<View>(R.id.fl_web))
        }
    }

    /**
     * Back first closes the category overlay when it is open, and only finishes the activity when
     * it is closed. Opening the overlay with showall and closing it by tapping it each count as an
     * interaction.
     */
    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (hide.visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.hide_layout)
                        .setVisibility(View.GONE)
                } else {
                    if (activity != null) activity!!.finish()
                }
            })
        requireView().findViewById<LinearLayout>(R.id.showall)
            .setOnClickListener(View.OnClickListener { v: View? ->
                clickCount++
                requireView().findViewById<RelativeLayout>(R.id.hide_layout).setVisibility(
                    View.VISIBLE
                )
            })
        (requireView().findViewById<RelativeLayout>(R.id.hide_layout))
            .setOnClickListener(View.OnClickListener { v: View? ->
                clickCount++
                requireView().findViewById<RelativeLayout>(R.id.hide_layout)
                    .setVisibility(View.GONE)
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuangou_shop
    }

    @Subscribe
    fun test(e: AppEvent) {
    }

    /**
     * Interactions during the current stay: category and sort taps, scroll gestures, and opening
     * or closing the overlay. recordStayDuration sends it, and updateAddPageView clears it.
     */
    private var clickCount = 0

    /**
     * Set by any scroll movement and cleared when the list goes idle, so each gesture is counted
     * once.
     */
    private var isRecyclerViewScrolled = false
}
