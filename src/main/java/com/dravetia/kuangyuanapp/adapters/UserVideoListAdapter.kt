/*
 * Shows one user's videos as RecyclerView cards with a thumbnail, comment, like and favorite
 * counts and a title, and opens the video's detail screen when a card is tapped. When the
 * logged-in user's uid equals the adapter's userId, each row also shows a delete icon. In that
 * case the title becomes a span whose first character opens SendVideoActivity and whose remaining
 * text opens the detail screen. Deletion goes through a confirm dialog and a network request, and
 * success is reported by posting RefreshUserVideoEvent. Every list mutator works on the
 * caller-supplied ArrayList and then calls notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.RefreshUserVideoEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostDeleteItemBean
import com.dravetia.kuangyuanapp.http.response.GetUserVideoBody
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.VipTagSpan
import org.greenrobot.eventbus.EventBus

class UserVideoListAdapter(private val context: Context, private val list: ArrayList<GetUserVideoBody.VideoBean>, private var userId: String? = "") : RecyclerView.Adapter<UserVideoListAdapter.AskAdapterHolder>(), IRVAdapter<GetUserVideoBody.VideoBean> {

    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Decides whether onBindViewHolder takes the owner branch (delete icon plus clickable title)
     * or the plain branch.
     */
    var isShowDelete = false

    init {
        // isLogin is checked first, so the && short-circuits and loginBody is only read when a
        // user is logged in.
        if(UserManger.getInstance().isLogin && UserManger.getInstance().loginBody.user.uid == userId){
            isShowDelete = true
        }
    }

    override fun remove(o: GetUserVideoBody.VideoBean) {
        // Removes the first element equal to o and then redraws the whole list.
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Repeats the ownership check from init for the new userId, so it should be called before rows
     * are bound.
     */
    fun setBaseUrl(userId:String){
        this.userId = userId
        if(UserManger.getInstance().isLogin && UserManger.getInstance().loginBody.user.uid == userId){
            isShowDelete = true
        }
    }

    fun addItems(list: ArrayList<GetUserVideoBody.VideoBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_video, parent, false)
        return AskAdapterHolder(view)
    }

    /**
     * Every view is set on each bind because holders are recycled, which is why both branches
     * below also set tv_content and iv_delete.
     */
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        GlideUtils.loadImage(context, data.thumb, holder.itemView.findViewById<ImageView>(R.id.iv_video_img))
        holder.itemView.findViewById<TextView>(R.id.tv_comment).text = AppTextUtils.getComment(data.comments)
        holder.itemView.findViewById<TextView>(R.id.tv_like).text = AppTextUtils.getLike(data.likes)
        AppTextUtilsLike.setLikeVideo(holder.itemView.findViewById<TextView>(R.id.tv_like), data, data.video_id)
        holder.itemView.findViewById<TextView>(R.id.tv_collect).text = AppTextUtils.getLike(data.favorite_count)
        AppTextUtilsCollect.setLikeVideo(holder.itemView.findViewById<TextView>(R.id.tv_collect), data, data.video_id)
        // The listener captures this bind's data, so a recycled holder opens the video it
        // currently shows.
        holder.itemView.setOnClickListener {
            var videoId = data.video_id
            VideoDetailActivity.start(videoId)
        }
        if (isShowDelete) {
            val view: ImageView = holder.itemView.findViewById<ImageView>(R.id.iv_delete)
            show(view)
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                val bean = PostDeleteItemBean()
                bean.id = data.video_id
                // The userId sent here is the adapter's current value at click time, not the value
                // it had at bind time.
                bean.user_id = userId
                bean.type =  3
                showWarning(bean)
            }
            // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
            // highlight stops the tapped range from flashing a background.
            holder.itemView.findViewById<TextView>(R.id.tv_content).setHighlightColor(Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val video_id = data.video_id
                    SendVideoActivity.start(video_id)
                }

            }
            val jumpSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val video_id = data.video_id
                    VideoDetailActivity.start(video_id)
                }

                // Overrides the default ClickableSpan look, which is link-coloured and underlined,
                // so the title keeps a gray text colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(context.getResources().getColor(R.color.theme_gray_text_01));
                    ds.setUnderlineText(false);
                }

            }


            val span: SpannableString = VipTagSpan(context, R.drawable.ic_user_center_edit, data.title).span
            // The edit span covers only index 0.
            span.setSpan(clickSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The jump span runs from index 1 to title.length + 2; for a title "abc" that is 1..5.
            // The span string must therefore be at least title.length + 2 characters long, or
            // setSpan throws.
            span.setSpan(jumpSpan, 1, data.title.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = span
        } else {
            // Assigning plain text replaces any spans left over from an owner-mode bind of this
            // holder.
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = data.title
            val view: ImageView = holder.itemView.findViewById<ImageView>(R.id.iv_delete)
            hide(view)
        }
    }

    private fun showWarning(bean: PostDeleteItemBean) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("提示")

        //    设置对话框显示的内容
        builder.setMessage("确定要删除吗？")

        // A successful delete does not change this adapter's list. The row stays until the list is
        // replaced through setNewData or remove.
        builder.setPositiveButton("确定") { dialog, which ->

            Http.getService().postUserDeleteItem(bean).compose(Http.applyApp()).subscribe(object : SimpleDialogObserver<Any>() {
                override fun onSuccess(o: Any) {
                    ToastUtil.showToast("删除成功！")
                    EventBus.getDefault().post(RefreshUserVideoEvent())
                }
            })
        }

        builder.setNegativeButton("取消") { dialog, which ->

            //        获取对话框的实例
            val dialog = dialog
            //      关闭对话框
            dialog.dismiss()
        }
        val dialog = builder.create()
        //      对话框显示
        dialog.show()

    }

    /**
     * Reads the shared list directly, so changes made through getData appear only after a notify
     * call.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Clears first and then copies. If list is the same instance returned by getData, the clear
     * empties it and the adapter ends up empty.
     */
    override fun setNewData(list: List<GetUserVideoBody.VideoBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: List<GetUserVideoBody.VideoBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The argument is ignored and every item is removed.
     */
    override fun removeAll(list: List<GetUserVideoBody.VideoBean>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy. Edits made through it skip notifyDataSetChanged.
     */
    override fun getData(): List<GetUserVideoBody.VideoBean> {
        return list
    }


}
