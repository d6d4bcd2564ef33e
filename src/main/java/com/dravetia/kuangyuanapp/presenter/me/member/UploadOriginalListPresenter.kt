/*
 * Requests the list of uploaded originals through the HTTP service and passes the response to the
 * attached view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class UploadOriginalListPresenter(view: IUploadOriginalListView, activity: Activity) : BasePresenter<IUploadOriginalListView>(view, activity) {

    /**
     * Takes no arguments, so every call fetches the whole list again.
     */
    fun loadContent() {
        Http.getService().getUploadOriginalList().compose(Http.applyApp())
                .subscribe(getSubscriber {
                    mView.onSuccess(it)
                })
    }
}
