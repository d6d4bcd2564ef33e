/*
 * Posts a BaojiaBean and pages through the new-recommendation list using the shared Http service.
 * postPoint composes Http.applyApp() and uses a subscriber typed by the response class.
 * getNewRecommend composes Http.applySchedulers instead, so its subscriber receives the whole
 * StandardBody wrapper. The two methods share no state and can be called in any order.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request2.BaojiaBean
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxTeamPresenter(activity: Activity) : BasePresenter<IFxTeamView>(activity) {
    fun postPoint(baojiaBean: BaojiaBean) {
        // The bean's mj field is sent as a separate first argument alongside the full bean, so mj
        // must be set before calling.
        Http.getService().baojia(baojiaBean.mj, baojiaBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber<BaojiaResponse>(object : OnSubscribeSuccessOrFail<BaojiaResponse> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getResult: BaojiaResponse) {

                    }

                }))


    }

    fun getNewRecommend(page: Int?) {
        // A new TopicBean is built on each call, and page is copied as given, including null.
        val topicBean = TopicBean()
        topicBean.page = page
        Http.getService().getNewRecommend(topicBean)
                .compose<StandardBody<GetNewRecommendBody>>(Http.applySchedulers<StandardBody<GetNewRecommendBody>>())
                .subscribe(getSubscriber<StandardBody<GetNewRecommendBody>>(object : OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>> {
                    override fun onError(t: ErrorThrowable) {

                    }

                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetNewRecommendBody>) {

                    }

                }, false))

    }

}
