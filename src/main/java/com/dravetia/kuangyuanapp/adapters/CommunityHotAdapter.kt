/*
 * Binds a list of community feed posts into one shared card layout and lets the user act on each
 * card. Each bind fills the author header, the counters, the topic tag, the follow button, the
 * images, the like and collect handlers, the share button and the card click. The join_type of a
 * post picks the like, collect and detail routines. All rows read one shared ArrayList. Follow
 * callbacks and the IRVAdapter methods change that list in place and then call
 * notifyDataSetChanged, so every visible card is bound again from the updated data.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.bean.LikeBean
import com.dravetia.kuangyuanapp.event.GlobalImageDownloadEvent
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import org.greenrobot.eventbus.EventBus

/**
 * The list is kept by reference and is never copied, so the caller, getData() and the adapter all
 * work on the same ArrayList.
 */
class CommunityHotAdapter constructor(val context: Context, val list: ArrayList<GetCommunityHotBody>, private var baseUrl: String) : RecyclerView.Adapter<CommunityHotAdapter.AskAdapterHolder>(), IRVAdapter<GetCommunityHotBody> {


    fun setBaseUrl(baseUrl:String){
        this.baseUrl = baseUrl
    }

    /**
     * Using join_type as the view type only splits the recycle pools by type, because
     * onCreateViewHolder ignores viewType and inflates the same layout for all of them.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].join_type
    }

    /**
     * Appends to the shared list and redraws every row, not just the new range, which is the same
     * effect as addData.
     */
    fun addItems(list:ArrayList<GetCommunityHotBody>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_guide_index, parent, false)
        return AskAdapterHolder(view)
    }

    /**
     * Holders are reused across positions, so each visibility, text and listener is set again on
     * every bind; a branch that skipped one would show state left over from an earlier post.
     */
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        val type = data.join_type
        GlideUtils.loadImageHeadRound(context,data.face,holder.itemView.findViewById<ImageView>(R.id.iv_head))
        holder.itemView.findViewById<ImageView>(R.id.iv_head).setOnClickListener {
            val uid = data.uid
            PersonCenterActivity.start(uid)
        }

        holder.itemView.setOnClickListener {
            GuideDetailActivity.start(data.article_id)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.realname
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = data.on_time
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = data.title

        holder.itemView.findViewById<TextView>(R.id.tv_comment).text = AppTextUtils.getComment(data.comments)
        holder.itemView.findViewById<TextView>(R.id.tv_like).text = AppTextUtils.getLike(data.likes)

        holder.itemView.findViewById<TextView>(R.id.tv_collect).text = AppTextUtils.getLike(data.favorite_count)

        // Visibility is set in both branches so a reused holder does not keep a topic tag from an
        // earlier post.
        if (TextUtils.isEmpty(data.topic_name)) {
            holder.itemView.findViewById<TextView>(R.id.topic).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.topic).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.topic).text = "#" + data.topic_name
            holder.itemView.findViewById<TextView>(R.id.topic).setOnClickListener {
                val topicId = data.topic_id
                TopicAttendActivity.start(topicId)
            }
        }

        val isCare = data.concern
        // Following is tracked per author, not per post, so a success reply updates every row with
        // the same uid. For example, three posts by uid 7 all switch from 1 to 0 after one
        // unfollow, and the full refresh redraws all three buttons.
        when (isCare) {
            1 -> {//0表示没有关注 显示+关注按钮  1表示已经关注  显示已关注按钮 -1不显示
                holder.itemView.findViewById<TextView>(R.id.concern).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.concern).text = " 已关注"
                holder.itemView.findViewById<TextView>(R.id.concern).setOnClickListener {
                    // The request runs through SuccessOrFailObserver, so the list is changed only
                    // in onSuccess, and a failure leaves concern untouched with just a toast.
                    Http.cancelConcern(data.uid).subscribe(object : SuccessOrFailObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            ToastUtil.showToast("取关成功,期望下次关注^_^")
                            list.forEach {
                                if (it.uid == data.uid) {
                                    it.concern = 0
                                }
                            }
                            notifyDataSetChanged()
                        }

                        override fun error() {
                            ToastUtil.showToast("网络繁忙，请稍后再试");
                        }

                    })
                }
            }
            0 -> {//0表示没有关注 显示+关注按钮  1表示已经关注  显示已关注按钮 -1不显示
                holder.itemView.findViewById<TextView>(R.id.concern).text = "+  关注"
                holder.itemView.findViewById<TextView>(R.id.concern).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.concern).setOnClickListener {
                    // This is the mirror of the unfollow path: on success every row by this uid
                    // gets concern 1, and the redraw turns their buttons into the followed state.
                    Http.concern(data.uid).subscribe(object : SuccessOrFailObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            ToastUtil.showToast("关注成功")
                            list.forEach {
                                if (it.uid == data.uid) {
                                    it.concern = 1
                                }
                            }
                            notifyDataSetChanged()
                        }

                        override fun error() {
                            ToastUtil.showToast("网络繁忙，请稍后再试");
                        }
                    })
                }
            }
            -1 -> {//0表示没有关注 显示+关注按钮  1表示已经关注  显示已关注按钮 -1不显示
                holder.itemView.findViewById<TextView>(R.id.concern).visibility = View.GONE
            }
        }

        // With exactly one photo the large image is shown, and thumb is used before that photo.
        // With two or more photos the grid is shown instead, for example a size of 3 gives rv_img
        // with three cells. A null list skips this block entirely.
        if (data.diary_photos != null) {
            if (data.diary_photos.size > 0) {
                if (data.diary_photos.size == 1) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).show()
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_img).hide()
                    if (!TextUtils.isEmpty(data.thumb)) {
                        holder.itemView.findViewById<ImageView>(R.id.iv_big_pic)
                                .loadImageCorner(data.thumb)
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.iv_big_pic)
                                .loadImageCorner(data.diary_photos.get(0))
                    }
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).hide()
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_img).show()

                    // A new CommonListAdapter is built on every bind. Its callback loads each
                    // photo string into the iv_img of its cell.
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_img).adapter = CommonListAdapter(context, data.diary_photos, AdapterType.IMAGE) { s, view ->
                        val iv_img = view.findViewById<ImageView>(R.id.iv_img)
                        iv_img.loadImage(s as String?)
                    }
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).hide()
                holder.itemView.findViewById<RecyclerView>(R.id.rv_img).hide()
            }
        }

        // This block runs after the one above and covers both a null and an empty photo list. For
        // an empty list with a thumb, the block above first hides both views, then this one shows
        // the large image with the thumb, so the later block decides the result.
        if (data.diary_photos == null || data.diary_photos.size <= 0) {
            if (data.thumb != null && data.thumb.length > 0) {
                //没有图集时显示封面图
                holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).show()
                holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).loadImageCorner(data.thumb)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_img).hide()
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_big_pic).hide()
                holder.itemView.findViewById<RecyclerView>(R.id.rv_img).hide()
            }
        }
        // Each branch casts the post to LikeBean, which throws ClassCastException unless
        // GetCommunityHotBody implements it. The else branch takes 5 and any other join_type
        // value, so those use the diary routines.
        when (type) {
            1 -> {
                AppTextUtilsLike.setLikeCase(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.new_id)
                AppTextUtilsCollect.setLikeCase(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.new_id)
            }
            2 -> {
                AppTextUtilsLike.setLikeVideo(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.new_id)
                AppTextUtilsCollect.setLikeVideo(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.new_id)
            }
            // Type 3 uses article_id when new_id is empty, the same id choice the card click makes
            // for this type.
            3 -> {
                //对照到攻略点赞
                if (TextUtils.isEmpty(data.new_id)) {
                    AppTextUtilsLike.setLikeArticle(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.article_id)
                    AppTextUtilsCollect.setLikeArticle(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.article_id)
                } else {
                    AppTextUtilsLike.setLikeArticle(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.new_id)
                    AppTextUtilsCollect.setLikeArticle(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.new_id)
                }
            }
            4 -> {
                //问答点赞
                AppTextUtilsLike.setLikeAsk(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.new_id)
                AppTextUtilsCollect.setLikeAsk(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.new_id)
            }
            else -> {
                //日记点赞
                AppTextUtilsLike.setLikeDiary(holder.itemView.findViewById<TextView>(R.id.tv_like), data as LikeBean, data.new_id)
                AppTextUtilsCollect.setLikeDiary(holder.itemView.findViewById<TextView>(R.id.tv_collect), data as LikeBean, data.new_id)
            }
        }


        if (TextUtils.isEmpty(data.share_url)) {
            holder.itemView.findViewById<TextView>(R.id.zhuanfa).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.zhuanfa).visibility = View.VISIBLE
        }
        // The listener is attached even when the button is hidden, so the empty share_url check is
        // repeated inside the listener.
        holder.itemView.findViewById<TextView>(R.id.zhuanfa).setOnClickListener {
            //去下载 然后去分享
            if (TextUtils.isEmpty(data.share_url)) {
                return@setOnClickListener
            }
            // Every outcome posts a GlobalImageDownloadEvent: grant with a download, grant with a
            // failure, and denial. Whatever subscribes can therefore always go on with sharing,
            // and it gets a null file when no image could be fetched.
            XXPermissions.with(context)
                    .permission(
                            Permission.MANAGE_EXTERNAL_STORAGE
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            try {
                                // Glide's get() blocks until the download ends, so it runs on a
                                // new background thread instead of the main thread that calls
                                // onGranted.
                                Thread {
                                    try {
                                        // The first photo is preferred, then the thumb. The
                                        // empty-string case still goes through the same load and
                                        // catch paths.
                                        var loadUrl = if (data.diary_photos != null && data.diary_photos.size > 0) {
                                            data.diary_photos.get(0)
                                        } else if (!TextUtils.isEmpty(data.thumb)) {
                                            data.thumb
                                        } else {
                                            ""
                                        }
                                        // The timeout is given in milliseconds, so this is 60
                                        // seconds. downloadOnly(150, 110) returns a future whose
                                        // get() gives the cached file or throws.
                                        val file = Glide.with(context)
                                                .load(GlideUtils.checkUrl(loadUrl))
                                                .timeout(60 * 1000)
                                                .downloadOnly(150, 110).get()
                                        // The event is posted from the background thread, so any
                                        // thread switching is left to the subscriber's EventBus
                                        // thread mode.
                                        EventBus.getDefault().post(GlobalImageDownloadEvent(data.title, data.realname, data.share_url, file, App.shareImg))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        EventBus.getDefault().post(GlobalImageDownloadEvent(data.title, data.realname, data.share_url, null, App.shareImg))
                                    }
                                }.start()
                            } catch (e: Exception) {
                                // This outer catch only covers a failure to create or start the
                                // thread. Errors inside the download are handled by the inner
                                // catch.
                                e.printStackTrace()
                                EventBus.getDefault().post(GlobalImageDownloadEvent(data.title, data.realname, data.share_url, null, App.shareImg))
                            }
                        }

                        // On denial the event is posted with a null file, so sharing goes ahead
                        // without an image.
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            EventBus.getDefault().post(GlobalImageDownloadEvent(data.title, data.realname, data.share_url, null, App.shareImg))
                        }

                    })
        }
        // Opens the detail screen that matches join_type. Type 3 falls back to article_id the same
        // way the like binding does. A join_type value outside 2 to 5 matches no branch here.
        holder.itemView.setOnClickListener {
            when (type) {
                2 -> {
                    VideoDetailActivity.start(data.new_id)
                }
                3 -> {
                    //对照到攻略
                    if (TextUtils.isEmpty(data.new_id)) {
                        GuideDetailActivity.start(data.article_id)
                    } else {
                        GuideDetailActivity.start(data.new_id)
                    }
                }
                4 -> {
                    //问答
                    AskDetailActivity.start(data.new_id)
                }
                5 -> {
                    //日记
                    DiaryDetailActivity.start(data.new_id)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The IRVAdapter contract asks for the RecyclerView adapter, and this class is that adapter,
     * so it returns itself.
     */
    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder>? {
        return this
    }

    /**
     * Clears the list and then copies the new items into the same ArrayList object, so outside
     * references to it see the new contents.
     */
    override fun setNewData(list: MutableList<GetCommunityHotBody>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<GetCommunityHotBody>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The argument is never read, so any call, including one with null, empties the whole list.
     */
    override fun removeAll(list: MutableList<GetCommunityHotBody>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to o by equals(). When nothing matches, the list stays the
     * same but all rows are still redrawn.
     */
    override fun remove(o: GetCommunityHotBody) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so changes made through it skip notifyDataSetChanged until
     * the next refresh call.
     */
    override fun getData(): MutableList<GetCommunityHotBody> {
        return this.list
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up every child with
     * findViewById on each bind.
     */
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
