/*
 * Drives the pop-up for editing a tourist record on the confirm-order screen, with the same flow
 * as the edit dialog. init loads the record's name, mobile and ID number into the fields and
 * offers an ID-type picker. Save and delete send the caller's TouristRequest to Http.updateTourist
 * or Http.delTourist. A successful reply dismisses the dialog and makes the activity presenter
 * fetch the tourists again with getTourist.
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

class IncompleteTouristDialogCall(
    private val activity: PftConfirmOrderActivity,
    private val body2: TouristRequest
) :
    CustomPopUpDialog.Call<String> {
    override fun init(dialog: Dialog) {
        dialog.findViewById<View>(R.id.delete).show()
        dialog.findViewById<TextView>(androidx.media.R.id.title).text = "编辑常用游客"

        // The !! requires tempGoodDetail to be non-null before init. The ID section is visible
        // only for a UUtourist_info above zero.
        if (activity.tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0) {
            dialog.findViewById<View>(R.id.id_layout).show()
        } else {
            dialog.findViewById<View>(R.id.id_layout).hide()
        }

        // This is a second reference to body2, so changes here mutate the object the activity
        // passed in.
        val body = body2
        body.let {
            dialog.findViewById<EditText>(R.id.name).setText(it.tourist_name)
            dialog.findViewById<EditText>(R.id.iphone).setText(it.tourist_mobile)
            dialog.findViewById<EditText>(R.id.cnumber).setText(it.tourist_id_number)

            dialog.findViewById<TextView>(R.id.ctype).setOnClickListener {
                // The picker gets type minus one as its 0-based selection. For example, choosing
                // position 2 stores type 3 and copies the entry's title into the ctype view.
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
            // The edits are applied to the shared request before the network call and are not
            // rolled back if it fails.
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
            // The fields are copied into the shared request first, so delTourist(body2) sends the
            // edited values.
            body.tourist_name = dialog.findViewById<EditText>(R.id.name).text.toString()
            body.tourist_mobile = dialog.findViewById<EditText>(R.id.iphone).text.toString()
            body.tourist_id_number = dialog.findViewById<EditText>(R.id.cnumber).text.toString()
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
