/*
 * Fetches pages from the getTixianList endpoint, and each call wraps its page number in a new
 * FxTixianBean. getNewRecommend and getNewRecommendMore compose Http.applySchedulers, receive the
 * whole StandardBody and pass its data to the view. The first reports through onSuccess and the
 * second through onSuccessMore, so the view gets the two kinds of load through separate callbacks.
 * postPoint sends the same request through compose(Http.applyApp()) with a subscriber typed Any.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.FxTixianBean
import com.dravetia.kuangyuanapp.http.response.GetTixianResultBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxTixianRecordPresenter(activity: Activity) : BasePresenter<IFxTixianRecordView>(activity) {
    fun postPoint(page: Int) {
        Http.getService().getTixianList(FxTixianBean(page))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: Any) {

                    }

                }))


    }

    fun getNewRecommend(page: Int) {
        // This is the same request as postPoint; only the compose step and the subscriber's type
        // differ.
        Http.getService().getTixianList(FxTixianBean(page))
                .compose<StandardBody<GetTixianResultBody>>(Http.applySchedulers<StandardBody<GetTixianResultBody>>())
                .subscribe(getSubscriber<StandardBody<GetTixianResultBody>>(object : OnSubscribeSuccessOrFail<StandardBody<GetTixianResultBody>> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetTixianResultBody>) {
                        // Only the data field of the StandardBody reaches the view, and the
                        // wrapper's other fields are not passed on.
                        mView.onSuccess(getAdInfoBodyStandardBody.data)


                    }

                }, false))
    }

    fun getNewRecommendMore(page: Int) {

        Http.getService().getTixianList(FxTixianBean(page))
                .compose<StandardBody<GetTixianResultBody>>(Http.applySchedulers<StandardBody<GetTixianResultBody>>())
                .subscribe(getSubscriber<StandardBody<GetTixianResultBody>>(object : OnSubscribeSuccessOrFail<StandardBody<GetTixianResultBody>> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetTixianResultBody>) {
                        // The unwrapping matches getNewRecommend, but the data goes to
                        // onSuccessMore; the page argument alone decides which page is fetched.
                        mView.onSuccessMore(getAdInfoBodyStandardBody.data)

                    }

                }, false))

    }

}
