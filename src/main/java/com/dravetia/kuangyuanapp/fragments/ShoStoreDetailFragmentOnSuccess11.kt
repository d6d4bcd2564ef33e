/*
 * Sets up the store poster pop-up: the close icon dismisses the dialog, and init asks the server
 * for this shop's poster, handing the reply to ShoStoreDetailFragmentOnSuccessInit2 to fill the
 * same dialog. load and onItemClick do nothing.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxPosetBean
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class ShoStoreDetailFragmentOnSuccess11(
    private val storeBody: GetStoreDetailBody?,
    private val fragment: ShoStoreDetailFragment
) : CustomPopUpDialog.Call<String> {
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            view.dismiss()
        }
        // If storeBody or its shop is null, the request is built with a null shop id.
        Http.getShopPoster(FxPosetBean(storeBody?.shop?.shop_id))
            .safeSubscribe(ShoStoreDetailFragmentOnSuccessInit2(view, fragment))
    }

    override fun load(page: Int) {

    }

    override fun onItemClick(s: String, v: View, dialog: Dialog) {

    }
}
