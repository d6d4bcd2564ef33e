/*
 * Fills each row of the shortened refund flow (liucheng_temp). On the last row it can show a
 * button that opens a bottom pop-up with the full flow (liucheng). AdapterUtils.dealRefundProcess
 * draws every row, and the pop-up reuses it through TuangouProcessCallBack over the full list.
 * body must hold tui_liucheng with both lists, and the stored activity is the context for the
 * pop-up's adapter.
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
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class TuangouProcessItemCallBack(
    private val body: GetOrderDetailBody,
    private val activity: StoreRefundOrderActivity
): CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.TuiProcssItem> {
    override fun call(t: GetOrderDetailBody.TuiProcssItem, v: View, position: Int) {
        // The shortened list is passed here, so the helper works against liucheng_temp, while the
        // pop-up passes liucheng.
        AdapterUtils.dealRefundProcess(t, v, position, body, body.tui_liucheng.liucheng_temp)
        // lastIndex is size minus one, so with four steps only position 3 handles the button. An
        // empty list yields -1, which matches no position.
        if (position == body.tui_liucheng.liucheng_temp.lastIndex) {
            // Only the last row touches the button. The response flag decides whether it is shown
            // or explicitly hidden.
            if (body.tui_liucheng.show_all_liucheng) {
                v.findViewById<View>(R.id.show_all_process).show()
                v.findViewById<TextView>(R.id.show_all_process).setOnClickListener {
                    // The dialog uses whatever activity ActivityManager reports as current, not
                    // the stored one, and a fresh dialog is made on every tap.
                    CustomPopUpDialog(ActivityManager.getActivityManager().currentActivity(), R.layout.dialog_all_process, Gravity.BOTTOM, object :
                        CustomPopUpDialog.Call<String> {
                        override fun init(dialog: Dialog) {
                            // The isee button and the close icon both only dismiss the dialog.
                            dialog.findViewById<TextView>(R.id.isee).setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.findViewById<ImageView>(R.id.close).setOnClickListener {
                                dialog.dismiss()
                            }
                            val processRv = dialog.findViewById<RecyclerView>(R.id.process_list)
                            // The full liucheng list fills the pop-up through
                            // TuangouProcessCallBack, so its steps go through the same helper as
                            // the main rows.
                            processRv.adapter = CommonListCutomPositionAdapter(activity, body.tui_liucheng.liucheng, R.layout.new_process_item, TuangouProcessCallBack(body))

                        }

                        // The pop-up shows one fixed list, so paging and item clicks do nothing.
                        override fun load(page: Int) {
                        }

                        override fun onItemClick(t: String, v: View, dialog: Dialog) {
                        }
                    }).show()
                }

            } else {
                v.findViewById<View>(R.id.show_all_process).hide()
            }
        }
    }
}
