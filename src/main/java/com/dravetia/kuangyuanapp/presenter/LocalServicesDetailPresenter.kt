/*
 * Builds request beans and sends them through Http.getService(), composing each call with
 * Http.applyApp(). getServiceDetail passes its result to the view's onSuccess, while the view-time
 * and call reports share the bean that callBean builds and drop their replies. Nothing is stored
 * between calls, so the methods can be called in any order.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.ILocalServicesDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostCallBean
import com.dravetia.kuangyuanapp.http.request.PostServiceListBean
import com.dravetia.kuangyuanapp.http.response2.ServiceDetailBody
import com.dravetia.kuangyuanapp.utils.UserManger

/**
 * One local service's detail, and the reports of the time spent on it and of a call to it.
 */
class LocalServicesDetailPresenter(activity: Activity) : BasePresenter<ILocalServicesDetailView>(activity) {
    fun getServiceDetail(id: String, title: String) {
        val bean = PostServiceListBean()
        bean.service_merchant_id = id
        bean.title = title
        Http.getService().getServiceDetail(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<ServiceDetailBody> { mView.onSuccess(it) }))
    }

    fun getViewTime(merchantId: String, sessionId: String, viewTime: Long) {
        val bean = callBean(merchantId, sessionId)
        bean.view_time = viewTime
        Http.getService().getMerChatView(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<Any> { }, false))
    }

    fun getCall(merchantId: String, sessionId: String) {
        Http.getService().getMerChatCall(callBean(merchantId, sessionId))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<Any> { }, false))
    }

    /**
     * Sets the merchant and the session and reads the current user's uid on every call, so a login
     * change between two reports is picked up.
     */
    private fun callBean(merchantId: String, sessionId: String): PostCallBean {
        val bean = PostCallBean()
        bean.merchant_id = merchantId
        bean.session_id = sessionId
        bean.user_id = UserManger.getInstance().uid
        return bean
    }
}
