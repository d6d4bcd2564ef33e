/*
 * Fills one refund-process detail row. It sets the entry's title on detail_title, then picks the
 * text color and size from the entry's highlight flag.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class TuangouDetailCallBack : CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail> {
    override fun call(t: GetOrderDetailBody.TuiProcessItemDetail, v: View) {
        v.findViewById<TextView>(R.id.detail_title).text = t.title
        // Both branches set the color and the size, so earlier styling on the view is always
        // replaced: highlighted entries get 14sp, others 13sp.
        if (t.highlight) {
            v.findViewById<TextView>(R.id.detail_title).setTextColor(Color.parseColor("#FF5E06"))
            v.findViewById<TextView>(R.id.detail_title).textSize = 14f
        } else {
            v.findViewById<TextView>(R.id.detail_title).setTextColor(Color.parseColor("#828282"))
            v.findViewById<TextView>(R.id.detail_title).textSize = 13f
        }
    }
}
