/*
 * Shows pipe-change requests in a RecyclerView: each row binds customer data, request type name,
 * booking start and end, creation time, content and an optional image thumbnail. The list given to
 * the constructor is kept by reference and shared with the caller. Each mutating method edits it
 * in place and then calls notifyDataSetChanged, which forces every visible row to rebind through
 * onBindViewHolder and the holder's setData.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draggable.library.extension.ImageViewerHelper
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.ChangePipeListResponse
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.utils.Utils

class ChangePipeListAdapter(
    private val context: Context,
    private val list: MutableList<ChangePipeListResponse.Item>,
    private var baseUrl: String
) :
    RecyclerView.Adapter<ChangePipeListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any?> {

    /**
     * Exposes the same list the adapter reads from, so outside changes show on screen only after a
     * notify call.
     */
    override fun getData(): MutableList<ChangePipeListResponse.Item> {
        return list
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Adds the items after the existing ones; passing null throws NullPointerException through !!.
     */
    fun addItems(list: List<ChangePipeListResponse.Item>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.change_pipe_list_item, parent, false)
        return RecommendAdapterHolder(
            view,
            context
        )
    }

    /**
     * The position indexes straight into the backing list, so the list size must match what the
     * RecyclerView was last told.
     */
    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData( baseUrl, list[position])
    }
    override fun getItemCount(): Int {
        return list.size
    }
    /**
     * Caches every view once in init so binding avoids repeated findViewById lookups.
     */
    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var customer_id: TextView
        lateinit var booking_starttime: TextView
        lateinit var booking_endtime: TextView
        lateinit var create_time: TextView
        lateinit var content: TextView
        lateinit var customer_name: TextView
        lateinit var img_all: RelativeLayout
        lateinit var img: ImageView
        lateinit var shadow: RelativeLayout
        lateinit var context: Context
        lateinit var remark: TextView
        lateinit var types: TextView
        init {
            this.context = context
            customer_id = itemView.findViewById(R.id.customer_id)
            booking_starttime = itemView.findViewById(R.id.booking_starttime)
            booking_endtime = itemView.findViewById(R.id.booking_endtime)
            create_time = itemView.findViewById(R.id.create_time)
            content = itemView.findViewById(R.id.content)
            customer_name = itemView.findViewById(R.id.customer_name)
            img_all = itemView.findViewById(R.id.img_all)
            img = itemView.findViewById(R.id.img)
            shadow = itemView.findViewById(R.id.shadow)
            remark = itemView.findViewById(R.id.remark)
            types = itemView.findViewById(R.id.types)
        }

        /**
         * Epoch values are formatted by Utils.Long2Date, and types shows the item's types_name. If
         * images holds, for example, two URLs, img_all becomes visible, img shows the first URL,
         * and a tap on shadow opens both in a viewer at index 0. If images is null or empty,
         * img_all is GONE and remark shows placeholder text.
         */
        fun setData(    baseUrl: String?, body: ChangePipeListResponse.Item) {
            customer_id.text = body.customer_id
            create_time.text = Utils.Long2Date(body.create_time)
            content.text = body.content
            customer_name.text = body.customer_name
            types.text = body.types_name
            booking_endtime.text = Utils.Long2Date(body.booking_endtime)
            booking_starttime.text = Utils.Long2Date(body.booking_starttime)
            if (body.images != null && body.images.size > 0) {
                remark.text = ""
                img_all.visibility = View.VISIBLE
                // Set on each bind with images, because a recycled holder would otherwise open the
                // previous item's pictures.
                shadow.setOnClickListener {
                    ImageViewerHelper.showImages(
                        context,
                        body.images,
                        0,
                        false
                    )
                }

                img.loadImage(body.images[0])
            } else {
                remark.text = "无"
                img_all.visibility = View.GONE
            }

        }

    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Clears, then copies in the new elements; the cast is unchecked, so non-Item elements fail
     * only when bound.
     */
    override fun setNewData(p0: MutableList<*>) {
        this.list.clear()
        this.list.addAll(p0 as MutableList<ChangePipeListResponse.Item>)
        notifyDataSetChanged()

    }

    /**
     * Appends after the current items and redraws the whole list.
     */
    override fun addData(p0: MutableList<*>) {
        this.list.addAll(p0 as MutableList<ChangePipeListResponse.Item>)
        notifyDataSetChanged()

    }

    /**
     * Empties the backing list completely, then redraws.
     */
    override fun removeAll(list: MutableList<*>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Casting picks the Item overload below; without the cast this call would target itself again.
     * A non-Item argument throws ClassCastException.
     */
    override fun remove(p0: Any?) {
        remove(p0 as ChangePipeListResponse.Item)
    }

    /**
     * Removes the first element equal to o, if any, then rebinds every row.
     */
    fun remove(o: ChangePipeListResponse.Item) {
        this.list.remove(o)
        notifyDataSetChanged()
    }


}
