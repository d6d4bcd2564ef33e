/*
 * Binds one package row in the order's shipment list and keeps exactly one package marked as
 * current. Selection lives in the isSelected flag on each entry of response.wuliu_list. A tap on
 * the row or on one of its thumbnails clears every flag, sets this one, redraws the list and hands
 * the package to activity.dealWuliu.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show

class WuliuItemCallBack(private val response: OrderWuliuResponse, private val activity: OrderDetailActivity) : CommonListCutomPositionAdapter.CallBack<OrderWuliuResponse.Wuliu> {
    override fun call(body: OrderWuliuResponse.Wuliu, v: View, position: Int) {
        // The orange background marks the current package; all others get gray.
        if (body.isSelected) {
            v.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.bg).background = v.resources.getDrawable(R.drawable.shadow_bornor_orange_solid_10dp)
        } else {
            v.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.bg).background = v.resources.getDrawable(R.drawable.shadow_bornor_gray_solid_10dp)
        }

        v.findViewById<TextView>(R.id.packagename).text = body.baoguo_name

        val goods = body.goods
        // Item count is the sum over all goods in the package, not the number of goods entries.
        var count = 0
        for (good in goods) {
            count += good.count
        }
        v.findViewById<TextView>(R.id.packageNum).text = "共${count}件"

        // The ellipsis view appears only when there are more than two goods, matching the
        // two-thumbnail limit below.
        if (goods.size > 2) {
            show(v.findViewById(R.id.shenlve))
        } else {
            hide(v.findViewById(R.id.shenlve))
        }

        //填充list

        val urls = mutableListOf<String>()
        // Takes thumbnails from at most the first two goods; each must be a GoodsBean or the cast
        // fails.
        for ((index, good) in goods.withIndex()) {
            if (index >= 2) break
            good as GetGoodDetailBody.GoodsBean
            urls.add(good.thumb)
        }

        val adapter = ImageSmall74Adapter(
                urls,
                v.context,
                true, R.layout.item_image_45)

        // Thumbnail taps select this package too, through the same steps as a row tap.
        adapter.setOnSelectedListener(WuliuSelectedListener(response, body, activity))
        v.findViewById<RecyclerView>(R.id.rv_good_list).adapter = adapter

        //整个item, 点击后为"当前包裹"
        v.setOnClickListener {
            // Clearing every flag first keeps only one package selected.
            for (o in response.wuliu_list) {
                o.isSelected = false
            }

            body.isSelected = true

            // A full refresh is needed because the previously selected row must also redraw to
            // gray.
            activity.findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter?.notifyDataSetChanged()

            // The activity is told after the list refresh, so the detail update sees the new
            // selection.
            activity.dealWuliu(body, response)
        }
    }
}
