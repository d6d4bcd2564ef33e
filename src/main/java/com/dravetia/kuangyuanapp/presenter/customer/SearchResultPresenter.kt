/*
 * Runs a paged customer search using the id held on the presenter and reuses the customer list
 * body type for its results.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ISearchResultView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody

class SearchResultPresenter(activity: Activity) : BasePresenter<ISearchResultView>(activity) {

    /**
     * Starts as an empty string, which is what gets sent if loadContent runs before the caller
     * assigns it.
     */
    var id:String = ""

    fun loadContent(page: Int) {
        Http.getService()
            .getSearchCustomer(page, id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetMyCustomerBody> { t: GetMyCustomerBody? ->
                mView.onSuccess(t)
            })

    }
}
