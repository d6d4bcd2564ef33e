/*
 * Shows one user's articles in a RecyclerView, with each row built from the backing list, which is
 * edited in place and followed by a full notifyDataSetChanged. Rows show their images, comment,
 * like and collect counts, and tapping a row opens the article detail. When the logged-in user's
 * uid matches userId, rows also get a delete icon and a title with two click targets. Delete asks
 * for confirmation, then posts the request, and on success sends a RefreshUserDynamicEvent instead
 * of removing the row locally. The IRVAdapter overrides give the paging library this same adapter
 * and list.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.RefreshUserDynamicEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteItemBean
import com.dravetia.kuangyuanapp.http.response.GetUserDynamicBody
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.richtext.RichTextActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.VipTagSpan
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide

import kotlinx.android.synthetic.main.item_user_dynamic.view.*

import org.greenrobot.eventbus.EventBus

class UserDynamicListAdapter(
    private val context: Context,
    private val list: ArrayList<GetUserDynamicBody.ArticleBean>,
    private var userId: String? = ""
) : RecyclerView.Adapter<UserDynamicListAdapter.AskAdapterHolder>(), IRVAdapter<GetUserDynamicBody.ArticleBean> {

    /**
     * Chooses the owner layout for every row; no shown code sets it back to false once true.
     */
    var isShowDelete = false

    init {

        if (UserManger.getInstance().isLogin() && UserManger.getInstance().getLoginBody().user.uid == userId) {
            isShowDelete = true
        }
    }


    /**
     * Updates the userId sent in delete requests, but does not rebind rows, so rows already shown
     * keep their old delete state until the next notify.
     */
    fun setBaseUrl(userId: String) {
        this.userId = userId
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().getLoginBody().user.uid == userId) {
            isShowDelete = true
        }
    }

    fun addItems(list: ArrayList<GetUserDynamicBody.ArticleBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_dynamic, parent, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]

        // Turning off nested scrolling stops the inner image list from taking scroll gestures from
        // the outer list; each bind makes a new image adapter.
        holder.itemView.rv_img.isNestedScrollingEnabled = false
        holder.itemView.rv_img.adapter = ImageSmallAdapter(data.diary_photos, context)

        holder.itemView.tv_comment.text = AppTextUtils.getComment(data.comments)

        holder.itemView.tv_like.text = AppTextUtils.getLike(data.likes)
        AppTextUtilsLike.setLikeArticle(holder.itemView.tv_like, data, data.article_id)

        holder.itemView.tv_collect.text = AppTextUtils.getLike(data.favorite_count)
        AppTextUtilsCollect.setLikeArticle(holder.itemView.tv_collect, data, data.article_id)

        holder.itemView.setOnClickListener { GuideDetailActivity.start(data.article_id) }

        // Both branches set iv_delete visibility and tv_content text, because a recycled row would
        // otherwise keep the other branch's state.
        if (isShowDelete) {
            holder.itemView.iv_delete.show()
            holder.itemView.iv_delete.setOnClickListener {
                // The request is built at click time, so it uses the userId current then, not the
                // one at bind time.
                PostDeleteItemBean().apply {
                    id = data.article_id
                    user_id = this@UserDynamicListAdapter.userId
                    type = 1
                }.also { showWarning(it) }
            }
            // LinkMovementMethod is needed for the ClickableSpans to receive taps, and a
            // transparent highlight stops the tapped span from getting a tinted background.
            holder.itemView.tv_content.highlightColor = Color.TRANSPARENT
            holder.itemView.tv_content.movementMethod = LinkMovementMethod.getInstance()
            // The leading tag icon opens the rich text page, the title opens the article detail
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RichTextActivity.start(data.article_id)
                }
            }
            val jumpSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    GuideDetailActivity.start(data.article_id)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.theme_gray_text_01)
                    ds.isUnderlineText = false
                }
            }
            val span = VipTagSpan(context, R.drawable.ic_user_center_edit, data.title).span
            // Offsets assume the built text has the tag at index 0 and at least title.length + 2
            // characters in all; a 5-character title gives the jump span indices 1 to 7, end
            // excluded, and shorter text makes setSpan throw.
            span.setSpan(clickSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(jumpSpan, 1, data.title.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.itemView.tv_content.text = span

        } else {
            holder.itemView.iv_delete.hide()
            holder.itemView.tv_content.text = data.title
        }

    }

    /**
     * The row stays in the list after a successful delete; the refresh depends on whatever
     * subscribes to RefreshUserDynamicEvent reloading the data. Failures go to
     * SimpleDialogObserver's handling, with no toast here.
     */
    private fun showWarning(bean: PostDeleteItemBean) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage("确定要删除吗？")
        builder.setPositiveButton("确定") { dialog, which ->
            Http.getService()
                    .postUserDeleteItem(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(any: Any) {
                            ToastUtil.showToast("删除成功！")
                            EventBus.getDefault().post(RefreshUserDynamicEvent())
                        }
                    })

        }
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()

        }
        builder.create().show()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returning this lets the library drive the same instance whose list these methods change.
     */
    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder> {
        return this
    }

    /**
     * Replaces the contents rather than the reference, so the list passed to the constructor stays
     * the backing list.
     */
    override fun setNewData(list: MutableList<GetUserDynamicBody.ArticleBean>) {

        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun addData(list: MutableList<GetUserDynamicBody.ArticleBean>) {
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * The argument is ignored; every item is cleared.
     */
    override fun removeAll(list: MutableList<GetUserDynamicBody.ArticleBean>?) {
        this.list.clear()
        this.notifyDataSetChanged()
    }

    /**
     * Removes the first item equal to the argument, and does nothing if there is none.
     */
    override fun remove(`object`: GetUserDynamicBody.ArticleBean) {
        list.remove(`object`)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so changes made through it skip any notify call.
     */
    override fun getData(): MutableList<GetUserDynamicBody.ArticleBean> {
        return list
    }
}
