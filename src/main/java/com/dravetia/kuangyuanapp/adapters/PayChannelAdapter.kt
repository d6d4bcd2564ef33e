/*
 * Lists payment channels, each with an icon and a name, and marks one of them as selected. Before
 * any tap, selIndex is -1 and the row whose value equals oldPayType shows as selected. A tap
 * stores that row's position, reports the channel's value and desc to the listener, and rebinds
 * every row so only the tapped row stays selected.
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
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody

class PayChannelAdapter(
    private val context: Context,
    private var paymentInfo: List<PayChannelListBody.ChannelBean>,
    private var oldPayType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * -1 means no row has been tapped yet, and while it holds, selection follows oldPayType.
     */
    private var selIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_pay_channel, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return paymentInfo.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(paymentInfo[position])
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvPayName: TextView = itemView.findViewById(R.id.tv_pay_name)
        private val imgSelected: ImageView = itemView.findViewById(R.id.img_selected)
        private val imgPayChannel: ImageView = itemView.findViewById(R.id.img_pay_channel)
        init {
            itemView.setOnClickListener {
                // If no listener is set, a tap only moves the selection.
                selIndex=position
                listener?.onItemClick(paymentInfo[position].value,paymentInfo[position].desc)
                notifyDataSetChanged()

            }
        }
        fun bind(paymentInfo: PayChannelListBody.ChannelBean) {
            tvPayName.text = paymentInfo.desc
            //支付方式
            when(paymentInfo.value){
                20->{
                    imgPayChannel.setImageResource(R.drawable.ic_pay_wechat)
                }
                21->{
                    imgPayChannel.setImageResource(R.drawable.ic_pay_alipay)
                }
                101->{
                    imgPayChannel.setImageResource(R.mipmap.yunshanfu)
                }
                else -> {
                    imgPayChannel.setImageResource(R.drawable.ic_pay_wechat)
                }
            }
            // Example: with oldPayType 21 and values [20,21], row 1 is selected before any tap.
            // After a tap on row 0, selIndex is 0, so row 1 takes the else branch and 0 == 1
            // leaves it unselected.
            if (oldPayType == paymentInfo.value && selIndex == -1) {
                imgSelected.isSelected = true
            } else {
                imgSelected.isSelected = selIndex == position
            }
        }
    }
    interface OnItemClickListener {
        fun onItemClick(value: Int,desc:String)
    }
}
