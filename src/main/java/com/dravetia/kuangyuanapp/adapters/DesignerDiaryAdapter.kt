/*
 * Binds a mixed community feed to a RecyclerView, and each item's join_type picks both its like
 * handler and the detail screen that a tap opens. Every item uses the same layout: avatar, name
 * and time, title, comment and like counts, then either one large image or a nested image grid.
 * The backing list is the constructor's ArrayList. addItems and the IRVAdapter methods change it
 * in place, and each ends with notifyDataSetChanged so every row is rebound.
 */
package com.dravetia.kuangyuanapp.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.bean.LikeBean
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import kotlinx.android.synthetic.main.item_designer_dairy_index.view.*

class DesignerDiaryAdapter(
    private val context: Context,
    private val list: ArrayList<GetCommunityHotBody>,
    private var baseUrl: String
) : RecyclerView.Adapter<DesignerDiaryAdapter.AskAdapterHolder>(), IRVAdapter<GetCommunityHotBody> {

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    // The type only reaches onCreateViewHolder, which inflates one layout for all types, so it
    // affects RecyclerView's per-type recycling pools but not how rows look.
    override fun getItemViewType(position: Int): Int {
        return list[position].join_type
    }

    fun addItems(list: ArrayList<GetCommunityHotBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_designer_dairy_index, parent, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = list[position]
        // join_type is read once here so the like handler and the click lambda below both use the
        // type of the item bound at this position.
        val viewType = data.join_type
        GlideUtils.loadImageHeadRound(context, data.face, holder.itemView.iv_head)
        holder.itemView.setOnClickListener { GuideDetailActivity.start(data.article_id) }
        holder.itemView.tv_name.text = data.realname + " / " + data.on_time
        holder.itemView.tv_content.text = data.title
        holder.itemView.tv_comment.text = AppTextUtils.getComment(data.comments)
        holder.itemView.tv_like.text = AppTextUtils.getLike(data.likes)


        // One photo is shown large with rounded corners. Two or more hide the large view and give
        // rv_img a new CommonListAdapter on each bind, which loads every URL into iv_img. An empty
        // list hides both views. Each branch sets both visibilities because the row may be
        // recycled from an item laid out the other way.
        data.diary_photos?.let {
            if (it.size > 0) {
                if (it.size == 1) {
                    holder.itemView.iv_big_pic.show()
                    holder.itemView.rv_img.hide()
                    holder.itemView.iv_big_pic.loadImageCorner(it[0])
                } else {
                    holder.itemView.iv_big_pic.hide()
                    holder.itemView.rv_img.show()
                    holder.itemView.rv_img.adapter = CommonListAdapter(
                        context,
                        data.diary_photos,
                        AdapterType.IMAGE,
                        { s, bindingView: View ->
                            bindingView.findViewById<ImageView>(R.id.iv_img).loadImage(s as String?)
                        })
                }

            } else {
                holder.itemView.iv_big_pic.hide()
                holder.itemView.rv_img.hide()
            }
        }

        // With no photos, fall back to thumb. If photos is null and thumb is empty, both views are
        // hidden.
        if (data.diary_photos==null||data.diary_photos.size<=0) {
            if (data.thumb != null && data.thumb.isNotEmpty()) {
                holder.itemView.iv_big_pic.show()
                holder.itemView.rv_img.hide()
                holder.itemView.iv_big_pic.loadImageCorner(data.thumb)
            } else {
                holder.itemView.iv_big_pic.hide()
                holder.itemView.rv_img.hide()
            }
        }

        //实现喜欢功能
        when (viewType) {
            // Types 2, 3 and 4 use the video, article and ask like handlers, and any other
            // join_type, 5 included, is treated as a diary. The cast needs each
            // GetCommunityHotBody to be a LikeBean, or binding throws ClassCastException.
            2 -> AppTextUtilsLike.setLikeVideo(holder.itemView.tv_like,
                data as LikeBean, data.new_id)
            3 -> AppTextUtilsLike.setLikeArticle(holder.itemView.tv_like,
                data as LikeBean, data.new_id)
            4 -> AppTextUtilsLike.setLikeAsk(holder.itemView.tv_like,
                data as LikeBean, data.new_id)
            //5 日记
            else -> AppTextUtilsLike.setLikeDiary(holder.itemView.tv_like,
                data as LikeBean, data.new_id)
        }

        // A tap opens the detail screen for types 2 to 5 by new_id, and any other join_type does
        // nothing on tap.
        holder.itemView.setOnClickListener {
            when (viewType) {
                2 -> VideoDetailActivity.start(data.new_id)
                3 -> GuideDetailActivity.start(data.new_id)
                4 -> AskDetailActivity.start(data.new_id)
                5 -> DiaryDetailActivity.start(data.new_id)
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder> {
        return this
    }

    // The contents are replaced but the ArrayList instance stays the same, so the list returned by
    // getData still reflects the adapter.
    override fun setNewData(list: MutableList<GetCommunityHotBody>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<GetCommunityHotBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun removeAll(list: MutableList<GetCommunityHotBody>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    // remove matches with equals and drops only the first equal item. If nothing matches, the list
    // is unchanged, but every row is still rebound.
    override fun remove(o: GetCommunityHotBody) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    // Returns the live backing list, so changes made through it show up only after the next notify
    // call.
    override fun getData(): MutableList<GetCommunityHotBody>? {
        return this.list
    }


    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
