/*
 * Lists the goods of an order detail, binding each row's thumbnail, title and price. It also
 * decides, from the order status and the logged-in user, whether the row's comment button appears.
 * Taps are reported through two separate hooks. The comment view calls clickListener with the
 * item. The confirm view calls the lambda given to setClickListener with the item, its position
 * and the view id.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.utils.UserManger

class TuangoOrderDetailGoodAdapter(var status: OrderStatusEnum, context: Context, list: List<GetOrderDetailBody.GoodsBean>) : BaseRVAdapter<GetOrderDetailBody.GoodsBean> (context, list) {

    override fun bindView(holder: BaseRVAdapter.BaseRVAdapterHolder, position: Int, t: GetOrderDetailBody.GoodsBean) {
        GlideUtils.loadImageCorner(context, t.thumb, holder.itemView.findViewById<ImageView>(R.id.iv_img))

        holder.itemView.findViewById<TextView>(R.id.tv_name).setText(t.title)
        holder.itemView.findViewById<TextView>(R.id.tv_price).setText(t.price)


        holder.itemView.findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            clickListener?.onSelected(t)
        }
        // The lookup is nullable, so a row layout without tv_confirm binds without error and gets
        // no confirm action.
        holder.itemView.findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener {
            actionListener?.invoke(t, position, R.id.tv_confirm)
        }
        // Comments are offered only on signed or finish orders, and never to a logged-in user
        // whose from value is "shop". For example, a finish order with no one logged in shows the
        // button, and the same order seen by a shop user hides it.
        if (status==OrderStatusEnum.signed || status==OrderStatusEnum.finish) {
            if(UserManger.getInstance().isLogin && (UserManger.getInstance().current.user.from == "shop")){
                holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
            } else{
                holder.itemView.findViewById<TextView>(R.id.tv_comment).show()
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_tuango_order_detail_good_item
    }
    /**
     * Left null, taps on the comment view do nothing.
     */
    var clickListener: ICommentClickListener? = null
    interface ICommentClickListener {
        fun onSelected(t: GetOrderDetailBody.GoodsBean)
    }
    // Row actions as (item, position, id of the tapped view).
    private var actionListener: ((GetOrderDetailBody.GoodsBean, Int, Int) -> Unit)? = null
    fun setClickListener(listener: (GetOrderDetailBody.GoodsBean, Int, Int) -> Unit) {
        actionListener = listener
    }
}
