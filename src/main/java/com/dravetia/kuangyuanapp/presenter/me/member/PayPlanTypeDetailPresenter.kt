/*
 * Requests the pay-plan detail for a tid and type from the HTTP service and passes the response to
 * the attached view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayPlayTypeDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PayPlanTypeDetailPresenter(activity: Activity) : BasePresenter<IPayPlayTypeDetailView>(activity) {

    /**
     * Both arguments go to the request unchanged, including a null tid.
     */
    fun loadContent(tid: String?, type: Int) {
        Http.getService()
                .getPayPlayTypeDetail(tid, type)
                .compose(Http.applyApp())
                .subscribe(getSubscriber {
                    mView.onSuccess(it)
                })
    }
}
