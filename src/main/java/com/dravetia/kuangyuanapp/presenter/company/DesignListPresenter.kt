/*
 * Fetches the design list for id and passes the response straight to the view's onSuccess; set id
 * before calling loadContent.
 */
package com.dravetia.kuangyuanapp.presenter.company

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IDesignListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class DesignListPresenter(activity: Activity) : BasePresenter<IDesignListView>(activity) {
    var id: String? = null

    fun loadContent() {
        Http.service.getDesignList(id).compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onSuccess(it)
            })
    }
}
