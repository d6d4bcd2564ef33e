/*
 * Fetches budget data for the add/edit form and posts the filled form back, with no upload step. A
 * successful post broadcasts RefreshPageEvent on the default EventBus, then calls the view's
 * onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.company

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IBudgetAddView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostBudgetAddEditBean
import org.greenrobot.eventbus.EventBus

class BudgetAddPresenter(activity: Activity) : BasePresenter<IBudgetAddView>(activity) {
    /**
     * tid and editId are both sent to getBudgetAddEdit, so set them before calling loadInfo.
     */
    var tid: String? = null
    var editId: String? = null

    fun loadInfo() {
        Http.service.getBudgetAddEdit(tid,editId).compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onInfoSuccess(it)
            })
    }
    fun onSubmit(bean: PostBudgetAddEditBean) {
        Http.service.postBudgetAddEdit(bean).compose(Http.applyApp())
            .subscribe(getSubscriber {
                EventBus.getDefault().post(RefreshPageEvent())
                mView.onSuccess()
            })
    }
}
