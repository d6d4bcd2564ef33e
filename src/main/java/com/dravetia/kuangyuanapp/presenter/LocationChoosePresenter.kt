/*
 * Fetches the city data each time loadCity is called and passes it to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.ILocationChooseView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetCityBody

/**
 * The hot cities and all cities of the city pickers.
 */
class LocationChoosePresenter(activity: Activity) : BasePresenter<ILocationChooseView>(activity) {
    fun loadCity() {
        Http.getService().getCity()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(OnSubscribeSuccess<GetCityBody> { mView.onSuccess(it) }))
    }
}
