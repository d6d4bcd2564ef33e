/*
 * Feeds a RecyclerView with album items that are either looping videos (type 1) or still images.
 * Each view holder builds its own IjkVideoView and ImageView inside the row's container and adds
 * the player to medialist. pauseALL, pause and destoryvideo walk that shared list to control every
 * player created so far. Binding decides which of the two views is visible for the row. Tapping an
 * image opens a preview dialog over all image items. The IRVAdapter overrides let a list library
 * replace, append or clear the backing list.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.FullStandardVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody.TopPhotoItem
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.event.StopVideoEvent

class AblumVideoListAdapter(private val context: Context, val list: MutableList<TopPhotoItem>) : RecyclerView.Adapter<AblumVideoListAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {
    /**
     * One entry per created view holder, added in AskAdapterHolder.initView; entries are not
     * removed here, so players from recycled rows stay in the list.
     */
    var medialist: MutableList<IjkVideoView> = ArrayList()
    /**
     * Pauses every tracked player and brings back its controller with the thumbnail visible, so
     * each stopped row shows its cover again.
     */
    fun pauseALL() {
        if (medialist.size > 0) {
            for (view in medialist) {
                if (view != null) {
                    view.pause()
                    if (view.controller != null) {
                        view.controller.show()
                        view.controller.thumb.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Pauses every tracked player except the one passed in (compared by identity), leaving that
     * one playing.
     */
    fun pause(mediaPlayerControl: MediaPlayerControl) {
        if (medialist.size > 0) {
            for (view in medialist) {
                if (view != null && view !== mediaPlayerControl) {
                    view.pause()
                }
            }
        }
    }

    /**
     * Pauses and then releases each tracked player.
     */
    fun destoryvideo() {
        if (medialist.size > 0) {
            for (view in medialist) {
                if (view != null) {
                    view.pause()
                    view.release()
                }
            }
        }
    }

    fun addItems(list: List<TopPhotoItem>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_album_video_list, parent, false)
        val holder = AskAdapterHolder(view)
        holder.initView(medialist)
        return holder
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val body = list[position]

        holder.itemView.findViewById<TextView>(R.id.sort_name).setText(body.sort_name)
        // Type 1 marks a video row; any other type is shown as a plain image.
        if (body.type == 1) {
            val config = PlayerConfig.Builder()
                    .setLooping()
                    .setCustomMediaEngine(IjkMediaEngine())
                    .build()
            // Caches the media, turns off auto-rotation and renders through a SurfaceView.
            config.isCache = true
            config.mAutoRotate = false
            config.usingSurfaceView = true
            holder.mIjkVideoView.setPlayerConfig(config)
            val controller = FullStandardVideoController(context)
            controller.call = object : BaseVideoController.Call {
                override fun play(mediaPlayerControl: MediaPlayerControl) {
                    // Posts the player that is starting as an event, so receivers can pause the
                    // other players.
                    StopVideoEvent.postSelf(mediaPlayerControl)

                }

            }
            // The cover image goes into the controller's thumb view, which pauseALL later makes
            // visible again.
            GlideUtils.loadImage(context, GlideUtils.checkUrl(body.thumb), controller.getThumb())

            holder.mIjkVideoView.setScreenScale(1)
            holder.mIjkVideoView.setVideoController(controller) //设置控制器，如需定制可继承BaseVideoController
            holder.mIjkVideoView.setUrl(GlideUtils.checkUrl(body.video_url)) //设置视频地址
            // Only one of the two overlaid views is visible for each row.
            holder.mIjkVideoView.show()
            holder.imageView.hide()
        } else {
            loadImage(holder.imageView, body.thumb)
            holder.mIjkVideoView.hide()
            holder.imageView.show()
        }
        // The listener is set on every row, but video rows return at once, so only image rows open
        // the preview.
        holder.imageView.setOnClickListener { v: View ->
            if (body.type == 1) {
                return@setOnClickListener
            }
            val urls = mutableListOf<String>()
            var index = 0
            // position among the image (non-video) items only
            var imageIndex = 0
            // Builds the URL list from non-video items and finds the tapped item's place in it by
            // matching thumb. For example, with [image A, video V, image B], tapping B gives urls
            // [A, B] and index 1. If several items share a thumb, the last match wins.
            for (item in list) {
                if (item.thumb == body.thumb) {
                    index = imageIndex
                }
                if (item.type == 1) {
                    continue
                }
                urls.add(item.thumb)
                imageIndex++
            }
            ImagePreViewDialog(holder.itemView.context,urls,index).show()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Replaces the contents of the existing list in place rather than swapping the reference; the
     * cast is unchecked.
     */
    override fun setNewData(list: MutableList<*>) {
        this.list.clear()
        this.list.addAll(list as MutableList<TopPhotoItem>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<*>) {
        this.list.addAll(list as MutableList<TopPhotoItem>)
        notifyDataSetChanged()
    }

    /**
     * Clears all items whatever list is passed in.
     */
    override fun removeAll(list: MutableList<*>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    fun removeAll() {
        list.clear()
        notifyDataSetChanged()
    }

    fun remove(o: TopPhotoItem) {
        list.remove(o)
        notifyDataSetChanged()
    }

    override fun remove(obj: Any?) {
        remove(obj as TopPhotoItem)
    }
    override fun getData(): MutableList<TopPhotoItem> {
       return  list
    }

    private var head: GetGuideBody.HeadBean? = null

    fun getHead(): GetGuideBody.HeadBean? {
        return head
    }

    /**
     * Stores the head without refreshing; setHeadData also triggers a full redraw.
     */
    fun setHead(head: GetGuideBody.HeadBean?) {
        this.head = head
    }

    fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged()
    }

    /**
     * Views are created in code, not inflated. initView must run before binding, because both
     * lateinit fields are assigned there.
     */
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var mIjkVideoView: IjkVideoView
        fun initView(medialist: MutableList<IjkVideoView>) {
            mIjkVideoView = IjkVideoView(itemView.context)
            medialist.add(mIjkVideoView)
            val params = LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            itemView.findViewById<RelativeLayout>(R.id.video_container).addView(mIjkVideoView, params)
            imageView = ImageView(itemView.context)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.setBackgroundColor(Color.BLUE)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // The image is added after the player, so it sits above it in the container when both
            // are visible.
            itemView.findViewById<RelativeLayout>(R.id.video_container).addView(imageView)

        }

        lateinit var imageView: ImageView
    }
}
