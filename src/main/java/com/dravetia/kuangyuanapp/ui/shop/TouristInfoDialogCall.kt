/*
 * Sets up a popup dialog where a tourist is entered for PftConfirmOrderActivity. A TouristRequest
 * starts with type 1 and is filled from the dialog's fields when save is tapped. It is then sent
 * with Http.addTourist. On success the dialog closes and the activity's presenter reloads its
 * tourists. load and onItemClick are empty.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class TouristInfoDialogCall(private val allActivity: PftConfirmOrderActivity) : CustomPopUpDialog.Call<String> {
    override fun init(view: Dialog) {
        val touristRequest = TouristRequest()
        touristRequest.type = 1
        // tempGoodDetail must already be set on the activity, or the !! throws. The ID section is
        // shown only when UUtourist_info is above 0.
        if (allActivity.tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0) {
            view.findViewById<View>(R.id.id_layout).show()
        } else {
            view.findViewById<View>(R.id.id_layout).hide()
        }
        view.findViewById<TextView>(R.id.ctype).setOnClickListener {
            // type is 1-based and SelectDialog positions are 0-based. Type 1 opens with index 0
            // selected, and picking position 2 stores type 3.
            SelectDialog(touristRequest.type - 1,
                view.context, TouristRequest.enumlist,
                BaseRVAdapter.ISelectedListener { t, position ->
                    touristRequest.type = position + 1
                    view.findViewById<TextView>(R.id.ctype).text = t.title
                }).show()
        }
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            // Fields are read only when save is tapped, so empty inputs go out as empty strings.
            touristRequest.tourist_name = view.findViewById<EditText>(R.id.name).text.toString()
            touristRequest.tourist_mobile = view.findViewById<EditText>(R.id.iphone).text.toString()
            touristRequest.tourist_id_number = view.findViewById<EditText>(R.id.cnumber).text.toString()
            Http.addTourist(touristRequest).safeSubscribe(object : SuccessOrFailObserver<Any>() {
                override fun onSuccess(t: Any) {
                    view.dismiss()
                    allActivity.mPresenter.getTourist()
                }

                // Failure leaves the dialog open with its input intact, and the tourist list is
                // not reloaded.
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
