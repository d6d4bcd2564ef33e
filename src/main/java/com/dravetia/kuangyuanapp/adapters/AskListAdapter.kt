/*
 * Lists questions in a RecyclerView, binding each GetAskDean to a row inflated from
 * item_ask_list2. Tapping a row opens AskDetailActivity with that question's ask_id. The typed
 * helpers and the IRVAdapter methods both edit the constructor's list in place, and each edit
 * refreshes the whole view with notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetAskDean
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class AskListAdapter(private val context: Context, private val list: MutableList<GetAskDean>,
                     private var baseUrl: String)
    : RecyclerView.Adapter<AskListAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {
    override fun remove(t: Any?) {
        // Null or an object that is not a GetAskDean throws at the cast instead of being skipped.
        remove(t as GetAskDean)
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun addItems(items: List<GetAskDean>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AskAdapterHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ask_list2, viewGroup, false)
        return AskAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val itemBean = list[position]
        holder.setData(baseUrl, itemBean)
        // The listener reads list[position] at click time, using the position captured at bind.
        // Every change here calls notifyDataSetChanged, so rows are rebound with their new
        // positions.
        holder.itemView.setOnClickListener {
            AskDetailActivity.start(list[position].ask_id)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(items: List<*>) {
        list.clear()
        // The cast is unchecked: elements of another type are stored and only fail when they are
        // bound as GetAskDean.
        list.addAll(items as List<GetAskDean>)
        notifyDataSetChanged()
    }

    override fun addData(items: List<*>) {
        list.addAll(items as List<GetAskDean>)
        notifyDataSetChanged()
    }

    override fun removeAll(list: List<*>) {
        // Empties the whole list; the argument is ignored.
        this.list.clear()
        notifyDataSetChanged()
    }


    fun remove(itemBean: GetAskDean) {
        // Removes the first equal element. If none matches, nothing is removed but the view still
        // refreshes.
        list.remove(itemBean)
        notifyDataSetChanged()
    }

    override fun getData(): List<GetAskDean>  = list

    var head: GetGuideBody.HeadBean? = null

    fun setHeadData(data: GetGuideBody.HeadBean?) {
        head = data
        notifyDataSetChanged()
    }


    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_tag: TextView = itemView.findViewById(R.id.tv_tag)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var tv_view: TextView = itemView.findViewById(R.id.tv_view)
        var tv_comment: TextView = itemView.findViewById(R.id.tv_comment)


        /**
         * The string templates turn dateline and views into text whatever their type, so a null
         * value would show as the word null. AppTextUtils.getComment builds the comment label from
         * answer_num.
         */
        fun setData(baseUrl: String?, itemBean: GetAskDean) {
            tv_title.text = itemBean.title
            tv_tag.text = itemBean.cate_title
            tv_time.text = "${itemBean.dateline}"
            tv_view.text = "${itemBean.views}"
            tv_comment.text = AppTextUtils.getComment(itemBean.answer_num)
        }


    }



}
