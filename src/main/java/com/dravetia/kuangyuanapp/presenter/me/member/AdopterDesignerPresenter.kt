/*
 * Fetches a single adopter designer record for a given id and forwards the parsed response to the
 * view's onSuccess after the shared app transform.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IAdoptDesignerView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AdopterDesignerPresenter(view: IAdoptDesignerView, activity: Activity) :BasePresenter<IAdoptDesignerView>(view,activity) {
    var id: String? = null
    /**
     * The id argument is forwarded to the request as given, null included.
     */
    fun loadContent(id:String?) {
        Http.getService().getAdopterDesigner(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }
}
