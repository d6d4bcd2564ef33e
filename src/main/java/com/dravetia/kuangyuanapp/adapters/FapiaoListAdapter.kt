/*
 * Shows invoice records in a RecyclerView and lets each row raise an invoice application. The
 * adapter keeps one mutable list. The IRVAdapter methods replace, extend or empty it, and each
 * change is followed by a full notifyDataSetChanged. On bind, a holder fills its text views from
 * one item, resets its two radio buttons and wires its check label. A tap on that label builds a
 * KaipiaoApplyRequest from the item and the chosen button, then posts it on the default EventBus.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest
import com.dravetia.kuangyuanapp.http.response2.KaipiaoListResponse

import org.greenrobot.eventbus.EventBus

/**
 * The list passed in is held, not copied, so every change made here also shows in the caller's
 * list.
 */
class FapiaoListAdapter(
    private val context: Context,
    private val list: MutableList<KaipiaoListResponse.Item>,
    private var baseUrl: String
) : RecyclerView.Adapter<FapiaoListAdapter.RecommendAdapterHolder>(), IRVAdapter<KaipiaoListResponse.Item> {
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * A null argument fails at the !! with a NullPointerException before anything is added.
     */
    fun addItems(list: List<KaipiaoListResponse.Item>?) {
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    class RecommendAdapterHolder(itemView: View, var context: Context, ) : RecyclerView.ViewHolder(itemView) {
        var customerID: TextView
        var customerName: TextView
        var applicationTypeName: TextView
        var chargeGuid: TextView
        var money: TextView
        var chargeTime: TextView
        var check: TextView
        var specialInvoice: RadioButton
        var commonInvoice: RadioButton


        init {
            customerID = itemView.findViewById(R.id.customerID)
            customerName = itemView.findViewById(R.id.customerName)
            applicationTypeName = itemView.findViewById(R.id.applicationTypeName)
            chargeGuid = itemView.findViewById(R.id.chargeGuid)
            money = itemView.findViewById(R.id.money)
            chargeTime = itemView.findViewById(R.id.chargeTime)
            check = itemView.findViewById(R.id.check)
            specialInvoice = itemView.findViewById(R.id.rb_01)
            commonInvoice = itemView.findViewById(R.id.rb_02)
        }


        /**
         * Runs on every bind, so each view is set again, including the radio buttons, in case the
         * holder was recycled from another row.
         */
        fun setData(baseUrl: String?, body: KaipiaoListResponse.Item) {
            customerID.text = body.customerID
            customerName.text = body.customerName
            applicationTypeName.text = body.applicationTypeName
            chargeGuid.text = body.chargeGuid
            money.text = body.money
            chargeTime.text = body.chargeTime
            // OR-ing the flag keeps the paint's other flags, and binding a recycled holder again
            // leaves the result unchanged.
            check.paint.flags = check.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // Every bind starts with common invoice chosen, so a choice made on one row does not
            // carry over when its holder is reused.
            specialInvoice.isChecked = false
            commonInvoice.isChecked = true
            // Setting a new listener replaces the old one, so a tap always uses the item bound
            // last.
            check.setOnClickListener {
                // Special invoice when the first radio button is checked, common invoice otherwise
                val request = KaipiaoApplyRequest()
                request.application_type = body.applicationType
                request.charge_guid = body.chargeGuid
                if (specialInvoice.isChecked) {
                    request.invoice_type = 2
                } else {
                    request.invoice_type = 1
                }

                EventBus.getDefault().post(request)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendAdapterHolder(
        LayoutInflater.from(context).inflate(R.layout.fapiao_list_item, parent, false), context
    )


    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
        holder.setData(baseUrl, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    override fun setNewData(p0: MutableList<KaipiaoListResponse.Item>) {
        list.clear()
        list.addAll(p0)
        notifyDataSetChanged()
    }

    override fun addData(p0: MutableList<KaipiaoListResponse.Item>) {
        list.addAll(p0)
        notifyDataSetChanged()
    }

    /**
     * Empties the whole backing list; the argument is not read.
     */
    override fun removeAll(list: MutableList<KaipiaoListResponse.Item>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun remove(o: KaipiaoListResponse.Item) {
        list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list. Edits made through it reach the screen only after a notify
     * call.
     */
    override fun getData(): MutableList<KaipiaoListResponse.Item> {
        return list
    }
}
