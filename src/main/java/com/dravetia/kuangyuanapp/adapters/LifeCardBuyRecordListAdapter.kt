/*
 * Binds a list of gift order records to rows of a RecyclerView, and also serves a pull-to-refresh
 * style adapter interface through which a list widget can replace, append or read the records.
 * Each row shows the validity range, the pay time and the price, with the integer and fraction
 * parts of the price drawn at different sizes. A "no more" footer appears only on the last row,
 * and tapping a row opens the detail screen for that record's id. The adapter keeps the list it
 * was given and changes it in place, and every add or replace redraws all rows.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyDetailActivity

/**
 * The list passed in is held by reference, so additions and clears made here also show up in the
 * caller's list.
 */
class LifeCardBuyRecordListAdapter(private val context: Context, private val list: MutableList<GetGiftOrderRecordBody>) :
    RecyclerView.Adapter<LifeCardBuyRecordListAdapter.RecommendAdapterHolder>(),
    IRVAdapter<GetGiftOrderRecordBody> {

    /**
     * Appends the records and redraws every row; it works like addData but takes a read-only list.
     */
    fun addItems(list: List<GetGiftOrderRecordBody>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_life_bag_buy_record, parent, false)
        return RecommendAdapterHolder(inflate, context)
    }

    /**
     * The whole list goes to the holder so that it can compare the position against the last
     * index.
     */
    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(list[position], position, list)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Clears the records, then copies in the new ones; a null argument leaves the adapter empty
     * but still redraws it.
     */
    override fun setNewData(data: List<GetGiftOrderRecordBody>?) {
        this.list.clear()
        data?.let { this.list.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns this adapter under the generic ViewHolder type that the interface asks for.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return this as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * A null argument adds nothing, but the rows are still redrawn.
     */
    override fun addData(data: MutableList<GetGiftOrderRecordBody>?) {
        data?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    override fun removeAll(data: MutableList<GetGiftOrderRecordBody>?) {
        TODO("Not yet implemented")
    }

    override fun remove(data: GetGiftOrderRecordBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by a redraw
     * unless the caller requests one.
     */
    override fun getData(): MutableList<GetGiftOrderRecordBody> {
        return this.list
    }

    /**
     * Each view is found once, when the holder is created, and reused on every later bind.
     */
    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var context = context
        var tv_period_of_validity: TextView =
            itemView.findViewById(R.id.tv_period_of_validity) as TextView
        var tv_buy_time: TextView = itemView.findViewById(R.id.tv_buy_time) as TextView
        var tv_lifepag_price: TextView =
            itemView.findViewById(R.id.tv_lifepag_price) as TextView
        var item_view: RelativeLayout = itemView.findViewById(R.id.item_view) as RelativeLayout
        var tv_name: TextView = itemView.findViewById(R.id.tv_name) as TextView
        var ll_no_other: LinearLayout = itemView.findViewById(R.id.ll_no_other) as LinearLayout


        fun setData(body: GetGiftOrderRecordBody, position: Int, list: MutableList<GetGiftOrderRecordBody>) {
            // Joins the start and end times with a double dash, for example "a——b".
            tv_period_of_validity.text = "${body.start_time}——${body.end_time}"
            tv_buy_time.text = body.pay_time
            // The integer part gets size 8 and the fraction gets size 4; for "12.50" this makes
            // "12" large and "50" small.
            setDifferentTextSize(
                context,
                tv_lifepag_price,
                body.pay_amount,
                8,
                4
            )
            // Only the last item shows the "no more" footer
            if(position == list.size-1){
                // Both branches set visibility because holders are recycled. A view that was once
                // the last row can be reused at another position, and with 3 records only position
                // 2 shows the footer.
                ll_no_other.visibility = View.VISIBLE
            }else{
                ll_no_other.visibility = View.GONE
            }

            // The listener is replaced on each bind, so a recycled row opens the id of the record
            // it currently shows.
            item_view.setOnClickListener {
                LifePagBuyDetailActivity.start(
                    body.id
                )
            }
        }

        /**
         * Treats the value as sp and converts it to pixels using the display metrics, dropping any
         * fraction. At a scaled density of 3, an input of 8 gives 24.
         */
        fun pxToSp(context: Context, px: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                px,
                context.resources.displayMetrics
            ).toInt()
        }

        // Sizes the integer part and the fraction part of a decimal number separately
        fun setDifferentTextSize(
            context: Context,
            textView: TextView,
            numberString: String,
            preDecimalSizeSp: Int,
            postDecimalSizeSp: Int
        ) {
            // Without a dot the number is shown as plain text with no spans.
            val decimalIndex = numberString.indexOf(".")

            if (decimalIndex == -1) {
                textView.text = numberString
                return
            }

            val spannableString = SpannableString(numberString)

            // For "12.50", decimalIndex is 2, so characters 0–1 get the first span. The dot at
            // index 2 is in neither span and keeps the TextView's own size. The true flag makes
            // AbsoluteSizeSpan read the converted value as dp.
            spannableString.setSpan(
                AbsoluteSizeSpan(pxToSp(context, (preDecimalSizeSp.toFloat())), true),
                0,
                decimalIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Covers from just after the dot to the end, which for "12.50" is characters 3–4.
            spannableString.setSpan(
                AbsoluteSizeSpan(pxToSp(context, (postDecimalSizeSp.toFloat())), true),
                decimalIndex + 1,
                numberString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.setText(spannableString)
        }
    }
}
