/*
 * Shows a list of diaries as cards and opens a diary's detail screen when a card is tapped. Each
 * card shows a cover image, the author's avatar, a title line, tags, a comment count and a like
 * control. The adapter keeps a caller-supplied mutable list that the pull-to-refresh interface
 * methods replace, extend or clear, and every change rebinds all rows with notifyDataSetChanged.
 * Rows are filled in onBindViewHolder through findViewById, so the holder class keeps no fields.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetDiaryListBody
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike

class DiaryListAdapter(
    private val context: Context,
    private val list: MutableList<GetDiaryListBody>,
    private var baseUrl: String
) :
    RecyclerView.Adapter<DiaryListAdapter.AskAdapterHolder>(),
    IRVAdapter<GetDiaryListBody> {

    var head:GetGuideBody.HeadBean? = null

    /**
     * Removes by equality, so when items are equal only the first match is dropped before every
     * row is rebound.
     */
    override fun remove(o: GetDiaryListBody) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Only stores the value and does not trigger a rebind.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun addItems(list: List<GetDiaryListBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_diary2, parent, false)
        return AskAdapterHolder(itemView)
    }


    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        data.join_type
        // Views are looked up again on each bind instead of being cached in the holder.
        with(holder.itemView){
            findViewById<ImageView>(R.id.iv_img).loadImageCorner(data.thumb)
            findViewById<ImageView>(R.id.iv_head).loadHead(data.face)
            // The author name and status are joined with "· ", so realname "A" and status_title
            // "B" show as "A· B".
            findViewById<TextView>(R.id.tv_title).text = data.realname+"· "+data.status_title
            findViewById<TextView>(R.id.tv_diary).text = data.title
            findViewById<TextView>(R.id.tv_tag).setTextOrHideSplits(data.city_name,data.type_title,data.way_title,data.mj)
            findViewById<TextView>(R.id.tv_comment).text = AppTextUtils.getComment(data.comments)
            AppTextUtilsLike.setLikeDiary(holder.itemView.findViewById<TextView>(R.id.tv_like),data,data.new_id)
        }
        // Opens DiaryDetailActivity with the tapped row's new_id; the listener is replaced on each
        // bind because holders are reused.
        holder.itemView.setOnClickListener {
            DiaryDetailActivity.start(list[position].new_id)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(list: List<GetDiaryListBody>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: List<GetDiaryListBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears the whole list, whatever items are passed in.
     */
    override fun removeAll(list: List<GetDiaryListBody>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun getData(): MutableList<GetDiaryListBody> {
        return list
    }

    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Stores the header data and rebinds every row.
     */
    fun setHeadData(head: GetGuideBody.HeadBean?){
        this.head = head
        notifyDataSetChanged()
    }

}
