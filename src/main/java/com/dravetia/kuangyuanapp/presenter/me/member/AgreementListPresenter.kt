/*
 * Requests the member's agreement list without parameters and gives the parsed result to the
 * view's onSuccess after the shared app transform.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAgreementListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AgreementListPresenter(view: IAgreementListView, activity: Activity): BasePresenter<IAgreementListView>(view,activity) {

    /**
     * Every call starts a new request, so repeated calls can deliver onSuccess more than once.
     */
    fun loadContent() {
        Http.getService().getAgreementList().compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
