/*
 * Loads one page of the price list for the tid stored on the presenter and passes the parsed body
 * to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IPriceListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetPriceListBody

class PriceListPresenter(activity: Activity) : BasePresenter<IPriceListView>(activity) {

    var tid: String? = null

    fun loadContent(page: Int) {
        // tid is sent even when null, so the caller sets it before the first page is requested.
        Http.getService().getPriceList(tid, page)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetPriceListBody> { t: GetPriceListBody? ->
                mView.onSuccess(t)
            })

    }
}
