/*
 * Posts a BaojiaBean and loads pages of new recommendations through the shared Http service.
 * postPoint composes Http.applyApp() and subscribes with a BaojiaResponse-typed subscriber.
 * getNewRecommend composes Http.applySchedulers, so its subscriber gets the full
 * StandardBody<GetNewRecommendBody>. Neither method keeps state, so calls may come in any order.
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

class FxTuiguangPresenter(activity: Activity) : BasePresenter<IFxTuiguangView>(activity) {
    fun postPoint(baojiaBean: BaojiaBean) {
        // mj is taken from the bean and passed as its own argument, with the whole bean as the
        // second argument.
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
        // page is nullable and is set on the TopicBean exactly as passed.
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
