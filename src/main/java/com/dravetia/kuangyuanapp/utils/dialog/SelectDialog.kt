/*
 * Shows a dialog listing payment types for picking one, with the entry at the initially selected
 * position shown as chosen. Picking an entry passes the adapter's view type and position to the
 * listener and then closes the dialog; the close icon closes it without notifying.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog

class SelectDialog(
    payTypeSelectedPos: Int,
    context: Context, payType: List<PostShopTenderBody.PayTypeBean>,
    listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>
) :
    BaseDialog(context) {
    /**
     * The 0 initialiser runs first, and the init block below then replaces it with the constructor
     * value.
     */
    var payTypeSelectedPos: Int = 0

    var list: List<PostShopTenderBody.PayTypeBean>

    var listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>

    init {
        this.list = payType
        this.listener = listener
        this.payTypeSelectedPos = payTypeSelectedPos
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_select_type
    }

    override fun init() {
        val adapter =
            PayTypeAdapter(
                payTypeSelectedPos,
                context, list
            )
        val rv_pay_list = findViewById<RecyclerView>(R.id.rv_pay_list)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The listener is notified before dismiss, so it runs while the dialog is still showing.
        adapter.setSelectedListener { viewType, pos ->
            listener.onSelected(viewType, pos)
            this@SelectDialog.dismiss()
        }
        rv_pay_list.adapter = adapter
    }
}
