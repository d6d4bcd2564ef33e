/*
 * Builds the popup listing orders that must be cancelled together. The dialog shows each order
 * through HebingItemCallBack. Its confirm button cancels all listed orders in one presenter call,
 * using the cancel id and reason held by the activity, and then dismisses the dialog.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class HebingPopupCall(private val activity: OrderDetailActivity, private val t: CheckHeBingResponse) : CustomPopUpDialog.Call<CheckHeBingResponse> {
    override fun init(view: Dialog) {
        val go = view.findViewById<TextView>(R.id.go)
        val cancel = view.findViewById<ImageView>(R.id.cancel)
        val list = view.findViewById<RecyclerView>(R.id.list)
        val title = view.findViewById<TextView>(R.id.title)
        title.text = "以下订单需一起取消"
        go.text = "取消订单"

        // The close icon only dismisses; nothing is cancelled.
        cancel.setOnClickListener {
            view.dismiss()
        }

        go.setOnClickListener {
            // Joins the order ids with commas and no trailing separator, e.g. ids 11 and 12 give
            // "11,12".
            var ids = ""
            for ((index, o) in t.order.withIndex()) {
                if (index == 0) {
                    ids += o.order_id
                } else {
                    ids += ",${o.order_id}"
                }
            }

            // cancelId and cancelReason are read at click time, so they carry whatever the
            // activity holds when the button is tapped.
            activity.mPresenter.postCancelReason(ids, activity.cancelId, activity.cancelReason)
            view.dismiss()
        }

        list.adapter = CommonListCutomAdapter(activity, t.order, R.layout.hebing_show_item, HebingItemCallBack())
    }

    override fun load(page: Int) {

    }

    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {

    }
}
