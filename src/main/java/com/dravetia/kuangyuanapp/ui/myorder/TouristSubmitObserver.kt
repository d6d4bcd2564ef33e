/*
 * Handles the reply to a tourist submission from the order detail screen. On success it clears the
 * three input fields, then asks the presenter to run getTouristSubmit.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.EditText

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class TouristSubmitObserver(private val fragment: OrderDetailFragment) :
    SuccessOrFailObserver<Any>() {
    override fun onSuccess(t: Any) {
        // Each !! throws if the fragment has no view or the field is missing from it.
        fragment.view?.findViewById<EditText>(R.id.no_customer_name)!!.setText("")
        fragment.view?.findViewById<EditText>(R.id.no_customer_phone)!!.setText("")
        fragment.view?.findViewById<EditText>(R.id.no_customer_id)!!.setText("")
        fragment.mPresenter.getTouristSubmit()
    }

    /**
     * A failure does nothing here, so the entered values stay in the fields.
     */
    override fun error() {

    }
}
