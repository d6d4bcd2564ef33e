/*
 * Shows a paged list of orders for the current tgTitle, one row per FxOrderBean with the order
 * number, the item total, a settlement badge, the amount, and either one product or a strip of
 * product thumbnails. init sends pulls on refreshLayout and the list's own refresh callback to
 * FxOrderTuiGuangPresenter.getNewRecommend, and sends load-more to getNewRecommendMore. The
 * presenter answers through showNewRecommend and showNewRecommendMore. Every request reads tgTitle
 * when it is made. A TopEvent from the event bus scrolls the list back to its first row.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IFxTuiGuangFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean.FxOrderBean
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean.FxOrderBean.FxOrderGoodsBean
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.fragments.FxOrderTuiGuangPresenter
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.fragment_fx_order_tui_guang.*
import org.greenrobot.eventbus.Subscribe

class FxOrderTuiGuangFragment : BaseFuncFragment<FxOrderTuiGuangPresenter>(), IFxTuiGuangFragment {
    /**
     * Filter passed to every presenter request. It is read each time a request is made, so a new
     * value takes effect on the next refresh or page load.
     */
    var tgTitle = ""
    var adapter: CommonListCutomPositionAdapter<FxOrderBean>? = null
    override fun getLayoutId(): Int = R.layout.fragment_fx_order_tui_guang

    override fun getPresenter(): FxOrderTuiGuangPresenter = FxOrderTuiGuangPresenter(this, activity)


    override fun init() {
        // Done first in init. scrolltoTop is an EventBus @Subscribe handler, so it only receives
        // TopEvent while the fragment is registered.
        setNeedEventBus()
        // A pull on the outer layout always restarts from page 1. showNewRecommend ends the
        // indicator with finishRefresh.
        refreshLayout.setOnRefreshListener { mPresenter.getNewRecommend(tgTitle, 1) }
        adapter = CommonListCutomPositionAdapter<FxOrderBean>(context, ArrayList<FxOrderBean>(), R.layout.layout_fx_order_item,
                object : CommonListCutomPositionAdapter.CallBack<FxOrderBean> {
                    // Called for each row with its order. The adapter's position argument is not
                    // used here.
                    override fun call(body: FxOrderBean, v: View, position: Int) {
                        v.findViewById<TextView>(R.id.order_code_num).text = "订单编号：" + body.order_code_num
                        var count = 0
                        // Sums the quantities of all goods lines. For counts 2 and 3 the label
                        // reads 共5件.
                        for (bean in body.goods) {
                            count = count + bean.count
                        }
                        v.findViewById<TextView>(R.id.count).text = "共" + count + "件"
                        // Only is_settle == 0 gets the pending badge; any other value shows the
                        // settled one.
                        if (body.is_settle == 0) {
                            v.findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fx_need_done)
                        } else {
                            v.findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fx_already_done)
                        }
                        v.findViewById<ImageView>(R.id.level_img).visibility = View.GONE

                        /**
                         * 收益金额处理，小数点后面有两个零，则，去除小数点
                         */
                        if (body.pay_amount.contains(".")) {
                            // Splits at the first dot. For "12.00", dotIndex is 2, payAmountInt is
                            // "12" and payAmountLittle is ".00", so "12" is shown. "12.50" or
                            // "12.0" fail the test and show unchanged.
                            val dotIndex = body.pay_amount.indexOf(".")
                            val payAmountInt = body.pay_amount.substring(0, dotIndex)
                            val payAmountLittle = body.pay_amount.substring(dotIndex, body.pay_amount.length)
                            if (payAmountLittle == ".00") {
                                v.findViewById<TextView>(R.id.money).text = payAmountInt
                            } else {
                                v.findViewById<TextView>(R.id.money).text = body.pay_amount
                            }
                        } else {
                            v.findViewById<TextView>(R.id.money).text =
                                body.pay_amount
                        }

                        // With no goods neither branch runs, so fx_goods and single_layout keep
                        // whatever visibility they already had.
                        if (body.goods.size > 1) {
                            v.findViewById<RecyclerView>(R.id.fx_goods).show()
                            v.findViewById<LinearLayout>(R.id.single_layout).hide()
                        // A new nested adapter over body.goods is built every time this row binds.
                        // Each cell hides item_icon and loads the thumbnail with rounded corners.
                        v.findViewById<RecyclerView>(R.id.fx_goods).adapter = CommonListCutomPositionAdapter<FxOrderGoodsBean>(
                                this@FxOrderTuiGuangFragment.context, body.goods, R.layout.item_fx_order_img,
                                object : CommonListCutomPositionAdapter.CallBack<FxOrderGoodsBean> {
                                    override fun call(b: FxOrderGoodsBean, v2: View, position: Int) {
                                        v2.findViewById<View>(R.id.item_icon).hide()
                                        v2.findViewById<ImageView>(R.id.item_img).loadImageCorner(b.thumb)
                                    }
                                })
                        } else if (body.goods.size == 1) {
                            v.findViewById<RecyclerView>(R.id.fx_goods).hide()
                            v.findViewById<LinearLayout>(R.id.single_layout).show()
                            if (body.goods[0] != null) {
                                v.findViewById<ImageView>(R.id.img).loadImageCorner(body.goods[0].thumb)
                                v.findViewById<TextView>(R.id.title).text = body.goods[0].title
                                v.findViewById<TextView>(R.id.format).text = "规格：" + body.goods[0].format
                            }
                        }
                    }
                })
        this.rv_recommend.setClickable(true)
        // Paging starts at 1 with 20 rows per page. The list's own pull-refresh is off and
        // load-more is on, so new pages come through onLoadMore.
        rv_recommend.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(adapter)
                .setLayoutManger(
                        requireContext(),
                        SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
                )
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        mPresenter.getNewRecommend(tgTitle, page)
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.getNewRecommendMore(tgTitle, page)
                    }
                })
        // Initial load of page 1 once the adapter and listeners are in place.
        mPresenter.getNewRecommend(tgTitle, 1)
    }

    override fun setListener() {}

    @Subscribe
    fun scrolltoTop(t: TopEvent) {
        // Jumps straight to row 0 without animating.
        this.rv_recommend.getRecyclerView().scrollToPosition(0)
    }

    override fun showNewRecommend(result: FxSellerOrderBean) {
        // Ends the pull indicator started by the refreshLayout listener, whether or not rows came
        // back.
        refreshLayout.finishRefresh()
        // With an empty result, the list is cleared and the no-data view is shown.
        if (result.list.size > 0) {
            this.no_data_view.hide()
            rv_recommend.onRefresh(result.list)
        } else {
            rv_recommend.onRefresh(result.list)
            this.no_data_view.show()
        }
        // Turns the list's own refresh off again after each first-page result, the same as the
        // setup in init.
        rv_recommend.refreshEnable(false)
    }

    override fun showNewRecommendMore(result: FxSellerOrderBean) {
        // Passes the next page's rows to the list. The no-data view is left as it is, even when
        // the page is empty.
        this.rv_recommend.handleData(result.list)
        rv_recommend.refreshEnable(false)
    }
}
