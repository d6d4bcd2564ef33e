/*
 * Loads pages of companies and pages of designers for a selection screen, each through its own
 * request and its own view callback. Neither request sends filters, because both maps stay empty.
 * The designer load passes an OnSubscribeSuccess object to getSubscriber where the company load
 * passes a lambda, and both forward the parsed body to the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ISelectPointView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody

class SelectPointPresenter(activity: Activity) : BasePresenter<ISelectPointView>(activity) {

    /**
     * page goes to the request as given, and the empty map means no filter keys are sent.
     */
    fun loadCompanyData(page:Int){
        val map = HashMap<String,String>()
        Http.getService().getCompanyList(page,map)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetCompanyBody> { t: GetCompanyBody? ->
                mView.loadCompanySuccess(t)
            })
    }

    fun loadData(page:Int){
        val map = HashMap<String,String>()
        Http.getService().getDesignerList(page,map)
            .compose(Http.applyApp())
            .subscribe(getSubscriber(object : OnSubscribeSuccess<GetDesignerIndexBody>{
                // The body may be null, and it is passed on to loadDesignerSuccess unchecked.
                override fun onSuccess(t: GetDesignerIndexBody?) {
                    mView.loadDesignerSuccess(t)
                }
            }))
    }

    fun returnValue(){

    }

}
