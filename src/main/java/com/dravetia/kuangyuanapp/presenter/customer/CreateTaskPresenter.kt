/*
 * Loads and submits the task form using two caller-set ids, tid and editId. Submitting copies both
 * ids into the caller's bean, replacing any values it held. On success it posts a RefreshPageEvent
 * and notifies the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ICreateTaskView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCreateTaskBean

import org.greenrobot.eventbus.EventBus

class CreateTaskPresenter(activity: Activity) : BasePresenter<ICreateTaskView>(activity) {

    var editId: String? = null
    var tid: String? = null

    fun loadContent() {
        Http.service.getCreateTask(tid, editId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }

    fun sendTask(bean: PostCreateTaskBean) {
        // editId goes into bean.id and tid into bean.tid, so the task identity always comes from
        // this presenter rather than the form.
        bean.id = editId
        bean.tid = tid

        Http.service.postCreateTask(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { o ->
                    EventBus.getDefault().post(RefreshPageEvent())
                    mView.onSendSuccss(o)
                })
    }
}
