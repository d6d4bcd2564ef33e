package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

/**
 * A detail line of a refund step on the shop's refund screen: its title, orange when highlighted.
 */
class DianshanProcessDetailCallBack : CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail> {
    override fun call(t: GetOrderDetailBody.TuiProcessItemDetail, v: View) {
        val title = v.findViewById<TextView>(R.id.detail_title)
        title.text = t.title
        title.setTextColor(Color.parseColor(if (t.highlight) "#eb5300" else "#828282"))
    }
}

typealias TuangouProcessDetailCallBack = DianshanProcessDetailCallBack
