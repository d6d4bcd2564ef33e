/*
 * Each method builds its request and sends it through Http.getService() with Http.applyApp(). The
 * category list goes to the view's onSuccess and a page of services goes to onServiceSuccess. No
 * state is kept, so paging depends entirely on the page number the caller passes.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.ILocalServicesView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostCallBean
import com.dravetia.kuangyuanapp.http.request.PostServiceListBean
import com.dravetia.kuangyuanapp.http.response2.ServiceBody
import com.dravetia.kuangyuanapp.http.response2.ServiceCategoryBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.map.LocationUtils

/**
 * Local services: the categories, one page (10 items) of services of a category or of a keyword in
 * the located city, and the report of a call to a service.
 */
class LocalServicesPresenter(activity: Activity) : BasePresenter<ILocalServicesView>(activity) {
    fun getServiceCategoryList() {
        Http.getService().getServiceCategoryList()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<ArrayList<ServiceCategoryBody>> { mView.onSuccess(it) }))
    }

    fun getServiceList(title: String, categoryId: String, page: Int) {
        val bean = PostServiceListBean()
        bean.title = title
        bean.second_category_id = categoryId
        bean.page = page
        // The page size is fixed at 10, so the caller asks for pages of 10 and advances the page
        // number itself.
        bean.pageSize = 10
        // The city is read from LocationUtils on every request, so each page follows the most
        // recently located city.
        bean.city_name = LocationUtils.getCurrentCity()
        Http.getService().getServiceList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<ArrayList<ServiceBody>> { mView.onServiceSuccess(it) }, false))
    }

    fun getCall(serviceName: String, serviceId: String) {
        val bean = PostCallBean()
        // Only serviceId, sent as merchant_id, and the current uid are set; unlike
        // LocalServicesDetailPresenter.getCall, no session_id is added.
        bean.merchant_id = serviceId
        bean.user_id = UserManger.getInstance().uid
        Http.getService().getMerChatCall(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<Any> { }, false))
    }
}
