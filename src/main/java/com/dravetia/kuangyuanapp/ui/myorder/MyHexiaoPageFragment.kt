/*
 * Shows a paged list of records in a SmartRecycleView, fetched through MyHexiaoPagePresenter and
 * delivered back through the IMyHexiaoPageView callbacks. The presenter's status is set first in
 * init, and only then is the list configured. Pull-to-refresh and load-more both call loadData
 * with the page number the list supplies, and onSuccess passes each response back to the list. A
 * HexiaoSearchEvent, or a successful refund, clears the adapter and reloads from page 1.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myorder.IMyHexiaoPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.HexiaoSearchEvent
import com.dravetia.kuangyuanapp.event.SearchTextChangeEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.presenter.myorder.MyHexiaoPagePresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.zhpan.idea.utils.ToastUtils

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe

class MyHexiaoPageFragment : BaseFuncFragment<MyHexiaoPagePresenter>(), IMyHexiaoPageView {
    override fun getPresenter(): MyHexiaoPagePresenter {
        return MyHexiaoPagePresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_hexiao
    }

    /**
     * The status from the arguments is stored on the presenter before setOrder, so any load the
     * list starts already has it. An empty SearchTextChangeEvent is then posted.
     */
    override fun init() {
        setNeedEventBus()
        mPresenter.status = arguments?.getArgumentsKuangId()
        setOrder()
        SearchTextChangeEvent.postSelf("")
    }

    override fun setListener() {

    }

    /**
     * Ignored unless the presenter status is exactly "-1". Otherwise the new keyword is stored,
     * the adapter is emptied so the new results don't append to the old rows, and page 1 is
     * requested, matching setFirstPage(1).
     */
    @Subscribe
    fun searchText(event: HexiaoSearchEvent) {
        if ("-1" == mPresenter.status) {
            mPresenter.kw = event.text
            val hexiaoList = requireView().findViewById<SmartRecycleView>(R.id.hexiao_list)
            val adapter = hexiaoList.adapter as CommonListCutomPositionAdapter<*>
            adapter.removeAll()
            mPresenter.loadData(1)
        }
    }

    /**
     * Configures paging with the first page at 1 and 20 items per page. The item binder below runs
     * for each bound row and sets every view from that row's bean.
     */
    fun setOrder() {
        requireView().findViewById<SmartRecycleView>(R.id.hexiao_list)
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(CommonListCutomPositionAdapter(activity, ArrayList(), R.layout.hexiao_item) { bean: GetMyHexiaoPageBody.ItemsBean, view, i ->
                    if (bean.goods.isNotEmpty()) {
                        view.findViewById<TextView>(R.id.title).text = bean.goods[0].title
                    }
                    // Only status "1" or "2" changes the status image. The refund layout is shown
                    // only when status is "1" and ke_chexiao is "1". Any other status leaves both
                    // views as they were.
                    if (bean.status == "1") {
                        view.findViewById<ImageView>(R.id.hexiao_status).setImageResource(R.mipmap.hexiao_yes)
                        if ("1" == bean.ke_chexiao) {
                            view.findViewById<View>(R.id.refund_layout).show()
                        } else {
                            view.findViewById<View>(R.id.refund_layout).hide()
                        }
                    } else if (bean.status == "2") {
                        view.findViewById<ImageView>(R.id.hexiao_status).setImageResource(R.mipmap.hexiao_no)
                        view.findViewById<View>(R.id.refund_layout).hide()
                    }
                    view.findViewById<TextView>(R.id.price).text = "\uffe5${bean.tuanquan_pay_money}"
                    // hexiao_time is in seconds; append "000" to get milliseconds
                    view.findViewById<TextView>(R.id.hexiao_time).text = TimeUtils.milliseconds2String((bean.hexiao_time + "000").toLong(), SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    view.findViewById<TextView>(R.id.branch_name).text = bean.branch_name
                    view.findViewById<TextView>(R.id.subaccount_name).text = bean.subaccount_name
                    view.findViewById<TextView>(R.id.order_id).text = bean.order_code_num
                    view.findViewById<TextView>(R.id.quan_code).text = bean.quan_code
                    // The click listeners are replaced on every bind, so a reused row view copies
                    // the values of the bean it currently shows.
                    view.findViewById<LinearLayout>(R.id.copy_order_id).setOnClickListener {
                        val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clipData = ClipData.newPlainText("order_id", bean.order_code_num)
                        clipboardManager.primaryClip = clipData
                        ToastUtils.show("\u590d\u5236\u6210\u529f")
                    }
                    view.findViewById<LinearLayout>(R.id.copy_quan_code).setOnClickListener {
                        val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clipData = ClipData.newPlainText("order_id", bean.quan_code)
                        clipboardManager.primaryClip = clipData
                        ToastUtils.show("\u590d\u5236\u6210\u529f")
                    }
                    // Sends the row's id to the presenter. The list is refreshed only later,
                    // through onRefundSuccess.
                    view.findViewById<ImageView>(R.id.refund).setOnClickListener {
                        mPresenter.refund(bean.id)
                    }
                    // When is_zuhe is 1, the row shows a nested list built from goods_data, and
                    // the quan-code copy button and pay layout are hidden. Any other value shows
                    // the single-item layout instead. A new adapter is created on each bind.
                    if (bean.is_zuhe == 1) {
                        view.findViewById<View>(R.id.copy_quan_code).hide()
                        view.findViewById<View>(R.id.meals_layout).show()
                        view.findViewById<View>(R.id.pay_layout).hide()
                        view.findViewById<RecyclerView>(R.id.meals_recycler_view).adapter = CommonListCutomAdapter(context, bean.goods_data, R.layout.layout_meals_hx_item, object : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean.GoodsBean> {
                            override fun call(body: GetMyOrderPageBody.ItemsBean.GoodsBean, v: View) {
                                // Each nested row shows the thumb with corner radius 10, the
                                // title, the format, and the count prefixed with "x", so a count
                                // of 3 shows "x3".
                                loadImageCornerRadius(v.findViewById<ImageView>(R.id.img), body.thumb, 10)
                                v.findViewById<TextView>(R.id.title).text = body.title
                                v.findViewById<TextView>(R.id.format).text = body.format
                                v.findViewById<TextView>(R.id.count).text = "x" + body.count
                            }
                        })
                    } else {
                        view.findViewById<View>(R.id.copy_quan_code).show()
                        view.findViewById<View>(R.id.meals_layout).hide()
                        view.findViewById<View>(R.id.pay_layout).show()
                    }
                })
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Refresh and load-more share one path; only the page number passed in
                    // differs.
                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
    }

    /**
     * A null or empty items list still results in a handleData call, with an empty list, so every
     * response is reported to the list.
     */
    override fun onSuccess(body: GetMyHexiaoPageBody) {
        if (body.items != null && body.items.size > 0) {
            requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).handleData(body.items)
        } else {
            requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).handleData(ArrayList<Any>())
        }
    }

    /**
     * Uses the same clear-and-reload-page-1 steps as searchText, but without the status check, so
     * the rows are rebuilt from fresh data after a refund.
     */
    override fun onRefundSuccess() {
        val hexiaoList = requireView().findViewById<SmartRecycleView>(R.id.hexiao_list)
        val adapter = hexiaoList.adapter as CommonListCutomPositionAdapter<*>
        adapter.removeAll()
        mPresenter.loadData(1)
    }
}
