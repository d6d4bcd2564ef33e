/*
 * Fetches a pay plan list detail by tid and hands the parsed response to the view's onSuccess
 * after the shared app transform.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanListDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class PayPlanListDetailPresenter(activity: Activity):BasePresenter<IPayPlanListDetailView>(activity) {
    /**
     * The tid is forwarded unchanged, null included.
     */
    fun loadContent(tid:String?) {
        Http.getService().getPayPlayListDetail(tid)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
