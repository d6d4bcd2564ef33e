/*
 * Binds a flash-sale goods entry into a list row: title, rounded thumbnail, the kill price split
 * into a large integer part and a smaller fractional part, and the direct-reduction amount.
 * Tapping the row routes to the url_miaosha destination through GoUrlManager.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.utils.GoUrlManager

class DefaultImgCallBack : CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(body: GetGoodDetailBody.GoodsBean, v: View) {
        v.findViewById<TextView>(R.id.price).loadFont()
        v.findViewById<TextView>(R.id.little_price).loadFont()
        v.findViewById<TextView>(R.id.title).text = (body.title)
        v.findViewById<ImageView>(R.id.thumb)
            .loadImageCornerRadius(body.thumb,8)
        val seckillPrice = body.kill_price

        // Splits at the first dot and keeps the dot with the fraction, so 12.50 shows as 12 plus
        // .50; without a dot little_price is cleared so no earlier fraction stays on the row.
        if(seckillPrice.contains(".")){
            val dotPosition = seckillPrice.indexOf(".")

            val charLength = seckillPrice.length

            v.findViewById<TextView>(R.id.price).text=seckillPrice.substring(0,dotPosition)
            v.findViewById<TextView>(R.id.little_price).text=seckillPrice.substring(dotPosition,charLength)
        }else{
            v.findViewById<TextView>(R.id.price).text=seckillPrice
            v.findViewById<TextView>(R.id.little_price).text=""
        }
        v.findViewById<TextView>(R.id.direct_reduction_text_view).text = "直降${body.zhijiang}"
        v.setOnClickListener {
            GoUrlManager.getInstance()?.go("url_miaosha")
        }
    }
}
