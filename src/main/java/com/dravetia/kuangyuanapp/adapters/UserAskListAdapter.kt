/*
 * Shows one user's asked questions in a RecyclerView and also serves the smart refresh list
 * through IRVAdapter, whose data methods all change the same backing list and then redraw every
 * row. Each row binds the title and the answer, view, favorite and like counts, and tapping the
 * row opens the question detail. When the logged-in uid equals userId, rows also get a delete icon
 * and a title whose leading edit icon opens the editor. Deleting asks for confirmation first, and
 * on success posts a RefreshUserAskEvent instead of removing the row from this list.
 */
package com.dravetia.kuangyuanapp.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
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
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.bean.LikeBean
import com.dravetia.kuangyuanapp.event.RefreshUserAskEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteItemBean
import com.dravetia.kuangyuanapp.http.response.GetUserAskBody.AskBean
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.VipTagSpan

import org.greenrobot.eventbus.EventBus

class UserAskListAdapter(
    private val context: Context,
    private val list: ArrayList<AskBean>,
    private var userId: String? = ""
) :
    RecyclerView.Adapter<UserAskListAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {

    /**
     * Only ever set to true, by init or setBaseUrl when the logged-in uid matches userId; no code
     * path sets it back to false, so it stays true even if setBaseUrl later receives another id.
     */
    var isShowDelete = false

    init {
        if (UserManger.getInstance().isLogin
            && UserManger.getInstance().loginBody.user.uid == userId
        ) {
            isShowDelete = true
        }
    }

    /**
     * Casts to AskBean, so an object of any other type throws ClassCastException before the list
     * is touched.
     */
    override fun remove(o: Any?) {
        remove(o as AskBean)
    }

    /**
     * Stores a user id after construction and repeats the ownership check from init; like init, it
     * can only turn delete mode on.
     */
    fun setBaseUrl(userId: String) {
        this.userId = userId
        if (UserManger.getInstance().isLogin
            && UserManger.getInstance().loginBody.user.uid == userId) {
            isShowDelete = true
        }
    }

    /**
     * Appends to the backing list; notifyDataSetChanged redraws all rows, not only the new ones.
     */
    fun addItems(list: ArrayList<AskBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ask_list, parent, false)
        return AskAdapterHolder(view)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.title
        //回答数量
        holder.itemView.findViewById<TextView>(R.id.tv_comment).text = AppTextUtils.getComment(data.answer_num)
        //浏览数量
        holder.itemView.findViewById<TextView>(R.id.tv_view).text = AppTextUtils.getLike(data.views)
        //收藏数量
        holder.itemView.findViewById<TextView>(R.id.tv_collect).text = AppTextUtils.getLike(data.favorite_count)
        // The cast requires each AskBean to be a LikeBean, otherwise binding throws
        // ClassCastException.
        AppTextUtilsCollect.setLikeAsk(holder.itemView.findViewById<TextView>(R.id.tv_collect),  data as LikeBean, data.ask_id)
        //点赞数量
        holder.itemView.findViewById<TextView>(R.id.tv_like).text = AppTextUtils.getLike(data.likes)
        //点赞
        AppTextUtilsLike.setLikeAsk(holder.itemView.findViewById<TextView>(R.id.tv_like), data, data.ask_id)

        //问题详情
        holder.itemView.setOnClickListener {
            AskDetailActivity.start(data.ask_id)
        }
        //不是自己的不显示删除
        if (isShowDelete) {
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).show()
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                // The request carries the question id, the list owner's id and a fixed type code
                // of 4; nothing is sent until the dialog is confirmed.
                var bean = PostDeleteItemBean()
                bean.id = data.ask_id
                bean.user_id = userId
                bean.type = 4
                showWarning(bean)
            }
            // LinkMovementMethod is what lets the ClickableSpans below receive taps, and the
            // transparent highlight stops a colored flash over the tapped span.
            holder.itemView.findViewById<TextView>(R.id.tv_title).highlightColor = Color.TRANSPARENT;
            holder.itemView.findViewById<TextView>(R.id.tv_title).movementMethod = LinkMovementMethod.getInstance()

            // the leading edit icon opens the editor, the rest of the title opens the detail page
            var spcann1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SendAskActivity.start(data.ask_id)
                }
            }
            var spcann2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AskDetailActivity.start(data.ask_id)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.theme_gray_text_01)
                    ds.isUnderlineText = false;
                }
            }
            // The second range ends at title.length + 2, so the spannable must be at least two
            // characters longer than the title, or setSpan throws IndexOutOfBoundsException; for a
            // title "abc" it must be at least 5 long.
            var span = VipTagSpan(context, R.drawable.ic_user_center_edit, data.title,).span
            span.setSpan(spcann1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(spcann2, 1, data.title.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            holder.itemView.findViewById<TextView>(R.id.tv_title).text = span
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).hide()
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.title
        }

    }
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
    /**
     * The positive button starts the delete request; the negative button only dismisses the
     * dialog.
     */
    private fun showWarning(bean: PostDeleteItemBean) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage("确定要删除吗？")
        builder.setPositiveButton("确定",
            { di, i ->
                Http.getService().postUserDeleteItem(bean).compose(Http.applyApp())
                    .subscribe(
                        object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(o: Any) {
                                ToastUtil.showToast("删除成功！")
                                // The list itself is not changed here, so the row disappears only
                                // after a subscriber to this event reloads the data.
                                EventBus.getDefault().post(RefreshUserAskEvent())
                            }
                        })
            })
        builder.setNegativeButton("取消",
            { di, i ->
                di.dismiss()
            })
        builder.create().show()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder> {
        return this
    }

    /**
     * The cast is unchecked because of type erasure, so a list holding the wrong element type
     * fails only later, when onBindViewHolder reads an item.
     */
    override fun setNewData(list: MutableList<*>) {
        this.list.clear()
        this.list.addAll(list as MutableList<AskBean>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<*>) {
        this.list.addAll(list as MutableList<AskBean>)
        notifyDataSetChanged()
    }

    /**
     * Ignores its argument and always clears the whole list.
     */
    override fun removeAll(list: MutableList<*>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to o; if none matches, the list is unchanged but every row
     * is still redrawn.
     */
    fun remove(o: AskBean) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so any change made through it skips the notify calls above.
     */
    override fun getData(): MutableList<AskBean> {
        return list
    }

}
