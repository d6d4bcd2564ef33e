/*
 * Fetches the GetMyTixianBody for one record by its id and hands it to the IFxTixianResultView
 * through onSuccess. The id is wrapped in a new FxTixianResultBean. The call goes through the
 * shared Http service with compose(Http.applyApp()) and the inherited getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxTixianResultBean
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxTixianResultPresenter(activity: Activity) : BasePresenter<IFxTixianResultView>(activity) {
    fun getTixianResult(id: String) {
        Http.getService().getTixianResult(FxTixianResultBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber<GetMyTixianBody>(object : OnSubscribeSuccessOrFail<GetMyTixianBody> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: GetMyTixianBody) {
                        // The body is forwarded unchanged.
                        mView.onSuccess(getResult)
                    }
                }))

    }

}
