/*
 * Shows recommendation cards from the index response, each as a rounded image with a title.
 * Tapping a card opens the case index screen for that card's style.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.ui.cases.CaseIndexActivity

class RecommendSmallAdapter(context: Context, list: List<GetIndexBody.RecommendDataBean>) : BaseRVAdapter<GetIndexBody.RecommendDataBean>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_recommend_small

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetIndexBody.RecommendDataBean) {
        holder.itemView.findViewById<ImageView>(R.id.iv_img).loadImageCorner(t.thumb)
        holder.itemView.findViewById<TextView>(R.id.tv_recommend_text).text = t.title
    }

    override fun onItemClick(t: GetIndexBody.RecommendDataBean, pos: Int) {
        // Only the style of the tapped item is passed on; its title and thumbnail play no part in
        // the navigation.
        val style = t.style
        CaseIndexActivity.start(style)
    }
}
