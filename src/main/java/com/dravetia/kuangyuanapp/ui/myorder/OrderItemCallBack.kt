/*
 * Fills one row of the paged order list with a name, the paid amount and an item count. How these
 * are filled depends on how many goods the order has.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class OrderItemCallBack : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
    override fun call(body: GetMyOrderPageBody.ItemsBean, v: View) {
        val order_name = v.findViewById<TextView>(R.id.order_name)
        val order_price = v.findViewById<TextView>(R.id.order_price)
        val order_name_icon = v.findViewById<TextView>(R.id.order_name_icon)
        // A null or empty goods list shows placeholder text for the name and price, and
        // order_name_icon is not set in that case.
        if (body.goods != null && body.goods.size > 0) {
            // With exactly one goods entry, the row shows that entry's title and count. With more
            // entries, it shows the shop name instead.
            if (body.goods.size == 1) {
                order_name.text = SpannableStringBuilder(body.goods[0].title.toString())
                order_price.text = AppTextUtils.getYuan(body.pay_amount)
                order_name_icon.text = "(共${body.goods[0].count}件)"
            } else {
                // The counts of all goods are summed, so goods with counts 2 and 3 show "(共5件)".
                var count = 0
                body.goods.forEach {
                    count += it.count
                }
                order_name.text = SpannableStringBuilder(body.shop_name.toString())
                order_price.text = AppTextUtils.getYuan(body.pay_amount)
                order_name_icon.text = "(共${count}件)"
            }
        } else {
            order_name.text = "无数据"
            order_price.text = "无数据"
        }
    }
}
