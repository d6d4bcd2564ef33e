/*
 * Shows a mutable list of TongqiListResponse.Item records in a RecyclerView and also serves the
 * IRVAdapter operations for replacing, appending, removing and reading items. Every change edits
 * the shared list in place and then calls notifyDataSetChanged, so the whole list is redrawn
 * rather than single rows. onCreateViewHolder inflates tongqi_list_item into a
 * RecommendAdapterHolder that looks up its views once. onBindViewHolder hands the current baseUrl
 * and the item at that position to the holder's setData.
 */
package com.dravetia.kuangyuanapp.adapters

import android.annotation.SuppressLint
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
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.utils.Utils

class TongqiListAdapter(private val context: Context, private val list: MutableList<TongqiListResponse.Item>, private var baseUrl: String) :
    RecyclerView.Adapter<TongqiListAdapter.RecommendAdapterHolder>(), IRVAdapter<TongqiListResponse.Item> {

    /**
     * Only stores the value; rows already on screen keep what they were bound with until they are
     * bound again.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    override fun remove(o: TongqiListResponse.Item) {
        list.remove(o)
        notifyDataSetChanged()
    }

    fun addItems(list: List<TongqiListResponse.Item>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.tongqi_list_item, parent, false)
        return RecommendAdapterHolder(view, context)
    }

    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        // position comes from the RecyclerView and must be below getItemCount, which reads the
        // same list.
        holder.setData(baseUrl, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * The list is cleared and refilled in place, so the reference that getData returns stays the
     * same object.
     */
    override fun setNewData(newData: MutableList<TongqiListResponse.Item>) {
        list.clear()
        list.addAll(newData)
        notifyDataSetChanged()
    }

    override fun addData(data: MutableList<TongqiListResponse.Item>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun removeAll(list: MutableList<TongqiListResponse.Item>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list rather than a copy; a caller that edits it must trigger its
     * own notify call.
     */
    override fun getData(): MutableList<TongqiListResponse.Item> {
        return list
    }

    /**
     * Holds the row's views, looked up once in init, plus a context that the image viewer needs
     * when the row is tapped.
     */
    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {

        var context: Context
        var customer_id: TextView
        var types: TextView
        var create_time: TextView
        var booking_starttime: TextView
        var remark: TextView
        var content: TextView

        var customer_name: TextView
        var booking_endtime: TextView

        var open_type: TextView? = null

        var img_all:RelativeLayout
        var img:ImageView

        var shadow: RelativeLayout


        init {
            this.context = context;
            customer_id = itemView.findViewById(R.id.customer_id)
            types = itemView.findViewById(R.id.types)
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

        //点击查看图放大图

        @SuppressLint("SetTextI18n")
        fun setData(baseUrl: String? , body: TongqiListResponse.Item) {
            customer_id?.text = body.customer_id
            types?.text = body.types_name
            // The three timestamps are formatted by Utils.Long2Date before display.
            booking_starttime?.text = Utils.Long2Date(body.booking_starttime)
            create_time?.text = Utils.Long2Date(body.create_time)
            booking_endtime?.text = Utils.Long2Date(body.booking_endtime)
            content?.text = body.content
            customer_name?.text = body.customer_name

            val urls: MutableList<String>? = body.images;
            // Both branches set the remark text and the visibility of img_all, because a recycled
            // holder would otherwise keep what the previous item showed there.
            if(urls!=null && urls.size>0){
                remark?.text = ""
                img_all?.visibility = View.VISIBLE


                // Tapping the shadow opens the viewer with every image URL and starts at index 0;
                // for example, with three URLs it opens on the first and lets the user page
                // through all three.
                shadow?.setOnClickListener {
                    ImageViewerHelper.showImages(context, urls, 0 ,false)
                }

                img?.loadImage(urls[0])
            }else{
                // When images is null or empty, the image block is hidden and the remark shows a
                // fixed placeholder text instead.
                remark?.text = "无"
                img_all?.visibility = View.GONE
            }
        }


    }
}
