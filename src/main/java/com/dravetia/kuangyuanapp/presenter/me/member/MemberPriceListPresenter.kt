/*
 * Fetches the member price list with no parameters and delivers the parsed result to the view's
 * onSuccess after the shared app transform.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IMemberPriceListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class MemberPriceListPresenter(activity: Activity) : BasePresenter<IMemberPriceListView>(activity) {
    fun loadContent() {
        Http.getService().getMemberPriceList()
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
