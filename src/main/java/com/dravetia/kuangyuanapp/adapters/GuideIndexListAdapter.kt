/*
 * Shows a scrolling list of article cards, one per GetCommunityHotBody, backed by an ArrayList
 * passed in by the caller and changed in place. It also implements IRVAdapter, so a refresh-driven
 * list can replace, append or clear the data. The data-changing methods end with
 * notifyDataSetChanged, so the whole list rebinds. Binding fills in the author, title, comment and
 * like counts and a photo layout. Tapping a card opens GuideDetailActivity with the item's
 * article_id.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.loadImageCornerLeft
import com.dravetia.kuangyuanapp.loadImageCornerRight
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import kotlinx.android.synthetic.main.item_guide_index.view.*

class GuideIndexListAdapter(private val context: Context, private val list: ArrayList<GetCommunityHotBody>, private var baseUrl: String) : RecyclerView.Adapter<GuideIndexListAdapter.AskAdapterHolder>(), IRVAdapter<GetCommunityHotBody> {
    // Removes only the first element equal to o. If o is absent, nothing is removed, but the list
    // still rebinds.
    override fun remove(o: GetCommunityHotBody) {
        list.remove(o)
        notifyDataSetChanged()
    }

    fun setBaseUrl(baseUrl: String) {
         this.baseUrl=baseUrl
    }
    // Returns join_type as the view type. onCreateViewHolder inflates the same layout for every
    // type, so this value only separates the recycling pools.
    override fun getItemViewType(position: Int): Int {
        val o = list[position]
        return o.join_type
    }

    // The parameter shadows the field, so this.list is the adapter's own backing list and the
    // argument's items are appended to it.
    fun addItems(list: ArrayList<GetCommunityHotBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        //基础部分
        val view = LayoutInflater.from(context).inflate(R.layout.item_guide_index, parent, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list.get(position)

        val joinType = data.join_type
        //基础部分


        GlideUtils.loadImageHeadRound(context, data.face, holder.itemView.iv_head)

        // The listener captures this position's data, so rebinding a recycled holder replaces it
        // with the new item's id.
        holder.itemView.setOnClickListener {
            GuideDetailActivity.start(data.article_id)
        }
        holder.itemView.tv_name.text = data.realname + " / " + data.ontime
        holder.itemView.tv_content.text = data.title

        holder.itemView.tv_comment.text = com.dravetia.kuangyuanapp.widget.AppTextUtils.getComment(data.comments)
        holder.itemView.tv_like.text = com.dravetia.kuangyuanapp.widget.AppTextUtils.getLike(data.likes)

        // Picks a layout from the photo count. Exactly 1 shows the big picture, and exactly 3
        // shows the three-image row with the outer corners rounded. A count of 0, 2, 4 or more, or
        // a null list, hides all four views. For example, 2 photos fall into else and none are
        // shown. Every branch sets the visibility of all four views, because a recycled holder
        // keeps the previous item's state.
        data.diary_photos?.let {
            when (it.size) {
                0 -> {
                    holder.itemView.iv_img.hide()
                    holder.itemView.iv_img2.hide()
                    holder.itemView.iv_img3.hide()
                    holder.itemView.iv_big_pic.hide()
                }
                1 -> {
                    holder.itemView.iv_big_pic.show()
                    holder.itemView.iv_big_pic.loadImageCorner(it[0])
                    holder.itemView.iv_img.hide()
                    holder.itemView.iv_img2.hide()
                    holder.itemView.iv_img3.hide()
                }
                3 -> {
                    holder.itemView.iv_big_pic.hide()
                    holder.itemView.iv_img.show()
                    holder.itemView.iv_img2.show()
                    holder.itemView.iv_img3.show()
                    holder.itemView.iv_img.loadImageCornerLeft(it[0])
                    holder.itemView.iv_img2.loadImage(it[1])
                    holder.itemView.iv_img3.loadImageCornerRight(it[2])
                }
                else -> {
                    holder.itemView.iv_img.hide()
                    holder.itemView.iv_img2.hide()
                    holder.itemView.iv_img3.hide()
                    holder.itemView.iv_big_pic.hide()
                }
            }
        } ?: run {
            holder.itemView.iv_img.hide()
            holder.itemView.iv_img2.hide()
            holder.itemView.iv_img3.hide()
            holder.itemView.iv_big_pic.hide()
        }
        AppTextUtilsLike.setLikeArticle(holder.itemView.tv_like, data, data.new_id)

    }

    override fun getItemCount(): Int {
        return list.size
    }


    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder> {
        return this
    }

    // Clears the backing list before copying in the new items, so the displayed content is
    // replaced rather than extended.
    override fun setNewData(list: MutableList<GetCommunityHotBody>) {
        this.list.clear()
        this.list.addAll(list as Collection<GetCommunityHotBody>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<GetCommunityHotBody>) {
        this.list.addAll(list as Collection<GetCommunityHotBody>)
        notifyDataSetChanged()
    }

    // Ignores its argument and clears the whole list.
    override fun removeAll(p0: MutableList<GetCommunityHotBody>?) {
        this.list.clear()
        notifyDataSetChanged()
    }
    // Returns the live backing list, not a copy. Edits made through it skip notifyDataSetChanged
    // until one of the methods above runs.
    override fun getData(): MutableList<GetCommunityHotBody> = list

}
