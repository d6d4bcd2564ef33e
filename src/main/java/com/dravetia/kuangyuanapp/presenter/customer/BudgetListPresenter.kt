/*
 * Loads one page of budget entries for the record in tid and passes the response to the view; tid
 * must be assigned before loadContent, and page is forwarded unchanged.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IBudgetListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class BudgetListPresenter(activity: Activity): BasePresenter<IBudgetListView>(activity) {

    var tid: String? = null

    fun loadContent(page: Int) {
        Http.getService().getBudgetList(tid, page).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onSuccess(it)
        })
    }
}
