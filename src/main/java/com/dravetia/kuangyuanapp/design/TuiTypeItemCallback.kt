/*
 * Binds one refund-type option and makes the options single-choice. A tap clears isSelected on
 * every item of types and marks the tapped one. It then copies the tapped option's id into
 * State.postTuiBean and into every State.posttuiList entry, and redraws the list.
 */
package com.dravetia.kuangyuanapp.design

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse

class TuiTypeItemCallback(
    private val types: List<TuiTypeResponse>,
    private val saleTypes: RecyclerView
) :
    CommonListCutomAdapter.CallBack<TuiTypeResponse> {
    override fun call(tuitype: TuiTypeResponse, v: View) {
        val typeText = v.findViewById<TextView>(R.id.title)
        typeText.text = tuitype.text
        // Selected and unselected options differ only in text colour and background drawable.
        if (tuitype.isSelected) {
            typeText.setTextColor(Color.parseColor("#FF5E06"))
            typeText.background = v.context.resources.getDrawable(com.dravetia.kuangyuanapp.R.drawable.shape_stroke_orange_corner_big_8)
        } else {
            typeText.setTextColor(Color.parseColor("#323232"))
            typeText.background = v.context.resources.getDrawable(com.dravetia.kuangyuanapp.R.drawable.shape_stroke_gray_corner_big_8)
        }
        v.setOnClickListener {
                //choose
                types.forEach {
                    it.isSelected = false
                }
                tuitype.isSelected = true

                State.postTuiBean.type = tuitype.id
                // Every entry's goods_status is reset to 0 whenever the type changes, so any
                // earlier value is discarded along with the old type.
                State.posttuiList.forEach {
                    it.type = tuitype.id
                    it.goods_status = 0
                }
                saleTypes.adapter?.notifyDataSetChanged()
            }
    }
}
