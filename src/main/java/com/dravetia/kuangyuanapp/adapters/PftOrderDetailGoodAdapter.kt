/*
 * Binds the goods of an order detail and shows each item's thumbnail, name and price. It also
 * decides, row by row, whether the comment button appears. The button shows only when the
 * adapter's order status is signed or finish and the current user is not a logged-in account whose
 * from value is "shop". Taps on the button are forwarded to clickListener.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.UserManger

class PftOrderDetailGoodAdapter(var status: OrderStatusEnum, context: Context, list: List<GetOrderDetailBody.GoodsBean>) : BaseRVAdapter<GetOrderDetailBody.GoodsBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_pft_order_detail_good_item
    }

    var clickListener: ICommentClickListener? = null

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetOrderDetailBody.GoodsBean) {
        GlideUtils.loadImageCorner(context, t.thumb, holder.itemView.findViewById(R.id.iv_img))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_price).loadFont("DINPro-Bold")
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = t.price
        holder.itemView.findViewById<TextView>(R.id.tv_comment).setOnClickListener(View.OnClickListener {
            // The listener is read at tap time, not at bind time, so clickListener can be assigned
            // after the rows are already on screen.
            clickListener?.onSelected(t)
        })
        // The same status applies to every row, and a change to it only shows once the rows are
        // bound again.
        if (status == OrderStatusEnum.signed || status == OrderStatusEnum.finish) {
            // A user who is not logged in still sees the button, because the from check runs only
            // when isLogin is true.
            if (UserManger.getInstance().isLogin && UserManger.getInstance().current.user.from == "shop") {
                holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_comment).show()
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
        }
    }


    interface ICommentClickListener {
        fun onSelected(t: GetOrderDetailBody.GoodsBean)
    }
}
