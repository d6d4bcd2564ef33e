/*
 * Loads the GetFxCenterResponse data and submits a cash application, passing each result to the
 * IFxTixianView. Both requests go through the shared Http service with compose(Http.applyApp())
 * and the inherited getSubscriber. The view is reached only from the onSuccess callbacks, through
 * onGetDataSuccess and submitSuccess.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean
import com.dravetia.kuangyuanapp.http.request.AppyFxCashBean
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxTixianPresenter(activity: Activity) : BasePresenter<IFxTixianView>(activity) {
    fun getCenterData() {
        Http.getService().getFxcenterData(BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber<GetFxCenterResponse>(object : OnSubscribeSuccessOrFail<GetFxCenterResponse> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: GetFxCenterResponse) {
                        // The response object is forwarded as received, with no checks here.
                        mView.onGetDataSuccess(getResult)

                    }
                }))
    }

    fun submit(data: AppyFxCashBean, bank: FxBankCardBean?) {
        // The request carries data alone, and the response is typed as GetMyTixianBody.
        Http.getService().applyFxCash(data)
                .compose(Http.applyApp())
                .subscribe(getSubscriber<GetMyTixianBody>(object : OnSubscribeSuccessOrFail<GetMyTixianBody> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: GetMyTixianBody) {

                        // The view gets the GetMyTixianBody returned for this application.
                        mView.submitSuccess(getResult)
                    }
                }))
    }

}
