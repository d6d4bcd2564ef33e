/*
 * Sends two requests through the shared Http service: one fetches the GetFxCenterResponse data and
 * one posts an AppyFxCashBean. Both use the same chain of service call, compose(Http.applyApp())
 * and subscribe with the inherited getSubscriber. They share no state, so they may be called in
 * any order.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean
import com.dravetia.kuangyuanapp.http.request.AppyFxCashBean
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxRulePresenter(activity: Activity) : BasePresenter<IFxRuleView>(activity) {
    fun getCenterData() {
        // The request is a fresh BaseRequestBean with no fields set here.
        Http.getService().getFxcenterData(BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber<GetFxCenterResponse>(object:OnSubscribeSuccessOrFail<GetFxCenterResponse>{
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: GetFxCenterResponse) {

                    }
                }))
    }

    fun submit(data: AppyFxCashBean) {
        Http.getService().applyFxCash(data)
                .compose(Http.applyApp())
                .subscribe(getSubscriber<Any>(object:OnSubscribeSuccessOrFail<Any>{
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: Any) {

                    }
                }))
    }

}
