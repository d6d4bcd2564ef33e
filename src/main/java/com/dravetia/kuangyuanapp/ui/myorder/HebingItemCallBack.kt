/*
 * Fills one row of the merged-order list with shop name, paid amount and total item count. A
 * single-goods order shows that goods' count, while an order with several goods shows the sum over
 * all of them. Null or empty goods fall back to placeholder text.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class HebingItemCallBack : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
    override fun call(body: GetMyOrderPageBody.ItemsBean, v: View) {
        val orderName = v.findViewById<TextView>(R.id.order_name)
        val price = v.findViewById<TextView>(R.id.order_price)
        val countText = v.findViewById<TextView>(R.id.order_name_icon)
        if (body.goods != null && body.goods.size > 0) {
            // With one goods entry its count is shown directly, e.g. count 3 gives "(共3件)".
            if (body.goods.size == 1) {
                orderName.text = SpannableStringBuilder("${body.shop_name}")
                price.text = AppTextUtils.getYuan(body.pay_amount)
                countText.text = "(共${body.goods[0].count}件)"
            } else {
                var count = 0
                // Sums every goods count, e.g. counts 2 and 3 give "(共5件)".
                for (goodsBean in body.goods) {
                    count += goodsBean.count
                }
                orderName.text = SpannableStringBuilder("${body.shop_name}")
                price.text = AppTextUtils.getYuan(body.pay_amount)
                countText.text = "(共${count}件)"
            }
        } else {
            // The count view is left untouched here, so it keeps whatever text the row view
            // already had.
            orderName.text = "无数据"
            price.text = "无数据"
        }
    }
}
