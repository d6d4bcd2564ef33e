/*
 * Binds a selectable poster row: the icon shows fx_check or fx_uncheck from isSelect, and the
 * poster URL loads into img.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.loadImage

class ShareSelectCallback(private val dialog: Dialog): CommonListCutomAdapter.CallBack<GetMyPosetBody.StringSelect> {
    override fun call(body: GetMyPosetBody.StringSelect, v: View) {
        if(body.isSelect){
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_check)
        }else{
            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_uncheck)
        }
        v.findViewById<ImageView>(R.id.img).loadImage(body.poster)
        // Tapping flips isSelect on the bound item itself; for example, false becomes true, and
        // the rebind then shows fx_check. The adapter is looked up from the dialog on each tap,
        // and if none is set the safe call skips the refresh.
        v.setOnClickListener {
            body.isSelect = !body.isSelect
            dialog.findViewById<RecyclerView>(R.id.tuiguang_list).adapter?.notifyDataSetChanged()
        }
    }
}
