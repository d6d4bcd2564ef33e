/*
 * Loads and submits a task through the company-side task endpoints, keyed by tid, which the owning
 * screen must set before either call. Load results go to ICreateTaskView.onSuccess. A successful
 * submit first posts a RefreshPageEvent so listening pages reload, then tells the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ICreateTaskView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCreateTaskBean

import org.greenrobot.eventbus.EventBus

class CreateTaskDesignerPresenter(activity: Activity) : BasePresenter<ICreateTaskView>(activity) {

    /**
     * Sent as-is, including null, by both loadContent and sendTask.
     */
    var tid: String? = null

    fun loadContent() {
        Http.service.getCreateTaskCompany(tid)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }

    fun sendTask() {
        // A fresh bean is built on each call, so only the id from tid is submitted.
        val postCreateTaskBean = PostCreateTaskBean()
        postCreateTaskBean.id = tid

        Http.service.postCreateTaskCompany(postCreateTaskBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { o ->
                    EventBus.getDefault().post(RefreshPageEvent())
                    mView.onSendSuccss(o)
                })
    }
}
