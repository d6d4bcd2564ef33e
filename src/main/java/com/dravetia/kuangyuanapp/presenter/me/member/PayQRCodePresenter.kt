/*
 * Requests the payment QR code for one order from the HTTP service and passes the response to the
 * attached view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayQRCodeView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PayQRCodePresenter(activity: Activity) : BasePresenter<IPayQRCodeView>(activity) {

    /**
     * A null order_id is forwarded to the request as is.
     */
    fun loadContent(order_id:String?) {
        Http.getService()
                .getPayQRCode(order_id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber {
                    mView.onSuccess(it)
                })
    }
}
