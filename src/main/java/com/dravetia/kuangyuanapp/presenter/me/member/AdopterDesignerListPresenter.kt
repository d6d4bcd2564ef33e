/*
 * Offers two parameterless list requests that share the transform, subscriber and view callback.
 * Both results go to the same onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class AdopterDesignerListPresenter(view: IUploadOriginalListView, activity: Activity) :BasePresenter<IUploadOriginalListView>(view,activity) {
    /**
     * Requests the adopter designer list.
     */
    fun loadContent() {
        Http.getService().getAdopterDesignerList()
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }

    /**
     * Requests the GZ list instead; because it reports through onSuccess too, the view cannot tell
     * from the callback which list arrived.
     */
    fun loadContentGZ() {
        Http.getService().getAdopterGZList()
            .compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onSuccess(it)
            })
    }
}
