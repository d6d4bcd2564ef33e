/*
 * Lists the user's coupons in a paged pull-to-refresh list and sends taps to a goods page, a goods
 * chooser or the home screen. init sets up discount_list with an adapter whose callback binds each
 * ListBean to a row, wires refresh and load-more to AllQuanPresenter.getuserDiscount, and requests
 * page 1. The presenter answers through onGetUserDisCountSuccess, which hands the rows to
 * discount_list.handleData. Refreshes, load-mores and each finished scroll gesture all add to the
 * shared counter UserDiscountManagerActivity.clickCount.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.myorder.IAllQuanView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountListResponse
import com.dravetia.kuangyuanapp.presenter.myorder.AllQuanPresenter
import com.dravetia.kuangyuanapp.ui.shop.ChooseGoodActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.ui.shop.UserPassDiscountActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.UseRuleDialog
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide

import kotlinx.android.synthetic.main.discount_user_item.view.*
import kotlinx.android.synthetic.main.fragment_all_quan.*

import java.math.BigDecimal

/**
 * Serves as the IAllQuanView that AllQuanPresenter reports coupon pages back to.
 */
class AllQuanFragment : BaseFuncFragment<AllQuanPresenter>() ,
    IAllQuanView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_quan
    }
    /**
     * Set while the list moves and cleared when it comes to rest, so clickCount rises once per
     * scroll gesture rather than once per onScrolled call.
     */
    private var isRecyclerViewScrolled = false

    override fun init() {
        discount_list.run {
            setFirstPage(1)
            setAutoRefresh(false)
            setPageSize(10) //加载更多分页数
            refreshEnable(true)
            loadMoreEnable(true) //是否支持加载更多
            // The adapter starts with an empty list, and rows only arrive later through
            // handleData.
            setAdapter(
                (CommonListCutomAdapter(
                    activity as Context, mutableListOf<AllUseDiscountListResponse.ListBean>(), R.layout.discount_user_item,
                    object:CommonListCutomAdapter.CallBack<AllUseDiscountListResponse.ListBean>{
                        // Binds one coupon row. A non-empty coupon_value marks a usable coupon and
                        // shows the canuse block, while a null or empty value shows no_use_layout
                        // instead.
                        override fun call(
                            bean: AllUseDiscountListResponse.ListBean,
                            itemView: View
                        ) {
                            if(bean.coupon_value?.isNotEmpty() == true){
                                itemView.findViewById<TextView>(R.id.go_text).text  = "去使用"
                                itemView.findViewById<TextView>(R.id.top_sign).show()
                                itemView.findViewById<RelativeLayout>(R.id.quan_layout).show()
                                itemView.findViewById<ImageView>(R.id.thumb).hide()
                                itemView.findViewById<LinearLayout>(R.id.canuse).visibility  = View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.no_use_layout).visibility = View.GONE
                                var discountName = ""
                                var discountSign = ""
                                // coupon_value must parse as a decimal string, or the BigDecimal
                                // constructor throws NumberFormatException. Types 1 and 2 show it
                                // as money: "10.00" becomes "10" after stripTrailingZeros and is
                                // shown as "￥10", and toPlainString keeps "100.00" as "100" rather
                                // than 1E+2. Any other type leaves discountName empty and the
                                // badge as just "券".
                                when(bean.type){
                                    1-> {
                                        discountSign += "抵扣"
                                        var amount = BigDecimal(bean.coupon_value).stripTrailingZeros().toPlainString()
                                        discountName += "￥${amount}"
                                    }
                                    2-> {
                                        discountSign += "满减"
                                        var amount = BigDecimal(bean.coupon_value).stripTrailingZeros().toPlainString()
                                        discountName += "￥${amount}"
                                    }
                                    3->{
                                        discountSign += "折扣"
                                        // The value is divided by ten for display, so "85" gives
                                        // 8.5 and is shown as "8.5折". Division by ten always
                                        // terminates, so divide without a scale cannot throw here.
                                        var amount = BigDecimal(bean.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString()
                                        discountName += "${amount}折"
                                    }
                                }
                                // The suffix is appended for every type, including unknown ones.
                                discountSign += "券"
                                itemView.findViewById<TextView>(R.id.top_sign).text = discountSign
                                itemView.findViewById<TextView>(R.id.discount_name).text = discountName
                                itemView.findViewById<TextView>(R.id.discount_rule).text = bean.qb_applicable_description
                                itemView.findViewById<TextView>(R.id.discount_use).text = bean.qb_title
                                // A non-null time_end whose text isn't empty is formatted by
                                // Utils.Long2Date. Otherwise time_limit is cleared.
                                if(bean.time_end!=null && !TextUtils.isEmpty(bean.time_end.toString())){
                                    var endtime = Utils.Long2Date(bean.time_end!!)
                                    itemView.findViewById<TextView>(R.id.time_limit).text = "有效期至" + endtime
                                }else{
                                    itemView.findViewById<TextView>(R.id.time_limit).text = ""
                                }
                                // The else branch hides use_rule explicitly because RecyclerView
                                // reuses item views, and a reused view may still show it from an
                                // earlier row.
                                if(!TextUtils.isEmpty(bean.instructions)){
                                        itemView.use_rule.show()
                                        itemView.use_rule.setOnClickListener {
                                            UseRuleDialog(
                                                activity as Context,
                                                bean.instructions
                                            ).show()
                                        }
                                }else{
                                        itemView.use_rule.hide()
                                }
                                // When jump_type is 1 and goods ids are present, the ids are split
                                // on commas. One id opens that goods detail, and more than one
                                // opens ChooseGoodActivity with the coupon id. For example,
                                // "12,34" gives two parts and opens the chooser, and "12," also
                                // gives two parts. When jump_type is 2, the chooser always opens.
                                // Anything else, including type 1 with empty ids, pops every
                                // activity except MainActivity and then navigates to url_home.
                                itemView.goLayout.setOnClickListener {
                                    Log.e("xxxxx", "jump_goods_id = ${bean.jump_goods_id}, jumptype = ${bean.jump_type}")
                                    if (1 == bean.jump_type && !TextUtils.isEmpty(bean.jump_goods_id)) {
                                        val temps = bean.jump_goods_id!!.split(",")
                                        Log.e("xxxxx", "temps = $temps")
                                        if (temps?.size == 1) {
                                            GoodDetailActivity.startAddPageView(temps[0],"red_bag")
                                        } else {
                                            ChooseGoodActivity.startAddPageView(bean.id,"red_bag")
                                        }
                                    } else if (2 == bean.jump_type) {
                                        ChooseGoodActivity.startAddPageView(bean.id,"red_bag")
                                    } else {
                                        ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
                                        GoUrlManager.getInstance()?.go("url_home")
                                    }
                                }
                                // A tap anywhere on the row follows the same routing as goLayout
                                // above.
                                itemView.setOnClickListener {
                                    if(1== bean?.jump_type && !TextUtils.isEmpty(bean?.jump_goods_id)){
                                        val temps = bean?.jump_goods_id!!.split(",")
                                        if(temps?.size==1){
                                            GoodDetailActivity.startAddPageView(temps[0],"red_bag")
                                        }else{
                                            ChooseGoodActivity.startAddPageView(bean.id,"red_bag")
                                        }
                                    }else if(2== bean?.jump_type){
                                        ChooseGoodActivity.startAddPageView(bean.id,"red_bag")
                                    }else{
                                        ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
                                        GoUrlManager.getInstance()?.go("url_home")
                                    }
                                }
                            }else{
                                // Rows without a coupon value hide the usable block, and tapping
                                // them opens UserPassDiscountActivity.
                                itemView.findViewById<LinearLayout>(R.id.canuse).visibility  = View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.no_use_layout).visibility = View.VISIBLE
                                itemView.setOnClickListener {
                                    LaunchUtils.launch(UserPassDiscountActivity::class.java)
                                }
                            }
                        }
                    }) as IRVAdapter<*>)
            ).setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                    // Load-more and refresh both fetch the page number the list passes in, and
                    // each one counts as an interaction in clickCount.
                    override fun onLoadMore(page: Int) {
                        UserDiscountManagerActivity.clickCount++
                        mPresenter?.getuserDiscount(page)
                    }

                    override fun onRefresh(page: Int) {
                        UserDiscountManagerActivity.clickCount++
                        mPresenter?.getuserDiscount(page)
                    }
                })


        }
        view?.findViewById<SmartRecycleView>(R.id.discount_list)?.setOnScrollListener(object: SmartRecycleView.OnScrollListener{
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 检测到 RecyclerView 滚动事件结束
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewScrolled) {
                    UserDiscountManagerActivity.clickCount++
                    isRecyclerViewScrolled = false // 重置标志
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 检测到 RecyclerView 滚动事件
                if (dx != 0 || dy != 0) {
                    isRecyclerViewScrolled = true // 设置标志
                }
            }
        })
        // Fetches page 1 when the fragment starts, matching setFirstPage(1). Unlike the listener
        // paths, this call does not touch clickCount.
        mPresenter.getuserDiscount(1)
    }

    override fun getPresenter(): AllQuanPresenter {
        // The fragment must be attached here, because activity is cast without a null check.
        return AllQuanPresenter(this, activity as Activity)
    }

    /**
     * A null body, null list or empty list still calls handleData, passing an empty list. An empty
     * result therefore goes through the same path as real data.
     */
    override fun onGetUserDisCountSuccess(getGoodDetailBody: AllUseDiscountListResponse?) {
        if(getGoodDetailBody?.list!=null && getGoodDetailBody?.list.size>0){
            discount_list.handleData(getGoodDetailBody?.list as MutableList<AllUseDiscountListResponse.ListBean>)
        }else{
            val datas = mutableListOf<AllUseDiscountListResponse.ListBean>()
            discount_list.handleData(datas)
        }
    }

}
