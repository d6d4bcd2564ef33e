/*
 * Binds one goods entry into a row for a position-aware list adapter, using the index body given
 * at construction for the shared activity badge image. The row's outer layout gets a 12dp left
 * margin only at position 0. The thumbnail, badge, title, activity price and market price are then
 * filled in, and a tap opens the goods detail screen for that goods_id.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import java.math.BigDecimal

class BannerItemCallBack(private val body:GetIndexBody) : CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(tempgood: GetGoodDetailBody.GoodsBean, v: View, positon: Int) {
        // Both branches write leftMargin, so a row bound again at another position never keeps the
        // 12dp inset of the first item.
        if(positon==0){
            //首个条目
            var params = v.findViewById<ConstraintLayout>(R.id.all_layout).getLayoutParams() as ViewGroup.MarginLayoutParams
            params.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 12f)
            v.findViewById<ConstraintLayout>(R.id.all_layout).setLayoutParams(params)
        }else{
            var params = v.findViewById<ConstraintLayout>(R.id.all_layout).getLayoutParams() as ViewGroup.MarginLayoutParams
            params.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 0F)
            v.findViewById<ConstraintLayout>(R.id.all_layout).setLayoutParams(params)
        }

        v.findViewById<ImageView>(R.id.thumb)
            .loadImageCornerRadius(tempgood.thumb,6)
        v.findViewById<ImageView>(R.id.thumb_icon)
            .loadImage(body.activity.img_5)
        v.findViewById<TextView>(R.id.title).text = tempgood.title
        v.findViewById<TextView>(R.id.price).loadFont()

        // BigDecimal parsing throws on text that is not a number; stripTrailingZeros plus
        // toPlainString turns the text 20.00 into 20 (not 2E+1) and 19.90 into 19.9.
        val price = BigDecimal(tempgood.activity_price)
        val s = price.stripTrailingZeros().toPlainString()

        v.findViewById<TextView>(R.id.price).text = s
        v.findViewById<TextView>(R.id.price).isSelected = true

        val oldPrice = BigDecimal(tempgood.market)
        val oldPrice_s = oldPrice.stripTrailingZeros().toPlainString()
        // The market price gets the same trimming before it is wrapped in the original-price
        // label.
        v.findViewById<TextView>(R.id.old_price).text = "原价 ${oldPrice_s}元"
        v.setOnClickListener {
            GoodDetailActivity.start(tempgood.goods_id)
        }
    }
}
