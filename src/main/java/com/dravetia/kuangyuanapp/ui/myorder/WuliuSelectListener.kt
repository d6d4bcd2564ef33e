/*
 * Makes a tap on a package thumbnail select that package: it clears isSelected on every list
 * entry, marks this one, redraws the fragment's shipment list and passes the package to dealWuliu;
 * the fragment must have a view, or !! throws.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse

class WuliuSelectListener(private val response: OrderWuliuResponse,
                          private val wuliu: OrderWuliuResponse.Wuliu,
                          private val fragment: OrderDetailFragment
) : ImageSmall74Adapter.OnSelectedListener {
    override fun onSelected(str: String?, pos: Int) {
        response.wuliu_list.forEach { (it as OrderWuliuResponse.Wuliu).isSelected = false }
        wuliu.isSelected = true
        fragment.view?.findViewById<RecyclerView>(R.id.rv_wuliu_list)!!.adapter?.notifyDataSetChanged()
        fragment.dealWuliu(wuliu,response)
    }
}
