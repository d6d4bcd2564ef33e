/*
 * Fetches a customer's detail for ICustomerDetailView and reports a call to the server. The detail
 * body is passed to the view. The call report's outcome is not passed on to the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ICustomerDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCallInfoBean
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class CustomerDetailPresenter(activity: Activity) : BasePresenter<ICustomerDetailView>(activity) {
    fun loadContent(id: String?) {
        Http.service.getCustomerDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }

    fun postCallInfo(id: String?, mobile: String) {
        val postCallInfoBean = PostCallInfoBean()
        // The id argument is stored as the bean's tid, alongside the given mobile.
        postCallInfoBean.tid = id
        postCallInfoBean.mobile = mobile
        Http.service.postCallInfo(postCallInfoBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any> {
                    override fun onSuccess(t: Any?) {

                    }

                    override fun onError(t: ErrorThrowable?) {

                    }
                }))
    }
}
