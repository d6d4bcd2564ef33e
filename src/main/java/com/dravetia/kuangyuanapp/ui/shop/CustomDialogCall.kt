/*
 * Implements the popup dialog callback, and init does all the work: it makes the isee text and the
 * close image each dismiss the dialog. When the URL list has items, it also gives fx_share_list a
 * CommonListCutomAdapter built from the item_fx_share_item layout.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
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

/**
 * Fills the share popup with the given image URLs. Paging and item clicks are ignored here.
 */
class CustomDialogCall(private val list:List<String>, private val activity: Activity): CustomPopUpDialog.Call<String>{
    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

    override fun init(view: Dialog) {
        view.findViewById<TextView>(R.id.isee).setOnClickListener { view.dismiss() }
        view.findViewById<ImageView>(R.id.close).setOnClickListener { view.dismiss() }

        // With an empty list no adapter is assigned, so the RecyclerView is left as the layout
        // inflated it.
        if (list.size > 0) {
            view.findViewById<RecyclerView>(R.id.fx_share_list)
                .apply {
                    adapter = CommonListCutomAdapter<String>(
                        activity,
                        list,
                        R.layout.item_fx_share_item,
                        object : CommonListCutomAdapter.CallBack<String> {
                            // Gets one URL string and its item view, hides that view's icon, and
                            // loads the URL into its img ImageView.
                            override fun call(body: String, v: View) {
                                val viewById = v.findViewById<View>(R.id.icon)
                                viewById.hide()
                                val imageView = v.findViewById<ImageView>(R.id.img)
                                imageView.loadImage(body)
                            }
                        })
                }
        }

    }

    override fun load(page: Int) {
    }

}
