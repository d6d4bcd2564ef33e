/*
 * Binds one GetMyOrderPageBody.ItemsBean to a hebing_show_item row. The row shows the shop name,
 * pay_amount formatted by AppTextUtils.getYuan, and the total count of items across the goods
 * list.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class HeBingItemCallBack : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
    override fun call(body: GetMyOrderPageBody.ItemsBean, v: View) {
        val order_name: TextView = v.findViewById(R.id.order_name)
        val order_price: TextView = v.findViewById(R.id.order_price)
        val order_name_icon: TextView = v.findViewById(R.id.order_name_icon)
        if (body.goods != null && body.goods.size > 0) {
            // With a single goods entry, that entry's count is shown directly.
            if (body.goods.size == 1) {
                order_name.text = SpannableStringBuilder("${body.shop_name}")
                order_price.text = AppTextUtils.getYuan(body.pay_amount)
                order_name_icon.text = "(共${body.goods.get(0).count}件)"
            } else {
                // With several entries, the counts are summed. For example, counts 2 and 3 show
                // (共5件).
                var count = 0
                body.goods.forEach {
                    count += it.count
                }
                order_name.text = SpannableStringBuilder("${body.shop_name}")
                order_price.text = AppTextUtils.getYuan(body.pay_amount)
                order_name_icon.text = "(共${count}件)"
            }

        } else {
            // A null or empty goods list shows 无数据 for both name and price. order_name_icon is not
            // set in this case.
            order_name.text = "无数据"
            order_price.text = "无数据"
        }
    }
}
