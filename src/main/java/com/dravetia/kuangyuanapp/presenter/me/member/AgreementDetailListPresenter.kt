/*
 * Loads an agreement's detail list filtered by tid and a manager flag, then passes the parsed
 * result to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAgreementDetailListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AgreementDetailListPresenter(view: IAgreementDetailListView, activity: Activity) :BasePresenter<IAgreementDetailListView>(view, activity) {

    /**
     * Both values are sent as given, so null for either reaches the request unchanged.
     */
    fun loadContent(tid:String?,is_manager:String?) {
        Http.getService().getAgreementDetailList(tid,is_manager)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
