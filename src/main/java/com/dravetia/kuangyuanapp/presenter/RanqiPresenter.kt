/*
 * Loads gas data and banner images for the IRanqiView screen. Each method sends one request
 * through Http.getService() with applyApp and forwards the result to the view. A failed gas-data
 * request shows a toast, while a failed banner request only prints its stack trace. Banner
 * responses are turned into Banner view objects before they are shown.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.IRanqiView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.BannerRequest
import com.dravetia.kuangyuanapp.http.response.RanqiListResponse
import com.dravetia.kuangyuanapp.http.response2.BannerResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class RanqiPresenter(activity: Activity) : BasePresenter<IRanqiView>(activity) {

    fun postPoint() {
        // The callback object is passed to getSubscriber without a second argument, unlike the
        // other calls in these presenters. The gas list goes to mView.onSuccess as received.
        Http.getService()!!.postGetRanqi(" ").compose(Http.applyApp())!!.subscribe(
            getSubscriber(object : OnSubscribeSuccessOrFail<RanqiListResponse> {
                override fun onSuccess(t: RanqiListResponse) {

                    mView.onSuccess(t);
            }

            override fun onError(e: ErrorThrowable) {
                ToastUtil.showToast("获取燃气数据失败，请退出重试")
            }
        })
        )
    }

    fun  getBanner(){
        // The same code is passed both in the BannerRequest and as a separate argument.
        Http.getService()!!.getBannerData(BannerRequest("43"), "43")
            .compose(Http.applyApp())!!.subscribe(
                getSubscriber(object : OnSubscribeSuccessOrFail<BannerResponse> {
                    override fun onError(t: ErrorThrowable) {
                        t.printStackTrace()
                    }

                    override fun onSuccess(bannerResponse: BannerResponse) {
                        // When banner_data is null or empty, showImage is not called and the view
                        // keeps what it had before.
                        if (bannerResponse.banner_data != null && bannerResponse.banner_data!!.size > 0) {
                            val bannerList= mutableListOf<Banner>()
                            for (bean in bannerResponse.banner_data) {
                                // The image address is the response domain joined directly to each
                                // photo path, with no separator added. The title fills both of the
                                // last two constructor arguments.
                                val banner = Banner(
                                    bannerResponse.domain + bean.photo,
                                    bean.link,
                                    bean.title,
                                    bean.title
                                )
                                banner.jumpType = bean.jump_type
                                banner.liveVideoId = bean.live_video_id
                                banner.relation_id = bean.relation_id
                                banner.mini_path = bean.mini_path
                                bannerList.add(banner)
                            }
                            // The view receives the whole list in one call, in the same order as
                            // banner_data.
                            mView.showImage(bannerList);
                        }

                    }
                })
            )

    }
}
