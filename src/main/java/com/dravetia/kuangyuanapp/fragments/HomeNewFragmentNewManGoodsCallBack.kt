/*
 * Binds one goods item in a new-user list, using both the item and the shared index body. Only
 * position 0 gets a 12dp left margin. The item supplies the thumbnail, title, activity price and
 * market price, and the shared body supplies the badge image from activity.img_5. A tap opens the
 * goods detail screen for goods_id.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import java.math.BigDecimal

class HomeNewFragmentNewManGoodsCallBack(val body:GetIndexBody): CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.GoodsBean>{
    override fun call(
        tempgood: GetGoodDetailBody.GoodsBean,
        v: View,
        positon: Int
    ) {
        // The else branch writes 0 explicitly, so a view that once got 12dp loses it when bound at
        // another position.
        if (positon == 0) {
            val param =
                v.findViewById<ConstraintLayout>(R.id.all_layout).getLayoutParams() as ViewGroup.MarginLayoutParams
            // dip2px converts dp using the current activity from ActivityManager, so an activity
            // must be current while binding.
            param.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 12f)
            v.findViewById<ConstraintLayout>(R.id.all_layout)
                .setLayoutParams(param)
        } else {
            val param =
                v.findViewById<ConstraintLayout>(R.id.all_layout).getLayoutParams() as ViewGroup.MarginLayoutParams
            param.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 0f)
            v.findViewById<ConstraintLayout>(R.id.all_layout)
                .setLayoutParams(param)
        }


        v.findViewById<ImageView>(R.id.thumb)
            .loadImageCornerRadius(tempgood.thumb,6)

        // activity!! throws if the index body has no activity.
        v.findViewById<ImageView>(R.id.thumb_icon)
            .loadImage(body.activity!!.img_5)

        v.findViewById<TextView>(R.id.title).setText(tempgood.title)

        v.findViewById<TextView>(R.id.price).loadFont()

        // stripTrailingZeros turns "19.90" into "19.9". For "20.00" it gives 2E+1, which
        // toPlainString prints as "20". A non-numeric string makes the BigDecimal constructor
        // throw NumberFormatException.
        v.findViewById<TextView>(R.id.price)
            .setText(BigDecimal(tempgood.activity_price).stripTrailingZeros().toPlainString())

        v.findViewById<TextView>(R.id.price).isSelected = true

        v.findViewById<TextView>(R.id.old_price)
            .setText(
                "原价 " + BigDecimal(
                    tempgood.market
                ).stripTrailingZeros().toPlainString() + "元"
            )

        v.setOnClickListener {
            GoodDetailActivity.start(tempgood.goods_id)
        }
    }
}
