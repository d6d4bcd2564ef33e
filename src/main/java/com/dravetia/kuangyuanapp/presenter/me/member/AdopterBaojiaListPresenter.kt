/*
 * Fetches the member's quote list with no parameters and passes the parsed result to the view's
 * onSuccess, using IAgreementListView as its view type.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAgreementListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AdopterBaojiaListPresenter(view: IAgreementListView, activity: Activity): BasePresenter<IAgreementListView>(view,activity) {

    /**
     * Each call issues a fresh request; results from earlier calls are not merged or cached here.
     */
    fun loadContent() {
        Http.getService().getBaojiaList().compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })

    }
}
