/*
 * Displays application records in a RecyclerView. The adapter owns one mutable list. The
 * IRVAdapter methods replace, extend, shrink or empty that list and then call
 * notifyDataSetChanged, so every row is rebound. Each bind hands one item to its holder, which
 * copies the item's fields into text views that were looked up once when the holder was built.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse
import com.dravetia.kuangyuanapp.utils.Utils

/**
 * The list passed in is held, not copied, so changes made here also show in the caller's list.
 */
class GongshanyeListAdapter(
    private val context: Context,
    private val list: MutableList<GongshanListResponse.Item>,
    private var baseUrl: String
) : RecyclerView.Adapter<GongshanyeListAdapter.RecommendAdapterHolder>(), IRVAdapter<GongshanListResponse.Item> {
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * A null argument fails at the !! with a NullPointerException before any item is added.
     */
    fun addItems(list: List<GongshanListResponse.Item>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    class RecommendAdapterHolder(itemView: View, var context: Context, ) : RecyclerView.ViewHolder(itemView) {
        var customer_id: TextView
        var customer_name: TextView
        var gas_num: TextView
        var gas_area: TextView
        var application_reason: TextView
        var create_time: TextView

        /**
         * Looks the views up once per holder, so later binds only set text.
         */
        init {
            customer_id = itemView.findViewById(R.id.customer_id)
            customer_name = itemView.findViewById(R.id.customer_name)
            gas_num = itemView.findViewById(R.id.gas_num)
            gas_area = itemView.findViewById(R.id.gas_area)
            application_reason = itemView.findViewById(R.id.application_reason)
            create_time = itemView.findViewById(R.id.create_time)
        }

        fun setData(baseUrl: String?, body: GongshanListResponse.Item) {
            customer_id.text = body.customer_id
            customer_name.text = body.customer_name
            gas_num.text = body.gas_num
            gas_area.text = body.gas_area
            application_reason.text = body.application_reason
            // The creation time goes through Utils.Long2Date instead of being shown as the raw
            // field value.
            create_time.text = Utils.Long2Date(body.create_time)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendAdapterHolder(
        LayoutInflater.from(context).inflate(R.layout.gongshangye_list_item, parent, false), context
    )


    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(baseUrl, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(p0: MutableList<GongshanListResponse.Item>) {
        list.clear()
        list.addAll(p0)
        notifyDataSetChanged()
    }

    override fun addData(p0: MutableList<GongshanListResponse.Item>) {
        list.addAll(p0)
        notifyDataSetChanged()
    }

    /**
     * Clears every item whatever list is passed, then redraws.
     */
    override fun removeAll(list: MutableList<GongshanListResponse.Item>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to o, if there is one. When none matches, nothing changes,
     * but the full redraw still runs.
     */
    override fun remove(o: GongshanListResponse.Item) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy.
     */
    override fun getData(): MutableList<GongshanListResponse.Item> {
        return list
    }
}
