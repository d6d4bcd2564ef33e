/*
 * Shows a list of GetStoreDetailBody.TopPhotoItem entries. Type 1 items play as looping videos,
 * and all other items show as images that open a preview dialog when tapped. Each view holder
 * builds one IjkVideoView and one ImageView when it is created, and registers the player in
 * medialist so that pauseALL, pause and destoryvideo can reach every player the adapter has made.
 * onBindViewHolder switches a recycled holder between its player and its image by item type, and
 * sets up the player's config and controller again on each bind. The list is the caller's own
 * MutableList, changed in place by the data methods, and each change triggers a full rebind.
 */
package com.dravetia.kuangyuanapp.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.FullStandardVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.StopVideoEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog

class VideoListAdapter(
    private val context: Context,
    private val list: MutableList<GetStoreDetailBody.TopPhotoItem>
) : RecyclerView.Adapter<VideoListAdapter.AskAdapterHolder>(), IRVAdapter<GetStoreDetailBody.TopPhotoItem> {

    /**
     * Set by setHead and setHeadData and read back by getHead; binding never reads it.
     */
    private var head: GetGuideBody.HeadBean? = null

    /**
     * Grows by one player each time onCreateViewHolder runs. No code here removes entries, so it
     * also holds players whose holders are off screen.
     */
    public var medialist:MutableList<IjkVideoView> = mutableListOf()

    /**
     * Pauses every registered player. For players that have a controller, it also shows the
     * controller and its thumbnail again, so a stopped video shows its cover image rather than a
     * frozen frame.
     */
    fun pauseALL() {
        if (medialist.size > 0) {
            for (mediaPlayerControl in medialist) {
                mediaPlayerControl.pause()
                // Players that were never bound as videos have no controller set, so this check
                // skips them.
                if (mediaPlayerControl.controller != null) {

                    mediaPlayerControl.controller.show()
                    mediaPlayerControl.controller.getThumb().setVisibility(View.VISIBLE)
                }
            }
        }
    }
    // Pauses every player except the one that is about to play.
    fun pause(mediaPlayerControl: MediaPlayerControl) {
        if (medialist.size > 0) {
            for (mediaPlayerControl_ in medialist) {
                if(mediaPlayerControl_!= mediaPlayerControl){
                    mediaPlayerControl_.pause()
                }

            }
        }
    }
    /**
     * Pauses before releasing each player. The list itself is not emptied.
     */
    fun destoryvideo() {
        if (medialist.size > 0) {
            for (mediaPlayerControl in medialist) {
                mediaPlayerControl.pause()
                mediaPlayerControl.release()
            }
        }
    }

    /**
     * Same effect as addData. The list is appended to rather than replaced.
     */
    public fun addItems(list:List<GetStoreDetailBody.TopPhotoItem>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The player is created once per holder, not per bind, so a recycled holder reuses the same
     * IjkVideoView for whatever item it shows next.
     */
    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_list, parent, false)
        val askAdapterHolder = AskAdapterHolder(view)
        askAdapterHolder.initView(medialist)
        return askAdapterHolder
    }


    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        var params: ViewGroup.MarginLayoutParams

        // Both branches set the margin because recycled views keep the last value. For example,
        // with 3 items, position 2 gets 0dp and positions 0 and 1 get 4dp.
        if (position == list.size-1){
            params = holder.itemView.findViewById<ConstraintLayout>(R.id.all)!!.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(),0f)
            holder.itemView.findViewById<ConstraintLayout>(R.id.all)!!.layoutParams = params

        }else{
            params = holder.itemView.findViewById<ConstraintLayout>(R.id.all)!!.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(),4f)
            holder.itemView.findViewById<ConstraintLayout>(R.id.all)!!.layoutParams = params
        }

        val item: GetStoreDetailBody.TopPhotoItem = list[position]

        // A fresh PlayerConfig and controller are built on every bind, so a recycled player never
        // keeps the previous item's URL callback or thumbnail.
        if (item.type == 1 ){
            val mPlayerConfig = PlayerConfig.Builder()
                .setLooping()
                .setCustomMediaEngine(IjkMediaEngine())
                .build()


            mPlayerConfig.isCache = true
            mPlayerConfig.mAutoRotate = false
            mPlayerConfig.usingSurfaceView = true
            holder.mIjkVideoView.setPlayerConfig(mPlayerConfig)


            val controller = FullStandardVideoController(context)

            // When this player starts, it posts a StopVideoEvent carrying itself, so whatever
            // handles the event can tell which player is now playing.
            controller.call = object : BaseVideoController.Call {
                override fun play(mediaPlayerControl: MediaPlayerControl) {
                    StopVideoEvent.postSelf(mediaPlayerControl)
                }
            }
            // The item's thumb is loaded into the controller's cover, which pauseALL shows again
            // after pausing.
            GlideUtils.loadImage(context, GlideUtils.checkUrl(item.thumb), controller.thumb)

            holder.mIjkVideoView.setScreenScale(1)
            holder.mIjkVideoView.setVideoController(controller)

            holder.mIjkVideoView.setUrl(GlideUtils.checkUrl(item.video_url))
            holder.mIjkVideoView.show()
            holder.imageView!!.hide()
        }else{
            // A recycled holder may last have shown a video, so both views have their visibility
            // set explicitly.
            holder.imageView!!.loadImage(item.thumb)
            holder.mIjkVideoView.hide()
            holder.imageView!!.show()
        }

        // The listener sits on the ImageView, which is hidden for video items, and the type 1
        // branch does nothing.
        holder.imageView!!.setOnClickListener {

            if (item.type == 1){

            }else{
                // Collect the image thumbs and find where the tapped one sits among them
                val list_ = mutableListOf<String>()
                var p = 0
                var i = 0

                // i counts only image items, so p becomes the tapped thumb's index within list_.
                // For example, [image A, video V, image B] with B tapped gives list_ = [A, B] and
                // p = 1. If several items share the tapped thumb, the last match sets p.
                for (temp in list) {
                    if(temp.thumb==(item.thumb)){
                        p = i
                    }

                    if(temp.type == 1){
                        continue
                    }

                    list_.add(temp.thumb)
                    i++
                }

                // The preview dialog receives only image thumbs, in list order, and starts at p.
                ImagePreViewDialog(
                    holder.itemView.context,
                    list_,p
                ).show()
            }


        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Clears before copying, so the adapter ends up holding exactly the given items.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setNewData(list: List<GetStoreDetailBody.TopPhotoItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addData(list: List<GetStoreDetailBody.TopPhotoItem>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties the whole backing list, whatever list is passed in.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun removeAll(list: List<GetStoreDetailBody.TopPhotoItem>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    public fun removeAll() {
        this.list.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun remove(o: GetStoreDetailBody.TopPhotoItem) {
        // Removes the first item equal to o, if any.
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so callers see later changes to it.
     */
    override fun getData(): List<GetStoreDetailBody.TopPhotoItem> {
        return list
    }

    public fun getHead(): GetGuideBody.HeadBean? {
        return this.head
    }

    public fun setHead(head: GetGuideBody.HeadBean?) {
        this.head = head
    }

    /**
     * Unlike setHead, this also triggers a full rebind.
     */
    @SuppressLint("NotifyDataSetChanged")
    public fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged()
    }

    /**
     * Both views are lateinit, so initView must run before the first bind. onCreateViewHolder
     * calls it right after construction.
     */
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        lateinit var mIjkVideoView: IjkVideoView

        lateinit var imageView: ImageView

        /**
         * Adds the player first and the image second to video_container, so the image sits above
         * the player when both are visible. Both fill the container.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        public fun initView(medialist:MutableList<IjkVideoView>){
            mIjkVideoView = IjkVideoView(itemView!!.context)
            medialist.add(mIjkVideoView)
            val parms = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView!!.findViewById<RelativeLayout>(R.id.video_container).addView(mIjkVideoView, parms)
            imageView = ImageView(itemView!!.context);
            imageView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setBackgroundColor(Color.BLUE);

            imageView!!.scaleType = ImageView.ScaleType.FIT_XY;
            itemView!!.findViewById<RelativeLayout>(R.id.video_container).addView(imageView);
        }


    }

}
