/*
 * Sends a BaojiaBean to the baojia service for an IFreeView screen, passing the bean's mj field as
 * its own argument as well. Both callbacks are empty, so the outcome of the call is not reported
 * to the view.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.BaojiaBean
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FreePresenter(activity: Activity) : BasePresenter<IFreeView>(activity) {
    fun postPoint(baojiaBean: BaojiaBean) {
        Http.getService().baojia(baojiaBean.mj, baojiaBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<BaojiaResponse>{
                    override fun onSuccess(getResult: BaojiaResponse) {
                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }))
    }
}
