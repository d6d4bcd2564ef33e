/*
 * Loads a pay plan detail and the info for one of its spaces, both keyed by the id property.
 * Assign id before calling either method. Detail results go to onSuccess and space info to
 * onChangeSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayPlanDetailView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanDetailBody

class PayPlanDetailPresenter(activity: Activity) : BasePresenter<IPayPlanDetailView>(activity) {
    var id: String? = null
    fun loadContent() {
        // Sends the current id, which is null until a caller sets it.
        Http.getService().getPayPlanDetail(id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })

    }

    /**
     * Only t.space_id is read from the bean; it is paired with the plan's id.
     */
    fun loadSpaceInfo(t: GetPayPlanDetailBody.SpaceDataBean) {
        Http.getService().getSpaceInfo(id,t.space_id)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onChangeSuccess(it)
            })
    }
}
