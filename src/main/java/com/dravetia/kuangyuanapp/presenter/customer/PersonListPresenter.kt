/*
 * Fetches the person list for an id passed per call rather than stored, and gives the parsed body
 * to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IPersonListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetPersonListBody

class PersonListPresenter(activity: Activity) : BasePresenter<IPersonListView>(activity) {

    fun loadContent(id: String?) {
        Http.getService().getPersonList(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetPersonListBody> { t: GetPersonListBody? ->
                mView.onSuccess(t)
            })

    }
}
