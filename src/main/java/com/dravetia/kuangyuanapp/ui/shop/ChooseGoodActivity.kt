/*
 * Shows one coupon's card above a sortable, paged list of goods and opens a goods detail page when
 * a row is tapped. The companion launchers pass either the whole coupon under "body" or only an
 * id, plus an optional "pageViewStr" that is forwarded to GoodDetailActivity. init builds the sort
 * bar, renders the coupon directly or asks the presenter for it, configures the list, and requests
 * page 1. The activity sets the presenter's quan_id and sort_type before calling its fetch
 * methods, and the onGet... overrides put returned data on screen.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.shop.IChooseGoodView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.SortGood
import com.dravetia.kuangyuanapp.presenter.shop.ChooseGoodPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.UseRuleDialog

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Implements IChooseGoodView. The presenter is reached as mPresenter, and the override methods at
 * the bottom take coupon and goods results.
 */
class ChooseGoodActivity : BaseFuncActivity<ChooseGoodPresenter>(), IChooseGoodView {
    /**
     * Holds the "pageViewStr" extra read in init. It is handed unchanged to
     * GoodDetailActivity.startAddPageView on every row tap, and it stays empty when the launcher
     * did not supply it.
     */
    private var pageViewStr = ""


    /**
     * Binds a new presenter to this view. Every mPresenter call below goes to it.
     */
    override fun getPresenter(): ChooseGoodPresenter {
        return ChooseGoodPresenter(this)
    }

    companion object {
        /**
         * Launches from the activity that ActivityManager reports as current. It puts the full
         * coupon under "body" so init can draw the card without a network request.
         */
        fun start(
            t: AllUseDiscountResponse.Info,
            pageViewStr: String
        ) {
            var top: Activity =
                ActivityManager.getActivityManager().currentActivity()

            var intent: Intent = Intent()
            intent.putExtra("body", t as Serializable)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.setClass(top, ChooseGoodActivity::class.java)
            top.startActivity(intent)
        }


        /**
         * No "pageViewStr" extra is put here, so init turns the missing extra into an empty
         * string.
         */
        fun start(
            t: String
        ) {
            // With no "body" extra, init takes the id via getKuangId and has the presenter fetch
            // the coupon.
            startActivityWithId(t, ChooseGoodActivity::class.java)
        }

        /**
         * Uses the same id-based path as start(String), but also carries pageViewStr so the detail
         * pages opened from here receive it.
         */
        fun startAddPageView(
            s: String,
            pageViewStr: String
        ) {
            var top: Activity =
                ActivityManager.getActivityManager().currentActivity()

            var intent: Intent = Intent()
            intent.putKuangId(s)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.setClass(top, ChooseGoodActivity::class.java)
            top.startActivity(intent)
        }
    }


    /**
     * Fills the coupon card, but only when coupon_value is non-empty; otherwise the
     * canuse/cannotuse visibility keeps its layout state. A non-numeric coupon_value makes the
     * BigDecimal constructor throw.
     */
    fun dealQuanInfo(s: AllUseDiscountResponse.Info) {
        if (!TextUtils.isEmpty(s.coupon_value)) {
            //可用
            findViewById<LinearLayout>(R.id.canuse).visibility = View.VISIBLE
            //不可用
            findViewById<RelativeLayout>(R.id.cannotuse).visibility = View.GONE
            // Both strings are built per type. An unknown type leaves value empty and title as
            // just "券".
            var value: String = ""
            var title: String = ""
            when (s.type) {
                1 -> {
                    title += "抵扣"
                    // stripTrailingZeros plus toPlainString drops padding without switching to
                    // exponent form, e.g. "10.00" becomes "￥10".
                    value = "￥" + BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString()
                }
                2 -> {
                    title += "满减"
                    value = "￥" + BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString()
                }
                3 -> {
                    title += "折扣"
                    // Type 3 stores the discount in tenths: "85" / 10 gives 8.5 and shows "8.5折",
                    // while "80" gives 8 and shows "8折".
                    value = BigDecimal(s.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString() + "折"
                }
            }
            title += "券"
            findViewById<TextView>(R.id.top_sign).text = title
            findViewById<TextView>(R.id.value).text = value
            findViewById<TextView>(R.id.qb_applicable_description).text = s.qb_applicable_description
            findViewById<TextView>(R.id.qb_title).text = s.qb_title
            // The expiry line is written only for a non-null, non-empty time_end; otherwise
            // time_limit keeps its existing text.
            if (s.time_end != null && !TextUtils.isEmpty(s.time_end.toString()))
                findViewById<TextView>(R.id.time_limit).text = "有效期至${Utils.Long2Date(s.time_end)}"

            // The rules link appears only when instructions exist, and tapping it opens them in
            // UseRuleDialog.
            if (!TextUtils.isEmpty(s.instructions)) {
                findViewById<View>(R.id.use_rule).show()
                findViewById<LinearLayout>(R.id.use_rule).setOnClickListener {
                    UseRuleDialog(this, s.instructions).show()
                }
            } else {
                findViewById<View>(R.id.use_rule).hide()

            }
        }
    }


    /**
     * Binds the sort bar from SortGood.getList(). Only the item at position 2 always shows an
     * arrow, in one of three states: quan_icon_down when isup is true, quan_icon_up when isup is
     * false, and quan_icon_normal when unselected. Unselected items at other positions hide both
     * arrows, and selected ones leave the arrows untouched.
     */
    private fun dealWithSelectParam() {

        findViewById<RecyclerView>(R.id.menu_list).adapter = CommonListCutomPositionAdapter<SortGood>(this, SortGood.getList(), R.layout.item_selected_params_only_one, object : CommonListCutomPositionAdapter.CallBack<SortGood> {
            override fun call(s: SortGood, view: View, adapterPosition: Int) {
                view.findViewById<TextView>(R.id.paramName).text = s.desc
                val showUp = view.findViewById<ImageView>(R.id.up)
                val showDown = view.findViewById<ImageView>(R.id.down)
                if (s.isSelect) {
                    val textView = view.findViewById<TextView>(R.id.paramName)
                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                    if (s.isup) {
                        //升序情况
                        if (adapterPosition == 2) {
                            showUp.show()
                            showUp.setImageResource(R.mipmap.quan_icon_down)
                        }
                    } else {
                        //降序情况
                        if (adapterPosition == 2) {
                            showUp.show()
                            showUp.setImageResource(R.mipmap.quan_icon_up)
                        }

                    }
                } else {
                    if (adapterPosition == 2) {
                        showUp.show()
                        showUp.setImageResource(R.mipmap.quan_icon_normal)
                    } else {
                        showUp.hide()
                        showDown.hide()
                    }
                    val textView = view.findViewById<TextView>(R.id.paramName)
                    textView.setTextColor(Color.parseColor("#CCFFFFFF"))

                }



                // Each tap flips isup and picks sort_type. If isup was true, it becomes false and
                // sort_type is s.down at position 1 but s.up elsewhere. If isup was false, it
                // becomes true and sort_type is s.down. So at position 2 with isup true, the first
                // tap sorts by s.up and the second by s.down.
                view.setOnClickListener {
                    if (s.isup) {
                        s.isup = false
                        if (adapterPosition == 1) {
                            mPresenter.sort_type = s.down
                        } else {
                            mPresenter.sort_type = s.up
                        }
                    } else {
                        //显示向上
                        s.isup = true
                        mPresenter.sort_type = s.down
                    }
                    // Reloads page 1 and must follow the sort_type assignment above, which the
                    // presenter reads.
                    mPresenter.getGoodCatListAnim(1)
                    //这里只需要处理ui部分
                    val adapter = findViewById<RecyclerView>(R.id.menu_list).adapter as CommonListCutomPositionAdapter<SortGood>
                    // Clears every selection and resets isup to true on all other items, so
                    // switching to another item always enters the isup branch first. The tapped
                    // item keeps the isup value it just got.
                    val iterator = adapter!!.list.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        next.isSelect = false
                        if (s.desc == next.desc)
                            continue
                        next.isup = true
                    }
                    s.isSelect = true
                    // Rebinds every row so the colours and arrows match the new selection.
                    findViewById<RecyclerView>(R.id.menu_list).adapter?.notifyDataSetChanged()
                }
            }
        })

    }

    /**
     * Order matters here. The sort bar is built first, the coupon source is decided from the
     * extras, the list is configured, and only then is page 1 requested.
     */
    override fun init() {

        dealWithSelectParam()


        supportActionBar?.show()
        // make the status bar transparent
        if (Build.VERSION.SDK_INT >= 23) {
            // LIGHT_STATUS_BAR gives dark status icons, and LAYOUT_FULLSCREEN lets content draw
            // behind the now transparent bar. Both exist only from API 23.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // getStringExtra gives null when the extra is absent, and that falls back to an empty
        // string.
        pageViewStr = intent.getStringExtra("pageViewStr") ?: ""
        var extras = intent.extras
        val any = extras?.get("body")
        // A "body" extra means the coupon came from start(Info, ...) and is drawn at once.
        // Otherwise the id path sets quan_id before getQuanInfo, and the result comes back through
        // onGetQuanInfoSuccess.
        if (any != null) {
            val t = any as AllUseDiscountResponse.Info?
            mPresenter.quan_id = t?.id
            dealQuanInfo(t!!)
        } else {
            val intent = getIntent()
            mPresenter.quan_id = intent.getKuangId()
            mPresenter.getQuanInfo()
        }

        // Pages start at 1 with 20 items each, and both pull-to-refresh and load-more are enabled.
        // Auto refresh is off, so nothing loads until the explicit call at the end of init.
        findViewById<SmartRecycleView>(R.id.discount_list).setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(true)
            ?.loadMoreEnable(true)
            ?.setAdapter(CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>(
                    this,
                    ArrayList<GetGoodDetailBody.GoodsBean>(),
                    R.layout.discount_tuangou_item,
                    object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
                        override fun call(s: GetGoodDetailBody.GoodsBean, view: View) {
                            // The address badge shows only when addr is non-empty.
                            if (!TextUtils.isEmpty(s!!.addr)) {
                                view.findViewById<View>(R.id.addr).show()
                            } else {
                                view.findViewById<View>(R.id.addr).hide()
                            }
                            //左上角算哪的
                            view.findViewById<TextView>(R.id.addr).text = s.addr
                            var icon = view.findViewById<View>(R.id.thumb)
                            loadImage(icon as ImageView, s.getThumb())
                            //设置进度
                            var  relativeLayout = view.findViewById<RelativeLayout>(R.id.process_layout)
                            // Remaining share is count / (count + sold), rounded to two places
                            // HALF_DOWN, times 100, then rounded to whole. For example, count 1
                            // and sold 2 gives 0.33, then 33, shown as "仅剩33%". A zero count skips
                            // the division and shows 0%, which also avoids dividing by zero when
                            // both count and sold are zero.
                            var proportionLeftNum = BigDecimal(0)
                            if (s.getCount() != 0) {
                                proportionLeftNum = BigDecimal(s.getCount()).divide(BigDecimal(s.getCount() + s.getSold()), 2, BigDecimal.ROUND_HALF_DOWN).multiply(BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_DOWN)
                            }
                            view.findViewById<TextView>(R.id.leftNum).text = "仅剩${proportionLeftNum}%"
                            val progressBar = view.findViewById<View>(R.id.progressBar)
                            // Every bind animates the bar from 0 up to the percentage over two
                            // seconds, slowing toward the end.
                            var  progressBarAnim = ObjectAnimator.ofInt(progressBar as ProgressBar, "progress", 0, proportionLeftNum.toInt())
                            progressBarAnim.duration = 2000 // 动画持续时间
                            progressBarAnim.interpolator = DecelerateInterpolator()
                            progressBarAnim.start()
                            view.findViewById<TextView>(R.id.title).text = s.getTitle()
                            val resultTagGroup = view.findViewById<FlexboxLayout>(R.id.resultTagGroup)
                            // Tags are comma-separated. removeAllViews drops tag views left by an
                            // earlier bind of the same row before the new ones are inflated.
                            if (!TextUtils.isEmpty(s.tags)) {
                                resultTagGroup.visibility = View.VISIBLE
                                resultTagGroup.removeAllViews()
                                val split = s.tags.split(",")
                                for (tag in split) {
                                    val inflate = LayoutInflater.from(this@ChooseGoodActivity).inflate(R.layout.item_tuangou_tag, null)
                                    inflate.findViewById<TextView>(R.id.tag).text = tag
                                    resultTagGroup.addView(inflate)
                                }
                            } else {
                                resultTagGroup.visibility = View.GONE
                            }
                            //划线价
                            if (!TextUtils.isEmpty(s.getMarket()) && "-1" != s.getMarket()) {
                                view.findViewById<TextView>(R.id.market).text = "￥${BigDecimal(s.getMarket()).stripTrailingZeros().toPlainString()}"
                                val savePrice = BigDecimal(s.getMarket()).subtract(BigDecimal(s.getPrice())).stripTrailingZeros().toPlainString()
                                view.findViewById<TextView>(R.id.sava_price).text = "立省${savePrice}元"
                            } else {
                                view.findViewById<TextView>(R.id.market).text = ""
                                view.findViewById<TextView>(R.id.sava_price).text = "立省0元"
                            }
                            // OR-ing the flag keeps the strike-through idempotent when a row is
                            // bound again.
                            view.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                            //售价
                            view.findViewById<TextView>(R.id.price).text = "${BigDecimal(s.getPrice()).stripTrailingZeros().toPlainString()}"
                            // Opens the goods detail for this row's goods_id, forwarding
                            // pageViewStr.
                            view.setOnClickListener {
                                GoodDetailActivity.startAddPageView(
                                        s.goods_id,
                                        pageViewStr
                                )
                            }
                        }
                    })
            )?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Page numbers come from SmartRecycleView. Load-more and refresh each go to their
                // own presenter method.
                override fun onLoadMore(page: Int) {
                    mPresenter.getGoodCatListLoadMore(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getGoodCatList(page)
                }
            })

        // Loads the first page, which is needed because auto refresh is off.
        mPresenter.getGoodCatList(1)

    }

    /**
     * Replaces the list contents through onRefresh. An empty result shows the already_done label
     * and clears the list with an empty ArrayList. The no-data view is set both before and after
     * the refresh call.
     */
    override fun onGetGoodList(data: List<GetGoodDetailBody.GoodsBean>) {
        val noView = LayoutInflater.from(this).inflate(R.layout.choose_good_no_item, null)
        findViewById<SmartRecycleView>(R.id.discount_list).setNoDataView(noView)
        if (data.size > 0) {
            findViewById<TextView>(R.id.already_done).hide()
            findViewById<SmartRecycleView>(R.id.discount_list).onRefresh(data)
        } else {
            findViewById<TextView>(R.id.already_done).show()
            findViewById<SmartRecycleView>(R.id.discount_list).onRefresh(ArrayList<GetGoodDetailBody.GoodsBean>())
        }
        findViewById<SmartRecycleView>(R.id.discount_list).setNoDataView(noView)
    }

    /**
     * Appends a page through handleData. An empty result still passes an empty list rather than
     * skipping the call.
     */
    override fun onGetGoodListLoadMore(data: List<GetGoodDetailBody.GoodsBean>) {
        val noView = LayoutInflater.from(this).inflate(R.layout.choose_good_no_item, null)
        findViewById<SmartRecycleView>(R.id.discount_list).setNoDataView(noView)
        if (data.size > 0)
            findViewById<SmartRecycleView>(R.id.discount_list).handleData(data)
        else
            findViewById<SmartRecycleView>(R.id.discount_list).handleData(ArrayList<GetGoodDetailBody.GoodsBean>())
        findViewById<SmartRecycleView>(R.id.discount_list).setNoDataView(noView)
    }

    /**
     * Draws the coupon passed in, as on the id-only launch path where init calls getQuanInfo.
     */
    override fun onGetQuanInfoSuccess(getAdInfoBodyStandardBody: AllUseDiscountResponse.Info) {
        dealQuanInfo(getAdInfoBodyStandardBody)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_good
    }
}
