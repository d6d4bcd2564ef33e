/*
 * Fetches the measure record for the id stored on the presenter and passes the parsed body, which
 * may be null, straight to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IMeasureRecordView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetMeasureRecordBody

class MeasureRecordPresenter(activity: Activity) : BasePresenter<IMeasureRecordView>(activity) {

    var id: String? = null

    fun loadContent() {
        Http.getService().getMeasureRecord(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetMeasureRecordBody> { t: GetMeasureRecordBody? ->
                mView.onSuccess(t)
            })

    }
}
