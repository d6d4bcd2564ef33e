/*
 * Loads task-creation data for the record in tid and sends the task. A successful send broadcasts
 * a page refresh before the response reaches the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.ICreateTaskView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCreateTaskBean
import org.greenrobot.eventbus.EventBus

class CreateTaskCompanyPresenter(activity: Activity): BasePresenter<ICreateTaskView>(activity) {
    var tid: String? = null
    fun loadContent() {
        Http.getService().getCreateTaskCompany(tid).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onSuccess(it)
        })
    }

    fun sendTask() {
        // The request bean carries only id, copied from tid; no other field is set here, so tid
        // must be assigned before sendTask.
        val bean = PostCreateTaskBean()
        bean.id = tid
        Http.getService().postCreateTaskCompany(bean).compose(Http.applyApp()).subscribe(getSubscriber {
            EventBus.getDefault().post(RefreshPageEvent())
            mView.onSendSuccss(it)
        })
    }
}
