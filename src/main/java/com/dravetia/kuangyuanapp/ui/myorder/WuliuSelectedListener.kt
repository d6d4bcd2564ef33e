/*
 * Handles a thumbnail tap inside a package row by making that package the current one. It clears
 * every package's flag, selects its own package, refreshes the shipment list and calls
 * activity.dealWuliu.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse

class WuliuSelectedListener(
        private val response: OrderWuliuResponse,
        private val wuliu: OrderWuliuResponse.Wuliu,
        private val activity: OrderDetailActivity) : ImageSmall74Adapter.OnSelectedListener {
    /**
     * The tapped image and its position are ignored; only the owning package matters.
     */
    override fun onSelected(str: String, pos: Int) {
        for (o in response.wuliu_list) {
            o.isSelected = false
        }

        wuliu.isSelected = true

        //刷新list
        activity.findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter?.notifyDataSetChanged()
        activity.dealWuliu(wuliu, response)
    }
}
