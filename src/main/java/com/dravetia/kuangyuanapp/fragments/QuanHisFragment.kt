/*
 * Shows the user's coupons in a single list with paging, pull refresh and load more switched off,
 * loading page 1 once at the end of init. Each result arrives in onGetUserDisCountSuccess, which
 * removes an earlier blank row, adds one new blank Info at the end, and passes the list to
 * handleData. The row binder draws a coupon card when coupon_value is set and a "none" row
 * otherwise, which opens UserPassDiscountActivity. Refresh, load more and each finished scroll add
 * one to the shared UserDiscountManagerActivity.clickCount.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.myorder.IQuanHisView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.myorder.QuanHisPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shop.ChooseGoodActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.ui.shop.UserPassDiscountActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.UseRuleDialog
import java.math.BigDecimal

class QuanHisFragment : BaseFuncFragment<QuanHisPresenter>(), IQuanHisView{
    override fun getPresenter(): QuanHisPresenter {
        return QuanHisPresenter(this,activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quan_his
    }

    override fun init() {
        // Pages count from 1 with 10 per page; auto refresh, refresh and load more are all off, so
        // the first data comes from the explicit getuserDiscount(1) call below.
        requireView().findViewById<SmartRecycleView>(R.id.discount_list).setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(10)
            ?.refreshEnable(false)
            ?.loadMoreEnable(false)
            ?.setAdapter(CommonListCutomAdapter<AllUseDiscountResponse.Info>(activity, ArrayList(), R.layout.discount_user_item) { info: AllUseDiscountResponse.Info, view: View ->
                    if (!TextUtils.isEmpty(info.coupon_value)){
                        // A row with a non-empty coupon_value is drawn as a coupon card; a row
                        // without one, such as a blank Info, takes the else branch.
                        view.findViewById<LinearLayout>(R.id.canuse).visibility=View.VISIBLE
                        view.findViewById<RelativeLayout>(R.id.noneData).visibility=View.GONE
                        // Rows are reused, so a listener left from an earlier "none" binding is
                        // cleared here.
                        view.setOnClickListener(null)

                        var priceStr = ""
                        val priceTitle: String
                        //1抵扣2满减3折扣
                        when (info.type) {
                            1 -> {
                                priceTitle = "抵扣"
                                // The amount is shown with trailing zeros removed, so "10.00"
                                // becomes "￥10"; a non-numeric coupon_value makes BigDecimal
                                // throw.
                                priceStr = "￥" + BigDecimal(info.coupon_value!!).stripTrailingZeros().toPlainString()
                            }
                            2 -> {
                                priceTitle = "满减"
                                priceStr = "￥" + BigDecimal(info.coupon_value!!).stripTrailingZeros().toPlainString()
                            }
                            3 -> {
                                priceTitle = "折扣"
                                // Discount values are divided by 10, so "85" becomes "8.5折" and
                                // "80" becomes "8折"; dividing by 10 always ends, so divide without
                                // a scale does not throw.
                                priceStr =
                                    BigDecimal(info.coupon_value!!).divide(BigDecimal(10)).stripTrailingZeros().toPlainString() + "折"
                            }
                            else -> {
                                // Any other type leaves the amount blank, and top_sign then shows
                                // only "券".
                                priceTitle = ""
                                priceStr = ""
                            }
                        }
                        view.findViewById<TextView>(R.id.top_sign).text = priceTitle + "券"
                        view.findViewById<TextView>(R.id.coupon_value).text = priceStr
                        view.findViewById<TextView>(R.id.des).text = info.qb_applicable_description
                        view.findViewById<TextView>(R.id.name).text = info.qb_title

                        // The expiry line is written when time_end is present and cleared otherwise.
                        if (info.time_end!=null&&!TextUtils.isEmpty(info.time_end.toString())) {
                            // time_end is formatted by Utils.Long2Date; the line is cleared
                            // otherwise so a reused row shows no old date.
                            val dateStr = Utils.Long2Date(info.time_end!!)
                            view.findViewById<TextView>(R.id.time_limit).setText("有效期至$dateStr")
                        } else {
                            view.findViewById<TextView>(R.id.time_limit).setText("")
                        }

                        // The rule link shows only when instructions exist, and its dialog gets
                        // this row's text.
                        if (!TextUtils.isEmpty(info.instructions)) {
                            view.findViewById<View>(R.id.use_rule).show()
                            view.findViewById<LinearLayout>(R.id.use_rule).setOnClickListener {
                                var ruleDialog= UseRuleDialog(requireActivity(),info.instructions)
                                ruleDialog.show()
                            }
                        }else{
                            view.findViewById<View>(R.id.use_rule).hide()
                        }

                        view.findViewById<RelativeLayout>(R.id.goUse).setOnClickListener {
                            // With jump_type 1, one id opens that goods page and several
                            // comma-separated ids open the chooser, so "12" goes to item 12 and
                            // "12,34" to ChooseGoodActivity. jump_type 1 with no ids falls through
                            // to the home branch.
                            if (1 == info.jump_type && !TextUtils.isEmpty(info.jump_goods_id)) {
                                val idStr=info.jump_goods_id!!
                                val ids=idStr.split(",")
                                if (ids.size==1){
                                    GoodDetailActivity.startAddPageView(ids[0],"red_bag")
                                }else{
                                    ChooseGoodActivity.start(info,"red_bag")
                                }
                            } else if (2 == info.jump_type) {
                                ChooseGoodActivity.start(info,"red_bag")
                            } else {
                                // Every activity except MainActivity is closed before the home URL
                                // opens.
                                ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
                                GoUrlManager.getInstance()?.go("url_home")
                            }
                        }
                    }else{
                        view.findViewById<LinearLayout>(R.id.canuse).visibility=View.GONE
                        view.findViewById<RelativeLayout>(R.id.noneData).visibility=View.VISIBLE

                        // The "none" row opens UserPassDiscountActivity when tapped.
                        view.setOnClickListener({
                            LaunchUtils.launch (UserPassDiscountActivity::class.java)
                        })
                    }
            })
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.setRefreshListener(object: PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    // Each refresh adds one to the shared static counter before page is requested.
                    UserDiscountManagerActivity.clickCount++
                    mPresenter.getuserDiscount(page)
                }

                override fun onLoadMore(page: Int) {
                    // Load more adds to the counter the same way and requests the given page.
                    UserDiscountManagerActivity.clickCount++
                    mPresenter.getuserDiscount(page)
                }


            })
        if (getView()?.findViewById<SmartRecycleView>(R.id.discount_list)!=null){
            requireView().findViewById<SmartRecycleView>(R.id.discount_list)
                .setOnScrollListener(object : SmartRecycleView.OnScrollListener {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only real movement sets the flag, so a state change without scrolling is
                        // not counted.
                        if (dx != 0 || dy != 0) {
                            isRecyclerViewScrolled = true
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // One scroll that comes to rest adds one to the counter, and the flag is
                        // reset for the next one.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewScrolled) {
                            UserDiscountManagerActivity.clickCount++
                            isRecyclerViewScrolled = false
                        }
                    }
                })
        }

        // Loads the first page when init runs.
        mPresenter.getuserDiscount(1)
    }

    //当前RecyclerView是否滚动过
    private var isRecyclerViewScrolled: Boolean = false

    override fun onGetUserDisCountSuccess(getGoodDetailBody: CanUseDiscountResponse?) {
        var defaultPosinfo:AllUseDiscountResponse.Info?=null
        // Finds the first row with an empty id; the cast relies on the adapter set in init.
        for (info in (requireView().findViewById<SmartRecycleView>(R.id.discount_list).adapter as CommonListCutomAdapter<AllUseDiscountResponse.Info> ).list){
            if (TextUtils.isEmpty(info.id)){
                defaultPosinfo=info
                break
            }
        }
        // Only that one row is removed before the new data is passed on.
        if (defaultPosinfo!=null){
            (requireView().findViewById<SmartRecycleView>(R.id.discount_list).adapter as CommonListCutomAdapter<AllUseDiscountResponse.Info> ).remove(defaultPosinfo)
        }


        // A non-empty response gets one blank Info added to its own list, so 3 coupons become 4
        // rows with the blank one last.
        if (getGoodDetailBody != null && getGoodDetailBody.list != null && getGoodDetailBody.list.size > 0) {
            getGoodDetailBody.list.add(AllUseDiscountResponse.Info())
            requireView().findViewById<SmartRecycleView>(R.id.discount_list).handleData(getGoodDetailBody.list)
        } else {
            // A null or empty response shows only a single blank row.
            var defList= ArrayList<AllUseDiscountResponse.Info>()
            defList.add(AllUseDiscountResponse.Info())
            requireView().findViewById<SmartRecycleView>(R.id.discount_list).handleData(defList)
        }
    }

}
