/*
 * Fetches one quote detail by tid, applies the shared app transform, and hands the parsed result
 * to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAdopterBaojiaDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AdopterBaojiaDetailPresenter(view: IAdopterBaojiaDetailView, activity: Activity) :BasePresenter<IAdopterBaojiaDetailView>(view, activity) {

    /**
     * The tid is forwarded as given, including null, with no check before the request.
     */
    fun loadContent(tid:String?) {

        Http.getService().getBaojiaDetail(tid).compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })

    }
}
