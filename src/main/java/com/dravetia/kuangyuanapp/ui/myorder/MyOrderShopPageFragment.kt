/*
 * Shows one status tab of the user's orders and a recommendation grid under it, with a presenter
 * doing the loading and the cancel, address and message requests. Every reload path clears both
 * lists and asks for page 1, either by calling loadData(1) or by starting the outer refresh
 * layout. onSuccess picks the layout from isRefresh, isLoadMore and the item count. Cancelling
 * starts in onOrderAddress, which records mOrderId. A later OrderRefreshEvent checks for merged
 * orders and posts the reason stored from CancelOrderRefreshEvent.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.AlertDialog
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.MyOrderListAdapter
import com.dravetia.kuangyuanapp.adapters.OrderJudgeAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.CancelOrderRefreshEvent
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.event.OrderSearchEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderShopPagePresenter
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.BuyerMsgDialog
import com.dravetia.kuangyuanapp.utils.dialog.CancelOrderDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.EditAddressDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils

import kotlinx.android.synthetic.main.activity_order_list.*

import org.greenrobot.eventbus.Subscribe

/**
 * Views come from the activity_order_list synthetic imports. rv_common_list shows short first
 * pages, order_list holds the paged order list, and rv_recommend holds suggestions shown beside
 * short or empty results.
 */
class MyOrderShopPageFragment : BaseFuncFragment<MyOrderShopPagePresenter>(), IMyOrderPageView {

    /**
     * Set to true by either list's load-more listener. When the first-page branch does not apply,
     * onSuccess appends the result instead of replacing the list.
     */
    private var isLoadMore = false
    /**
     * True marks the next onSuccess as a first-page result. The short-list branch and order
     * load-more clear it, and every reload path sets it again.
     */
    private var isRefresh = true
    /**
     * Tracks onPause/onResume. onRefresh ignores cancel events while paused, so a fragment that is
     * not in front does not post cancellations.
     */
    private var isPause = false
    /**
     * Filled by CancelOrderRefreshEvent and later passed to postCancelReason together with the
     * order id or ids.
     */
    var cancelId = ""
    var cancelReason = ""
    /**
     * Order picked in onOrderAddress. While it is empty, an OrderRefreshEvent for a cancel is
     * ignored.
     */
    private var mOrderId = ""
    /**
     * The order list preloaded in the "all_data" argument is shown only on the first update or
     * resume. After that, reloads go through the presenter.
     */
    var firstin = true
    /**
     * Cached from onGetAddress and handed to EditAddressDialog. It stays null until the first
     * address response arrives.
     */
    private var addressList: List<GetAddressBody.AddressBean>? = null
    /**
     * The dialogs are kept in fields so presenter callbacks such as onSaveAddress and onBuyerMsg
     * can dismiss or update them.
     */
    private var cancelOrderDialog: CancelOrderDialog? = null
    private var editAddressDialog: EditAddressDialog? = null
    private var buyerMsgDialog: BuyerMsgDialog? = null

    override fun getPresenter(): MyOrderShopPagePresenter {
        return MyOrderShopPagePresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    /**
     * EventBus handler. Utils.isFastDoubleClick drops a repeat event that arrives in quick
     * succession, so only one merge check goes to the presenter.
     */
    @Subscribe
    fun checkIsHeBging(t: CheckHebingRequest) {
        if (Utils.isFastDoubleClick()) {
            return
        }
        mPresenter.checkHebing(t)
    }

    override fun init() {
        setNeedEventBus()
        // The status must be set on the presenter before setOrder, because setOrder and the branch
        // below both choose the adapter type from it.
        val status = arguments?.getArgumentsKuangId()
        mPresenter.status = status
        setOrder()
        setRec()
        // status "3" uses the review adapter, all others the regular order adapter
        if (mPresenter.status == "3") {
            rv_common_list.adapter = context?.let { OrderJudgeAdapter(it, ArrayList(), "", false) }
        } else {
            rv_common_list.adapter = context?.let { MyOrderListAdapter(it, ArrayList(), "") }
            (rv_common_list.adapter as MyOrderListAdapter).setCallBack(object : MyOrderListAdapter.CancelOrderCallBack {
                override fun onCancelOrder(orderId: String, isYyt: Int) {
                    mPresenter.getAddressList()
                    mPresenter.getOrderAddress(orderId, isYyt)
                }
            })
        }
        // Pull-to-refresh on the outer layout: reset the flags so the result counts as a first
        // page, clear both adapters, then request page 1.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            isRefresh = true
            isLoadMore = false
            (rv_recommend.adapter as CommonListCutomAdapter<*>).removeAll()
            rv_recommend.adapter.notifyDataSetChanged()
            if (order_list.adapter is OrderJudgeAdapter) {
                (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
            } else {
                (order_list.adapter as MyOrderListAdapter).removeAll(ArrayList())
            }
            order_list.adapter.notifyDataSetChanged()
            mPresenter.loadData(1)
        }
    }

    /**
     * Runs when the tab becomes visible. It shows the preloaded data once, or else clears the
     * lists and starts the outer refresh.
     */
    override fun update() {
        isRefresh = true
        isLoadMore = false
        // The preloaded map must hold a "data" entry, and firstin must still be true. The early
        // return skips the network reload for that one pass.
        if (arguments?.get("all_data") != null) {
            val hashMap = arguments?.get("all_data") as HashMap<String, Any>
            if (hashMap["data"] != null && firstin) {
                val body = GetMyOrderPageBody()
                body.items = hashMap["data"] as List<GetMyOrderPageBody.ItemsBean>
                onSuccess(body)
                firstin = false
                return
            }
        }
        // Deferred with post, so the null check runs again inside the runnable in case the views
        // were torn down before it runs.
        refreshLayout?.let { layout ->
            layout.post {
                if (refreshLayout != null) {
                    (rv_recommend.adapter as CommonListCutomAdapter<*>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    if (order_list.adapter is OrderJudgeAdapter) {
                        (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
                    } else {
                        (order_list.adapter as MyOrderListAdapter).removeAll(ArrayList())
                    }
                    order_list.adapter.notifyDataSetChanged()
                    refreshLayout.autoRefresh()
                }
            }
        }

    }

    /**
     * Same flow as update, but it skips the reload while a refresh is already running. The check
     * is repeated inside the runnable because the state can change before it runs.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        Log.e("xxxxx", "MyOrderShopPageFragment onResume isPause = " + isPause)
        isRefresh = true
        isLoadMore = false
        if (arguments?.get("all_data") != null) {
            val hashMap = arguments?.get("all_data") as HashMap<String, Any>
            if (hashMap["data"] != null && firstin) {
                val body = GetMyOrderPageBody()
                body.items = hashMap["data"] as List<GetMyOrderPageBody.ItemsBean>
                onSuccess(body)
                firstin = false
                return
            }
        }
        refreshLayout?.let { layout ->
            if (!layout.isRefreshing) {
                layout.post {
                    if (refreshLayout != null) {
                        (rv_recommend.adapter as CommonListCutomAdapter<*>).removeAll()
                        rv_recommend.adapter.notifyDataSetChanged()
                        if (order_list.adapter is OrderJudgeAdapter) {
                            (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
                        } else {
                            (order_list.adapter as MyOrderListAdapter).removeAll(ArrayList())
                        }
                        order_list.adapter.notifyDataSetChanged()
                        if (!refreshLayout.isRefreshing)
                            refreshLayout.autoRefresh()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        Log.e("xxxxx", "MyOrderShopPageFragment onPause isPause = " + isPause)
    }

    /**
     * Recommendation grid in a staggered layout, 20 items per page. Its refresh callback does
     * nothing. Page 1 is requested from onSuccess, and later pages come from load-more.
     */
    fun setRec() {
        rv_recommend.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(CommonListCutomAdapter(context, ArrayList<GetNewRecommendBody.RecommendAdv>(), R.layout.new_shop_item, CommonListCutomAdapter.CallBack { body, v ->
                    AdapterUtils.dealRec(body, v)
                }))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                    }

                    override fun onLoadMore(page: Int) {
                        // This flag is the same one onSuccess reads for the order list, so it also
                        // affects how the next order result is handled.
                        isLoadMore = true
                        mPresenter.getNewRecommend(page)
                    }
                })
    }

    /**
     * Paged order list, 10 items per page. The adapter type follows mPresenter.status, the same
     * way as for rv_common_list in init.
     */
    fun setOrder() {
        order_list.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(10)
                .refreshEnable(true)
                .loadMoreEnable(true)
        if (mPresenter.status == "3") {
            order_list.setAdapter(context?.let { OrderJudgeAdapter(it, ArrayList<GetMyOrderPageBody.ItemsBean>(), "", false) })
        } else {
            order_list.setAdapter(context?.let { MyOrderListAdapter(it, ArrayList<GetMyOrderPageBody.ItemsBean>(), "") })
            (order_list.adapter as MyOrderListAdapter).setCallBack(object : MyOrderListAdapter.CancelOrderCallBack {
                override fun onCancelOrder(orderId: String, isYyt: Int) {
                    mPresenter.getAddressList()
                    mPresenter.getOrderAddress(orderId, isYyt)
                }
            })
        }
        order_list.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                    }

                    override fun onLoadMore(page: Int) {
                        isLoadMore = true
                        // Clearing isRefresh keeps a short later page, for example 3 items, from
                        // going to the first-page branch. It is appended with handleData instead.
                        isRefresh = false
                        mPresenter.loadData(page)
                    }

                })
    }

    /**
     * Picks one of three layouts. A first page of 0 to 5 items goes to rv_common_list with
     * recommendations, for example 3 items shown there and page 1 of suggestions requested. A
     * load-more result is appended. Any other result, such as a first page of 8 items, replaces
     * order_list's contents.
     */
    override fun onSuccess(body: GetMyOrderPageBody) {
        // The response can arrive after the view is destroyed. In that case nothing is touched.
        refreshLayout ?: return
        refreshLayout.finishRefresh()
        if (isRefresh && body.items.size <= 5) {
            isRefresh = false
            // With 0 items the empty-state layout is shown. The lines after this branch still run,
            // so order_list ends up hidden and the tip and recommendations ended up visible.
            if (body.items.size == 0) {
                rv_common_list.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
                order_list.visibility = View.VISIBLE
                tip.visibility = View.GONE
                rv_recommend.visibility = View.GONE
            } else {
                rv_common_list.visibility = View.VISIBLE
                no_data_layout.visibility = View.GONE
                if (rv_common_list.adapter is OrderJudgeAdapter) {
                    (rv_common_list.adapter as OrderJudgeAdapter).removeAll()
                    (rv_common_list.adapter as OrderJudgeAdapter).addItems(body.items)
                } else {
                    (rv_common_list.adapter as MyOrderListAdapter).removeAll(null)
                    (rv_common_list.adapter as MyOrderListAdapter).addItems(body.items)
                }

                // re-add the list so it is drawn on top inside bar_layout
                val commonList = rv_common_list
                bar_layout.removeView(rv_common_list)
                bar_layout.addView(commonList)
            }
            // Runs for both the empty and the short case, so recommendations always fill the space
            // under a short or empty first page.
            mPresenter.getNewRecommend(1)
            order_list.visibility = View.GONE
            tip.visibility = View.VISIBLE
            rv_recommend.visibility = View.VISIBLE
        } else if (isLoadMore) {
            order_list.handleData(body.items)
        } else {
            rv_common_list.visibility = View.GONE
            no_data_layout.visibility = View.GONE
            order_list.onRefresh(body.items)
            order_list.visibility = View.VISIBLE
            tip.visibility = View.GONE
            rv_recommend.visibility = View.GONE
        }
        // Turns off the inner list's own pull-to-refresh after every result, so refreshing is left
        // to the outer refreshLayout.
        order_list.refreshEnable(false)
    }

    /**
     * Only stores the cancel id and reason. They are used when the later OrderRefreshEvent reaches
     * onRefresh.
     */
    @Subscribe
    fun onCancelOrder(event: CancelOrderRefreshEvent) {
        cancelId = event.cancelId
        cancelReason = event.cancelReason
    }

    @Subscribe
    fun search(t: OrderSearchEvent) {
        // search_key lives on the presenter class rather than on an instance, so every instance
        // sees the same key. The search then reloads page 1 from cleared lists.
        MyOrderShopPagePresenter.search_key = t.text
        isRefresh = true
        isLoadMore = false
        (rv_recommend.adapter as CommonListCutomAdapter<*>).removeAll()
        rv_recommend.adapter.notifyDataSetChanged()
        if (order_list.adapter is OrderJudgeAdapter) {
            (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
        } else {
            (order_list.adapter as MyOrderListAdapter).removeAll(ArrayList())
        }
        order_list.adapter.notifyDataSetChanged()
        mPresenter.loadData(1)
    }

    @Subscribe
    fun onRefresh(event: OrderRefreshEvent) {
        // A cancel event acts only when this fragment is not paused and onOrderAddress has
        // recorded an order. Other events just reload page 1 through cancelOrderSuccess.
        Log.e("xxxxx", "shoppage onRefresh mOrderId = " + mOrderId + ", isPause = " + isPause + " , isCancelOrder = " + event.isCancelOrder)
        if (event.isCancelOrder) {
            if (isPause || mOrderId.isEmpty()) {
                return
            }
            cancelOrderDialog?.dismiss()
            // Asks the server whether mOrderId is merged with other orders. If need_hebing is 1,
            // the whole group is listed and cancelled together. Otherwise only this order is
            // cancelled.
            Http.getService()
                    .checkHeBING(CheckHebingRequest(mOrderId))
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<CheckHeBingResponse>() {
                        override fun onSuccess(t: CheckHeBingResponse) {
                            (ActivityManager.getActivityManager()
                                    .currentActivity() as BaseFuncActivity<*>).hideLoading()
                            // merged orders have to be cancelled together
                            if (t.need_hebing == 1) {
                                CustomPopUpDialog(context!!, R.layout.check_hebing, Gravity.BOTTOM, object : CustomPopUpDialog.Call<CheckHeBingResponse> {
                                    override fun init(view: Dialog) {

                                        val cancel = view.findViewById<TextView>(R.id.go)
                                        val title = view.findViewById<ImageView>(R.id.cancel)
                                        val list = view.findViewById<RecyclerView>(R.id.list)
                                        view.findViewById<TextView>(androidx.media.R.id.title).text = "以下订单需一起取消"
                                        cancel.text = "取消订单"
                                        title.setOnClickListener {
                                            view.dismiss()
                                        }
                                        cancel.setOnClickListener {
                                            // Joins every order id in the group with commas, for
                                            // example ids 11, 12 and 13 give "11,12,13". All of
                                            // them are then cancelled with the stored reason.
                                            var ids = ""
                                            for (i in 0 until t.order.size) {
                                                val bean = t.order[i]
                                                if (i == 0) {
                                                    ids += bean.order_id
                                                } else {
                                                    ids = "$ids,${bean.order_id}"
                                                }
                                            }
                                            mPresenter.postCancelReason(ids, cancelId, cancelReason)
                                            view.dismiss()
                                        }
                                        list.adapter = CommonListCutomAdapter(getContext(), t.order, R.layout.hebing_show_item,
                                                CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> { body, convertView ->
                                                    val name = convertView.findViewById<TextView>(R.id.order_name)
                                                    val price = convertView.findViewById<TextView>(R.id.order_price)
                                                    val icon = convertView.findViewById<TextView>(R.id.order_name_icon)
                                                    // Each row shows the shop name, the paid amount and
                                                    // a goods count. With one item the count is
                                                    // goods[0].count. With several, the counts are
                                                    // summed, for example 2 and 3 show 5. With no goods,
                                                    // both texts show the placeholder.
                                                    if (body.goods == null || body.goods.isEmpty()) {
                                                        name.text = "无数据"
                                                        price.text = "无数据"
                                                    } else if (body.goods.size == 1) {
                                                        name.text = SpannableStringBuilder(body.shop_name.toString())
                                                        price.text = AppTextUtils.getYuan(body.pay_amount)
                                                        icon.text = "(共${body.goods[0].count}件)"
                                                    } else {
                                                        var count = 0
                                                        for (goodsBean in body.goods) {
                                                            count += goodsBean.count
                                                        }
                                                        name.text = SpannableStringBuilder(body.shop_name.toString())
                                                        price.text = AppTextUtils.getYuan(body.pay_amount)
                                                        icon.text = "(共${count}件)"
                                                    }
                                                })
                                    }

                                    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {

                                    }

                                    override fun load(page: Int) {

                                    }

                                }).show()
                            } else {
                                mPresenter.postCancelReason(mOrderId, cancelId, cancelReason)
                            }
                        }
                    })
        } else {
            cancelOrderSuccess()
        }
    }

    /**
     * Wraps each entry of body.list as the rec of a new RecommendAdv. A null body or list still
     * passes an empty list to handleData. The inner refresh is then disabled, as it is for the
     * order list.
     */
    override fun showNewRecommend(body: GetNewRecommendBody?) {
        val mDatas = arrayListOf<GetNewRecommendBody.RecommendAdv>()
        if (body != null && body.list != null) {
            for (hotsBean in body.list) {
                val recommendAdv = GetNewRecommendBody.RecommendAdv()
                recommendAdv.rec = hotsBean as GetShopHotShopBody.HotsBean
                mDatas.add(recommendAdv)
            }
        }

        rv_recommend.handleData(mDatas)
        rv_recommend.refreshEnable(false)
    }

    /**
     * Records the order, so a following OrderRefreshEvent can cancel it. When isYyt is 1, the user
     * confirms a warning and the order is cancelled directly. Otherwise the cancel dialog opens.
     */
    override fun onOrderAddress(orderId: String, isYyt: Int, addressId: String, isEdirAddre: Boolean) {
        Log.e("xxxxx", "myordershoppage onOrderAddress isEdirAddre = " + isEdirAddre + ", orderId = " + orderId)
        mOrderId = orderId
        if (isYyt == 1) {
            context?.showWarning("是否取消订单？") {
                val bean = PostDeleteOrderBean()
                bean.id = orderId
                Http.getService()
                    .postCancelOrder(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            // After a direct cancel succeeds, the list reloads from page 1 and any
                            // open cancel dialog is closed.
                            cancelOrderSuccess()
                        }
                    })
            }
        } else {
            cancelOrder(orderId, addressId, isEdirAddre)
        }
    }

    /**
     * Keeps the list for dialogs opened later and pushes it into an address dialog that is already
     * open. A null response changes nothing.
     */
    override fun onGetAddress(getAddressBody: GetAddressBody?) {
        getAddressBody?.let {
            addressList = getAddressBody.address
            editAddressDialog?.updateData(addressList)
        }
    }

    override fun onBuyerMsg() {
        ToastUtil.showToast("留言成功")
        buyerMsgDialog?.dismiss()
    }

    /**
     * After a delete, the addresses are fetched again, so the open edit dialog is refreshed
     * through onGetAddress.
     */
    override fun onDelAddress() {
        mPresenter.getAddressList()
    }

    /**
     * Once the new address is saved, the picker closes and the cancel dialog redraws its address
     * part.
     */
    override fun onSaveAddress() {
        editAddressDialog?.dismiss()
        cancelOrderDialog?.setShowAddr()
    }

    /**
     * Shows the bottom check_hebing popup. Its init callback sets no views, so the layout appears
     * as inflated.
     */
    override fun onCheckHebing(body: StandardBody<CheckHeBingResponse>) {
        CustomPopUpDialog(requireContext(), R.layout.check_hebing, Gravity.BOTTOM,
                object : CustomPopUpDialog.Call<CheckHeBingResponse> {
                    override fun init(popupLayout: Dialog) {
                    }

                    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {

                    }

                    override fun load(page: Int) {

                    }
                }).show()
    }

    /**
     * Reset so the reloaded page 1 is handled as a first page, then close the cancel dialog if one
     * is showing.
     */
    override fun cancelOrderSuccess() {
        isRefresh = true
        isLoadMore = false
        mPresenter.loadData(1)
        cancelOrderDialog?.dismiss()
    }

    /**
     * The cancel dialog offers three paths: go on to OrderCancelActivity for this order, leave a
     * buyer message through editOrderMsg (answered by onBuyerMsg), or change the delivery address.
     * A new dialog replaces the stored one on each call.
     */
    fun cancelOrder(orderId: String, addressId: String, isEdirAddre: Boolean) {
        cancelOrderDialog = CancelOrderDialog(requireContext(), isEdirAddre, object : CancelOrderDialog.CallBack {
            override fun continueCancel() {
                OrderCancelActivity.start(orderId)
            }

            override fun buyerMsg() {
                buyerMsgDialog = BuyerMsgDialog(requireContext(),
                        "",
                        object : BuyerMsgDialog.CallBack {
                            override fun saveMsg(remark: String) {
                                mPresenter.editOrderMsg(orderId, remark)
                            }

                        })
                buyerMsgDialog?.show()
            }

            override fun editAddress() {
                // Opens with whatever addresses are cached and the order's current addressId.
                // Choosing one saves it for this order, and the presenter answers with
                // onSaveAddress.
                editAddressDialog = EditAddressDialog(requireContext(), addressList, addressId, object : EditAddressDialog.CallBack {
                    override fun sureEdit(addressId: String) {
                        mPresenter.saveChangeAddress(addressId, orderId)
                    }

                    override fun delAddress(addressId: String) {
                        // Deleting an address asks for confirmation first. Only the positive
                        // button sends delAddress, and the negative one just closes the prompt.
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("提示")
                        builder.setMessage("确定要删除该地址吗？")
                        builder.setPositiveButton("确定") { di, i ->
                            mPresenter.delAddress(addressId)
                        }
                        builder.setNegativeButton("取消") { di, i ->
                            di.dismiss()
                        }
                        builder.create().show()
                    }
                })
                editAddressDialog?.show()
            }

        })
        cancelOrderDialog?.show()
    }

    override fun setListener() {
    }

    /**
     * Reloads each time the tab becomes visible. It returns early while the views do not exist
     * yet, because update reads them directly.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            refreshLayout ?: return
            update()
        }
    }

}
