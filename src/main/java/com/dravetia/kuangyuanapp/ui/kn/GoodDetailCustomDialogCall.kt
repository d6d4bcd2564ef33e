/*
 * Sets up a pop-up dialog when CustomPopUpDialog calls init. Both the isee view and the close view
 * dismiss the dialog. A non-empty string list fills the dialog's RecyclerView, with each row bound
 * by ShareStringCallBack. Item clicks and paging do nothing.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class GoodDetailCustomDialogCall(
    val list: List<String>,
    val activity: KNGoodDetailActivity
) : CustomPopUpDialog.Call<String> {
    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

    override fun init(view: Dialog) {
        view.findViewById<TextView>(R.id.isee).setOnClickListener {
            view.dismiss()
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            view.dismiss()
        }
        // With an empty list the RecyclerView gets no adapter, so no rows are shown.
        if(list.size>0){
        view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter = CommonListCutomAdapter<String>(
            activity, list, R.layout.item_kn_fx_share_item,ShareStringCallBack()
        )
        }
    }

    override fun load(page: Int) {
    }
}
