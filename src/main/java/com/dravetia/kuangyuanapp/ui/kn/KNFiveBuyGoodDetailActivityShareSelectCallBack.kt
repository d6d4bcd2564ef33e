/*
 * Binds one selectable poster row. The icon shows checked or unchecked from isSelect, and the
 * poster image loads. A tap flips isSelect and refreshes the tuiguang_list adapter so the icons
 * redraw.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.loadImage

class KNFiveBuyGoodDetailActivityShareSelectCallBack(
    private val dialog: Dialog,
) : CommonListCutomAdapter.CallBack<GetMyPosetBody.StringSelect> {
    override fun call(body: GetMyPosetBody.StringSelect, v: View) {
        // Both branches set the icon because a recycled row view would otherwise keep the previous
        // row's image.
        if (body.isSelect) {
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_check)
        } else {
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_uncheck)
        }
        loadImage(v.findViewById(R.id.img), body.poster)
        v.setOnClickListener {
            body.isSelect = !body.isSelect
            // The selection lives on the model, and this rebind reads it again to update every
            // icon.
            dialog.findViewById<RecyclerView>(R.id.tuiguang_list).adapter?.notifyDataSetChanged()
        }
    }
}
