/*
 * Sets up the poster popup: the close icon dismisses the dialog, and a poster request for the
 * current kuang id is sent. Paging and item clicks are left empty.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.view.View
import android.widget.ImageView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxPosetBean
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class PosterDialogCall (private val activity: ShopStoreDetailActivity) :
        CustomPopUpDialog.Call<String> {

    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { view.dismiss() }
        /**
         * 请求海报图片
         */

        val kuangId = activity.intent.getKuangId()
        // The dialog itself goes to PosterSuccessObserver so it can fill the image and save button
        // in place once the response arrives.
        Http.getShopPoster(FxPosetBean(kuangId))
		        .safeSubscribe(PosterSuccessObserver(view,activity))
    }

    override fun load(page: Int) {
    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }
}
