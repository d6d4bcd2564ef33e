/*
 * Adapter for the preset amount grid. Each row shows an amount and a matching bonus-points label,
 * and at most one row is highlighted.
 */
package com.dravetia.kuangyuanapp.ui.pay

import android.content.Context
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.item_charge.view.*

class MyAdapter(context: Context, list: List<String>) : BaseRVAdapter<String>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_charge
    }

    // Position of the highlighted row, or -1 for none; ChargeActivity sets it to -1 while the user
    // types.
    var selected = -1
    override fun onItemClick(t: String, pos: Int) {
        selected = pos
        // Rebinding every row clears the old highlight when a new row becomes the selected one.
        notifyDataSetChanged()
    }

    override fun bindView(holder: BaseRVAdapterHolder, pos: Int, t: String) {
        holder.itemView.apply {
            tv_amount.text = t.toString()
            tv_score.text = "送" + t + "积分"
            // The row's selected state and check icon both follow selected, so they change
            // together.
            if (selected == pos) {
                all.isSelected = true
                show(iv_charge_selected)
            } else {
                all.isSelected = false
                hide(iv_charge_selected)
            }
        }
    }

}
