/*
 * Builds the pay channel list from PayTypeAdapter with selectedPos pre-selected. A tap on a
 * channel reports it through IPopupListener and closes the popup. The close icon only dismisses.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import razerdp.basepopup.BasePopupWindow

/**
 * Pay channel list of the kn confirm order. The picked channel comes back with its row in pos.
 */
class NewPayTypePopup(
    context: Context,
    list: List<PostShopTenderBody.PayTypeBean>,
    selectedPos: Int,
    listener: IPopupListener
) : BasePopupWindow(context) {

    interface IPopupListener {
        fun onSelsect(payTypeBean: PostShopTenderBody.PayTypeBean)
    }

    init {
        setContentView(R.layout.layout_kn_pay_type)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val adapter = PayTypeAdapter(selectedPos, context, list)
        // pos is written onto the bean before the listener runs, so the listener already sees
        // which row was tapped. dismiss follows the callback, so the popup is still open while the
        // listener works.
        adapter.setSelectedListener { bean, pos ->
            bean.pos = pos
            listener.onSelsect(bean)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_pay_list).adapter = adapter
    }
}
