/*
 * Requests one page of deposits for the caller-set tid and passes each response body to the view's
 * onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IDepositListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class DepositListPresenter(activity: Activity) : BasePresenter<IDepositListView>(activity) {
    var tid: String? = null

    /**
     * page is forwarded unchanged; this presenter keeps no paging state, so the caller tracks it.
     */
    fun loadContent(page: Int) {
        Http.service.getDepositList(tid, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }
}
