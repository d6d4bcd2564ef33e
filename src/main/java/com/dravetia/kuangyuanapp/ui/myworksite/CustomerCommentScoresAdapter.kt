/*
 * Binds customer reviews into rows that show an avatar, name, time and text, plus an overall score
 * and four separate sub-scores on rating bars. CustomerCommentActivity uses this adapter for every
 * role except designer.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.content.Context

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetCustomerCommentBody
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.item_customer_comment2.view.*

class CustomerCommentScoresAdapter(context: Context, list: MutableList<GetCustomerCommentBody.ItemsBean>)
    :BaseRVAdapter<GetCustomerCommentBody.ItemsBean>(context, list){
    override fun bindView(
        holder: BaseRVAdapterHolder,
        position: Int,
        t: GetCustomerCommentBody.ItemsBean
    ) {
        GlideUtils.loadImageHeadRound(context, t.face, holder.itemView.iv_head)
        holder.itemView.tv_name.text = t.name
        holder.itemView.tv_time.text = t.dateline
        // score fills the total bar, and score1 to score4 map one-to-one onto rb_score1 to
        // rb_score4, so reordering the bars in the layout changes which score each one shows.
        holder.itemView.rb_total.rating = Utils.getFloat(t.score)
        holder.itemView.rb_score1.rating = Utils.getFloat(t.score1)
        holder.itemView.rb_score2.rating = Utils.getFloat(t.score2)
        holder.itemView.rb_score3.rating = Utils.getFloat(t.score3)
        holder.itemView.rb_score4.rating = Utils.getFloat(t.score4)
        holder.itemView.tv_comment.text = t.content

    }

    override fun getLayoutId(): Int {
        return R.layout.item_customer_comment2
    }

}
