/*
 * Loads one page of the follow list for the id set on the presenter and passes the parsed body,
 * which may be null, to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IFollowListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetFollowListBody

class FollowListPresenter(activity: Activity) : BasePresenter<IFollowListView>(activity) {

    var id: String? = null

    /**
     * page goes to the request as given, so the caller tracks which page comes next.
     */
    fun loadData(page: Int) {
        Http.getService().getFollowList(page, id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetFollowListBody> { t: GetFollowListBody? ->
                mView.onSuccess(t)
            })

    }
}
