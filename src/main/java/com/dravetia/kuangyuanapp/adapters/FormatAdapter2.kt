/*
 * Lists the format options by title and marks one of them as selected, tracked by its position in
 * the selected field.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody

class FormatAdapter2(private var selected: Int, context: Context, list: List<GetScoreConfirmOrderBody.FormatsBean>) :
    BaseRVAdapter<GetScoreConfirmOrderBody.FormatsBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_pay_type
    }

    /**
     * Redraws all rows, so the old row loses its selected state and the tapped row gains it.
     */
    override fun onItemClick(t: GetScoreConfirmOrderBody.FormatsBean, pos: Int) {
        selected = pos
        notifyDataSetChanged()
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetScoreConfirmOrderBody.FormatsBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_title).isSelected = selected == position
    }
}
