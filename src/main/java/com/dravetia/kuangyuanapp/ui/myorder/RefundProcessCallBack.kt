/*
 * Binds one row of the process list built from tui_liucheng.liucheng_temp, filling it through
 * AdapterUtils.dealRefundProcess. On the last row, a show-all link is revealed when
 * show_all_liucheng is set and hidden otherwise. The link opens a bottom pop-up dialog that lists
 * every entry of tui_liucheng.liucheng with the same row binder.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class RefundProcessCallBack(
    private val body: GetOrderDetailBody,
    private val activity: NewOrderDetialActivity
) : CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.TuiProcssItem> {
    override fun call(
        body1: GetOrderDetailBody.TuiProcssItem,
        v: View,
        position: Int
    ) {
        val list = body.tui_liucheng.liucheng_temp
        // The binder gets the item, its position and the full list, so position and list must come
        // from the same source; the dialog below passes liucheng instead of liucheng_temp.
        AdapterUtils.dealRefundProcess(body1, v, position, body, list)
        // Only the last row carries the show-all link; for an empty liucheng_temp no position
        // matches, since size - 1 is -1.
        if (position == body.tui_liucheng.liucheng_temp.size - 1) {
            if (body.tui_liucheng.show_all_liucheng) {
                v.findViewById<View>(R.id.show_all_process).show()
                // The click listener is set again each time the last row is bound.
                v.findViewById<TextView>(R.id.show_all_process).setOnClickListener {

                    // The dialog is attached to whatever activity the manager reports as current;
                    // the activity field is used only for the dialog's list adapter.
                    val context = ActivityManager.getActivityManager().currentActivity();

                    CustomPopUpDialog(
                        context,
                        R.layout.dialog_all_process,
                        Gravity.BOTTOM,
                        object : CustomPopUpDialog.Call<String> {
                            // This dialog uses neither item clicks nor paging, so this callback
                            // and load below are empty.
                            override fun onItemClick(s: String, view: View, dialog: Dialog) {

                            }

                            // Both the isee text and the close icon dismiss the dialog;
                            // process_list then gets the full liucheng list.
                            override fun init(dialog: Dialog) {
                                dialog.findViewById<TextView>(R.id.isee)
                                    .setOnClickListener {
                                        dialog.dismiss()
                                    }
                                dialog.findViewById<ImageView>(R.id.close)
                                    .setOnClickListener {
                                        dialog.dismiss()
                                    }
                                dialog.findViewById<RecyclerView>(R.id.process_list)
                                    .adapter = CommonListCutomPositionAdapter(
                                    activity,
                                    body.tui_liucheng.liucheng,
                                    R.layout.new_process_item,
                                    object : CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.TuiProcssItem> {
                                        override fun call(
                                            body3: GetOrderDetailBody.TuiProcssItem,
                                            v3: View,
                                            position3: Int
                                        ) {
                                            // Same binder as the main list, but with the dialog's
                                            // position and the full liucheng list.
                                            AdapterUtils.dealRefundProcess(
                                                body3, v3, position3, body,
                                                body.tui_liucheng.liucheng
                                            )
                                        }
                                    }
                                )
                            }

                            override fun load(page: Int) {

                            }
                        }).show()
                }
            } else {
                v.findViewById<View>(R.id.show_all_process).hide()
            }

        }
    }
}
