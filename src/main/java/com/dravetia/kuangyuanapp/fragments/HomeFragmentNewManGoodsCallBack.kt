/*
 * Binds a new-user goods item into a horizontal row. Only position 0 gets a 12dp left margin. It
 * loads the goods thumbnail, plus a badge from body.activity.img_5 that is the same for every
 * item. Prices are formatted with BigDecimal, and a tap opens GoodDetailActivity for the goods_id.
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

class HomeFragmentNewManGoodsCallBack(private val body: GetIndexBody) :
    CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(tempgood: GetGoodDetailBody.GoodsBean, v: View, positon: Int) {
        // The margin is set on both branches, so it depends only on position. The cast needs
        // all_layout's params to be MarginLayoutParams. Reassigning layoutParams applies the new
        // margin.
        if (positon == 0) {
            (v.findViewById<ConstraintLayout>(R.id.all_layout).layoutParams as ViewGroup.MarginLayoutParams).apply {
                // dp is converted with the current activity from ActivityManager, so an activity
                // must be current when binding.
                leftMargin =
                    Utils.dip2px(
                        ActivityManager.getActivityManager().currentActivity(),
                        12.0f
                    )
                v.findViewById<ConstraintLayout>(R.id.all_layout).layoutParams = this
            }
        } else {
            (v.findViewById<ConstraintLayout>(R.id.all_layout).layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin =
                    Utils.dip2px(
                        ActivityManager.getActivityManager().currentActivity(),
                        0f
                    )
                v.findViewById<ConstraintLayout>(R.id.all_layout).layoutParams = this
            }
        }
        v.findViewById<ImageView>(R.id.thumb)
            .loadImageCornerRadius(tempgood.thumb, 6)
        v.findViewById<ImageView>(R.id.thumb_icon).loadImage(body.activity.img_5)
        v.findViewById<TextView>(R.id.title).text = tempgood.title
        v.findViewById<TextView>(R.id.price).loadFont()
        // stripTrailingZeros then toPlainString drops extra zeros without scientific notation:
        // "19.90" gives "19.9", and "20.00" gives "20". A non-numeric activity_price makes the
        // constructor throw NumberFormatException.
        v.findViewById<TextView>(R.id.price).text =
            BigDecimal(tempgood.activity_price).stripTrailingZeros().toPlainString()
        v.findViewById<TextView>(R.id.price).isSelected = true
        // market gets the same formatting, between the fixed prefix and suffix.
        v.findViewById<TextView>(R.id.old_price).text =
            "原价 ${BigDecimal(tempgood.market).stripTrailingZeros().toPlainString()}元"
        v.setOnClickListener {
            GoodDetailActivity.start(tempgood.goods_id)
        }
    }
}
