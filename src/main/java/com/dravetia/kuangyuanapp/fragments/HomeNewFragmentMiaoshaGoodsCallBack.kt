/*
 * Binds one flash-sale goods row. It applies loadFont to both price views and sets the title and
 * an 8-radius rounded thumbnail. kill_price is split between a large integer view and a small
 * decimal view, and zhijiang is shown after a fixed prefix. A tap on any row goes to the same
 * url_miaosha route, not to the specific goods.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.utils.GoUrlManager

class HomeNewFragmentMiaoshaGoodsCallBack: CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean>{
    override fun call(body: GetGoodDetailBody.GoodsBean, v: View) {

        v.findViewById<TextView>(R.id.price).loadFont()
        v.findViewById<TextView>(R.id.little_price).loadFont()
        v.findViewById<TextView>(R.id.title).setText(body.title)
        v.findViewById<ImageView>(R.id.thumb)
            .loadImageCornerRadius(body.thumb,8)


        // Integer part goes to the price view, the decimal part to the smaller one
        val last_price = body.kill_price
        // For "12.50", index is 2, so price shows "12" and little_price shows ".50", keeping the
        // dot. For "15", little_price is set to an empty string so that no earlier decimals stay
        // on the row.
        if (last_price.contains(".")) {
            val index = last_price.indexOf(".")
            val end = last_price.length

            v.findViewById<TextView>(R.id.price)
                .setText(last_price.substring(0, index))
            v.findViewById<TextView>(R.id.little_price)
                .setText(last_price.substring(index, end))
        } else {
            v.findViewById<TextView>(R.id.price)
                .setText(last_price)
            v.findViewById<TextView>(R.id.little_price)
                .setText("")
        }


        v.findViewById<TextView>(R.id.des)
            .setText("直降" + body.zhijiang)

        // If getInstance returns null, the safe call skips go() and the tap does nothing.
        v.setOnClickListener {
            GoUrlManager.getInstance()
                ?.go("url_miaosha")
        }


    }
}
