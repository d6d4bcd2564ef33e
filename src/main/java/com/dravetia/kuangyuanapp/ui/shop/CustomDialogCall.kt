package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

/**
 * Fills the share popup with the given image URLs.
 */
class CustomDialogCall(private val list:List<String>, private val activity: FxGoodDetailActivity): CustomPopUpDialog.Call<String>{
    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

    override fun init(view: Dialog) {
        // The back button only dismisses the dialog.
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            view.dismiss()
        }

        // An empty list leaves the recycler without an adapter, so nothing is shown.
        if(list.size > 0){
            view.findViewById<RecyclerView>(R.id.imageRecylerView).adapter =  CommonListCutomAdapter(activity!!,list!!,R.layout.item_fx_share_item, ShareItemCallback())
        }

    }

    override fun load(page: Int) {
    }

}
