/*
 * Binds the items of a score-shop order detail and decides, row by row, which refund action is
 * offered. Taps on these actions go to refundListener along with a flag that tells a refund apart
 * from a refuse-refund. The refund button depends on each item's status and pay_code. mTuiStatus,
 * set at construction, applies to the whole list and can replace the refund button with the
 * refuse-refund button.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody
import com.dravetia.kuangyuanapp.show

class ScoreOrderDetailGoodAdapter(context: Context, list: List<GetScoreOrderDetailBody.OrderBean>, private var mTuiStatus: Int) : BaseRVAdapter<GetScoreOrderDetailBody.OrderBean>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_score_order_detail
    var clickListener: ICommentClickListener? = null
    var refundListener: IRefundClickListener? = null


    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetScoreOrderDetailBody.OrderBean) {
        GlideUtils.loadImageCorner(context, t.thumb, holder.itemView.findViewById(R.id.iv_img))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_format).text = t.format
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = t.order_price
        holder.itemView.findViewById<TextView>(R.id.tv_number).text = "共" + t.count + "件"
        // The comment button is hidden on every bind. The listener attached next stays in place
        // but cannot be tapped while the button is hidden.
        holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
        holder.itemView.findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            clickListener?.onSelected(t)
        }
        when (t.status) {
            // For example, status 2 with pay_code 0 shows the refund button, while status 2 with
            // pay_code 1, or any status such as 5, hides it.
            1, 2, 11 -> {
                if (t.pay_code != 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_refund).show()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_refund).hide()
                }

            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tv_refund).hide()
            }
        }

        // This runs after the status check, so with mTuiStatus 3 the refund button is hidden even
        // when the check above showed it.
        if (mTuiStatus == 3) {
            holder.itemView.findViewById<TextView>(R.id.tv_refuse_refund).show()
            holder.itemView.findViewById<TextView>(R.id.tv_refund).hide()

        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_refuse_refund).hide()
        }



        holder.itemView.findViewById<TextView>(R.id.tv_refund).setOnClickListener {
            // false marks a normal refund request; the refuse-refund button below passes true for
            // the same item.
            refundListener?.onSelected(t, false)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_refuse_refund).setOnClickListener {
            refundListener?.onSelected(t, true)
        }

    }

    interface ICommentClickListener {
        fun onSelected(t: GetScoreOrderDetailBody.OrderBean)
    }

    interface IRefundClickListener {
        fun onSelected(t: GetScoreOrderDetailBody.OrderBean, isRefuseRefund: Boolean)
    }

}
