/*
 * Builds the content of a pop-up dialog that shows each string in the list as an image in a
 * RecyclerView. Both the text button and the close icon dismiss the dialog, and each row hides its
 * icon and loads its string into the image view.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class KNFiveBuyGoodDetailActivityCustomDialog(
    val list: List<String>,
    private val activity: KNFiveBuyGoodDetailActivity,
) : CustomPopUpDialog.Call<String> {
    override fun load(pager: Int) {

    }

    override fun onItemClick(model: String, v: View, dialog: Dialog) {

    }

    override fun init(dialog: Dialog) {
        dialog.findViewById<TextView>(R.id.isee).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        // With an empty list no adapter is attached, so the RecyclerView shows nothing.
        if (list.size > 0) {
            dialog.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                CommonListCutomAdapter(activity, list, R.layout.item_fx_share_item,
                    object : CommonListCutomAdapter.CallBack<String> {
                        override fun call(body: String, v: View) {
                            // The row layout also has a selection icon, which is hidden here
                            // because these rows have no click handling.
                            v.findViewById<View>(R.id.icon).hide()
                            loadImage(v.findViewById(R.id.img), body)
                        }
                    })
        }
    }
}
