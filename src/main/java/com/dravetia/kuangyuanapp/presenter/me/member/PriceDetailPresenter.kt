/*
 * Requests the price detail for one id through the HTTP service and passes the response to the
 * attached view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPriceDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PriceDetailPresenter(activity: Activity) : BasePresenter<IPriceDetailView>(activity) {

    /**
     * Each call issues a fresh request, and a null id is forwarded unchanged.
     */
    fun loadContent(id: String?) {
        Http.getService()
                .getPriceDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber {
                    mView.onSuccess(it)
                })
    }


}
