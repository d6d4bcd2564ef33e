/*
 * Binds one package row in the shipment list. It highlights the row when selected and shows its
 * name, total item count and up to two thumbnails. Tapping the row or a thumbnail selects that
 * package: isSelected is cleared on every entry of response.wuliu_list and set on this one. The
 * list is then redrawn so each row repaints its background, and the package is handed to the
 * fragment's dealWuliu.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse

class WuliuItemCallback(private val response: OrderWuliuResponse, private val fragment: OrderDetailFragment) : CommonListCutomPositionAdapter.CallBack<OrderWuliuResponse.Wuliu> {
    override fun call(body: OrderWuliuResponse.Wuliu, v: View, position: Int) {

        if (body.isSelected) {
            v.findViewById<ConstraintLayout>(R.id.bg).run {
                background = v.resources.getDrawable(R.drawable.shadow_bornor_orange_solid_10dp)
            }
        } else {
            v.findViewById<ConstraintLayout>(R.id.bg).run {
                background = v.resources.getDrawable(R.drawable.shadow_bornor_gray_solid_10dp)
            }
        }
        v.findViewById<TextView>(R.id.packagename).text = body.baoguo_name
        // The total is the sum of counts, not the number of goods: counts 2 and 3 give 共5件.
        var num = 0
        body.goods.forEach {
            num += it.count
        }
        v.findViewById<TextView>(R.id.packageNum).text = "共" + num + "件"
        // The ellipsis marker appears only when there are more than two goods, matching the
        // two-thumbnail cap below.
        if (body.goods.size > 2) v.findViewById<View>(R.id.shenlve).show() else v.findViewById<View>(R.id.shenlve).hide()

        val listImage = mutableListOf<String>()
        body.goods.forEachIndexed { index, goodsBean ->
            if (index >= 2) return@forEachIndexed
            listImage.add(goodsBean.thumb)
        }

        val adapter = ImageSmall74Adapter(listImage, v.context,true,R.layout.item_image_45)
        // Tapping a thumbnail runs the same selection as tapping the row.
        adapter.setOnSelectedListener(WuliuSelectListener(response,body,fragment))

        v.findViewById<RecyclerView>(R.id.rv_good_list).adapter = adapter

        v.setOnClickListener {
            response.wuliu_list.forEach { (it as OrderWuliuResponse.Wuliu).isSelected = false }
            body.isSelected = true
            // This throws if the fragment has no view; notifyDataSetChanged reruns call for every
            // row, so the old highlight clears.
            fragment.view?.findViewById<RecyclerView>(R.id.rv_wuliu_list)!!.adapter?.notifyDataSetChanged()
            fragment.dealWuliu(body,response)
        }

    }

}
