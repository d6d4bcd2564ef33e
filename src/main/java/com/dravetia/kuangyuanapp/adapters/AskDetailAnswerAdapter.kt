/*
 * Shows the answers to one question in a RecyclerView, binding each GetAskDetailBody.AnswerBean to
 * a row inflated from item_ask_detail_answer_list. The adapter edits the list passed to its
 * constructor in place, through its own helpers and the IRVAdapter methods, and refreshes the
 * whole view after every change. Each row can report the answer and, when the server marks it
 * adoptable, adopt it with a network call; a successful adoption is announced by posting a
 * RefreshAskDetailEvent on EventBus.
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
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.event.RefreshAskDetailEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostAskAdoptBean
import com.dravetia.kuangyuanapp.http.response.GetAskDetailBody
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppReportUtils

import org.greenrobot.eventbus.EventBus

class AskDetailAnswerAdapter(private val id: String, private val context: Context,
                             private val list: MutableList<GetAskDetailBody.AnswerBean>, private var baseUrl: String)
    : RecyclerView.Adapter<AskDetailAnswerAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {
    /**
     * The cast runs before delegating to the typed remove, so null or any object that is not an
     * AnswerBean throws.
     */
    override fun remove(t: Any?) {
        remove(t as GetAskDetailBody.AnswerBean)
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun addItems(items: List<GetAskDetailBody.AnswerBean>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ask_detail_answer_list, viewGroup, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val itemBean = list[position]
        // Every row gets the same adapter-wide id, so every report button reports that one id.
        holder.setData(id, baseUrl, itemBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(items: List<*>) {
        list.clear()
        // The cast is unchecked: any List is accepted, and an element of another type only fails
        // later, when it is read as an AnswerBean during binding.
        list.addAll(items as List<GetAskDetailBody.AnswerBean>)
        notifyDataSetChanged()
    }

    override fun addData(items: List<*>) {
        list.addAll(items as List<GetAskDetailBody.AnswerBean>)
        notifyDataSetChanged()
    }

    override fun removeAll(list: List<*>) {
        // Clears every item without reading the argument.
        this.list.clear()
        notifyDataSetChanged()
    }


    fun remove(itemBean: GetAskDetailBody.AnswerBean) {
        // Removes the first element equal to itemBean. If nothing matches, the list stays
        // unchanged but the view still refreshes.
        list.remove(itemBean)
        notifyDataSetChanged()
    }

    override fun getData(): List<GetAskDetailBody.AnswerBean>  = list

    var head: GetGuideBody.HeadBean? = null

    fun setHeadData(data: GetGuideBody.HeadBean?) {
        head = data
        notifyDataSetChanged()
    }


    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_report: ImageView = itemView.findViewById(R.id.iv_report)
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)

        var iv_bast_answer: ImageView = itemView.findViewById(R.id.iv_bast_answer)
        var tv_agree: TextView = itemView.findViewById(R.id.tv_agree)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_date: TextView = itemView.findViewById(R.id.tv_date)
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)


        /**
         * Holders are recycled, so each branch sets both visibility and listener; otherwise a row
         * could keep state from the answer it showed before.
         */
        fun setData(id: String, baseUrl: String?, itemBean: GetAskDetailBody.AnswerBean) {
            iv_report.setOnClickListener {
                AppReportUtils.reportAnswer(id)
            }
            GlideUtils.loadImageHeadRound(itemView.context, itemBean.face, iv_head)
            tv_name.text = itemBean.realname
            tv_date.text = itemBean.dateline
            tv_content.text = itemBean.contents

            // Only the value 1 shows the best-answer badge; 0 or any other value hides it.
            if (itemBean.is_adopt == 1) {
                iv_bast_answer.show()
            } else {
                iv_bast_answer.hide()
            }
            if (itemBean.adopt_btn_show == 1) {
                tv_agree.show()
                tv_agree.setOnClickListener {
                    val bean = PostAskAdoptBean()
                    bean.ask_id = itemBean.ask_id
                    bean.id = itemBean.answer_id

                    // Sends the answer's ask_id and answer_id. On success it shows a toast and
                    // posts a RefreshAskDetailEvent; this row itself is not changed.
                    Http.getService().postAskCommentAdopt(bean).compose(Http.applyApp()).subscribe(object: SimpleObserver<Any?>(){
                        override fun onSuccess(t: Any?) {
                            ToastUtil.showToast("采纳成功！")
                            EventBus.getDefault().post(RefreshAskDetailEvent())
                        }
                    })

                }
            } else {
                tv_agree.hide()
                // Without this, a holder first bound to an answer with adopt_btn_show 1 and then
                // reused for one with 0 would keep a listener tied to the old answer.
                tv_agree.setOnClickListener(null)
            }

        }


    }



}
