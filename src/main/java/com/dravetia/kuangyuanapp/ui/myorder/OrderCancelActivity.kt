/*
 * Lets the user pick a reason for cancelling an order. On init it reads the orderId extra and asks
 * the presenter for the reason list. getReasonListSuccess fills the RecyclerView and records the
 * tapped reason's id and text. Tapping the confirm button with a reason chosen posts
 * CancelOrderRefreshEvent carrying that id and text. It then schedules an OrderRefreshEvent 300 ms
 * later on the main dispatcher and finishes the screen.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.PView.myorder.IOrderCancelView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.OrderCancelAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.CancelOrderRefreshEvent
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.response2.CancelReasonListBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderCancelPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class OrderCancelActivity : BaseFuncActivity<OrderCancelPresenter>(), IOrderCancelView {
    override fun getPresenter(): OrderCancelPresenter {
        return OrderCancelPresenter(this)
    }

    private var orderId = ""
    /**
     * Empty until a reason is tapped; while it stays empty the confirm button does nothing.
     */
    private var cancelId = ""
    private var cancelReason = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_order_cancel
    }

    override fun init() {
        // toString() on a missing extra yields the text "null" rather than an empty string.
        orderId = intent.getStringExtra("orderId").toString()
        mPresenter.getCancelReasonList()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            this.finish()
        }
        findViewById<TextView>(R.id.tv_sure_cancel).setOnClickListener {
            if (cancelId.length > 0) {
                EventBus.getDefault().post(CancelOrderRefreshEvent(cancelId, cancelReason));
                // GlobalScope is not tied to this activity's lifecycle, so the delayed
                // OrderRefreshEvent is still posted after finish() below has run.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(300)
                    EventBus.getDefault().post(OrderRefreshEvent(true));
                }


                finish()
            }
        }
    }

    override fun getReasonListSuccess(list: List<CancelReasonListBody>?) {
        // A null list leaves the RecyclerView without an adapter, so no reason can be picked and
        // confirm stays inert.
        if (list != null) {
            val adapter = OrderCancelAdapter(this, list)
            findViewById<RecyclerView>(R.id.rv_cancel).adapter = adapter
            adapter.setOnItemClickListener(object : OrderCancelAdapter.OnItemClickListener{
                override fun onItemClick(id: String, reason: String) {
                    cancelId = id
                    cancelReason = reason
                    // Marks the confirm button as active once a reason is chosen; nothing here
                    // resets it.
                    findViewById<TextView>(R.id.tv_sure_cancel).setBackgroundResource(R.drawable.shadow_bornor_orange_24dp)
                }

            })
        }
    }

    override fun cancelOrderSuccess() {

    }

    companion object {
        fun start(orderId: String) {
            // The manager's current activity serves as both the Intent's context and the launcher,
            // so this depends on that manager having a current activity.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("orderId", orderId)
            intent.setClass(activity, OrderCancelActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
