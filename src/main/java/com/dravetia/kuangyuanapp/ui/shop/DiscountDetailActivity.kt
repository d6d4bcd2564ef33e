/*
 * Shows the claim records for one coupon: a list of who received it, plus header totals for
 * received, used and remaining counts. The coupon id travels in the launching Intent through
 * putKuangId and is read back with getKuangId each time a GetDiscountUseRequest is built. init
 * configures the list and asks the presenter for page 1. The answer arrives in getUseInfoSuccess,
 * which fills the header and hands the rows to the list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.shop.IDiscountDetailView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.GetDiscountUseRequest
import com.dravetia.kuangyuanapp.http.response.GetDiscountUseResponse
import com.dravetia.kuangyuanapp.presenter.shop.DiscountDetailPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import kotlinx.android.synthetic.main.activity_discount_detail.*

class DiscountDetailActivity : BaseTitleBarActivity<DiscountDetailPresenter>(), IDiscountDetailView {

    companion object {
        fun start(id: String) {
            // The !! throws NullPointerException if no activity is tracked; the new screen is
            // launched from whichever activity is current, so callers need no Context.
            val activity = ActivityManager.getActivityManager().currentActivity()!!
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, DiscountDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getPresenter(): DiscountDetailPresenter {
        // The presenter receives this activity as its IDiscountDetailView, which is how results
        // reach getUseInfoSuccess.
        return DiscountDetailPresenter(this)
    }

    override fun init() {

        // Pages start at 1 with size 20, and auto refresh, pull refresh and load more are all off,
        // so the rows shown are just what handleData is given.
        discount_list.setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(false)
            ?.loadMoreEnable(false)
            ?.setAdapter(CommonListCutomAdapter(this,
                mutableListOf<GetDiscountUseResponse.Info>(),R.layout.discount_use_item,
                CommonListCutomAdapter.CallBack<GetDiscountUseResponse.Info> { s: GetDiscountUseResponse.Info, view: View ->
                    view.findViewById<ImageView>(R.id.face).loadHead(s.face)
                    view.findViewById<TextView>(R.id.real_name).text = s.realname
                    // receive_time is formatted by Utils.Long2Date; the other row fields are shown
                    // as the response strings.
                    view.findViewById<TextView>(R.id.receive_time).text = Utils.Long2Date(s.receive_time)
                    view.findViewById<TextView>(R.id.lingqu_count).text = s.lingqu_count
                    view.findViewById<TextView>(R.id.used_count).text = s.used_count

                    // toInt() throws NumberFormatException if used_count is not a whole number. A
                    // count of zero or less sets the "已使用" label; otherwise the label is set to
                    // "未使用".
                    if (s.used_count.toInt()>0){
                        //使用次数大于0 状态是未使用
                        view.findViewById<TextView>(R.id.use_sign).text = "未使用"
                    }else{
                        view.findViewById<TextView>(R.id.use_sign).text = "已使用"
                    }
                }))
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // onLoadMore and onRefresh build the same request; only the page number comes from
                // the list.
                override fun onLoadMore(page: Int) {
                    GetDiscountUseRequest().apply {
                        this.page = page
                        // quan_id is read from the Intent on every request, so it stays the id
                        // passed to start.
                        quan_id = intent.getKuangId()
                        mPresenter.getShopDiscount(this)
                    }

                }

                override fun onRefresh(page: Int) {
                    GetDiscountUseRequest().apply {
                        this.page = page
                        quan_id = intent.getKuangId()
                        mPresenter.getShopDiscount(this)
                    }
                }
            })
        // Page 1 is requested here directly, since the list is configured not to refresh on its
        // own.
        GetDiscountUseRequest().apply {
            this.page = 1
            quan_id = intent.getKuangId()
            mPresenter.getShopDiscount(this)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("领取记录")
    }

    // Header counts change only for a non-null body, so a null response leaves the previous header
    // text in place.
    override fun getUseInfoSuccess(getGoodDetailBody: GetDiscountUseResponse?) {
       if (getGoodDetailBody!=null){
           lingqu_count.text = getGoodDetailBody.lingqu_count
           used_count.text = getGoodDetailBody.used_count
           shengyu_count.text = getGoodDetailBody.shengyu_count

           // A null or empty list, like a null body, still reaches handleData as an empty list, so
           // the list is given data on every response.
           if (getGoodDetailBody.list!=null && getGoodDetailBody.list.size>0){
               discount_list.handleData(getGoodDetailBody.list)
           }else{
               discount_list.handleData(mutableListOf<GetDiscountUseResponse.Info>())
           }
       }else{
           discount_list.handleData(mutableListOf<GetDiscountUseResponse.Info>())
       }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_detail
    }
}
