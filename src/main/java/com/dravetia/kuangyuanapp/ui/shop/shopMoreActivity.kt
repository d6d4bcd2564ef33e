/*
 * Shows a flash-sale screen with a row of sale time spans in rv_cover and the goods of the
 * selected span in discount_list. The screen begins by asking the presenter for periods. Each
 * period handler marks the first span as checked, copies its date, status and span_id into shared
 * state, requests page 1 of its goods, and binds rv_cover. Goods arrive through onGetGoodSuccess
 * and fill discount_list. The fields span_id and status, together with mPresenter.date, hold the
 * current selection, and row clicks, refreshes and load-more all read them. One TimeRunnable
 * counts down the running span at position 0 and, once it is over, asks the presenter for the
 * periods again.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.PView.shop.IShopMoreView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.ChangeTabEvent
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleGoodsResponse
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleSpanResponse
import com.dravetia.kuangyuanapp.presenter.shop.ShopMorePresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_shop_more.*

import org.greenrobot.eventbus.Subscribe

/**
 * Supplies the layout, presenter and listeners to BaseFuncActivity and receives presenter results
 * through the IShopMoreView callbacks, which all update the two lists declared in
 * activity_shop_more.
 */
class shopMoreActivity : BaseFuncActivity<ShopMorePresenter>(), IShopMoreView {
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_more
    }

    override fun getPresenter(): ShopMorePresenter {
        return ShopMorePresenter(this)
    }

    /**
     * Only the back control gets a listener here; span rows and goods rows get theirs while their
     * adapters bind them.
     */
    override fun setListener() {
        back.setOnClickListener { finish() }
    }

    /**
     * Clearing and dropping the countdown releases this class's only reference to it; its
     * callbacks hold row views of this Activity and call the presenter.
     */
    override fun onDestroy() {
        mRunnable?.clear()
        mRunnable = null
        super.onDestroy()
    }


    /**
     * Id of the span whose goods are shown, sent with every goods request; it stays "0" until a
     * period reply arrives and only changes when a span has a non-null span_id.
     */
    var span_id = "0";
    /**
     * Status of the selected span, read by each goods row at bind time: "1" labels the button
     * "马上抢" (grab now), and anything else, including null, labels it "未开始" (not started).
     */
    var status : String? = ""

    /**
     * Requests the periods before configuring discount_list; goods are only requested later, once
     * a period reply or a row click has chosen a span.
     */
    override fun init() {
        setNeedEventBus()

        supportActionBar?.show()

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) need API 23, so older devices
        // keep the default status bar; the layout flag lets content draw beneath the transparent
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }


        // Starts the whole flow; nothing else on screen is loaded until a period reply has set
        // span_id.
        mPresenter.getLastActivityperiodSpecial()




        // Pages start at 1 with 20 items each, and the list's own refresh and load-more are
        // switched off, so new data reaches it through handleData in onGetGoodSuccess while the
        // outer SmartRefreshLayout drives reloading.
        discount_list.setFirstPage(1)?.setAutoRefresh(false)?.setPageSize(20)
            ?.refreshEnable(false)?.loadMoreEnable(false)?.setAdapter(
                CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>(
                    this,
                    java.util.ArrayList(), R.layout.lagyout_miaosha_item
                ) { t: GetGoodDetailBody.GoodsBean, itemView: View ->

                    val tagName = itemView.findViewById<TextView>(R.id.bottom_tip)
                    if (!TextUtils.isEmpty(t.tags)) {
                        tagName.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(t.tags)) {
                            tagName.visibility = View.VISIBLE
                            // Both full-width and ASCII commas become two spaces, so "新品，包邮,热卖"
                            // shows as "新品  包邮  热卖".
                            tagName.text =
                                t.tags.replace("，", ",").replace(",", "  ")
                        } else {
                            tagName.visibility = View.GONE
                        }
                    } else {
                        tagName.visibility = View.GONE
                    }


                    val goodImage =
                        itemView.findViewById<ImageView>(R.id.thumb)
                    goodImage.apply {
                        loadImage(t.thumb)
                    }
                    itemView.findViewById<TextView>(R.id.title).text = t.title
                    // The market price is prefixed with the full-width yen sign U+FFE5.
                    itemView.findViewById<TextView>(R.id.market).text = "\uFFE5" + t.market
                    // OR-ing keeps the paint's existing flags and adds strike-through, so the old
                    // price is drawn crossed out.
                    itemView.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    itemView.findViewById<TextView>(R.id.new_price).text = t.kill_price
                    // shengyu_per is shown as a percentage left, for example "35" gives "仅剩35%".
                    itemView.findViewById<TextView>(R.id.leftNum).text =
                        "仅剩" + t.shengyu_per + "%"
                    val progressBar = itemView.findViewById(R.id.progressBar) as ProgressBar

                    // Each bind animates the bar from 0 up to shengyu_per over 2 seconds, slowing
                    // near the end, so a rebound row replays the fill; toInt() needs integer text,
                    // and a value such as "35.5" would throw NumberFormatException.
                    val anim: ObjectAnimator = ObjectAnimator.ofInt(
                        progressBar, "progress", 0,
                        t.shengyu_per.toInt()
                    )
                    anim.duration = 2000
                    anim.interpolator = DecelerateInterpolator()
                    anim.start()

                    val sort_btn_bg =
                        itemView.findViewById<RelativeLayout>(R.id.sort_btn_bg)
                    val instant_go =
                        itemView.findViewById<TextView>(R.id.instant_go)
                    val market =
                        itemView.findViewById<TextView>(R.id.market)
                    val good_bg =
                        itemView.findViewById<ImageView>(R.id.good_bg)

                    // Reads the activity-level status, so every row shows the same button label
                    // for the selected span.
                    if ("1" == status) {
                        instant_go.text = "马上抢"
                    } else {
                        instant_go.text = "未开始"

                    }


                    // BigDecimal compares by value and ignores scale, so "0" and "0.00" both count
                    // as sold out and get the disabled background, white text and the visible
                    // good_bg overlay; a positive value such as "12" takes the other branch.
                    if (BigDecimal(t.shengyu_per).compareTo(BigDecimal(0)).toInt() <= 0) {
                        // In either branch, tapping the row opens GoodDetailActivity for goods_id.
                        itemView.setOnClickListener {
                            GoodDetailActivity.start(t.goods_id)
                        }
                        sort_btn_bg.background =
                            getDrawable(R.mipmap.sort_btn_bg_disable)
                        instant_go.setTextColor(Color.WHITE);
                        market.setTextColor(Color.WHITE);
                        market.background = getDrawable(R.mipmap.sort_btn_market_bg)
                        good_bg.visibility = View.VISIBLE


                    } else {
                        // Each branch sets every property the other one changes, so a recycled row
                        // never keeps the previous item's style.
                        good_bg.visibility = View.GONE
                        sort_btn_bg.background = getDrawable(R.mipmap.sort_btn_bg)
                        instant_go.setTextColor(Color.parseColor("#FF2D2E"));
                        market.setTextColor(Color.parseColor("#545454"));
                        market.background = getDrawable(R.mipmap.sort_btn_bg_market)
                        itemView.setOnClickListener {
                            GoodDetailActivity.start(t.goods_id)
                        }
                    }


                }



            )?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.setRefreshListener(
                object : PullToRefreshLayout.OnRefreshListener {
                    // A refresh reloads the periods, not the goods, so the selection is rebuilt
                    // from the first span of the reply.
                    override fun onRefresh(page: Int) {
                        mPresenter.getLastActivityperiod()

                    }

                    // Load-more fetches the given page for whichever span_id is currently
                    // selected.
                    override fun onLoadMore(page: Int) {
                        mPresenter.getActivityGooods(span_id, page,rv_cover)

                    }
                }
            )

        // Pull-to-refresh on the outer layout reloads page 1 of the current span's goods and
        // leaves the period strip as it is.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getActivityGooods(span_id, 1,rv_cover)

        }

    }

    /**
     * The one countdown shared by both period handlers; whenever row 0 is bound as running, any
     * earlier countdown is cleared before a new one is made.
     */
    private var mRunnable: TimeRunnable<LastLimitSaleResponse.Span?>? = null



    /**
     * A null or empty reply leaves the screen unchanged. Otherwise the timing log for the previous
     * date is ended before the one for the first span's date is started, so starts and ends stay
     * paired per date.
     */
    override fun onGetPerionSuccess(response: LastLimitSaleSpanResponse?) {
        if (response != null && response.list != null && response.list.size > 0) {
            if (!TextUtils.isEmpty(mPresenter.date)) {
                Utils.logInfoEnd("秒杀页_" + mPresenter.date);
            }
            // isChecked on the span items is the selection state the row binder reads; the click
            // handler below keeps exactly one item checked.
            response.list[0].isChecked = true
            mPresenter.date = response.list[0].date;
            Utils.logInfoStart("秒杀页_" + mPresenter.date);

            status = response.list[0].status
            response.list[0].span_id?.let { span_id = it }
            // The time the reply arrived, taken before binding, so the countdown can subtract
            // whatever time passes until row 0 is bound or rebound.
            val receivedAt = SystemClock.elapsedRealtime()
            mPresenter.getActivityGooods(response.list[0].span_id, 1,rv_cover)
            rv_cover.setAdapter(
                CommonListCutomPositionAdapter(
                    this,
                    response.list,
                    R.layout.shop_menu_item,
                    object : CommonListCutomPositionAdapter.CallBack<LastLimitSaleResponse.Span> {
                        override fun call(
                            t: LastLimitSaleResponse.Span?,
                            view: View?,
                            position: Int
                        ) {


                            // A checked row gets a fully opaque shadow background and red text. An
                            // unchecked row sets its current background's alpha to 0 and uses
                            // white text, so a row that was checked earlier hides its old shadow
                            // drawable.
                            val all: ConstraintLayout? = view?.findViewById(R.id.all)
                            if (t?.isChecked == true) {
                                all?.getBackground()?.setAlpha(255)
                                all?.background =
                                    getDrawable(R.drawable.shadow_bornor_white_top_left_right_10dp)
                                view?.findViewById<TextView>(R.id.date_md)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                                view?.findViewById<TextView>(R.id.start_hour)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                                view?.findViewById<TextView>(R.id.activity_status)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                            } else {
                                all?.getBackground()?.setAlpha(0)
                                view?.findViewById<TextView>(R.id.date_md)
                                    ?.setTextColor(Color.WHITE)
                                view?.findViewById<TextView>(R.id.start_hour)
                                    ?.setTextColor(Color.WHITE)
                                view?.findViewById<TextView>(R.id.activity_status)
                                    ?.setTextColor(Color.WHITE)
                            }



                            view?.findViewById<TextView>(R.id.date_md)?.text = t?.date_md


                            // Only the first span, and only while its status is "1", gets the live
                            // countdown, which matches the remaining time taken from
                            // response.list[0]; every other row shows its start hour plus "开抢"
                            // (sale opens) and "即将开始" (starting soon).
                            if ("1" == t?.status && position == 0) {
                                val start_hour_tv =
                                    view?.findViewById<TextView>(R.id.activity_status);
                                start_hour_tv?.text = "进行中";
                                // Every bind of row 0 replaces the countdown, so the
                                // notifyDataSetChanged triggered by a row click restarts it from a
                                // fresh remaining time.
                                if (null != mRunnable) {
                                    mRunnable?.clear();
                                    mRunnable = null;
                                }

                                if (null == mRunnable) {
                                    // Duration in milliseconds comes from the server's own
                                    // end_time and cur_time, in seconds, less the time elapsed
                                    // since the reply arrived, so the wall clock plays no part.
                                    // For example, end_time 1000 and cur_time 400 give 600000 ms
                                    // at first, which shows as "00:10:00". The values always come
                                    // from response.list[0], which matches the position == 0 guard
                                    // above.
                                    mRunnable = TimeRunnable(
                                        1000L,
                                        response.list[0]!!.end_time.toLong() * 1000 - response.list[0]!!.cur_time.toLong() * 1000 - (SystemClock.elapsedRealtime() - receivedAt),
                                        object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                                            // Splits the remaining milliseconds for display; hours
                                            // are not wrapped at 24. For example, 3725000 ms gives
                                            // 1 h, 62 min % 60 = 2 and 3725 s % 60 = 5, shown as
                                            // "距离结束 01:02:05" (time until end).
                                            override fun call(time: Long) {
                                                val hours =
                                                    TimeUnit.MILLISECONDS.toHours(time)
                                                val minutes =
                                                    TimeUnit.MILLISECONDS.toMinutes(time) % 60
                                                val seconds =
                                                    TimeUnit.MILLISECONDS.toSeconds(time) % 60
                                                // Writes into the row view captured when this
                                                // callback was created, so it updates whichever item
                                                // that view shows at the time.
                                                if (null != view) {
                                                    val time_tips =
                                                        view.findViewById<TextView>(R.id.start_hour)
                                                    if (null != time_tips) {
                                                        time_tips.text =
                                                            "距离结束 " + String.format(
                                                                "%02d",
                                                                hours
                                                            )
                                                                .toString() + ":" + String.format(
                                                                "%02d",
                                                                minutes
                                                            ) + ":" + String.format(
                                                                "%02d",
                                                                seconds
                                                            )
                                                    }
                                                }


                                            }

                                            // When the countdown is over, the periods are fetched
                                            // again so that the strip and the selection can move
                                            // on to the next span.
                                            override fun over(
                                                t: LastLimitSaleResponse.Span?,
                                                m: TimeRunnable<LastLimitSaleResponse.Span?>?
                                            ) {
                                                mPresenter.getLastActivityperiod()

                                            }

                                        })
                                }
                                mRunnable?.start()
                            } else {
                                view?.findViewById<TextView>(R.id.start_hour)?.text =
                                    t?.start_hour + "开抢"
                                view?.findViewById<TextView>(R.id.activity_status)?.text = "即将开始"
                            }




                            // A click closes the log for the old date, copies the tapped span's
                            // status and span_id, and moves the check mark to it. It then rebinds
                            // rv_cover so styles and the row 0 countdown refresh, empties the
                            // goods list, starts the log for the new date and requests page 1. The
                            // empty list comes before the request so the old span's goods are not
                            // shown while the new ones load.
                            if (view != null) {
                                view.setOnClickListener {
                                    if (!TextUtils.isEmpty(mPresenter.date)) {
                                        Utils.logInfoEnd("秒杀页_" + mPresenter.date);
                                    }

                                    status = t?.status
                                    t?.span_id?.let { span_id = it }
                                    for (l in (rv_cover.adapter as CommonListCutomPositionAdapter<LastLimitSaleResponse.Span>).list) {
                                        l.isChecked = false
                                    }

                                    t?.isChecked = true
                                    rv_cover.getAdapter()!!.notifyDataSetChanged()
                                    val adapter = rv_cover.adapter as CommonListCutomPositionAdapter<LastLimitSaleResponse.Span>
                                    val discount_list_adapter =
                                        discount_list.getAdapter() as CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>
                                    discount_list_adapter.removeAll();
                                    mPresenter.date = t?.date;
                                    Utils.logInfoStart("秒杀页_" + mPresenter.date);

                                    mPresenter.getActivityGooods(span_id, 1,rv_cover)





                                }
                            }

                        }
                    })
            )
        }
    }

    /**
     * A null or empty reply is passed on as an empty list rather than being skipped, so the list's
     * own handling of an empty page decides what is shown.
     */
    override fun onGetGoodSuccess(response: LastLimitSaleGoodsResponse?) {
        if (response != null && response.list != null && response.list.size > 0) {

            discount_list.handleData(response.list)
        } else {

            discount_list.handleData(ArrayList<Any>())
        }
    }

    override fun showImage(bannerList: MutableList<Banner>?) {
        TODO("Not yet implemented")
    }

    /**
     * Sets up the same first-span selection, goods request and strip binding as
     * onGetPerionSuccess, but makes no timing log calls here or in its row click handler.
     */
    override fun onGetPerionSpecialSuccess(response: LastLimitSaleSpanResponse?) {
        if (response != null && response.list != null && response.list.size > 0) {
            response.list[0].isChecked = true
            mPresenter.date = response.list[0].date;
            status = response.list[0].status
            response.list[0].span_id?.let { span_id = it }
            // Taken before binding for the same reason as in onGetPerionSuccess, so the
            // countdown's remaining time leaves out the delay until row 0 is bound.
            val receivedAt = SystemClock.elapsedRealtime()
            mPresenter.getActivityGooods(response.list[0].span_id, 1,rv_cover)
            rv_cover.setAdapter(
                CommonListCutomPositionAdapter(
                    this,
                    response.list,
                    R.layout.shop_menu_item,
                    object : CommonListCutomPositionAdapter.CallBack<LastLimitSaleResponse.Span> {
                        override fun call(
                            t: LastLimitSaleResponse.Span?,
                            view: View?,
                            position: Int
                        ) {


                            val all: ConstraintLayout? = view?.findViewById(R.id.all)
                            if (t?.isChecked == true) {
                                all?.getBackground()?.setAlpha(255)
                                all?.background =
                                    getDrawable(R.drawable.shadow_bornor_white_top_left_right_10dp)
                                view?.findViewById<TextView>(R.id.date_md)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                                view?.findViewById<TextView>(R.id.start_hour)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                                view?.findViewById<TextView>(R.id.activity_status)
                                    ?.setTextColor(Color.parseColor("#FF0001"))
                            } else {
                                all?.getBackground()?.setAlpha(0)
                                view?.findViewById<TextView>(R.id.date_md)
                                    ?.setTextColor(Color.WHITE)
                                view?.findViewById<TextView>(R.id.start_hour)
                                    ?.setTextColor(Color.WHITE)
                                view?.findViewById<TextView>(R.id.activity_status)
                                    ?.setTextColor(Color.WHITE)
                            }



                            view?.findViewById<TextView>(R.id.date_md)?.text = t?.date_md


                            if ("1" == t?.status && position == 0) {
                                val start_hour_tv =
                                    view?.findViewById<TextView>(R.id.activity_status);
                                start_hour_tv?.text = "进行中";
                                if (null != mRunnable) {
                                    mRunnable?.clear();
                                    mRunnable = null;
                                }

                                if (null == mRunnable) {
                                    // The remaining time uses the same arithmetic as in
                                    // onGetPerionSuccess: the server's end_time minus its
                                    // cur_time, in seconds and scaled to milliseconds, less the
                                    // time since receivedAt.
                                    mRunnable = TimeRunnable(
                                        1000L,
                                        response.list[0]!!.end_time.toLong() * 1000 - response.list[0]!!.cur_time.toLong() * 1000 - (SystemClock.elapsedRealtime() - receivedAt),
                                        object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                                            override fun call(time: Long) {
                                                val hours =
                                                    TimeUnit.MILLISECONDS.toHours(time)
                                                val minutes =
                                                    TimeUnit.MILLISECONDS.toMinutes(time) % 60
                                                val seconds =
                                                    TimeUnit.MILLISECONDS.toSeconds(time) % 60
                                                if (null != view) {
                                                    val time_tips =
                                                        view.findViewById<TextView>(R.id.start_hour)
                                                    if (null != time_tips) {
                                                        time_tips.text =
                                                            "距离结束 " + String.format(
                                                                "%02d",
                                                                hours
                                                            )
                                                                .toString() + ":" + String.format(
                                                                "%02d",
                                                                minutes
                                                            ) + ":" + String.format(
                                                                "%02d",
                                                                seconds
                                                            )
                                                    }
                                                }


                                            }

                                            override fun over(
                                                t: LastLimitSaleResponse.Span?,
                                                m: TimeRunnable<LastLimitSaleResponse.Span?>?
                                            ) {
                                                mPresenter.getLastActivityperiod()

                                            }

                                        })
                                }
                                mRunnable?.start()
                            } else {
                                view?.findViewById<TextView>(R.id.start_hour)?.text =
                                    t?.start_hour + "开抢"
                                view?.findViewById<TextView>(R.id.activity_status)?.text = "即将开始"
                            }




                            if (view != null) {
                                // Moves the selection and reloads page 1 the same way as the
                                // onGetPerionSuccess handler, but without ending or starting a
                                // timing log.
                                view.setOnClickListener {

                                    status = t?.status
                                    t?.span_id?.let { span_id = it }
                                    for (l in (rv_cover.adapter as CommonListCutomPositionAdapter<LastLimitSaleResponse.Span>).list) {
                                        l.isChecked = false
                                    }

                                    t?.isChecked = true
                                    rv_cover.getAdapter()!!.notifyDataSetChanged()
                                    val adapter = rv_cover.adapter as CommonListCutomPositionAdapter<LastLimitSaleResponse.Span>
                                    val discount_list_adapter =
                                        discount_list.getAdapter() as CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>
                                    // The goods list is emptied before the request is sent, so the
                                    // previous span's items are gone while page 1 of the new span
                                    // loads.
                                    discount_list_adapter.removeAll();
                                    mPresenter.date = t?.date;
                                    mPresenter.getActivityGooods(span_id, 1,rv_cover)

                                }
                            }

                        }
                    })
            )
        }
    }

    /**
     * EventBus subscriber with the default posting thread mode. Type 0 starts and type 1 ends the
     * timing log for the current date; any other type, or an empty date, does nothing.
     */
    @Subscribe
    fun setLog(type: ChangeTabEvent) {
        if (!TextUtils.isEmpty(mPresenter.date)) {
            when (type.type) {
                0 -> {
                    Utils.logInfoStart("秒杀页_" + mPresenter.date);
                }
                1 -> {
                    Utils.logInfoEnd("秒杀页_" + mPresenter.date);
                }
            }
        }
    }




}
