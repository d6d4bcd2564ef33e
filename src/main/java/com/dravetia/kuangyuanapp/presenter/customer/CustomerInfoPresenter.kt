/*
 * Loads customer info for ICustomerInfoView using the id set by the caller beforehand, handing the
 * response body to onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class CustomerInfoPresenter(activity: Activity) : BasePresenter<ICustomerInfoView>(activity) {
    /**
     * Forwarded as-is, including null, to getCustomerInfo.
     */
    var id: String? = null

    fun loadContent() {
        Http.service.getCustomerInfo(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }
}
