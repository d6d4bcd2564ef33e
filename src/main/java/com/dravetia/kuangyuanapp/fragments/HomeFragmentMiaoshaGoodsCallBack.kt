/*
 * Binds a flash-sale goods item: title, 8-radius rounded thumbnail, a price split into whole and
 * fractional parts in the custom font, and a discount tag. A tap goes to the fixed "url_miaosha"
 * route through GoUrlManager, and nothing happens if its instance is null.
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

class HomeFragmentMiaoshaGoodsCallBack internal constructor() :
    CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(body: GetGoodDetailBody.GoodsBean, v: View) {
        v.findViewById<TextView>(R.id.price).loadFont()
        v.findViewById<TextView>(R.id.little_price).loadFont()
        v.findViewById<TextView>(R.id.title).text = body.title
        v.findViewById<ImageView>(R.id.thumb).loadImageCornerRadius(body.thumb, 8)
        // kill_price is split at its first dot: "12.50" shows "12" large and ".50" small. "12"
        // shows whole, with an empty small part.
        val price = body.kill_price
        val dot = ".".toCharArray()[0]
        val beginIndex: Int = price.indexOf(dot)
        val endIndex = price.length
        if (price.contains(".")) {
            v.findViewById<TextView>(R.id.price).text = price.substring(0, beginIndex)
            v.findViewById<TextView>(R.id.little_price).text = price.substring(beginIndex, endIndex)
        } else {
            v.findViewById<TextView>(R.id.price).text = price
            v.findViewById<TextView>(R.id.little_price).text = ""
        }
        // The tag is the fixed prefix followed by body.zhijiang as given.
        v.findViewById<TextView>(R.id.tab).text = "直降" + body.zhijiang
        v.setOnClickListener {
            GoUrlManager.instance?.go("url_miaosha")
        }
    }
}
