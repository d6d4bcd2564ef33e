/*
 * Requests one page of the draw list for the caller-set tid and hands each response body to the
 * view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IDrawListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class DrawListPresenter(activity: Activity) : BasePresenter<IDrawListView>(activity) {
    var tid: String? = null

    /**
     * page is forwarded unchanged; the caller keeps track of which page to request next.
     */
    fun loadContent(page: Int) {
        Http.service.getDrawList(tid, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }
}
