/*
 * Binds a process detail line's title and styles it by its highlight flag: highlighted titles use
 * #FF5E06 at 14 sp, others #828282 at 13 sp.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class TuiDetailCallBack :
    CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail> {
    override fun call(
        body: GetOrderDetailBody.TuiProcessItemDetail,
        v: View
    ) {
        v.findViewById<TextView>(R.id.detail_title).text = body.title
        // Both branches set colour and size, so the result never depends on the view's earlier
        // style.
        if (body.highlight) {
            v.findViewById<TextView>(R.id.detail_title).setTextColor(Color.parseColor("#FF5E06"))
            v.findViewById<TextView>(R.id.detail_title).textSize = 14.0f
        } else {
            v.findViewById<TextView>(R.id.detail_title).setTextColor(Color.parseColor("#828282"))
            v.findViewById<TextView>(R.id.detail_title).textSize = 13.0f
        }

    }

}
