/*
 * Shows a single-choice list of pay types from the shop tender response, with each row showing a
 * title. The adapter keeps the chosen index and marks that row's title as selected; clicking a row
 * moves the selection.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

class PayTypeAdapter(private var selected: Int, context: Context, list: List<PostShopTenderBody.PayTypeBean>) : BaseRVAdapter<PostShopTenderBody.PayTypeBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_pay_type
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: PostShopTenderBody.PayTypeBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_title).isSelected = selected == position
    }

    override fun onItemClick(t: PostShopTenderBody.PayTypeBean, pos: Int) {
        selected = pos
        // Rebinding every row removes the mark from the old row as well as adding it to the new
        // one.
        notifyDataSetChanged()
    }
}
