/*
 * Fetches one drawing's detail list for the pair of ids held in tid and drawId, which the caller
 * sets before loadContent, and hands the parsed body to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IDrawPicListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetDrawDetailListBody

class DrawPicListPresenter(activity: Activity) : BasePresenter<IDrawPicListView>(activity) {

    var tid: String? = null
    var drawId: String? = null

    fun loadContent() {
        Http.getService().getDrawDetail(tid, drawId)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetDrawDetailListBody> {
                mView.onSuccess(it)
            })

    }
}
