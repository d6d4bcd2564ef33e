/*
 * Binds one goods tag row in the store detail tag list and makes a tapped tag the only selected
 * one. The call method puts the tag name into both a plain and a bold TextView, styles both orange
 * or gray from isSelect, and shows just one of them. A tap clears isSelect on every tag in
 * storeBody, marks this tag and redraws the type_list adapter. It then gives the tag id to the
 * fragment's presenter, empties the rv_common_list adapter and reloads page 1.
 */
package com.dravetia.kuangyuanapp.fragments

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.ShopStoreDetailPresenter
import com.dravetia.kuangyuanapp.show

class ShoStoreDetailFragmentDealTuango3(
    private val storeBody: GetStoreDetailBody?,
    private val fragment: ShoStoreDetailFragment
) :
    CommonListCutomAdapter.CallBack<GetStoreDetailBody.GoodsTag> {
    /**
     * v is the row view and must contain tag_text and tag_text_bold; the listener is set again on
     * every bind, so each new bind replaces the old one.
     */
    override fun call(body: GetStoreDetailBody.GoodsTag, v: View) {
        v.findViewById<TextView>(R.id.tag_text).setText(body.tag_name)
        v.findViewById<TextView>(R.id.tag_text_bold).setText(body.tag_name)
        // Both views get the same colors in each branch, so the look comes only from which view is
        // visible: bold for the selected tag, plain otherwise.
        if(body.isSelect){
            v.findViewById<TextView>(R.id.tag_text).setBackground(v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp))
            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#FF6328"))
            v.findViewById<TextView>(R.id.tag_text_bold).setBackground(v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp))
            v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(Color.parseColor("#FF6328"))
            hide(v.findViewById(R.id.tag_text))
            show(v.findViewById(R.id.tag_text_bold))
        }else{

            show(v.findViewById(R.id.tag_text))
            hide(v.findViewById(R.id.tag_text_bold))
            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#909092"))
            v.findViewById<TextView>(R.id.tag_text).setBackground(v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou))
            v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(Color.parseColor("#909092"))
            v.findViewById<TextView>(R.id.tag_text_bold).setBackground(v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou))
        }
        // The body captured here is the tag this row was last bound to, so a recycled row selects
        // its current tag.
        v.setOnClickListener {
            // Clearing every tag first keeps at most one selected; storeBody must not be null
            // here, or the !! throws when the tag is tapped.
            for (mutableTag in storeBody!!.goods_tags) {
                mutableTag.isSelect = false
            }
            body.isSelect = true

            // notifyDataSetChanged rebinds all rows so the old selection turns gray; the fragment
            // must still have its view, or the !! throws.
            fragment.view?.findViewById<RecyclerView>(R.id.type_list)!!.adapter?.notifyDataSetChanged()
            (fragment.mPresenter as ShopStoreDetailPresenter).tag = body.tag_id

            (
                    fragment.view?.findViewById<SmartRecycleView>(
                        R.id.rv_common_list
                    )!!.adapter as CommonListCutomAdapter<*>
                    ).removeAll()
            (fragment.mPresenter as ShopStoreDetailPresenter).loadDataRefresh(1)
        }

    }
}
