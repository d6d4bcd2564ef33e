/*
 * Shows the shop's coupons in a SmartRecycleView. Each row is bound with its status, title, dates,
 * scope and counts, and has buttons that send end and delete requests to the presenter. The list
 * is requested through mPresenter.getShopDiscount() from init, onResume, the refresh listener and
 * onDelSuccess. Each response comes back through onShopDiscountSuccess, which passes a list to
 * handleData. The title bar's right-hand text opens DiscountActivity for adding a coupon.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IDiscountManagerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.DiscountManagerPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.Utils

class DiscountManagerActivity : BaseTitleBarActivity<DiscountManagerPresenter>(), IDiscountManagerView {
    override fun getPresenter(): DiscountManagerPresenter {
        return DiscountManagerPresenter(this)
    }

    override fun init() {
        // Pull-to-refresh and load-more are both disabled here, so the listener set below is only
        // reached if they are enabled later. The first page and page size are set but never sent
        // to the presenter.
        findViewById<SmartRecycleView>(R.id.discount_list)
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(CommonListCutomAdapter(this, arrayListOf<AllUseDiscountResponse.Info>(), R.layout.discount_manager_item) { s: AllUseDiscountResponse.Info, view: View ->
                val state = view.findViewById<TextView>(R.id.activity_state)
                val endActivity = view.findViewById<TextView>(R.id.end_activity)
                val couponName = view.findViewById<TextView>(R.id.coupon_name)
                val perLimit = view.findViewById<TextView>(R.id.per_limit)
                val time = view.findViewById<TextView>(R.id.time)
                val alreadyChoose = view.findViewById<TextView>(R.id.already_choose)
                val remainCount = view.findViewById<TextView>(R.id.remain_count)
                val getCount = view.findViewById<TextView>(R.id.get_count)
                val detail = view.findViewById<TextView>(R.id.detail)

                // The delete button calls delDiscout2, while the end button below calls
                // delDiscout. Both report back through onDelSuccess.
                view.findViewById<TextView>(R.id.del_discount).setOnClickListener { v: View ->
                    mPresenter.delDiscout2(s.id)
                }

                // Only a running coupon ("1") gets an active end button with a click handler; "0"
                // and "2" get the grey style, and a handler left from a reused row is removed.
                if (s.quan_status == "1") {
                    state.background = getDrawable(R.drawable.shadow_bornor_dark_green_circle)
                    state.setText("进行中")
                    endActivity.background = getDrawable(R.drawable.shape_solid_orange_big_corner)
                    endActivity.setTextColor(Color.WHITE)
                    endActivity.setOnClickListener { v: View ->
                        mPresenter.delDiscout(s.id)
                    }
                } else {
                    if (s.quan_status == "0") {
                        state.setText("未开始")
                    } else if (s.quan_status == "2") {
                        state.setText("已结束")
                    }
                    // Any status other than "0", "1" or "2" gets the grey style but keeps whatever
                    // status text the row already had.
                    state.background = getDrawable(R.drawable.shadow_bornor_dark_red_circle)
                    endActivity.background = getDrawable(R.drawable.shadow_bornor_gray_10dp)
                    endActivity.setTextColor(Color.parseColor("#777777"))
                    endActivity.setOnClickListener(null)
                }
                // TextUtils.isEmpty is true for both null and "", so either case falls back to
                // coupon_name.
                couponName.setText(if (TextUtils.isEmpty(s.qb_title)) s.coupon_name else s.qb_title)
                perLimit.setText(s.per_limit)
                // The text starts with "张," so that it reads on after the per-limit number. The
                // start date is formatted with the year and the end date only with month and day.
                time.setText("张," + Utils.Long2Date(s.time_start, "yyyy/MM/dd") + "-" + Utils.Long2Date(s.time_end, "MM/dd"))
                // A good_type of "1" means the whole shop. Every other value, including null, is
                // shown as partial.
                if (s.good_type == "1") {
                    alreadyChoose.text = "全店"
                } else {
                    alreadyChoose.text = "部分"
                }
                remainCount.text = s.remain_count
                // claimed count = total count minus remaining count
                getCount.text = (s.count.toInt() - s.remain_count.toInt()).toString()
                detail.setOnClickListener {
                    DiscountDetailActivity.start(s.id)
                }
            })
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks ignore the page argument and reload the whole list.
                override fun onRefresh(page: Int) {
                    mPresenter.getShopDiscount()
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.getShopDiscount()
                }
            })
        mPresenter.getShopDiscount()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getShopDiscount()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("优惠券管理")
        titleBar.setRightText("添加") {
            LaunchUtils.launch(DiscountActivity::class.java)
        }
    }

    override fun onShopDiscountSuccess(getGoodDetailBody: CanUseDiscountResponse?) {
        // A null body, a null list and an empty list all take the else branch, which hands
        // handleData a new empty ArrayList instead of the response list.
        if ( getGoodDetailBody != null && getGoodDetailBody.list != null && getGoodDetailBody.list.size > 0) {
            findViewById<SmartRecycleView>(R.id.discount_list)
                .handleData(getGoodDetailBody.list)
        } else {
            findViewById<SmartRecycleView>(R.id.discount_list)
                .handleData(arrayListOf<Any>())
        }
    }

    /**
     * After either delete request succeeds, the full coupon list is requested again.
     */
    override fun onDelSuccess() {
        mPresenter.getShopDiscount()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_manager
    }
}
