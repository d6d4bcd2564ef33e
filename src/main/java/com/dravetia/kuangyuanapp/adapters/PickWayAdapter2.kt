/*
 * Shows a single-choice list of pickup options from the score confirm-order response, with each
 * row showing a title. The adapter keeps the chosen index and marks that row's title as selected;
 * clicking a row moves the selection.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody

class PickWayAdapter2(private var selected: Int, context: Context, list: List<GetScoreConfirmOrderBody.PickUpBean>) : BaseRVAdapter<GetScoreConfirmOrderBody.PickUpBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_pay_type
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetScoreConfirmOrderBody.PickUpBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_title).isSelected = selected == position
    }

    override fun onItemClick(t: GetScoreConfirmOrderBody.PickUpBean, pos: Int) {
        selected = pos
        // Rebinding every row clears the old row's mark.
        notifyDataSetChanged()
    }
}
