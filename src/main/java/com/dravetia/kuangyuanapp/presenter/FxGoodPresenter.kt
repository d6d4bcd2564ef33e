/*
 * Holds two requests for an IFxGoodView screen, and neither reports back to the view. postPoint
 * sends a BaojiaBean to the baojia service, also passing its mj field separately. getNewRecommend
 * requests one page of recommended goods using a TopicBean. All success and error callbacks are
 * empty, so calling these methods only triggers the network requests.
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

class FxGoodPresenter(activity: Activity) : BasePresenter<IFxGoodView>(activity) {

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

    /**
     * This calls the getNewRecommend service with a TopicBean, not the getFxRecommend service that
     * FxCenterPresenter uses; applySchedulers keeps the StandardBody wrapper, but nothing reads
     * it.
     */
    fun getNewRecommend(page: Int?) {
        var bean = TopicBean()
        bean.page = page
        Http.getService().getNewRecommend(bean)
                .compose(Http.applySchedulers<StandardBody<GetNewRecommendBody>>())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>> {
                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetNewRecommendBody>) {
                    }
                    override fun onError(t: ErrorThrowable) {

                    }
                }, false))
    }
}
