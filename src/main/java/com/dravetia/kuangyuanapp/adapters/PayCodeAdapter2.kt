/*
 * Shows a single-choice list of pay-code options from the score confirm-order response, with each
 * row showing a title. The adapter keeps the chosen index and marks that row's title as selected;
 * clicking a row moves the selection.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody

class PayCodeAdapter2(private var selected: Int, context: Context, list: List<GetScoreConfirmOrderBody.PayCodeBean>) : BaseRVAdapter<GetScoreConfirmOrderBody.PayCodeBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_pay_type
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetScoreConfirmOrderBody.PayCodeBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
        // Only the row whose position equals selected is marked, so a starting index that matches
        // no position, such as -1, leaves every row unmarked.
        holder.itemView.findViewById<TextView>(R.id.tv_title).isSelected = selected == position
    }

    override fun onItemClick(t: GetScoreConfirmOrderBody.PayCodeBean, pos: Int) {
        selected = pos
        // Rebinding every row is what clears the mark from the previously chosen row.
        notifyDataSetChanged()
    }
}
