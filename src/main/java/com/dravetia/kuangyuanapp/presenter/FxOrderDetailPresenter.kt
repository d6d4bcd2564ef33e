/*
 * Fetches one order's detail by id for an IFxOrderDetailView and passes the unwrapped data to
 * onSuccess. The id is sent twice, inside an FxOrderBean and as a separate argument.
 * Http.applySchedulers keeps the StandardBody wrapper, so the success callback reads .data itself,
 * and failures do not reach the view.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.FxOrderBean
import com.dravetia.kuangyuanapp.http.response.GetMyOrderBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxOrderDetailPresenter(activity: Activity) : BasePresenter<IFxOrderDetailView>(activity) {

    fun getNewRecommend(id: String) {

        Http.getService().getfxOrderDetail(FxOrderBean(id), id)
                .compose(Http.applySchedulers<StandardBody<GetMyOrderBody>>())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<StandardBody<GetMyOrderBody>> {
                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetMyOrderBody>) {
                        mView.onSuccess(getAdInfoBodyStandardBody.data)
                    }
                    override fun onError(t: ErrorThrowable) {

                    }
                }, false))
    }
}
