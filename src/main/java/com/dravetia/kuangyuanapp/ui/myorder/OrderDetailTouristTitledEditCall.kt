/*
 * Works like OrderDetailTouristEditCall: it loads a saved tourist into the form and lets the user
 * pick an ID type. On save or delete it calls the server, then closes the dialog and has the
 * fragment's presenter reload the tourists. Every edit goes into the TouristRequest passed in.
 * load and onItemClick are left empty.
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

class OrderDetailTouristTitledEditCall(
        private val fra: OrderDetailFragment,
        private val request: TouristRequest,
) : CustomPopUpDialog.Call<String> {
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

        // The title was already set to this text above, so this write leaves it unchanged.
        view.findViewById<TextView>(R.id.title).text = "编辑常用游客"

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

                    // This override neither closes the dialog nor reloads the tourists on failure.
                    override fun error() {

                    }
                })
        }

    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {

    }
}
