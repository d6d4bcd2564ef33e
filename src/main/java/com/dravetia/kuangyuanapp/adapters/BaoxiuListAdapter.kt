/*
 * Feeds a RecyclerView with repair entries, binding each item's customer, booking window, creation
 * time, content and a thumbnail from its first image. The adapter holds the caller's mutable list
 * by reference. Each mutator (addItems, setNewData, addData, removeAll, remove) edits that list
 * and then calls notifyDataSetChanged, so the list and the screen stay in step. Callers using the
 * IRVAdapter interface drive it through those methods, while onBindViewHolder hands each
 * position's item to the holder's setData.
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
import com.dravetia.kuangyuanapp.http.response2.BaoxiuListResponse
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.utils.Utils

class BaoxiuListAdapter(
    private val context: Context,
    private val list: MutableList<BaoxiuListResponse.Item>,
    private var baseUrl: String
) :
    RecyclerView.Adapter<BaoxiuListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any?> {

    /**
     * Returns the live backing list, not a copy, so a caller that edits it directly must trigger a
     * refresh itself.
     */
    override fun getData(): MutableList<BaoxiuListResponse.Item> {
        return list
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Appends at the end and redraws every row; a null argument throws NullPointerException from
     * the !! assertion.
     */
    fun addItems(list: List<BaoxiuListResponse.Item>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.baoxiu_list_item, parent, false)
        return RecommendAdapterHolder(
            view,
            context
        )
    }

    /**
     * Reads list[position] directly, so the list must match what was last announced through a
     * notify call.
     */
    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(baseUrl, list[position])
    }
    override fun getItemCount(): Int {
        return list.size
    }
    /**
     * The row's views are looked up once in init, so each bind only sets text, visibility and
     * listeners.
     */
    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var open_type: TextView? = null
        lateinit var customer_id: TextView
        lateinit var create_time: TextView
        lateinit var booking_starttime: TextView
        lateinit var remark: TextView
        lateinit var content: TextView
        lateinit var customer_name: TextView
        lateinit var booking_endtime: TextView
        lateinit var img_all: RelativeLayout
        lateinit var img: ImageView
        lateinit var shadow: RelativeLayout
        lateinit var context: Context
        init {
            this.context = context
            customer_id = itemView.findViewById(R.id.customer_id)
            create_time = itemView.findViewById(R.id.create_time)
            booking_starttime = itemView.findViewById(R.id.booking_starttime)
            remark = itemView.findViewById(R.id.remark)
            content = itemView.findViewById(R.id.content)
            customer_name = itemView.findViewById(R.id.customer_name)
            booking_endtime = itemView.findViewById(R.id.booking_endtime)
            img_all = itemView.findViewById(R.id.img_all)
            img = itemView.findViewById(R.id.img)
            shadow = itemView.findViewById(R.id.shadow)
        }

        /**
         * Timestamps go through Utils.Long2Date. With, say, three images, the panel is shown, the
         * first image is loaded into img, and tapping shadow opens a viewer over all three
         * starting at index 0. With null or empty images, the panel is GONE and remark gets
         * placeholder text.
         */
        fun setData( baseUrl: String?, body: BaoxiuListResponse.Item) {
            customer_id.text = body.customer_id
            booking_starttime.text = Utils.Long2Date(body.booking_starttime)
            create_time.text = Utils.Long2Date(body.create_time)
            booking_endtime.text = Utils.Long2Date(body.booking_endtime)
            content.text = body.content
            customer_name.text = body.customer_name

            if (body.images != null && body.images.size > 0) {
                remark.text = ""
                img_all.visibility = View.VISIBLE
                // The listener captures this body, and because holders are reused it is reassigned
                // on every bind that has images.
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
     * Replaces all content; the unchecked cast assumes Item elements, so a wrong element type only
     * fails when a row is later bound.
     */
    override fun setNewData(p0: MutableList<*>) {
        this.list.clear()
        this.list.addAll(p0 as MutableList<BaoxiuListResponse.Item>)
        notifyDataSetChanged()

    }

    override fun addData(p0: MutableList<*>) {
        this.list.addAll(p0 as MutableList<BaoxiuListResponse.Item>)
        notifyDataSetChanged()

    }

    /**
     * Clears the entire backing list and redraws.
     */
    override fun removeAll(list: MutableList<*>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * The cast makes the call resolve to the typed overload below rather than back to this one;
     * any other type throws ClassCastException.
     */
    override fun remove(p0: Any?) {
        remove(p0 as BaoxiuListResponse.Item)
    }

    /**
     * Drops only the first equal element and leaves the list unchanged if none matches, but the
     * full redraw still happens.
     */
    fun remove(o: BaoxiuListResponse.Item) {
        this.list.remove(o)
        notifyDataSetChanged()
    }


}
