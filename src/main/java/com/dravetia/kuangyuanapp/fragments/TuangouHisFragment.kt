/*
 * Lists the user's group-buy orders in a paged, pull-to-refresh list. Each row shows the first
 * goods item's image and title and an expiry date, and opens the order detail when tapped. init
 * configures the SmartRecycleView with first page 1 and 10 items per page, binds rows through a
 * CommonListCutomAdapter callback, and requests page 1. The presenter returns each page to
 * onSuccess, which hands the items to the list. Refreshes, load-mores and finished scrolls each
 * increment the shared counter UserDiscountManagerActivity.clickCount.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.myorder.ITuangoHisView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.presenter.myorder.TuangoHisPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.utils.dialog.UseRuleDialog
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import kotlinx.android.synthetic.main.fragment_tuangou_his.*
import java.text.SimpleDateFormat

class TuangouHisFragment : BaseFuncFragment<TuangoHisPresenter>(), ITuangoHisView {
    /**
     * Set while the list moves and cleared when it stops, so one scroll gesture counts once
     * however many onScrolled calls it makes.
     */
    private var isRecyclerViewScrolled = false
    override fun getPresenter(): TuangoHisPresenter {
        return TuangoHisPresenter(this,activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuangou_his
    }


    override fun init() {

        // Auto refresh is off, so nothing loads until the explicit loadData(1) at the end of init.
        order_list.setFirstPage(1).setAutoRefresh(false).setPageSize(10)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>(
                    activity,
                    ArrayList(),
                    R.layout.discount_user_item,
                    CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> { bean: GetMyOrderPageBody.ItemsBean, view: View ->
                        view.let {
                            it.findViewById<View>(R.id.quan_layout).hide()
                            it.findViewById<View>(R.id.top_sign).hide()
                            // Rows assume each order has at least one goods item, and they show
                            // only the first.
                            it.findViewById<ImageView>(R.id.thumb).loadImage(bean.goods[0].thumb)
                            it.findViewById<TextView>(R.id.go_text).text="到店使用"
                            it.findViewById<TextView>(R.id.goods_title).text = bean.goods[0].title
                            // tuan_endtime is in seconds and is multiplied by 1000 to get
                            // milliseconds: 1700000000 becomes 1700000000000 ms, which is then
                            // formatted as yyyy-MM-dd.
                            it.findViewById<TextView>(R.id.time_limit).text = "有效期至 ${TimeUtils.milliseconds2String(bean.tuan_endtime.toLong()*1000,
                                SimpleDateFormat("yyyy-MM-dd"))}"

                            // The rule link is hidden first and shown again below only when
                            // instructions exist, so each bind sets its state explicitly.
                            it.findViewById<LinearLayout>(R.id.use_rule).let {
                                it.visibility = View.GONE
                            }

                            it.setOnClickListener {
                                OrderDetailActivity.start(bean.order_id)
                            }

                            if (!TextUtils.isEmpty(bean.goods[0].tg_instructions)){
                                it.findViewById<View>(R.id.use_rule).show()
                                it.findViewById<LinearLayout>(R.id.use_rule).setOnClickListener {
                                    // The dialog shows the first goods item's instructions text.
                                    UseRuleDialog(requireActivity(),bean.goods[0].tg_instructions).show()
                                }
                            }else{
                                it.findViewById<View>(R.id.use_rule).hide()
                            }

                        }

                    })
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh both pass the page number from the list straight to the
                // presenter and bump the counter.
                override fun onLoadMore(page: Int) {
                    ++ UserDiscountManagerActivity.clickCount
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    ++ UserDiscountManagerActivity.clickCount
                    mPresenter.loadData(page)
                }

            })


        // Looked up through the fragment's root view; if view is null, no scroll listener is
        // installed.
        view?.findViewById<SmartRecycleView>(R.id.order_list)?.let {
            it.setOnScrollListener(object : SmartRecycleView.OnScrollListener {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // The counter goes up only when the list reaches idle after real movement.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isRecyclerViewScrolled) {
                            ++ UserDiscountManagerActivity.clickCount
                            isRecyclerViewScrolled = false
                        }
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // Movement on either axis marks a scroll; `or` here is the non-short-circuit
                    // boolean or.
                    if ((dx != 0) or (dy != 0)) {
                        isRecyclerViewScrolled = true
                    }
                }
            })
        }

        mPresenter.loadData(1)

    }

    /**
     * Only the page's items are passed on; the other fields of the body are not used here.
     */
    override fun onSuccess(body: GetMyOrderPageBody) {
        order_list.handleData(body.items)
    }


}
