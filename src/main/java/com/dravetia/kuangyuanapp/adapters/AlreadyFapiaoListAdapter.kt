/*
 * Lists issued invoices, one row per item showing customer id, name, application type and a time
 * field. Each row has an underlined link that opens the item's pdfurl. The IRVAdapter overrides
 * let a paging list component replace, append, clear or remove data. Every change edits the list
 * passed to the constructor in place and then redraws all rows.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response2.AlreadyKaipiaoListResponse
import com.dravetia.kuangyuanapp.ui.me.member.PDFActivity

class AlreadyFapiaoListAdapter(
    private val context: Context,
    private val list: MutableList<AlreadyKaipiaoListResponse.Item>,
    private var baseUrl: String
): RecyclerView.Adapter<AlreadyFapiaoListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any?> {

    /**
     * Casts the untyped argument and delegates to the typed overload below; anything that is not
     * an Item makes the cast throw.
     */
    override fun remove(o: Any?) {
        remove(o as AlreadyKaipiaoListResponse.Item)
    }

    /**
     * The stored value is handed to every later bind, so it affects rows bound after this call.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun addItems(list: List<AlreadyKaipiaoListResponse.Item>?) {
        // A null list throws at the !! assertion.
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.already_fapiao_list_item, parent, false)
        return RecommendAdapterHolder(view, context)
    }

    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(baseUrl, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(list: List<*>) {
        this.list.clear()
        this.list.addAll(list as Collection<AlreadyKaipiaoListResponse.Item>)
        notifyDataSetChanged()
    }

    override fun addData(list: List<*>) {
        this.list.addAll(list as Collection<AlreadyKaipiaoListResponse.Item>)
        notifyDataSetChanged()
    }

    override fun removeAll(list: List<*>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so edits made through it change the adapter without a redraw.
     */
    override fun getData(): MutableList<AlreadyKaipiaoListResponse.Item> {
        return list
    }

    fun remove(o: AlreadyKaipiaoListResponse.Item) {
        list.remove(o)
        notifyDataSetChanged()
    }

    class RecommendAdapterHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var customerID: TextView = itemView.findViewById(R.id.customerID)
        var customerName: TextView = itemView.findViewById(R.id.customerName)
        var customerType: TextView = itemView.findViewById(R.id.tv_customerType)
        var customerTime: TextView = itemView.findViewById(R.id.tv_customerTime)
        var check: TextView = itemView.findViewById(R.id.check)
        var context: Context = context
        fun setData(baseUrl: String, body: AlreadyKaipiaoListResponse.Item) {
            customerID.text = body.customerID
            customerName.text = body.customerName
            customerType.text = body.applicationTypeName
            customerTime.text = body.jfsj
            // OR keeps the existing paint flags and adds underline; setting it again on a recycled
            // holder changes nothing.
            check.paint.flags = check.paint.flags or Paint.UNDERLINE_TEXT_FLAG // 下划线
            // The listener is replaced on every bind, so a recycled row opens the PDF of the item
            // now bound to it.
            check.setOnClickListener {
                PDFActivity.start(body.pdfurl)
            }
        }

    }
}
