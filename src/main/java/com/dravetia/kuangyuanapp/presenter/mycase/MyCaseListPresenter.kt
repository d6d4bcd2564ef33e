/*
 * Fetches the case list without parameters and passes the response to the view through
 * getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.mycase

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.mycase.IMyCaseListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class MyCaseListPresenter(activity: Activity) : BasePresenter<IMyCaseListView>(activity){

    fun loadContent() {
        Http.getService()
            .myCaseList
            .compose(Http.applyApp())
            .subscribe(
                getSubscriber {
                    mView.onSuccess(it)
                }
            )
    }


}
