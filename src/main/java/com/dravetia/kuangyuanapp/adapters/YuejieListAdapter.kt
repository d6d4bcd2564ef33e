/*
 * Shows a list of YuejieListResponse.Item records, one text row per item, where each row opens
 * YuejieDetailActivity for its item when tapped. Each holder looks up its text views once when it
 * is created. onBindViewHolder hands the current baseUrl and the item to the holder's setData,
 * which fills in the text and sets the click handler. The list passed to the constructor is the
 * backing store, changed in place by the data methods, and each change triggers a full rebind.
 */
package com.dravetia.kuangyuanapp.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse
import com.dravetia.kuangyuanapp.ui.kyenergy.YuejieDetailActivity

class YuejieListAdapter(
    private val context: Context,
    private val list: MutableList<YuejieListResponse.Item>,
    private var baseUrl: String
) : RecyclerView.Adapter<YuejieListAdapter.RecommendAdapterHolder>(), IRVAdapter<YuejieListResponse.Item> {

    /**
     * No rebind is triggered, so the new value reaches rows only as they are next bound.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
    /**
     * A null argument throws a NullPointerException because of the not-null assertion.
     */
    public fun addItems(list:List<YuejieListResponse.Item>?){
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.yuejie_list_item, parent, false)
        return RecommendAdapterHolder(itemView,context)
    }

    /**
     * Each bind passes the current baseUrl, so a value set through setBaseUrl reaches a row when
     * it is rebound.
     */
    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {

        holder.setData(baseUrl,list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setNewData(p0: List<YuejieListResponse.Item>) {
        this.list.clear()
        this.list.addAll(p0)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addData(p0: List<YuejieListResponse.Item>) {
        this.list.addAll(p0)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun removeAll(list: List<YuejieListResponse.Item>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun remove(o: YuejieListResponse.Item) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy.
     */
    override fun getData(): List<YuejieListResponse.Item> {
        return this.list
    }

    /**
     * Holds the row's views, found once per holder so that rebinding a recycled row does no
     * further view lookups.
     */
    class RecommendAdapterHolder(
        itemView: View,
        var context: Context
    ) : RecyclerView.ViewHolder(itemView) {
        var customer_id:TextView
        var customer_name:TextView
        var meterTypeName:TextView
        var copyArea:TextView
        var prophaseReading:TextView
        var currentReading:TextView
        var gasNum:TextView
        var operatorTimeStr:TextView
        var gasCharge:TextView
        var all:RelativeLayout
         init {
            customer_id = itemView.findViewById<TextView>(R.id.customer_id)
            customer_name = itemView.findViewById<TextView>(R.id.customer_name)
            meterTypeName = itemView.findViewById<TextView>(R.id.meterTypeName)
            copyArea = itemView.findViewById<TextView>(R.id.copyArea)
            prophaseReading = itemView.findViewById<TextView>(R.id.prophaseReading)
            currentReading = itemView.findViewById<TextView>(R.id.currentReading)
            gasNum = itemView.findViewById<TextView>(R.id.gasNum)
            operatorTimeStr = itemView.findViewById<TextView>(R.id.operatorTimeStr)
            gasCharge = itemView.findViewById<TextView>(R.id.gasCharge)
            all = itemView.findViewById<RelativeLayout>(R.id.all)
        }

        @SuppressLint("SetTextI18n")
        public fun setData(baseUrl: String?, body: YuejieListResponse.Item) {



            customer_id.text = body.customerID
            customer_name.text = body.customerName
            meterTypeName.text = body.meterTypeName
            prophaseReading.text = "${body.prophaseReading}"
            currentReading.text = "${body.currentReading}"
            gasNum.text = "${body.gasNum}"
            operatorTimeStr.text = body.operatorTimeStr
            gasCharge.text = "${body.gasCharge}"


            // The click listener is replaced on every bind, so a recycled row always opens the
            // item it currently shows.
            all!!.setOnClickListener{
                YuejieDetailActivity.start(body)
            }



        }

        }


}
