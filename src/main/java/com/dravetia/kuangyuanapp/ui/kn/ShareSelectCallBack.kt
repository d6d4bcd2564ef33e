/*
 * Binds one selectable poster row. The icon shows the check or uncheck mipmap according to
 * isSelect, and the poster is loaded into img. A tap flips isSelect and redraws the dialog's whole
 * list, which runs this binding again.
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

class ShareSelectCallBack(val dialog: Dialog) :
    CommonListCutomAdapter.CallBack<GetMyPosetBody.StringSelect> {
    override fun call(body: GetMyPosetBody.StringSelect, v: View) {
        if (body.isSelect) {
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_check)
        } else {
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_uncheck)
        }
        loadImage(v.findViewById<ImageView>(R.id.img), body.poster)
        // Each bind replaces the previous listener, so a recycled row toggles the item it
        // currently shows.
        v.setOnClickListener {
            // toggle selection and redraw the poster list
            body.isSelect = !body.isSelect
            dialog.findViewById<RecyclerView>(R.id.tuiguang_list).adapter?.notifyDataSetChanged()
        }
    }
}
