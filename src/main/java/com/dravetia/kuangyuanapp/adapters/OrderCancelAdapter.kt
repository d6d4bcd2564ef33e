/*
 * Shows cancellation reasons as a single-choice list. Tapping a row stores its index in selIndex,
 * reports that reason's id and text to the registered listener, and redraws all rows so that only
 * the chosen row's image is marked selected.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.CancelReasonListBody

class OrderCancelAdapter(context: Context,orderCancelList: List<CancelReasonListBody>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context = context
    private var orderCancelList : List<CancelReasonListBody> = orderCancelList//原始数据

    interface  OnItemClickListener{
        fun onItemClick(id: String,reason: String)
    }

    private var listener: OnItemClickListener? =null
    /**
     * -1 means no reason has been chosen yet, so no row matches it in bind.
     */
    private var selIndex =-1

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener =listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_cancel, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orderCancelList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(orderCancelList[position])
        }
    }

    inner class ItemViewHolder(itemView:View) :RecyclerView.ViewHolder(itemView) {
        private val tvOrderCancel: TextView = itemView.findViewById(R.id.tv_order_cancel)
        private val imgSelected: ImageView = itemView.findViewById(R.id.img_selected)

        init {
            itemView.setOnClickListener{
                // The whole list is redrawn so the previously chosen row loses its mark; with no
                // listener set, the row is still marked but nothing is reported.
                selIndex = position
                listener?.onItemClick(orderCancelList[position].id,orderCancelList[position].reason)
                notifyDataSetChanged()
            }
        }
        fun bind(order :CancelReasonListBody){
            tvOrderCancel.text =order.reason
            // position is the holder's current position, compared with the stored selIndex on each
            // bind.
            imgSelected.isSelected =(selIndex ==position)

        }

    }
}
