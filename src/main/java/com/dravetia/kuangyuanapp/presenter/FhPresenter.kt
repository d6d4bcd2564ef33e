/*
 * Drives a shipping form for one order. getInfo loads form data for the shop and order held in
 * shop_id and order_id, getComanyList loads the list of logistics companies, and submit posts the
 * filled SubFhInfoBean. Each call goes through Http.getService() with Http.applyApp() and passes
 * only successful results to the IFhView. getInfo and getComanyList pass false as getSubscriber's
 * second argument, while submit passes true.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FhInfoBean
import com.dravetia.kuangyuanapp.http.request.SubFhInfoBean
import com.dravetia.kuangyuanapp.http.request2.TuiWuliuOrderBean
import com.dravetia.kuangyuanapp.http.response.GetFhInfoBody
import com.dravetia.kuangyuanapp.http.response.WuliuCompany
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FhPresenter(activity: Activity) : BasePresenter<IFhView>(activity) {
    /**
     * The caller must assign shop_id and order_id before getInfo, since their empty defaults are
     * otherwise sent as they are.
     */
    var shop_id: String = ""
    var order_id: String = ""

    fun getInfo() {
        Http.getService().getfhInfo(FhInfoBean(shop_id,order_id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetFhInfoBody>{
                    override fun onSuccess(getResult: GetFhInfoBody) {
                        mView.onGetInfoSuccess(getResult)
                    }

                    override fun onError(t: ErrorThrowable) {


                    }

                },false))
    }

    fun getComanyList() {
        // TuiWuliuOrderBean is built with no arguments, so this request uses nothing stored in the
        // presenter.
        Http.getService().getTradnCompany(TuiWuliuOrderBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<List<WuliuCompany>>{
                    override fun onSuccess(getResult: List<WuliuCompany>) {
                        mView.onCompanySuccess(getResult)
                    }

                    override fun onError(t: ErrorThrowable) {


                    }

                },false))
    }

    fun submit(t: SubFhInfoBean) {
        Http.getService().submitfhInfo(t)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any>{
                    // The response body is ignored; only the fact of success reaches the view.
                    override fun onSuccess(getResult: Any) {
                        mView.subSuccess()
                    }

                    override fun onError(t: ErrorThrowable) {


                    }

                },true))

    }

}
