/*
 * Keeps single selection over a list of pay-type titles. Binding marks only the title at the
 * selected position as selected, and a click moves the selection and redraws all rows so that the
 * previously selected title clears.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView

import com.dravetia.kuangyuanapp.R

class LifePagPayTypeAdapter(private var selected: Int, context: Context, list: List<String>) :
    BaseRVAdapter<String>(context, list) {

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: String) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = t
        holder.itemView.findViewById<TextView>(R.id.tv_title).isSelected = selected == position
    }

    override fun onItemClick(t: String, pos: Int) {
        selected = pos
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_pay_type
    }

}
