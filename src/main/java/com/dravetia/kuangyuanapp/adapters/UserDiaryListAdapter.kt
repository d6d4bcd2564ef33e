/*
 * Shows one user's diary entries in a RecyclerView, with each row holding a grid of photo
 * thumbnails, comment, like and favourite counts, and a title that opens the diary detail screen.
 * Rows get a delete icon and a two-part clickable title only when the logged-in user's uid equals
 * the adapter's userId. That check runs at construction and again in setBaseUrl. Deleting asks for
 * confirmation, sends a delete request and then posts a RefreshUserDiaryEvent rather than editing
 * the list. Every data method changes the passed-in list in place and follows with a full
 * notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.RefreshUserDiaryEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteItemBean
import com.dravetia.kuangyuanapp.http.response.GetUserDiaryBody.DiaryBean
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.VipTagSpan

import kotlinx.android.synthetic.main.item_user_dynamic.view.*

import org.greenrobot.eventbus.EventBus

/**
 * The constructor list is kept by reference, so the caller's ArrayList and the adapter's data are
 * the same object.
 */
class UserDiaryListAdapter(val context: Context, private val list: ArrayList<DiaryBean>, private var userId: String? = "") :
    RecyclerView.Adapter<UserDiaryListAdapter.AskAdapterHolder>(), IRVAdapter<DiaryBean> {

    /**
     * Both init and setBaseUrl can only switch this flag on; nothing here sets it back to false.
     */
    var isShowDelete = false
    init {
        if (UserManger.getInstance().isLogin && UserManger.getInstance().loginBody.user.uid == userId) {
            isShowDelete = true
        }
    }

    /**
     * Replaces the userId that later goes out as user_id in delete requests, and repeats the owner
     * check; rows already bound change only on their next bind.
     */
    fun setBaseUrl(userId: String) {
        this.userId = userId
        if (UserManger.getInstance().isLogin && UserManger.getInstance().loginBody.user.uid == userId) {
            isShowDelete = true
        }
    }

    /**
     * Works the same as addData: it appends the entries and redraws every row, including ones
     * already on screen.
     */
    fun addItems(list: ArrayList<DiaryBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_dynamic, parent, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {

        val data = list[position]
        // With nested scrolling off, the inner image list does not take scroll gestures from the
        // outer list.
        holder.itemView.rv_img.isNestedScrollingEnabled = false
        // A fresh image adapter is built on every bind, so a recycled row never keeps the previous
        // entry's photos.
        val adapter = ImageSmallAdapter(data.photos, context)
        holder.itemView.rv_img.adapter = adapter


        holder.itemView.tv_comment.text = AppTextUtils.getComment(data.comments)

        //点赞
        holder.itemView.tv_like.text = AppTextUtils.getLike(data.likes)
        AppTextUtilsLike.setLikeDiary(holder.itemView.tv_like, data, data.diary_id)

        //收藏
        holder.itemView.tv_collect.text = AppTextUtils.getLike(data.favorite_count)
        AppTextUtilsCollect.setLikeDiary(
            holder.itemView.tv_collect, data, data.diary_id
        )

        holder.itemView.setOnClickListener {
            DiaryDetailActivity.start(data.diary_id)
        }

        // Tapping an image opens the same detail screen as tapping the row; the item and position
        // passed to the listener are not used.
        adapter.setOnSelectedListener { item, position ->
            DiaryDetailActivity.start(data.diary_id)
        }


        if (isShowDelete) {
            holder.itemView.iv_delete.show()
            holder.itemView.iv_delete.setOnClickListener {
                val bean = PostDeleteItemBean()
                bean.id = data.diary_id
                bean.user_id = userId
                bean.type = 2
                showWarning(bean)
            }
            // The transparent highlight stops a coloured block being painted on tap, and
            // LinkMovementMethod is what lets the ClickableSpans below receive clicks.
            holder.itemView.tv_content.highlightColor = Color.TRANSPARENT
            holder.itemView.tv_content.movementMethod = LinkMovementMethod.getInstance()
            val itemSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AddDiaryActivity.start(data.diary_id)
                }

            }
            val itemSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DiaryDetailActivity.start(data.diary_id)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.theme_gray_text_01)
                    //没有下划线
                    ds.isUnderlineText = false
                }
            }


            val spannableString: SpannableString =
                VipTagSpan(context, R.drawable.ic_user_center_edit, data.title).span
            // The first character of the VipTagSpan string opens AddDiaryActivity, and the rest of
            // the span range opens the detail screen in grey without an underline.
            spannableString.setSpan(itemSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The span runs from index 1 to the title length plus 2; for example, a 4-character
            // title gives the range 1 to 6.
            spannableString.setSpan(
                itemSpan2,
                1,
                data.title.length + 2,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            holder.itemView.tv_content.text = spannableString
        } else {
            holder.itemView.iv_delete.hide()
            holder.itemView.tv_content.text = data.title
        }

    }

    /**
     * Nothing is sent until the positive button is pressed; the negative button only dismisses the
     * dialog.
     */
    private fun showWarning(bean: PostDeleteItemBean) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage("确定要删除吗？")
        // On success, a toast is shown and the refresh event is posted; this adapter removes no
        // row itself.
        builder.setPositiveButton("确定") { dialog: DialogInterface?, which: Int ->
            Http.getService().postUserDeleteItem(bean).compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    override fun onSuccess(o: Any) {
                        ToastUtil.showToast("删除成功！")
                        EventBus.getDefault().post(RefreshUserDiaryEvent())
                    }
                })
        }
        builder.setNegativeButton(
            "取消"
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        builder.create().show()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<AskAdapterHolder> {
        return this
    }

    /**
     * Clears and then copies, so passing getData() itself empties the list before anything is
     * copied back.
     */
    override fun setNewData(list: MutableList<DiaryBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<DiaryBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The argument is ignored; the whole list is cleared whatever is passed, including null.
     */
    override fun removeAll(list: MutableList<DiaryBean>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first entry equal to o; if none matches, the list is unchanged but every row is
     * still redrawn.
     */
    override fun remove(o: DiaryBean) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it skip the adapter's notify calls.
     */
    override fun getData(): MutableList<DiaryBean> {
        return list
    }

    class AskAdapterHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
