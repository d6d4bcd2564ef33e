/*
 * Hosts OrderDetailFragment and forwards the presenter's results to it: order detail, pay state,
 * parcels, tourists and dates all end in the fragment's methods. Cancel, buyer message and address
 * save do not reload here; they post RefreshPageEvent. Delete closes the screen. The start
 * overloads differ in what they put on the intent, and only the ones with isPay lead init to ask
 * for the lottery.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Intent
import android.os.Bundle
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response.*
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.ChouJiangDialog
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.greenrobot.eventbus.EventBus

/**
 * The order detail screen. It holds OrderDetailFragment, which loads and shows the order of the id
 * it was started with (is_shop for a shop's own order); the actions that name this screen (cancel,
 * confirm, delete, parcels) run through its OrderDetailPresenter. Started after a payment
 * (is_pay) it asks for the order's lottery.
 */
class OrderDetailActivity : BaseFuncActivity<OrderDetailPresenter>(), IOrderDetailView {
    /**
     * Set in init from the intent id, or to an empty string when there is none. These lateinit
     * fields must not be read before init runs.
     */
    lateinit var orderId: String
    lateinit var fragment: OrderDetailFragment
    var cancelId = ""
    var cancelReason = ""

    companion object {
        fun start(id: String) {
            startActivityWithId(id, OrderDetailActivity::class.java)
        }

        /**
         * This overload builds no intent for this screen; it hands both values to
         * OrderDetailFragment.start.
         */
        fun start(id: String, is_shop: Int) {
            OrderDetailFragment.start(id, is_shop)
        }

        /**
         * Starts from whichever activity is in front, and puts is_pay and order_ids on the intent
         * next to the id.
         */
        fun start(id: String, isPay: Boolean, orderIds: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("is_pay", isPay)
            intent.putExtra("order_ids", orderIds)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }

        fun start(id: String, isPay: Boolean, orderIds: String, isSeckill: Boolean, isScoreGoods: Boolean) {
            start(id, isPay, orderIds)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun getPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter(this, this)
    }

    override fun init() {
        // A missing id becomes an empty string, so the presenter and the fragment both still get a
        // value.
        orderId = getKuangId(intent) ?: ""
        mPresenter.id = orderId
        mPresenter.is_shop = intent.getIntExtra("is_shop", 0)
        // The fragment gets id and is_shop as its own arguments rather than reading this
        // activity's intent.
        fragment = OrderDetailFragment()
        val arguments = Bundle()
        arguments.putString("id", orderId)
        arguments.putInt("is_shop", mPresenter.is_shop)
        fragment.arguments = arguments
        // commitNow attaches the fragment immediately, so the callbacks that forward to fragment
        // find it added. This includes the answer to getOrderDetail requested on the next line.
        supportFragmentManager.beginTransaction().add(R.id.fl_order_detail, fragment).commitNow()
        mPresenter.getOrderDetail()
        // The lottery is requested only when is_pay is true. order_ids is null if that extra was
        // never put.
        if (intent.getBooleanExtra("is_pay", false)) {
            mPresenter.postLottery(orderId, intent.getStringExtra("order_ids"))
        }
    }

    fun dealWuliu(wuliu: OrderWuliuResponse.Wuliu, response: OrderWuliuResponse) {
        fragment.dealWuliu(wuliu, response)
    }

    /**
     * Posts an event instead of reloading directly, and any subscriber reloads itself. The message
     * centre's refresh is one such subscriber.
     */
    override fun refreshOrder() {
        EventBus.getDefault().post(RefreshPageEvent())
    }

    override fun deleteOrderSuccess() {
        finish()
    }

    override fun onSuccess(body: GetOrderDetailBody) {
        fragment.onSuccess(body)
    }

    override fun onGetWuliuSuccess(response: OrderWuliuResponse) {
        fragment.onGetWuliuSuccess(response)
    }

    override fun onGetAfterSalesTypes(afterSalesTypes: AfterSalesTypes) {
    }

    override fun onGetAfterSalesScheduleInfo(afterSalesScheduleInfo: AfterSalesScheduleInfo) {
    }

    override fun cancelOrderSuccess() {
        refreshOrder()
    }

    override fun onBuyerMsg() {
        refreshOrder()
    }

    override fun onGetAddress(body: GetAddressBody) {
    }

    override fun onDelAddress() {
    }

    override fun onSaveAddress() {
        refreshOrder()
    }

    override fun getLotterySuccess(body: GetLotteryBody) {
        // The dialog shows only when is_push is exactly "yes"; any other value shows nothing.
        // lottery_times is passed as it came.
        if (body.is_push.equals("yes")) {
            ChouJiangDialog(this, body.lottery_times, object : ChouJiangDialog.CallBack {
                override fun goChouJiang() {
                    // Choosing to draw follows lottery_link through GoUrlManager. Closing the
                    // dialog does nothing more.
                    GoUrlManager().go(body.lottery_link)
                }

                override fun dismiss() {
                }
            }).show()
        }
    }

    override fun ongetTouristSuccess(response: GetTouristResponse) {
        fragment.ongetTouristSuccess(response)
    }

    override fun ongetDateSuccess(response: GetPftDatesResponse) {
        fragment.ongetDateSuccess(response)
    }

    override fun onGetGiftOrderId(body: GetGiftOrderIdBody) {
    }

    /**
     * A pay state result carries a full order detail and is shown the same way as onSuccess.
     */
    override fun onPayState(body: GetOrderDetailBody) {
        fragment.onSuccess(body)
    }
}
