/*
 * Fetches one GZ record for a given id and reports it through the same view interface used for
 * adopter designers, via onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAdoptDesignerView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AdopterGzPresenter(view: IAdoptDesignerView, activity: Activity) :BasePresenter<IAdoptDesignerView>(view,activity) {
    var id: String? = null
    /**
     * The argument is sent with the request as is, null included.
     */
    fun loadContent(id:String?) {
        Http.getService().getAdopterGz(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
