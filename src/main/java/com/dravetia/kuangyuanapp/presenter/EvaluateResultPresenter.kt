/*
 * Fetches data for an evaluation result screen and hands it to an IEvaluateResultView. postPoint
 * sends a BaojiaBean to the baojia service and forwards the response. getBanner loads banner
 * entries and turns each one into a Banner for display. Both calls go through Http.getService()
 * and compose Http.applyApp(), so each subscriber receives the payload type directly rather than a
 * wrapper. The view is reached only on success, and the two methods share no state, so they can be
 * called in any order.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.IEvaluateResultView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.BannerRequest
import com.dravetia.kuangyuanapp.http.request2.BaojiaBean
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse
import com.dravetia.kuangyuanapp.http.response2.BannerResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class EvaluateResultPresenter : BasePresenter<IEvaluateResultView> {
    constructor(activity: Activity) : super(activity) {}

    /**
     * mj is read from the bean and sent as its own argument as well as inside the bean itself.
     */
    fun postPoint(baojiaBean: BaojiaBean) {
        Http.getService().baojia(baojiaBean.mj, baojiaBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object: OnSubscribeSuccessOrFail<BaojiaResponse>{
                    override fun onSuccess(getResult: BaojiaResponse) {
                        mView.onSuccess(getResult)
                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }))
    }


    fun getBanner() {

            // The same "45" value is given both inside the BannerRequest and as the second
            // argument.
            Http.getService().getBannerData(BannerRequest("45"),"45")
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<BannerResponse> {

                        override fun onError(t: ErrorThrowable) {
                            t.printStackTrace()
                        }

                        override fun onSuccess(bannerResponse: BannerResponse) {
                            // A null or empty banner_data skips the view call entirely, so
                            // showImage is never called with an empty list.
                            if (bannerResponse.banner_data != null && bannerResponse.banner_data.size > 0) {
                                val datas = bannerResponse.banner_data
                                val banners = java.util.ArrayList<Banner>()
                                for (bean in datas!!) {
                                    // The image address is the response domain joined directly to
                                    // each photo path with no separator added, e.g. domain "img/"
                                    // and photo "a.jpg" give "img/a.jpg"; title fills both the
                                    // third and fourth constructor arguments.
                                    val banner = Banner(bannerResponse.domain + bean.photo,
                                            bean.link,
                                            bean.title,
                                            bean.title)
                                    // Navigation fields are copied one by one because the
                                    // constructor takes only the image, link and the two title
                                    // values.
                                    banner.jumpType = bean.jump_type
                                    banner.liveVideoId = bean.live_video_id
                                    banner.relation_id = bean.relation_id
                                    banner.mini_path = bean.mini_path
                                    banners.add(banner)
                                }
                                mView.showImage(banners)
                            }
                        }
                    }))

    }


}
