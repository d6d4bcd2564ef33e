/*
 * Fetches a pay plan for the id property and passes the parsed result to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PayPlanPresenter(view: IPayPlanView, activity: Activity) :BasePresenter<IPayPlanView>(view, activity) {
    /**
     * Null by default; set it before loadContent, which reads it when the request is built.
     */
    var id: String? = null
    fun loadContent() {
        Http.getService().getPayPlan(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })

    }
}
