/*
 * Loads data for an IFxCenterView. getCenterData fetches the center summary, and getNewRecommend
 * and getNewRecommendMore each fetch one page of recommended goods. The two recommendation methods
 * send the same request and differ only in which view method receives the result, so the caller
 * picks the target by choosing which one to invoke. Both use Http.applySchedulers, which keeps the
 * StandardBody wrapper, so their subscribers read .data themselves. getCenterData uses
 * Http.applyApp and receives the payload directly.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.FxGoodRequestBean
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxCenterPresenter(activity: Activity) : BasePresenter<IFxCenterView>(activity) {

    fun getCenterData() {
        Http.getService()
                .getFxcenterData(BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetFxCenterResponse> {
                    override fun onSuccess(getResult: GetFxCenterResponse) {
                        mView.onGetDataSuccess(getResult)
                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }, false))
    }

    /**
     * page may be null; it is copied into the bean unchanged, and no default page is chosen here.
     */
    fun getNewRecommend(page: Int?) {

        var bean = FxGoodRequestBean()
        bean.page = page
        Http.getService().getFxRecommend(bean)
                .compose(Http.applySchedulers<StandardBody<GetNewRecommendBody>>())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>> {
                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetNewRecommendBody>) {
                        // Only the data field of the wrapper reaches the view; any other wrapper
                        // fields are dropped here.
                        mView.showNewRecommend(getAdInfoBodyStandardBody.data)
                    }
                    override fun onError(t: ErrorThrowable) {

                    }
                }, false))
    }

    /**
     * This sends the same request as getNewRecommend, and advancing the page is left to the
     * caller, so passing the same page twice fetches that page again.
     */
    fun getNewRecommendMore(page: Int?) {

        var bean = FxGoodRequestBean()
        bean.page = page
        Http.getService().getFxRecommend(bean)
                .compose(Http.applySchedulers<StandardBody<GetNewRecommendBody>>())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>> {
                    override fun onSuccess(getAdInfoBodyStandardBody: StandardBody<GetNewRecommendBody>) {
                        mView.showNewRecommendMore(getAdInfoBodyStandardBody.data)
                    }
                    override fun onError(t: ErrorThrowable) {

                    }
                }, false))
    }
}
