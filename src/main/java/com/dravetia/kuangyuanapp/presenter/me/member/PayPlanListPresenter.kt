/*
 * Requests the pay plan list without parameters and forwards the parsed result to the view's
 * onSuccess through the shared transform.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PayPlanListPresenter(activity: Activity) : BasePresenter<IPayPlanListView>(activity) {
    fun loadContent() {
        Http.getService().getPayPlayList()
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
