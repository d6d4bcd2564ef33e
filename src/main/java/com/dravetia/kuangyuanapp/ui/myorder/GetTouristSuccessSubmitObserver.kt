/*
 * On a successful tourist request from an OrderDetailFragment, wipes its three no_customer inputs
 * and reloads tourists.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class GetTouristSuccessSubmitObserver(private val fragment: OrderDetailFragment) :
    SuccessOrFailObserver<Any>() {
    override fun onSuccess(t: Any) {

        // When the fragment's view is null, these calls do nothing, yet the reload still happens.
        fragment.view?.findViewById<EditText>(R.id.no_customer_name)?.setText("")
        fragment.view?.findViewById<EditText>(R.id.no_customer_phone)?.setText("")
        fragment.view?.findViewById<EditText>(R.id.no_customer_id)?.setText("")
        fragment.mPresenter.getTourist()
    }

    /**
     * Errors are swallowed: inputs stay filled and no reload is requested.
     */
    override fun error() {

    }
}
