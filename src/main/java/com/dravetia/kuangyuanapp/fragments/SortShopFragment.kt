/*
 * Drives a shop screen that lists goods for one category. A horizontal category strip and a
 * full-menu overlay choose the sub-category, a sort bar chooses the order, and a paged list shows
 * each good with its stock bar, tags and cart buttons. Data flows through SortShopPresenter: init
 * asks it for the categories and the cart count, onGetGoodCate picks the starting category and
 * requests page 1, and onGetGoodList or onGetGoodListLoadMore fill the paged list. A good's cart
 * or buy button asks the presenter for that good's details, and onSuccess opens a bottom format
 * dialog. That dialog's state lives in the fields selectedFormat, selectedIndex, countSelected and
 * tempBody.
 */
package com.dravetia.kuangyuanapp.fragments

import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.ISortShopView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.UpdateNumberEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.SortGood
import com.dravetia.kuangyuanapp.presenter.fragments.SortShopPresenter
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe

/**
 * Implements ISortShopView, so the presenter reports results back through the on... callbacks
 * below. Every view lookup in the class goes through findView on the fragment's layout.
 */
class SortShopFragment : BaseFuncFragment<SortShopPresenter>(), ISortShopView {
    /**
     * Sub-category currently shown. changeCat, onGetGoodCate, onAddCarSuccess and the paging
     * listener send it with every list request; the sort bar's reload sends it alone.
     */
    var cat_id = ""
    /**
     * Read from the "good_cat_id" argument in init. It is the first argument of every
     * getGoodCatList call and is matched against menu cat_id values in onGetGoodCate to pick the
     * starting category.
     */
    var goodCatId = ""
    var is_tuangou = false

    /**
     * Full-menu overlay; the back button checks its visibility so it can close the overlay before
     * finishing the activity.
     */
    val hide: View
        get() = findView(R.id.hide_layout)

    /**
     * Switches the goods list to another sub-category. It redraws the top strip from isSelect
     * flags the caller has already set, scrolls the strip to pos, empties the current goods and
     * asks for page 1 of the new cat_id with goodCatId unchanged.
     */
    fun changeCat(cat_id: String, pos: Int) {
        this.cat_id = cat_id
        findView<RecyclerView>(R.id.rv_cover).adapter?.notifyDataSetChanged()
        findView<RecyclerView>(R.id.rv_cover).scrollToPosition(pos)
        (findView<SmartRecycleView>(R.id.discount_list)
            .adapter as CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>).removeAll()
        mPresenter.getGoodCatList(goodCatId, this.cat_id, 1)
    }

    /**
     * Builds the sort bar from SortGood.getList(). Each item's isSelect and isup flags decide its
     * text colour and arrow icon. A tap flips the tapped item's isup, sets the presenter's
     * sort_type and reloads page 1 of the current cat_id through getGoodCatListAnim.
     */
    private fun dealWithSelectParam() {
        findView<RecyclerView>(R.id.menu_list).setAdapter(
            CommonListCutomPositionAdapter<SortGood>(
                context,
                SortGood.getList(),
                R.layout.item_selected_params_only_one,
                object : CommonListCutomPositionAdapter.CallBack<SortGood> {
                    override fun call(body: SortGood, v: View, position: Int) {
                        (v.findViewById(R.id.content_tv) as TextView).setText(body.desc)
                        val up = v.findViewById<ImageView>(R.id.up)
                        val down = v.findViewById<ImageView>(R.id.down)
                        // Only the item at position 2 shows an arrow, and the icon follows isup.
                        // Selected with isup true shows icon_down, selected with isup false shows
                        // icon_up, and unselected shows icon_normal. Unselected items at other
                        // positions hide both arrows.
                        if (body.isSelect) {
                            (v.findViewById(R.id.content_tv) as TextView).setTextColor(
                                Color.parseColor("#FB5023")
                            )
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
                            (v.findViewById(R.id.content_tv) as TextView).setTextColor(
                                Color.parseColor("#828282")
                            )
                        }

                        // Decides from isup as it was before the tap. Position 1 gets body.down on
                        // every tap, because both branches pick down for it. Every other position
                        // alternates: from isup true the tap sets isup false and sort_type to
                        // body.up, and the next tap sets isup true and sort_type to body.down.
                        v.setOnClickListener {
                            if (body.isup) {
                                body.isup = false
                                if (position == 1) {
                                    mPresenter.sort_type = body.down;
                                } else {
                                    mPresenter.sort_type = body.up;
                                }

                            } else {
                                body.isup = true
                                mPresenter.sort_type = body.down;
                            }

                            //修改折扣查询列表
                            mPresenter.getGoodCatListAnim(cat_id, 1)

                            val li =
                                (findView<RecyclerView>(R.id.menu_list).adapter as CommonListCutomPositionAdapter<SortGood>).list

                            // Clears every selection and puts every other item back to isup true.
                            // Switching to another item and then back therefore restarts the
                            // alternation from its body.up step, while the tapped item keeps the
                            // isup value set above.
                            for (good in li) {
                                good.isSelect = false
                                if (body.desc != good.desc) {
                                    good.isup = true
                                }
                            }
                            body.isSelect = true
                            findView<RecyclerView>(R.id.menu_list).adapter?.notifyDataSetChanged()
                        }
                    }
                })
        )
    }

    /**
     * Format chosen in the dialog. The quantity buttons, the number-entry dialog and both order
     * buttons read it. When a good has no formats it keeps its value from the previous dialog.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null

    /**
     * Both arguments must be present as Strings, because the as String casts throw on a missing
     * "key" or "good_cat_id". The category request here is what leads to the first goods page,
     * since the list itself does not load on its own.
     */
    override fun init() {
        catIdIndex = arguments?.get("key") as String
        goodCatId = arguments?.get("good_cat_id") as String
        Log.e("xxxxx", "sortShopFragment goodCatId = $goodCatId, catIdIndex = $catIdIndex")
        mPresenter.getGoodCat(goodCatId)
        mPresenter.getCenterIndex() //购物车数量

        setNeedEventBus()
        dealWithSelectParam()
        findView<RelativeLayout>(R.id.search_layout).setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }

        // The kefu button reads kefu_url from the app params and opens it through GoUrlManager
        // only when it is non-empty; an empty value makes the tap do nothing.
        findView<ImageView>(R.id.kefu).setOnClickListener {
            val kefu_url = (SPHelp.getAppParam("kefu_url", "") as String)
            if (!kefu_url.isEmpty()) {
                GoUrlManager.getInstance()!!
                    .go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }
        // Paging setup: pages start at 1 with 20 goods each, automatic refresh and pull-to-refresh
        // are turned off, and load-more is on. Page 1 therefore comes from the explicit
        // getGoodCatList calls elsewhere in the class, and later pages come through onLoadMore.
        findView<SmartRecycleView>(R.id.discount_list)
            .setFirstPage(1)
            ?.setAutoRefresh(false)?.setPageSize(20)
            ?.refreshEnable(false)?.loadMoreEnable(true)?.setAdapter(
                CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>(context,
                    mutableListOf<GetGoodDetailBody.GoodsBean>(),
                    R.layout.discount_shop_good_item,
                    object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
                        // Binds one good row. Each view state is set in both branches because rows
                        // are reused, and every tap listener is replaced on each bind so it refers
                        // to the good s now shown.
                        override fun call(s: GetGoodDetailBody.GoodsBean, v: View) {
                            val earnLayout =
                                v.findViewById<View>(R.id.earn_layout)
                            // max_level_money is split on a literal dot to show the whole and
                            // fractional parts apart. "12.50" gives "￥12" and ".50", while "12"
                            // gives "￥12" and an empty fraction. With more than one dot, only the
                            // first two parts appear.
                            if (s.show_fenxiao_money) {
                                show(earnLayout)
                                val maxLevelMoneyStr = s.max_level_money
                                val maxLevelMoneyList = maxLevelMoneyStr.split(".")
                                if (maxLevelMoneyList.size > 1) {
                                    v.findViewById<TextView>(R.id.alliance_good_income)
                                        .setText("￥" + maxLevelMoneyList[0])
                                    v.findViewById<TextView>(R.id.alliance_good_income_float)
                                        .setText("." + maxLevelMoneyList[1])
                                } else {
                                    v.findViewById<TextView>(R.id.alliance_good_income)
                                        .setText("￥" + s.max_level_money)
                                    v.findViewById<TextView>(R.id.alliance_good_income_float)
                                        .setText("")
                                }
                            } else {
                                hide(earnLayout)
                            }
                            // Tags come from one string. Full-width commas become plain commas,
                            // and each piece gets its own inflated tag view, so "a，b,c" makes
                            // three tags. removeAllViews runs first so a reused row drops the
                            // previous good's tags.
                            val llTags = v.findViewById<LinearLayout>(R.id.ll_tags)
                            llTags.removeAllViews()
                            if (!TextUtils.isEmpty(s.tags)) {
                                llTags.visibility = View.VISIBLE
                                if (!TextUtils.isEmpty(s.tags)) {
                                    llTags.visibility = View.VISIBLE
                                    val s1 = s.tags.replace("，", ",")
                                    val split = s1.split(",")
                                    split.forEach {
                                        val inflate = LayoutInflater.from(v.context)
                                            .inflate(R.layout.item_tuangou_tag_new, null)
                                        inflate.findViewById<TextView>(R.id.tag).setText(it)
                                        llTags.addView(inflate)
                                    }
                                } else {
                                    llTags.visibility = View.GONE
                                }
                            } else {
                                llTags.visibility = View.GONE
                            }
                            val process_layout =
                                v.findViewById<RelativeLayout>(R.id.process_layout)
                            val thumb =
                                v.findViewById<ImageView>(R.id.thumb)
                            loadImage(thumb, s.getThumb());

                            v.findViewById<TextView>(R.id.title).setText(s.getTitle())
                            v.findViewById<TextView>(R.id.market)
                                .setText("￥" + s.getMarket())
                            // Adds the strike-through flag to the market price's paint with or,
                            // keeping any other paint flags already set.
                            v.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                            // Price source: kill_price when is_kill is the string "1", otherwise
                            // getPrice(). The first-price block further down can overwrite either
                            // one.
                            if ("1" == s.is_kill) {
                                v.findViewById<TextView>(R.id.price).setText(s.kill_price)
                            } else {
                                v.findViewById<TextView>(R.id.price).setText(s.getPrice())
                            }
                            //计算进度条
                            var bigprogress = BigDecimal(0)
                            // Share of stock left, as a whole percent. count / (count + sold) is
                            // rounded to two decimals with rounding mode 5 (half-down), multiplied
                            // by 100, then scaled to 0 places. Example: count 1 and sold 2 give
                            // 0.33, then 33; count 3 and sold 7 give 30. A count of 0 skips the
                            // division and gives 0.
                            if (s.count == 0) {
                                bigprogress = BigDecimal(0)
                            } else {
                                bigprogress = BigDecimal(s.count).divide(
                                    BigDecimal(s.count + s.sold),
                                    2,
                                    5
                                ).multiply(BigDecimal(100))
                                    .setScale(0, 5)

                            }

                            v.findViewById<TextView>(R.id.leftNum).setText(
                                "仅剩" + bigprogress + "%"
                            )
                            // A fresh animation starts on every bind, so a reused row refills its
                            // bar from 0 each time it is bound again.
                            val narmalpro =
                                v.findViewById<ProgressBar>(R.id.progressBar)

                            //写入进度
                            val animation = ObjectAnimator.ofInt(
                                narmalpro,
                                "progress",
                                *intArrayOf(
                                    0,
                                    bigprogress.toInt()
                                )
                            )

                            // 设置动画时间为2秒
                            animation.duration = 2000

                            // 设置动画速度曲线
                            animation.interpolator = DecelerateInterpolator()

                            // 启动动画
                            animation.start()

                            val market = v.findViewById<TextView>(R.id.market)
                            val sellout = v.findViewById<ImageView>(R.id.sellout)
                            val add_good_car = v.findViewById<TextView>(R.id.tv_add_goodcar)
                            val goodcar_count = v.findViewById<TextView>(R.id.tv_goodcar_count)
                            val buy_now = v.findViewById<TextView>(R.id.tv_now_buy)
                            //如果售罄
                            if (s.getCount() <= 0) {
                                //隐藏部分部件
                                process_layout.setVisibility(View.GONE)
                                //展示售罄
                                sellout.setVisibility(View.VISIBLE)
                                // Rows with getCount() at or below 0 hide the stock bar, show the
                                // sellout image and answer a tap with a toast. In-stock rows open
                                // GoodDetailActivity instead. The percent above is still computed
                                // for sold-out rows.
                                v.setOnClickListener {
                                    ToastUtil.showToast("已抢光")
                                }
                            } else {
                                process_layout.setVisibility(View.VISIBLE)
                                sellout.setVisibility(View.GONE)
                                v.setOnClickListener {
                                    GoodDetailActivity.start(s.getGoods_id())
                                }
                            }
                            //处理首件优惠的处理
                            if (s.is_show_first_price) {
                                // When is_show_first_price is set, the first-piece badge shows and
                                // first_price replaces whichever price was set above, so it takes
                                // precedence over kill_price.
                                v.findViewById<ImageView>(R.id.first_piece_discount)
                                    .setVisibility(View.VISIBLE)
                                v.findViewById<TextView>(R.id.price).setText(s.first_price)
                            } else {
                                v.findViewById<ImageView>(R.id.first_piece_discount)
                                    .setVisibility(View.GONE)
                            }
                            // Both buttons fetch the good's details, and the second argument marks
                            // the button: add_good_car passes 2 and buy_now passes 1. In
                            // showFormatDialog, the confirm button calls addCard when from is 2
                            // and posts an order otherwise.
                            add_good_car.setOnClickListener {
                                mPresenter.loadGoodDetail(
                                    s.getGoods_id(),
                                    2
                                )
                            }
                            buy_now.setOnClickListener {
                                mPresenter.loadGoodDetail(
                                    s.getGoods_id(),
                                    1
                                )
                            }
                            // The per-good cart badge shows only for a positive
                            // trolley_goods_count. It changes when a page-1 reload, such as the
                            // one in onAddCarSuccess, rebinds the rows.
                            if (s.trolley_goods_count > 0) {
                                goodcar_count.setVisibility(View.VISIBLE)
                                goodcar_count.setText("" + s.trolley_goods_count)
                            } else {
                                goodcar_count.setVisibility(View.GONE)
                            }

                        }
                    }
                )
            )
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object :
                PullToRefreshLayout.OnRefreshListener {
                // Remembers the last page requested.
                override fun onLoadMore(page: Int) {
                    pageIndex = page
                    mPresenter.getGoodCatListLoadMore(
                        goodCatId,
                        cat_id,
                        page
                    )

                }

                // onRefresh goes through getGoodCatList, the same request every page-1 load in
                // this class uses, while onLoadMore uses getGoodCatListLoadMore.
                override fun onRefresh(page: Int) {
                    pageIndex = page
                    mPresenter.getGoodCatList(
                        goodCatId,
                        cat_id,
                        page
                    )
                }
            })
    }

    /**
     * Last page number handed to onLoadMore or onRefresh.
     */
    var pageIndex = 0;

    override fun getPresenter(): SortShopPresenter {
        return SortShopPresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sort_shop
    }

    /**
     * Fallback position, as text, read from the "key" argument. onGetGoodCate parses it when no
     * menu's cat_id equals goodCatId.
     */
    var catIdIndex = ""
    /**
     * Chooses the starting category, requests its page 1, then builds both category views from the
     * same data. The choice goes in this order: the menu whose cat_id equals goodCatId, else the
     * menu at catIdIndex, else the first menu. With an empty list, nothing is selected or
     * requested, but both adapters are still set.
     */
    override fun onGetGoodCate(data: List<GetIndexBody.GoodMenu>) {
        if (data.size > 0) {
            if (!TextUtils.isEmpty(goodCatId)) {
                var isFind = false
                for (menu in data) {
                    if (menu.cat_id == goodCatId) {
                        menu.isSelect = true
                        cat_id = menu.cat_id
                        //这里修改折扣列表的分类
                        mPresenter.getGoodCatList(goodCatId, cat_id, 1)
                        isFind = true
                        break
                    }
                }
                if (!isFind) {
                    // Any exception falls back to the first menu. An empty or non-numeric
                    // catIdIndex throws NumberFormatException, and "5" with three menus throws an
                    // index error. Example: "1" with three menus selects the second one.
                    try {
                        data[catIdIndex.toInt()].isSelect = true
                        cat_id = data[catIdIndex.toInt()].cat_id
                        //这里修改折扣列表的分类
                        mPresenter.getGoodCatList(
                            goodCatId,
                            data[catIdIndex.toInt()].cat_id,
                            1
                        )
                    } catch (e: Exception) {
                        data[0].isSelect = true
                        cat_id = data[0].cat_id
                        //这里修改折扣列表的分类
                        mPresenter.getGoodCatList(
                            goodCatId,
                            cat_id,
                            1
                        )
                    }
                }
            } else {
                // Without goodCatId, the first menu is always where the screen starts.
                data[0].isSelect = true
                cat_id = data[0].cat_id
                //这里修改折扣列表的分类
                mPresenter.getGoodCatList(goodCatId, data[0].cat_id, 1)
            }
        }
        // Top strip. Rows are reused, so the right margin is set in both branches; only the last
        // row gets 40 dp through Utils.dip2px, while every other row is reset to 0.
        findView<RecyclerView>(R.id.rv_cover).setAdapter(
            CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>(
                context,
                data,
                R.layout.shop_cate_item,
                object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.GoodMenu> {
                    override fun call(s: GetIndexBody.GoodMenu, v: View, i: Int) {
                        if (i == (findView<RecyclerView>(R.id.rv_cover)
                                .adapter as CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>).list.size - 1
                        ) {
                            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                            lp.rightMargin = Utils.dip2px(
                                ActivityManager.getActivityManager().currentActivity(),
                                40f
                            )
                            v.layoutParams = lp
                        } else {
                            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                            lp.rightMargin = Utils.dip2px(
                                ActivityManager.getActivityManager().currentActivity(),
                                0f
                            )
                            v.layoutParams = lp
                        }
                        //加载图片
                        loadImage(v.findViewById(R.id.profile_image), s.thumb);
                        val title = v.findViewById<TextView>(R.id.title)
                        title.setText(s.title)


                        // A selected title is white on the shadow_bornor_red_package drawable;
                        // others are black with no background. Both strips use this same rule.
                        if (s.isSelect) {
                            title.setTextColor(Color.WHITE)
                            title.setBackground(context?.getDrawable(R.drawable.shadow_bornor_red_package))
                        } else {
                            title.setTextColor(Color.BLACK)
                            title.setBackground(null)
                        }
                        // Clears every flag in this adapter's list, marks the tapped menu and
                        // redraws. changeCat then reloads the goods and scrolls to i. vp_menu is
                        // redrawn as well, because it was built from the same data.
                        v.setOnClickListener {
                            for (o in (findView<RecyclerView>(R.id.rv_cover).adapter as CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>).list) {
                                (o as GetIndexBody.GoodMenu).isSelect = false
                            }
                            s.isSelect = true
                            (findView<RecyclerView>(R.id.rv_cover).adapter as CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>)
                                .notifyDataSetChanged()
                            changeCat(s.cat_id, i)


                            findView<RecyclerView>(R.id.vp_menu).adapter?.notifyDataSetChanged()
                        }
                    }
                }));
        loadAllMenuData(data);


        // Scrolls the top bar to the menu matching goodCatId only when that match is not at index
        // 0. Otherwise it scrolls to the selected menu, or to the start when none is selected.
        if (!TextUtils.isEmpty(goodCatId)) {
            //如果拿的到good_cat_id,那就找到对应的分类跳转
            var handle = false
            // break skips index++, so when handle is true, index is the match's position. A match
            // at 0 leaves handle false and uses the else branch instead.
            var index = 0;
            for (m in data) {
                if (m.cat_id == goodCatId) {
                    if (index != 0) {
                        handle = true;
                        break;
                    }
                }
                index++
            }
            if (handle) {
                findView<RecyclerView>(R.id.rv_cover).scrollToPosition(index)
            } else {
                findView<RecyclerView>(R.id.rv_cover).scrollToPosition(data.indexOfFirst { it.isSelect }.coerceAtLeast(0))
            }
        }
    }

    /**
     * Full-menu overlay grid with the same row binding and selection look as the top strip, but
     * without the margin handling. A tap changes the category the same way and also closes the
     * overlay.
     */
    private fun loadAllMenuData(data: List<GetIndexBody.GoodMenu>) {
        findView<RecyclerView>(R.id.vp_menu).setAdapter(
            CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>(
                context,
                data,
                R.layout.shop_cate_item,
                object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.GoodMenu> {
                    override fun call(s: GetIndexBody.GoodMenu, v: View, i: Int) {
                        //加载图片
                        loadImage(v.findViewById(R.id.profile_image), s.thumb);
                        val title = v.findViewById<TextView>(R.id.title)
                        title.setText(s.title)
                        if (s.isSelect) {
                            title.setTextColor(Color.WHITE)
                            title.setBackground(context?.getDrawable(R.drawable.shadow_bornor_red_package))
                        } else {
                            title.setTextColor(Color.BLACK)
                            title.setBackground(null)
                        }
                        v.setOnClickListener {
                            for (o in (findView<RecyclerView>(R.id.vp_menu).adapter as CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>).list) {
                                (o as GetIndexBody.GoodMenu).isSelect = false
                            }
                            s.isSelect = true
                            (findView<RecyclerView>(R.id.vp_menu).adapter as CommonListCutomPositionAdapter<GetIndexBody.GoodMenu>)
                                .notifyDataSetChanged()
                            changeCat(s.cat_id, i)
                            findView<RelativeLayout>(R.id.hide_layout).visibility = View.GONE
                        }
                    }
                })
        )
    }

    /**
     * Hands results to SmartRecycleView.onRefresh. onGetGoodListLoadMore uses handleData instead,
     * matching the list's first-page and load-more paths.
     */
    override fun onGetGoodList(data: List<GetGoodDetailBody.GoodsBean>) {
        findView<SmartRecycleView>(R.id.discount_list).onRefresh(data)
    }

    override fun onGetGoodListLoadMore(data: List<GetGoodDetailBody.GoodsBean>) {
        findView<SmartRecycleView>(R.id.discount_list).handleData(data)
    }

    /**
     * Back closes the full-menu overlay when it is open and finishes the activity only when it is
     * hidden. showall opens the overlay, and tapping the overlay itself closes it.
     */
    override fun setListener() {
        findView<ImageView>(R.id.back).setOnClickListener {
            if (hide.visibility == View.VISIBLE) {
                findView<RelativeLayout>(R.id.hide_layout).visibility = View.GONE
            } else {
                activity?.finish()
            }
        }
        findView<RelativeLayout>(R.id.rl_go_goodcar).setOnClickListener {
            LaunchUtils.launch(GoodCarActivity::class.java)
        }
        findView<LinearLayout>(R.id.showall).setOnClickListener {
            findView<RelativeLayout>(R.id.hide_layout).visibility = View.VISIBLE
        }
        findView<RelativeLayout>(R.id.hide_layout).setOnClickListener {
            findView<RelativeLayout>(R.id.hide_layout).visibility = View.GONE
        }
    }

    //商品规格对话框
    var tempBody: GetGoodDetailBody? = null
    /**
     * Position of the highlighted format in the dialog. onSuccess resets it to 0 before every
     * dialog, so it lines up with selectedFormat = formats[0].
     */
    var selectedIndex = 0;
    /**
     * Quantity chosen in the dialog. The minus button keeps it at 1 or more, and the plus button
     * and the number-entry check keep it at most buy_limit.
     */
    var countSelected = 0;
    /**
     * Builds and shows a bottom sheet for choosing a format and a quantity. from decides what the
     * confirm button does: 2 adds selectedFormat to the cart, and any other value posts an order.
     * All the state it edits lives in fields, so the inner listeners and updateSelectedFormat2
     * share the same values.
     */
    private fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, from: Int) {
        val dialog = Dialog(
            ActivityManager.getActivityManager().currentActivity(),
            R.style.DialogTheme
        )
        val view = View.inflate(
            ActivityManager.getActivityManager().currentActivity(),
            R.layout.layout_good_detail_format,
            null
        )
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        val tvBuyNow = view.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCar = view.findViewById<TextView>(R.id.tv_add_car);
        val tvSure = view.findViewById<TextView>(R.id.tv_sure);
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvCode = view.findViewById<TextView>(R.id.tv_code)
        val tvType = view.findViewById<TextView>(R.id.tv_type)
        val ivSub = view.findViewById<ImageView>(R.id.iv_sub)
        val ivAdd = view.findViewById<ImageView>(R.id.iv_add)
        val imgCancel = view.findViewById<ImageView>(R.id.img_cancel)
        val tvNumValue = view.findViewById<TextView>(R.id.tv_num_value)
        val tvExtra = view.findViewById<TextView>(R.id.tv_num_desc)
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val formatList = view.findViewById<RecyclerView>(R.id.format_list)
        val llBuy = view.findViewById<LinearLayout>(R.id.ll_buy)
        val tip = view.findViewById<TextView>(R.id.tip)
        val numOperation = view.findViewById<LinearLayout>(R.id.num_operation)
        val ivFirstPieceDiscount = view.findViewById<ImageView>(R.id.iv_first_piece_discount)
        imgCancel.setOnClickListener {
            dialog.dismiss()
        }
        //更新选中的
        if (formats.isNotEmpty()) {
            // formats[0] becomes the starting selection, matching the selectedIndex of 0 that
            // adapter.selected receives below.
            selectedFormat = formats.get(0);
        }
        loadFont(tvPrice, "DINPro-Bold")
        // Only the confirm button tvSure is shown, so every order or cart action from this dialog
        // runs through its handler.
        hide(tvAddCar)
        hide(llBuy)
        show(tvSure)
        // Starting icons match a count of 1: minus in its def state, plus in its sel state.
        ivSub.setImageResource(R.mipmap.icon_del_shop_def);
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);

        var adapter = GoodFormatAdapter(
            ActivityManager.getActivityManager().currentActivity(), formats
        );
        // Picking a format restarts the quantity at 1 and resets both step icons, then refreshes
        // the price, code, type, picture and limit text. The first-price call runs after
        // updateSelectedFormat2 so its price replaces the normal one.
        adapter.setListener(object : GoodFormatAdapter.OnKeyWordSelectedListener {
            override fun onSelected(
                bean: GetGoodDetailBody.FormatsBean,
                index: Int
            ) {
                selectedIndex = index;
                tvNumValue.text = "1";
                countSelected = 1;
                ivSub.setImageResource(R.mipmap.icon_del_shop_def);
                ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                selectedFormat = bean
                updateSelectedFormat2(
                    tvPrice,
                    tvCode,
                    tvType,
                    tvNumValue,
                    ivPic,
                    tip,
                    tvBuyNow,
                    tvSure
                );
                //当前是否是首件购买，有则展示
                if (formats[selectedIndex].first_price != null) {
                    val is_show_first_price = formats[selectedIndex].is_show_first_price;
                    val first_price = formats[selectedIndex].first_price;
                    setFirstPieceDiscount(
                        is_show_first_price,
                        first_price,
                        tvPrice,
                        ivFirstPieceDiscount
                    );
                }
            }
        });
        adapter.selected = selectedIndex
        formatList.setAdapter(adapter);

        // Shows formats[0]'s details before any tap. When formats is empty, selectedFormat keeps
        // its earlier value, and updateSelectedFormat2 shows that or nothing at all when it is
        // null.
        updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tvSure)
        //当前是否是首件购买，有则展示
        if (formats.isNotEmpty() && formats[0].first_price != null) {
            val is_show_first_price = formats[0].is_show_first_price;
            val first_price = formats[0].first_price;
            setFirstPieceDiscount(is_show_first_price, first_price, tvPrice, ivFirstPieceDiscount);
        }


        // Tapping the number opens a small input dialog limited by setLimit with buy_limit. On
        // confirm, empty input shows a toast and keeps the dialog open. A number above buy_limit
        // shows buy_limit_description and leaves the count unchanged. Any other number becomes
        // countSelected. Apart from empty input, the dialog closes either way; for example,
        // buy_limit 5 and input 7 give the toast, and the count stays.
        tvNumValue.setOnClickListener {
            val d = Dialog(ActivityManager.getActivityManager().currentActivity())
            d.setContentView(R.layout.input_count)
            d.findViewById<View>(R.id.iv_close).setOnClickListener { d.dismiss() }
            val text = d.findViewById<EditText>(R.id.et_count)
            if (selectedFormat != null) {
                setLimit(text, selectedFormat!!.buy_limit)
            }

            d.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                if (TextUtils.isEmpty(text.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }
                val num = Util.parseAge(text.text.toString())
                if (selectedFormat != null) {
                    if (num > selectedFormat!!.buy_limit) {
                        ToastUtil.showToast(selectedFormat!!.buy_limit_description)
                    } else {
                        countSelected = num
                        tvNumValue.text = num.toString()
                        updateSelectedFormat2(
                            tvPrice,
                            tvCode,
                            tvType,
                            tvNumValue,
                            ivPic,
                            tip,
                            tvBuyNow,
                            tvSure
                        )
                        if (selectedFormat!!.first_price != null) {
                            setFirstPieceDiscount(
                                selectedFormat!!.is_show_first_price,
                                selectedFormat!!.first_price,
                                tvPrice,
                                ivFirstPieceDiscount
                            )
                        }
                    }
                }
                d.dismiss()
            }
            d.show()
        }

        // Minus never goes below 1. From 2 it drops to 1 and shows the def icon, and at 1 it only
        // resets the icon. The plus icon is then set by whether the count is still under
        // buy_limit.
        ivSub.setOnClickListener {

            if (countSelected > 1) {
                countSelected--
                tvNumValue.setText(countSelected.toString())
                if (countSelected == 1) {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_def)
                } else {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_sel)
                }
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def);
            }
            ivSub.isSelected = countSelected > 0
            if (selectedFormat != null) {
                ivAdd.isSelected = countSelected < selectedFormat!!.buy_limit
            }
            if (selectedFormat != null) {
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def);
                }
            }
        }
        // Plus stops at buy_limit. With buy_limit 3, a tap at 2 goes to 3 and switches to the def
        // icon, and further taps change nothing. Without a selectedFormat it does not count, and
        // only the minus icon is updated.
        ivAdd.setOnClickListener {
            if (selectedFormat != null) {
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                    countSelected++
                    tvNumValue.text = countSelected.toString()
                    if (countSelected == selectedFormat?.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    }
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
                ivSub.isSelected = countSelected > 0
                ivAdd.isSelected = countSelected < selectedFormat!!.count

            }
            if (countSelected > 1) {
                ivSub.setImageResource(R.mipmap.icon_del_shop_sel);
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def);
            }
        }
        tvAddCar.setOnClickListener {
            //直接添加购物车
            mPresenter.addCard(selectedFormat, countSelected)
        }

        // With from 2, the cart call gets selectedFormat and countSelected as they are, and the
        // dialog closes. Otherwise the order path stops with a toast when stock is at or below 0.
        // It stops without a message when selectedFormat or its format_id is null, and in both
        // cases the dialog stays open.
        tvSure.setOnClickListener {
            if (from == 2) {
                //直接添加购物车
                mPresenter.addCard(selectedFormat, countSelected)
                dialog.dismiss()
            } else {
                if (selectedFormat != null) {
                    if (selectedFormat!!.count <= 0) {
                        ToastUtil.showToast("商品库存不足")
                        return@setOnClickListener
                    }
                }
                var acticity_id = ""
                // toString() on this chain gives the text "null" when tempBody, goods,
                // activity_info or id is null, and that text is what goes out as activity_id.
                acticity_id = tempBody?.goods?.activity_info?.id.toString()
                if (selectedFormat != null) {
                    if (selectedFormat!!.format_id == null) {
                        return@setOnClickListener
                    }
                } else {
                    return@setOnClickListener
                }
                val format_id = selectedFormat!!.format_id
                // The order request carries the quantity as a string, the chosen format and good,
                // and the activity id. The observer receives format_id, the activity id inside a
                // Ref.ObjectRef holder, and the dialog.
                val post = PostShopTenderBean()
                post.count = countSelected.toString()
                post.format_id = format_id
                post.goods_id = selectedFormat?.goods_id
                post.activity_id = acticity_id
                val b =
                    Http.postOrder(
                        post
                    )

                b.subscribe(
                    SelectedFormatTenderObserver(
                        this, format_id, Ref.ObjectRef<String>().also { it.element = acticity_id }, dialog
                    )
                )
            }
        }
        // Sends the same order request as the confirm button, but closes the dialog first, so it
        // is gone even when a stock or null check then stops the order.
        tvBuyNow.setOnClickListener {
            dialog.dismiss()
            if (selectedFormat != null) {
                if (selectedFormat!!.count <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
            }
            var acticity_id = ""
            acticity_id = tempBody?.goods?.activity_info?.id.toString()
            if (selectedFormat != null) {
                if (selectedFormat!!.format_id == null) {
                    return@setOnClickListener
                }
            } else {
                return@setOnClickListener
            }
            val format_id = selectedFormat!!.format_id
            val post = PostShopTenderBean()
            post.count = countSelected.toString()
            post.format_id = format_id
            post.goods_id = selectedFormat?.goods_id
            post.activity_id = acticity_id
            val b =
                Http.postOrder(
                    post
                )

            b.subscribe(
                GoodsTenderObserver(
                    this, format_id, Ref.ObjectRef<String>().also { it.element = acticity_id }, dialog
                )
            )
        }
        // Must come after updateSelectedFormat2 above, which writes the previous dialog's
        // countSelected into tvNumValue. This step makes each dialog start at 1.
        tvNumValue.text = "1"
        countSelected = 1
        val dialogWindow = dialog.window

        // The sheet sits at the bottom, full width and as tall as its content, and animates with
        // main_menu_animStyle.
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }


    /**
     * Refreshes the dialog from selectedFormat and does nothing when it is null. Sold-out formats
     * get both buttons disabled at half alpha with the sold-out label, and in-stock formats get
     * them enabled at full alpha. The picture is the first entry of getPhoto(), so every format is
     * expected to carry at least one photo.
     */
    private fun updateSelectedFormat2(
        tvPrice: TextView,
        tvCode: TextView,
        tvType: TextView,
        tvNumValue: TextView,
        ivPic: ImageView,
        tipT: TextView,
        tv_buy_instance: TextView,
        tv_check: TextView
    ) {
        if (selectedFormat != null) {
            if (selectedFormat!!.getCount() <= 0) {
                tv_buy_instance.setText("已售罄")
                tv_buy_instance.setEnabled(false)
                tv_buy_instance.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.setAlpha(0.5F)
                tv_check.setText("已售罄")
                tv_check.setEnabled(false)
                tv_check.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tv_check.setTextColor(Color.WHITE)
                tv_check.setAlpha(0.5F)
            } else {
                tv_buy_instance.setText("立即购买")
                tv_buy_instance.setEnabled(true)
                tv_buy_instance.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.setAlpha(1f)
                tv_check.setText("确定")
                tv_check.setEnabled(true)
                tv_check.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tv_check.setTextColor(Color.WHITE)
                tv_check.setAlpha(1f)
            }
            // Price is kill_price when ke_kill is true, otherwise getPrice().
            // setFirstPieceDiscount may overwrite it right after.
            if (selectedFormat!!.ke_kill) {
                tvPrice.setText(selectedFormat!!.kill_price);
            } else {
                tvPrice.setText(selectedFormat!!.getPrice())
            }

            tvCode.setText("编号:" + selectedFormat!!.getCode_num())
            tvType.setText(selectedFormat!!.getType())
            tvNumValue.text = countSelected.toString()
            //加载图片
            GlideUtils.loadImageCorner(
                context,
                selectedFormat!!.getPhoto().get(0),
                ivPic
            );
            tipT.setText(selectedFormat!!.buy_limit_description)
        }
    }

    /**
     * Fills selectedFormat only when none is set yet and the argument is non-null, then fits the
     * count to stock. A count above getCount() drops to it, so 5 with stock 3 becomes 3. A count
     * of 0 becomes 1 when stock is positive.
     */
    private fun updateSelectedFormat(formatsBean: GetGoodDetailBody.FormatsBean?) {
        //处理初次加载选中item
        if (selectedFormat == null) {
            if (formatsBean != null) {
                selectedFormat = formatsBean
                if (countSelected > formatsBean.getCount()) {
                    countSelected = formatsBean.getCount()
                } else if (countSelected == 0) {
                    if (formatsBean.getCount() > 0) {
                        countSelected = 1
                    }
                }
            }
        }
    }

    /**
     * With isShowFirstPrice, the badge shows and firstPrice replaces the price text. Without it,
     * the badge hides but the price is left alone, so callers set the normal price before calling
     * this.
     */
    private fun setFirstPieceDiscount(
        isShowFirstPrice: Boolean,
        firstPrice: String?,
        tvPrice: TextView?,
        ivFirstPieceDiscount: ImageView?
    ) {
        if (isShowFirstPrice) {
            //显示首件，加载图片，改变价格
            if (ivFirstPieceDiscount != null) {
                ivFirstPieceDiscount?.setVisibility(View.VISIBLE);
            }
            if (tvPrice != null) {
                tvPrice?.setText(firstPrice);
            }
        } else {
            if (ivFirstPieceDiscount != null) {
                ivFirstPieceDiscount?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Resets selectedIndex before building the dialog and keeps body in tempBody so the order
     * buttons can read its activity id. fromType becomes the dialog's from.
     */
    override fun onSuccess(body: GetGoodDetailBody, fromType: Int) {// 商品详情
        selectedIndex = 0;
        tempBody = body
        val formats = body.formats;
        showFormatDialog(formats, fromType)
    }

    /**
     * After adding to cart, the list is reloaded from page 1 so each good's cart count updates,
     * and the cart badge is refreshed.
     */
    override fun onAddCarSuccess() {
        //修改折扣查询列表
        mPresenter.getGoodCatList(goodCatId, cat_id, 1)

        // 购物车数量
        mPresenter.getCenterIndex()
    }

    /**
     * Cart badge. It is hidden for a null, empty or "0" trolley_count; otherwise it shows the
     * number up to 99 and "99+" above that, so "7" shows 7 and "150" shows 99+. The value must be
     * numeric here, since toInt() throws otherwise.
     */
    override fun onCenterIndex(body: GetCenterIndexBody?) {
        //小红点数量
        val cart_count = body?.trolley_count
        if (!TextUtils.isEmpty(cart_count) && cart_count != "0") {
            findView<TextView>(R.id.tv_shop_count).setVisibility(View.VISIBLE)
            if (cart_count!!.toInt() <= 99) {
                findView<TextView>(R.id.tv_shop_count).setText(cart_count)
            } else {
                findView<TextView>(R.id.tv_shop_count).setText("99+")
            }
        } else {
            findView<TextView>(R.id.tv_shop_count).setVisibility(View.GONE)
        }
    }

    /**
     * Event-bus handler that makes the same two requests as onAddCarSuccess: the cart badge and
     * page 1 of the current category, so per-good cart counts follow changes made elsewhere.
     */
    @Subscribe
    fun onUpdateNumberEvent(refresh: UpdateNumberEvent) {
        //购物车数量
        mPresenter.getCenterIndex()
        //修改折扣查询列表
        mPresenter.getGoodCatList(goodCatId, cat_id, 1)
    }
}
