/*
 * Shows coupon entries as rows, with each row giving the coupon value and the amount it needs.
 * Whole amounts drop their ".00" part, and the discount text gets a bold font. The flags given at
 * construction hold for every row. When isCanIntent is true, tapping a row opens the purchase
 * screen. Like the record list adapter, it changes the caller's list in place and redraws all rows
 * after each replace or append.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.loadFont

class LifeCardListAdapter(
    private val context: Context,
    private val list: MutableList<GetGiftBody.CouponInfo>,
    private val isCanBuy: Boolean,
    private val isCanIntent: Boolean
) :
    RecyclerView.Adapter<LifeCardListAdapter.RecommendAdapterHolder>(),
    IRVAdapter<GetGiftBody.CouponInfo> {

    fun addItems(list: List<GetGiftBody.CouponInfo>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_home_life_bag, parent, false)
        return RecommendAdapterHolder(inflate, context)
    }

    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(list[position], isCanBuy, isCanIntent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces all entries with the new ones, then redraws.
     */
    override fun setNewData(p0: List<GetGiftBody.CouponInfo>) {
        this.list.clear()
        this.list.addAll(p0)
        notifyDataSetChanged()
    }

    /**
     * Returns itself under the generic ViewHolder type that the interface expects.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return this as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun addData(p0: MutableList<GetGiftBody.CouponInfo>) {
        list.addAll(p0)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself rather than a copy.
     */
    override fun getData(): MutableList<GetGiftBody.CouponInfo> {
        return list
    }

    override fun removeAll(data: MutableList<GetGiftBody.CouponInfo>?) {

    }

    override fun remove(data: GetGiftBody.CouponInfo?) {

    }

    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var context = context
        var tv_discount_price: TextView = itemView.findViewById(R.id.tv_discount_price) as TextView
        var tv_available_price: TextView =
            itemView.findViewById(R.id.tv_available_price) as TextView
        var item_view: RelativeLayout = itemView.findViewById(R.id.item_view) as RelativeLayout

        fun setData(body: GetGiftBody.CouponInfo, isCanBuy: Boolean, isCanIntent: Boolean) {
            // Whole amounts are shown without the ".00" fraction
            if(body.coupon_value.contains(".00")){
                tv_discount_price.text = body.coupon_value.substringBefore(".")
            }else{
                tv_discount_price.text = body.coupon_value
            }
            // An amount of "100.00" becomes the fixed prefix, then "100", then the fixed suffix.
            if(body.amount.contains(".00")){
                tv_available_price.text = "满"+body.amount.substringBefore(".")+"可用"
            }else{
                tv_available_price.text = "满"+body.amount+"可用"
            }


            // The font is applied again on each bind, only to the discount text.
            loadFont(tv_discount_price, "DIN-Pro-700-Bold")

            item_view.setOnClickListener {
                // The listener is set on every row, but when isCanIntent is false a tap does
                // nothing.
                if (isCanIntent) {
                    LifePagBuyActivity.start("")
                }
            }
        }
    }

}
