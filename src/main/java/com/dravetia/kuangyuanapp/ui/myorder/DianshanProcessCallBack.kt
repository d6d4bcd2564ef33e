/*
 * Draws one step of the complete refund flow inside the all-process pop-up. It hands the shared
 * AdapterUtils helper the full liucheng list rather than the shortened liucheng_temp.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View

import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.utils.AdapterUtils

class DianshanProcessCallBack(
    private val body: GetOrderDetailBody
): CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.TuiProcssItem> {
    override fun call(t: GetOrderDetailBody.TuiProcssItem, v: View, position: Int) {
        AdapterUtils.dealRefundProcess(t, v, position, body, body.tui_liucheng.liucheng)
    }
}
