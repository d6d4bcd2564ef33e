/*
 * Fills a pop-up dialog for editing one saved tourist and sends the edited record to the server to
 * update or delete it. init loads the tourist from the TouristRequest it was given and wires the
 * type picker and the save and delete buttons. When either server call succeeds, the dialog closes
 * and the fragment's presenter reloads the tourists. load and onItemClick do nothing for this
 * dialog.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.dravetia.kuangyuanapp.R

import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class OrderDetailTouristEditCall(private val fra: OrderDetailFragment, private val request: TouristRequest)
    : CustomPopUpDialog.Call<String> {
    override fun load(page: Int) {

    }

    override fun init(view: Dialog) {
        view.findViewById<View>(R.id.delete).show()
        view.findViewById<TextView>(R.id.title).text = "编辑常用游客"
        // tempBody must already be set on the fragment, or !! throws; the ID section is shown only
        // when UUtourist_info is above zero.
        if (fra.tempBody!!.goods_pft_info.UUtourist_info > 0) {
            view.findViewById<View>(R.id.id_layout).show()
        } else view.findViewById<View>(R.id.id_layout).hide()

        // body2 is the same object as request, not a copy, so every edit below changes the
        // caller's TouristRequest even if the server call later fails.
        var body2 = request

        view.findViewById<EditText>(R.id.name).setText(body2.tourist_name)
        view.findViewById<EditText>(R.id.iphone).setText(body2.tourist_mobile)
        view.findViewById<EditText>(R.id.cnumber).setText(body2.tourist_id_number)
        view.findViewById<TextView>(R.id.ctype).setOnClickListener {
            // type is 1-based while the picker is 0-based: type 2 preselects row 1, and picking
            // row 0 stores type 1.
            val selected = body2.type - 1
            SelectDialog(selected, view.context, TouristRequest.enumlist) { bean, pos ->
                body2.type = pos + 1
                view.findViewById<TextView>(R.id.ctype).text = bean.title
            }.show()
        }

        view.findViewById<TextView>(R.id.save).setOnClickListener {
            body2.tourist_name = view.findViewById<EditText>(R.id.name).text.toString()
            body2.tourist_mobile = view.findViewById<EditText>(R.id.iphone).text.toString()
            body2.tourist_id_number = view.findViewById<EditText>(R.id.cnumber).text.toString()
            Http.updateTourist(body2)
                .safeSubscribe(object : SuccessOrFailObserver<Any>() {
                    override fun onSuccess(t: Any?) {
                        view.dismiss()
                        fra.mPresenter.getTourist()
                    }

                    override fun error() {

                    }
                })
        }

        view.findViewById<TextView>(R.id.delete).setOnClickListener {
            body2.tourist_name = view.findViewById<EditText>(R.id.name).text.toString()
            body2.tourist_mobile = view.findViewById<EditText>(R.id.iphone).text.toString()
            body2.tourist_id_number = view.findViewById<EditText>(R.id.cnumber).text.toString()
            // request and body2 are one object, so the delete call carries the field values copied
            // in just above.
            Http.delTourist(request)
                .safeSubscribe(object : SuccessOrFailObserver<Any>() {
                    override fun onSuccess(t: Any?) {
                        view.dismiss()
                        fra.mPresenter.getTourist()
                    }

                    override fun error() {

                    }
                })
        }

    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {

    }
}
