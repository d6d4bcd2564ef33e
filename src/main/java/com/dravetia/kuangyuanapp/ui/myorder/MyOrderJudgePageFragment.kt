/*
 * Shows the user's orders in a fragment, switching between a short order list with a
 * recommendation grid below it and a paged order list. Lifecycle calls (init, onResume) and
 * EventBus events clear the adapters and ask the presenter for data. The presenter answers through
 * view callbacks such as onSuccess and showNewRecommend. The shared flags isRefresh and isLoadMore
 * are set by each listener before a request, and onSuccess reads them to decide how a result is
 * laid out. On the first resume, order items passed in the arguments under "all_data" are shown
 * directly with no request.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.Gravity
import android.view.View

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.MyOrderListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderPagePresenter
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_order_list.*

import org.greenrobot.eventbus.Subscribe

class MyOrderJudgePageFragment : BaseFuncFragment<MyOrderPagePresenter>(), IMyOrderPageView {


    /**
     * Set just before every request and read by onSuccess: refresh leads to the first-page layout
     * or a full replace, and load-more appends. Each listener sets one flag true and the other
     * false.
     */
    var isLoadMore = false
    var isRefresh = true

    /**
     * Makes the preloaded "all_data" items show only on the first onResume; every later resume
     * goes to the auto refresh instead.
     */
    var firstin=true

    /**
     * Shows a bottom dialog with the check_hebing layout. All three callbacks are empty and the
     * response body is not passed to the dialog, so it only shows the layout.
     */
    override fun onCheckHebing(getAdInfoBodyStandardBody: StandardBody<CheckHeBingResponse>) {
        CustomPopUpDialog(requireContext(),
            R.layout.check_hebing,
            Gravity.BOTTOM,
            object : CustomPopUpDialog.Call<CheckHeBingResponse> {
                override fun init(view: Dialog) {
                }

                override fun load(page: Int) {
                }

                override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
                }

            }).show()
    }

    /**
     * EventBus subscriber that hands the posted CheckHebingRequest straight to the presenter's
     * checkHebing.
     */
    @Subscribe
    fun checkIsHeBging(t:CheckHebingRequest){

        mPresenter.checkHebing(t)

    }

    /**
     * setOrder and setRec must run before any refresh, because the refresh handlers and onResume
     * cast the adapters those two methods install.
     */
    override fun init() {
        setNeedEventBus()
        var kuangID=arguments?.getArgumentsKuangId()
        mPresenter.setStatus(kuangID)
        setOrder()
        setRec()

        // onSuccess casts this adapter back to MyOrderListAdapter, so it must stay that type. If
        // context is null, the adapter is set to null.
        rv_common_list.adapter = context?.let { MyOrderListAdapter(it, ArrayList(), "") }
        // Pull-to-refresh on the outer layout empties both lists and loads page 1. Because
        // isRefresh is true, the result takes onSuccess's first-page path.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                isLoadMore = false
                (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                rv_recommend.adapter.notifyDataSetChanged()
                (order_list.adapter as CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>).removeAll(
                    ArrayList<GetMyOrderPageBody.ItemsBean>()
                )
                order_list.adapter.notifyDataSetChanged()
                mPresenter.loadData(1)
            }
        })
    }


    override fun onResume() {
        super.onResume()

        var kuangID=arguments?.getArgumentsKuangId()
        // The kuang id is read again on each resume, before the presenter can be asked to load.
        mPresenter.setStatus(kuangID)
        //下拉刷新
        isRefresh = true
        isLoadMore = false

        arguments?.run {

            // The HashMap and List casts are unchecked, so a value of another type only fails
            // later, when it is used.
            if (get("all_data") != null) {
                var builderwrapper = get("all_data") as HashMap<String,Any>

                if(builderwrapper?.get("data")!=null&& firstin==true) {

                    var body = GetMyOrderPageBody().also { it.items= builderwrapper?.get("data") as List<GetMyOrderPageBody.ItemsBean>}
                    onSuccess(body)
                    firstin=false
                    // Returning here skips the auto refresh below, so the preloaded items are not
                    // replaced at once by a network load.
                    return
                }
            }
        }

        //跳转下拉刷新
        if (refreshLayout != null) {
            // post defers the work to the view's message queue. The second null check covers the
            // view being destroyed before the runnable runs. autoRefresh starts the refresh
            // animation and fires the listener set in init.
            refreshLayout.post(Runnable {
                if (refreshLayout != null) {
                    (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    (order_list.adapter as CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>).removeAll(
                        ArrayList<Any>()
                    )
                    order_list.adapter.notifyDataSetChanged()
                    refreshLayout.autoRefresh()
                }
            })
        }
    }


    /**
     * Recommendation grid: staggered layout, 20 per page, no auto refresh. Its own pull-to-refresh
     * does nothing, because page 1 is requested from onSuccess and only load-more is handled here.
     */
    fun setRec() {
        rv_recommend.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(CommonListCutomAdapter(
                context,
                ArrayList(),
                R.layout.new_shop_item,
                object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                        AdapterUtils.dealRec(body, v)
                    }
                })).setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                }

                override fun onLoadMore(page: Int) {
                    isLoadMore = true
                    isRefresh = false
                    mPresenter.getNewRecommend(page)
                }
            })
    }

    fun setOrder() {
        // Order list: linear layout, 10 per page. Its onRefresh only sets the flags, because page
        // 1 is loaded by refreshLayout's listener. Load-more requests the page the list passes in.
        order_list.setFirstPage(1).setAutoRefresh(false).setPageSize(10).refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(AdapterUtils.dealOrderComment())
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    isRefresh = true
                    isLoadMore = false
                }

                override fun onLoadMore(page: Int) {
                    isLoadMore = true
                    isRefresh = false
                    mPresenter.loadData(page)
                }
            })
    }

    override fun cancelOrderSuccess() {
    }

    override fun onOrderAddress(
        orderId: String,
        isYyt: Int,
        addressId: String,
        isEditAddre: Boolean
    ) {
    }

    override fun onBuyerMsg() {
    }

    override fun onDelAddress() {
    }

    override fun onSaveAddress() {
    }

    override fun onGetAddress(getAddressBody: GetAddressBody) {
    }

    override fun onSuccess(body: GetMyOrderPageBody) {
        refreshLayout.finishRefresh()
        if (isRefresh == true && body.items.size <= 5) {
            isRefresh = false
            if (body.items.size == 0) {
                rv_common_list.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
                order_list.visibility = View.VISIBLE
                tip.visibility = View.GONE
                rv_recommend.visibility = View.GONE
            } else {
                rv_common_list.visibility = View.VISIBLE
                no_data_layout.visibility = View.GONE
                (rv_common_list.adapter as MyOrderListAdapter).removeAll(null)
                (rv_common_list.adapter as MyOrderListAdapter).addItems(body.items)

                // Removing and re-adding rv_common_list moves it to the last child position of
                // bar_layout.
                var view = rv_common_list
                bar_layout.removeView(rv_common_list)
                bar_layout.addView(view)
            }
            mPresenter.getNewRecommend(1)
            order_list.visibility = View.GONE
            tip.visibility = View.VISIBLE
            rv_recommend.visibility = View.VISIBLE
        } else if (isLoadMore) {
            isLoadMore = false
            order_list.handleData(
                body.items
            )
        } else {
            // A refresh with more than 5 items, for example 10, replaces order_list's contents
            // with that page and hides the short list and the recommendations.
            rv_common_list.visibility = View.GONE
            no_data_layout.visibility = View.GONE
            order_list.onRefresh(
                body.items
            )
            order_list.visibility = View.VISIBLE
            tip.visibility = View.GONE
            rv_recommend.visibility = View.GONE
        }
        // Turns off order_list's own pull-to-refresh after every result, leaving refreshLayout as
        // the only refresh gesture.
        order_list.refreshEnable(false)

    }

    @Subscribe
    fun onRefresh(event: OrderRefreshEvent) {
        isRefresh = true
        isLoadMore = false
        if (refreshLayout != null) {
            refreshLayout.post(Runnable {
                if (refreshLayout != null) {
                    (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    (order_list.adapter as CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>).removeAll(
                        ArrayList<Any>()
                    )
                    order_list.adapter.notifyDataSetChanged()
                    refreshLayout.autoRefresh()
                }
            })
        }
    }

    /**
     * @params [getAdInfoBodyStandardBody] GetNewRecommendBody?
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // Wraps each received item in a RecommendAdv for the grid adapter. A null body or list
        // gives an empty list, which is still passed to handleData.
        val list = mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.list?.forEach {
            var rec = GetNewRecommendBody.RecommendAdv()
            rec.rec = it
            list.add(rec)
        }
        rv_recommend.handleData(list)
        rv_recommend.refreshEnable(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    override fun setListener() {

    }

    override fun getPresenter(): MyOrderPagePresenter {
        // The presenter is given this fragment as its view and the hosting activity.
        return MyOrderPagePresenter(this, activity)
    }

}
