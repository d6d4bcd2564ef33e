/*
 * Loads the worker choices for a record and saves the chosen workers back. loadContent stores any
 * non-null id, status and follow_admin_ids. saveSelected reuses the stored id and status, so
 * loadContent must run first for the save to reach the right record. A successful save posts a
 * WorkChooseEvent on the default EventBus and then notifies the view.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IWorkerChooseView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.WorkChooseEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostChooseWorkBean
import com.dravetia.kuangyuanapp.http.response2.GetWorkerChooseBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import org.greenrobot.eventbus.EventBus

class WorkChoosePresenter(activity: Activity) : BasePresenter<IWorkerChooseView>(activity) {

    var id = ""
    var status = ""
    var follow_admin_ids = ""

    /**
     * A null argument keeps the previously stored value, but null is still sent in the request.
     */
    fun loadContent(id: String?, status: String?, follow_admin_ids: String?) {
        if (id!=null){
            this.id=id
        }
        if (status!=null){
            this.status=status
        }
        if (follow_admin_ids!=null){
            this.follow_admin_ids=follow_admin_ids
        }
        Http.getService().getWorkerChoose(id, status, follow_admin_ids).compose(Http.applyApp())
                .subscribe(getSubscriber {
                    if (mView != null) {
                        mView.onSuccess(it)
                    }
                })
    }

    fun saveSelected(items: List<GetWorkerChooseBody.ItemsBean>) {
        val sb = StringBuffer()
        // Only sub entries whose is_selected equals 1 are kept. For example, admin ids 3 and 7
        // build "3,7,", and the trim below turns that into "3,7".
        for (item in items) {
            item.sub.forEach {
                if (it.is_selected == 1) {
                    sb.append(it.admin_id + ",")
                }
            }
        }
        // When nothing is selected, a toast is shown and no request is sent.
        if (sb.isEmpty()) {
            ToastUtil.showToast("请至少选择一个人员！")
            return
        }
        val str = sb.substring(0, sb.length - 1)
        val postChooseWorkBean = PostChooseWorkBean()
        postChooseWorkBean.follow_admin_id = str
        postChooseWorkBean.tid = id
        postChooseWorkBean.status = status
        Http.getService().postWorkerChoose(postChooseWorkBean).compose(Http.applyApp())
                .subscribe(getSubscriber {
                    // The event carries the whole items list, not only the selected entries.
                    EventBus.getDefault().post(WorkChooseEvent(items))
                    mView.onSaveSuccess()
                })
    }
}
