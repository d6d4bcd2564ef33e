/*
 * Loads the overview and the promotion data for the current reseller, using the phone number from
 * UserManger as the key. Both requests use applyAppNoLogin and forward successful results to
 * INewFxCenterView. Their error callbacks are empty, so the view gets no signal when a request
 * fails.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxSellerInfoBean
import com.dravetia.kuangyuanapp.http.request.FxSellerPromoteBean
import com.dravetia.kuangyuanapp.http.request.PostResellerPromoteBean
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class NewFxCenterPresenter(activity: Activity) : BasePresenter<INewFxCenterView>(activity) {

    //获取分销商概览信息
    fun getFxSellerInfo(){
        // The phone number is read at call time, so the request goes out with whatever user is
        // logged in then.
        Http.getService()!!.postResellerInfo(UserManger.getInstance().phone).compose(Http.applyAppNoLogin())!!.subscribe(
            getSubscriber(object : OnSubscribeSuccessOrFail<FxSellerInfoBean> {
                override fun onSuccess(t: FxSellerInfoBean) {
                    mView.onFxSellerInfoSuccess(t)
                }

                override fun onError(e: ErrorThrowable?) {

                }
            },false))
    }

    //获取分销商推广信息
    fun getFxSellerPromote(range:String){
        // range is passed to the server unchanged and its allowed values are not checked here. The
        // mobile field is filled the same way as in getFxSellerInfo.
        val bean=PostResellerPromoteBean()
        bean.range=range
        bean.mobile=UserManger.getInstance().phone
        Http.getService()!!.postResellerPromote(bean).compose(Http.applyAppNoLogin())!!.subscribe(
            getSubscriber(object : OnSubscribeSuccessOrFail<FxSellerPromoteBean> {
                override fun onSuccess(t: FxSellerPromoteBean) {
                    mView.onFxSellerPromoteSuccess(t)
                }

                override fun onError(e: ErrorThrowable?) {

                }
            },false))
    }
}
