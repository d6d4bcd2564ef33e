/*
 * This observer works like NoCustomerRefreshObserver: on success it clears the three no-customer
 * input fields. It then calls the presenter's getTouristSubmit instead of getTourist.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.widget.EditText

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class NoCustomerSubmitObserver(private val activity: PftConfirmOrderActivity) :
    SuccessOrFailObserver<Any>() {

    override fun onSuccess(t: Any?) {

        activity.findViewById<EditText>(R.id.no_customer_name).setText("")
        activity.findViewById<EditText>(R.id.no_customer_phone).setText("")
        activity.findViewById<EditText>(R.id.no_customer_id).setText("")
        activity.mPresenter.getTouristSubmit()
    }

    override fun error() {

    }
}
