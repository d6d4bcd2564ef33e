/*
 * Binds one row of the goods-picking list and toggles its selection on tap. Row state lives on the
 * GoodsBean itself, while the shared State object mirrors it. isCanRefundMap maps each selected
 * format_id to its only_refund value, and deselecting drops every posttuiList entry for that
 * format_id. After each toggle the whole list is rebound so the icons and the map stay in step.
 */
package com.dravetia.kuangyuanapp.design

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class GoodsItemCallback(private val refundFirstGoods: RecyclerView) :
    CommonListCutomAdapter.CallBack<GetOrderDetailBody.GoodsBean> {
    override fun call(temp: GetOrderDetailBody.GoodsBean, v: View) {
        val checkBox = v.findViewById<ImageView>(R.id.choose_icon)
        val img = v.findViewById<ImageView>(R.id.img)
        val title = v.findViewById<TextView>(R.id.title)
        val class_name = v.findViewById<TextView>(R.id.class_name)
        val price = v.findViewById<TextView>(R.id.num)
        val tempPrice = v.findViewById<TextView>(R.id.real_price)
        val flChooseLayout = v.findViewById<LinearLayout>(R.id.fl_choose_order)
        val root = v.findViewById<RelativeLayout>(R.id.root)

        if (temp.isSelected) {
            checkBox.setImageResource(R.mipmap.xuanze_video_per)
        } else {
            checkBox.setImageResource(R.mipmap.xuanze_video_nor)
        }
        img.loadImageCorner(temp.thumb)
        title.text = temp.title
        class_name.text = temp.format
        price.text = "数量" + temp.count + "，实付￥"
        tempPrice.text = temp.pay_amount
        // Runs on every bind, so selected rows refill isCanRefundMap after GoodsObserver clears
        // it; binding the same row again just overwrites its key.
        if (temp.isSelected) {
            State.isCanRefundMap.put(temp.format_id, temp.only_refund)
        }
        root.setOnClickListener {
            //switch
            if (temp.isSelected) {
                temp.isSelected = false
                // An iterator is used because entries are deleted while walking the list; every
                // entry with this format_id is removed, not just the first.
                val itor = State.posttuiList.iterator()
                while (itor.hasNext()) {
                    val tui = itor.next()
                    if (tui.format_ids == temp.format_id) {
                        itor.remove()
                    }
                }
                State.isCanRefundMap.remove(temp.format_id)
            } else {
                temp.isSelected = true
                // Selecting overwrites State.postTuiBean.format_ids, so it holds the most recently
                // selected format_id.
                State.postTuiBean.format_ids = temp.format_id
                State.isCanRefundMap.put(temp.format_id, temp.only_refund)
            }
            refundFirstGoods.adapter?.notifyDataSetChanged()
        }
    }
}
