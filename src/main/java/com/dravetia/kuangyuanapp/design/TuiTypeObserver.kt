/*
 * Fills the dialog's sale_types list with the refund types from the request, after setting State.b
 * and calling State.checkDialog on total_layout; errors are ignored.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Dialog

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class TuiTypeObserver(private val view: Dialog) :
    SuccessOrFailObserver<List<TuiTypeResponse>>() {

    override fun onSuccess(t: List<TuiTypeResponse>) {
        State.b = true
        State.checkDialog(view.findViewById(R.id.total_layout))
        val saleTypes = view.findViewById<RecyclerView>(R.id.sale_types)
        // The same list t goes to both the adapter and the callback, so a tap can clear the other
        // options' flags before the list redraws.
        saleTypes.adapter =
            CommonListCutomAdapter(
                view.context,
                t, R.layout.layout_tui_type,
                TuiTypeItemCallback(t, saleTypes)
            )
    }

    override fun error() {
    }
}
