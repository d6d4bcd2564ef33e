/*
 * Shows the entries of one diary in a RecyclerView and lets each entry be opened, reported or
 * deleted. The outer adapter keeps a caller-supplied mutable list. The pull-to-refresh interface
 * methods replace, extend or clear that list, and each change is followed by a full
 * notifyDataSetChanged. CaseAdapterHolder.setData binds each row, filling its texts, a nested
 * image list and the like control. Deleting goes through a warning dialog and an HTTP call, and on
 * success a Refresh event is posted on the default EventBus; the adapter never drops the row
 * itself.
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
import com.dravetia.kuangyuanapp.event.Refresh
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostAskAdoptBean
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailBody
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailCommentActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppReportUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike

import org.greenrobot.eventbus.EventBus

/**
 * diary_id is shared by every row and is sent with each row's item_id when the comment screen
 * opens; baseUrl is passed to every bind.
 */
class DiaryDetailListAdapter(
    var diary_id: String,
    private val context: Context,
    private val list: MutableList<GetDiaryDetailBody.ItemsBean>,
    private var baseUrl: String
) :
    RecyclerView.Adapter<DiaryDetailListAdapter.CaseAdapterHolder>(),
    IRVAdapter<GetDiaryDetailBody.ItemsBean> {


    /**
     * Removes by equality, so when items are equal only the first match is dropped; every row is
     * then rebound.
     */
    override fun remove(o: GetDiaryDetailBody.ItemsBean) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Only stores the value, so rows already on screen keep the old one until they are bound
     * again.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun addItems(list: List<GetDiaryDetailBody.ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseAdapterHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_diray_detail, parent, false)
        return CaseAdapterHolder(itemView)
    }


    /**
     * The click listener is set again on every bind because a holder is reused for other
     * positions.
     */
    override fun onBindViewHolder(holder: CaseAdapterHolder, position: Int) {
        holder.setData(baseUrl, list[position])
        holder.itemView.setOnClickListener {
            DiaryDetailCommentActivity.start(diary_id, list[position].item_id)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(list: List<GetDiaryDetailBody.ItemsBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: List<GetDiaryDetailBody.ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears the whole list, whatever items are passed in.
     */
    override fun removeAll(list: List<GetDiaryDetailBody.ItemsBean>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun getData(): MutableList<GetDiaryDetailBody.ItemsBean> {
        return list
    }

    class CaseAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_report: ImageView = itemView.findViewById(R.id.iv_report)
        var iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)
        var tv_comment: TextView = itemView.findViewById(R.id.tv_comment)
        var tv_like: TextView = itemView.findViewById(R.id.tv_like)
        var tv_date: TextView = itemView.findViewById(R.id.tv_date)
        /**
         * With nested scrolling off, the inner image list moves with the outer list instead of
         * scrolling on its own.
         */
        var rv_img: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_img).apply {
            isNestedScrollingEnabled = false
        }

        fun setData(baseUrl: String?, body: GetDiaryDetailBody.ItemsBean) {
            tv_status.text = body.status_title
            tv_content.text = body.content
            // A new ImageSmallAdapter is built on every bind, so the images always belong to the
            // entry now shown.
            rv_img.adapter = ImageSmallAdapter(body.photos, itemView.context)
            tv_date.text = body.dateline
            tv_comment.text = AppTextUtils.getComment(body.comment)
            AppTextUtilsLike.setLikeDiaryDetail(tv_like,body,body.item_id)
            // Both branches set visibility because a recycled holder may still show the delete
            // icon from an earlier row.
            if (body.is_delete == 1){
                iv_delete.visibility = View.VISIBLE
                iv_delete.setOnClickListener {
                    showWarning(itemView.context,"确定删除日记？"){
                        deleteDiary(body.item_id)
                    }
                }
            }else{
                iv_delete.visibility = View.GONE
            }
            // Set on every bind so that a report always names the item_id of the entry now shown.
            iv_report.setOnClickListener {
                AppReportUtils.reportDiary(body.item_id)
            }
        }

        /**
         * Wraps the id in a PostAskAdoptBean for the delete request. Only onSuccess is overridden
         * here, so every other outcome is left to SimpleDialogObserver.
         */
        fun deleteDiary(item_id: String?){
            val postAskAdoptBean = PostAskAdoptBean().apply {
                id = item_id
            }
            Http.getService().postDeleteItemDiary(postAskAdoptBean).compose(Http.applyApp()).subscribe(object :
                SimpleDialogObserver<Any>() {
                override fun onSuccess(t: Any) {
                    ToastUtil.showToast("删除成功！")
                    // The Refresh carries the diary detail task id, so any EventBus subscriber for
                    // it can reload; this adapter's list is left unchanged.
                    EventBus.getDefault().post(Refresh(Refresh.taskId_DiaryDetailActivity))
                }
            })
        }

    }

}
