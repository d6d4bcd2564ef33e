/*
 * Builds one row per logistics tracking entry for a list view, filling in the status, detail text
 * and time from totalList. Each row has connector pieces above and below its icon. The first row
 * hides the upper piece and the last row hides the lower one, so the chain starts and ends at the
 * outer entries. The height of the lower piece grows with the length of the detail text.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse

class ProcessAdapter(
    private val activity: Activity,
    private val totalList: List<OrderWuliuResponse.WuliuDetail>
) : BaseAdapter() {

    override fun getCount(): Int {
        return totalList.size
    }

    override fun getItem(position: Int): Any? {
        return totalList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
        // A new row is inflated on every call, so the icon and visibility changes below always
        // start from the layout's defaults rather than from a reused view.
        val view =
            activity.getLayoutInflater().inflate(R.layout.process_item, parent, false)
       val txt=
            view.findViewById<View>(R.id.line) as LinearLayout
        val up=
            view.findViewById<View>(R.id.up) as LinearLayout
        val line=
            view.findViewById<View>(R.id.down) as LinearLayout
        val des=
            view.findViewById<View>(R.id.description) as LinearLayout
        val icon=
            view.findViewById<View>(R.id.icon) as ImageView
        val state=
            view.findViewById<View>(R.id.state) as TextView
        val time=
            view.findViewById<View>(R.id.time) as TextView
        val info=
            view.findViewById<View>(R.id.info) as TextView
        val receive=
            view.findViewById<View>(R.id.receive) as TextView


        state.text=totalList[position].status_text
        info.text=totalList[position].context
        receive.text=totalList[position].time

        // 设置条目内容的相关属性
        if (position == 0) {
            icon.setImageResource(R.mipmap.yuan1)
            up.visibility=View.INVISIBLE
        }else{
            up.visibility=View.VISIBLE
        }

        // The separate time view is hidden on every row; the entry's time is shown in receive
        // instead.
        time.visibility=View.GONE


        if (position == count - 1) {
            line.visibility=View.INVISIBLE


        }else{
            line.visibility=View.VISIBLE
        }

        // This uses integer division, so 75 characters give 2 and fewer than 30 characters give 0.
        var whichint=  info.text.length/30

        whichint =  UIUtils.dip2px(activity, 35f)*whichint

        // For example, if dip2px returns 105 for 35f, then 75 characters give 210, and the height
        // becomes 150 + 210 - 58 = 302. Text under 30 characters gives 0, which keeps the fixed
        // height of 150.
        if(whichint<=35){
            line.layoutParams.height=150


        }else{
            line.layoutParams.height=150+whichint-58
        }

        return view
    }

}
