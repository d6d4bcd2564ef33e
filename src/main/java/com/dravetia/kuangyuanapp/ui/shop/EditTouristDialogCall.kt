/*
 * Backs a pop-up dialog on the confirm-order screen that edits one saved tourist record. init
 * fills the dialog's fields from the given TouristRequest and lets the user pick an ID type
 * through a SelectDialog. It also wires the save and delete buttons to Http.updateTourist and
 * Http.delTourist. Both requests send the caller's own TouristRequest object, and on success they
 * close the dialog and reload the tourist list through the activity presenter's getTourist.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class EditTouristDialogCall(
    private val activity: PftConfirmOrderActivity,
    private val body2: TouristRequest
) :
    CustomPopUpDialog.Call<String> {
    override fun init(dialog: Dialog) {
        dialog.findViewById<View>(R.id.delete).show()
        dialog.findViewById<TextView>(androidx.media.R.id.title).text = "编辑常用游客"

        // tempGoodDetail must already be set when init runs, or the !! throws. The ID row is shown
        // only when UUtourist_info is positive; zero or a negative value hides it.
        if (activity.tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0) {
            dialog.findViewById<View>(R.id.id_layout).show()
        } else {
            dialog.findViewById<View>(R.id.id_layout).hide()
        }

        // body is the same object as body2, not a copy, so every edit below changes the caller's
        // TouristRequest directly.
        val body = body2
        body.let {
            dialog.findViewById<EditText>(R.id.name).setText(it.tourist_name)
            dialog.findViewById<EditText>(R.id.iphone).setText(it.tourist_mobile)
            dialog.findViewById<EditText>(R.id.cnumber).setText(it.tourist_id_number)

            dialog.findViewById<TextView>(R.id.ctype).setOnClickListener {
                // type is stored 1-based while the list index is 0-based. A stored type of 2
                // preselects entry 1, and picking entry 0 stores type 1 and shows that entry's
                // title.
                SelectDialog(
                    body.type - 1,
                    dialog.context,
                    TouristRequest.enumlist
                ) { bean, position ->
                    body.type = position + 1
                    dialog.findViewById<TextView>(R.id.ctype).text = bean.title
                }.show()
            }
        }

        dialog.findViewById<TextView>(R.id.save).setOnClickListener {
            // The field text is written into the shared request before the call, so it stays on
            // the request even if the update fails.
            body.tourist_name = dialog.findViewById<EditText>(R.id.name).text.toString()
            body.tourist_mobile = dialog.findViewById<EditText>(R.id.iphone).text.toString()
            body.tourist_id_number = dialog.findViewById<EditText>(R.id.cnumber).text.toString()
            Http.updateTourist(body).safeSubscribe(object : SuccessOrFailObserver<Any>() {
                override fun onSuccess(t: Any?) {
                    dialog.dismiss()
                    activity.mPresenter.getTourist()
                }

                override fun error() {

                }
            })
        }

        dialog.findViewById<TextView>(R.id.delete).setOnClickListener {
            body.tourist_name = dialog.findViewById<EditText>(R.id.name).text.toString()
            body.tourist_mobile = dialog.findViewById<EditText>(R.id.iphone).text.toString()
            body.tourist_id_number = dialog.findViewById<EditText>(R.id.cnumber).text.toString()
            // The current field text is copied in first, so the delete request carries the edited
            // values, because body and body2 are one object.
            Http.delTourist(body2).safeSubscribe(object : SuccessOrFailObserver<Any>() {
                override fun onSuccess(t: Any?) {
                    dialog.dismiss()
                    activity.mPresenter.getTourist()
                }

                override fun error() {

                }
            })
        }

    }

    override fun load(page: Int) {
    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

}
