/*
 * Backs an IFxArgumentView screen with two independent requests. getArgument fetches a
 * GetFxArgumentResponse and hands it to onSuccess. become posts an FxBecomeRequest and calls
 * onBecomeSuccess when the request succeeds. Both build their request beans with no arguments and
 * unwrap results through Http.applyApp(), and failures do not reach the view.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean
import com.dravetia.kuangyuanapp.http.request.FxBecomeRequest
import com.dravetia.kuangyuanapp.http.response.GetFxArgumentResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxArgumentPresenter(activity: Activity) : BasePresenter<IFxArgumentView>(activity) {

    fun getArgument(){
        Http.getService()
                .getArgument(BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetFxArgumentResponse> {
                    override fun onSuccess(getResult: GetFxArgumentResponse) {
                        mView.onSuccess(getResult)
                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }))
    }

    fun become(){
        Http.getService()
                .becomeFx(FxBecomeRequest())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any> {
                    // The response content is discarded; the view learns only that the request
                    // succeeded.
                    override fun onSuccess(getResult: Any) {
                        mView.onBecomeSuccess()
                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }))

    }

}
