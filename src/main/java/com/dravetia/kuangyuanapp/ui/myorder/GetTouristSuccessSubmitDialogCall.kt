/*
 * Builds the pop-up dialog used to add a tourist to the order shown by an OrderDetailFragment.
 * init sets the id_layout row's visibility from the fragment's order body. It then wires a type
 * picker and a save button around a single TouristRequest. Save sends that request via
 * Http.addTourist, and a success closes the dialog and asks the presenter for the tourist list
 * again. load and onItemClick are empty.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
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

class GetTouristSuccessSubmitDialogCall(private val fragment: OrderDetailFragment) :
    CustomPopUpDialog.Call<String> {
    override fun init(view: Dialog) {

        // Throws if tempBody is still null here. A positive UUtourist_info such as 2 shows the
        // row, while zero or a negative value hides it.
        if(fragment.tempBody!!.goods_pft_info.UUtourist_info>0){
            show(view.findViewById<RelativeLayout>(R.id.id_layout))
        }else{
            hide(view.findViewById<RelativeLayout>(R.id.id_layout))
        }


        // Created once per init, this request is captured by both listeners, so the chosen type
        // carries over to the save.
        val request = TouristRequest()
        request.type = 1
        view.findViewById<TextView>(R.id.ctype).setOnClickListener {
            // The picker gets type minus one as its selected index: the default type 1 marks the
            // first entry. Choosing position 0 stores type 1.
            SelectDialog(
                request.type - 1, view.context,
                TouristRequest.enumlist,
                BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean> { bean, position ->
                    request.type = position + 1
                    view.findViewById<TextView>(R.id.ctype).text = bean.title
                }
            ).show()
        }
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            // Inputs are read only on save, so whatever is typed up to then is sent, and blank
            // fields go as "".
            request.tourist_name = view.findViewById<EditText>(R.id.name).text.toString()
            request.tourist_mobile =
                view.findViewById<EditText>(R.id.iphone).text.toString()
            request.tourist_id_number =
                view.findViewById<EditText>(R.id.cnumber).text.toString()
            // With an empty error(), a failed post leaves the dialog open and its fields filled.
            Http.addTourist(request).safeSubscribe(object : SuccessOrFailObserver<Any>() {
                override fun onSuccess(t: Any) {
                    view.dismiss()
                    // Runs after dismiss so the fragment receives the updated tourists.
                    fragment.mPresenter.getTourist()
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
