/*
 * Shows two input fields. The city field is filled with the given address and the detail field
 * starts empty. Confirm passes both current texts, which may be empty, to the listener.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks again for the city and the detailed address; confirm hands both texts to the listener.
 */
class ReAddrPopup(context: Context, address: String, listener: IPopupListener) : BasePopupWindow(context) {

    interface IPopupListener {
        fun onClick(s: String?, s1: String?)
    }

    init {
        setContentView(R.layout.popup_re_addr)
        val etCity = findViewById<EditText>(R.id.et_city)
        val etDetail = findViewById<EditText>(R.id.et_detail)
        etCity.setText(address)
        // The listener runs before dismiss, so it gets both texts while the popup is still open.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener.onClick(etCity.text.toString(), etDetail.text.toString())
            dismiss()
        }
    }
}
