/*
 * Handles the follow-up screen for the record in tid. It loads that record's content, saves a
 * follow-up, changes its status and submits an agreement. Each request sends its response either
 * to the view or to a toast. tid must be set before any call except onSaveFollow, which sends only
 * the bean.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IAddFollowView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostWorkFollowBean
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class AddFollowPresenter(activity: Activity) : BasePresenter<IAddFollowView>(activity) {
    var tid: String? = null
    fun loadContent() {
        Http.getService().getAddFollow(tid).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onSuccess(it)
        })
    }

    fun onSaveFollow(bean: PostWorkFollowBean) {
        Http.getService().postWorkFollow(bean).compose(Http.applyApp()).subscribe(getSubscriber {
            // Saving is the only request here that broadcasts a page refresh, and the view is told
            // only after that broadcast.
            RefreshPageEvent.postSelf()
            mView.onSaveSuccess()
        })
    }

    fun changeFollowStatus(status: IPickInfo) {
        // Only the picked item's getKuangId() value is sent alongside tid, not the whole
        // IPickInfo.
        Http.getService().getFollowStatusChange(tid,status.getKuangId()).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onChangeStatusSuccess(it)
        })
    }

    fun tripSubmit(agreementId: String?, tripartiteAgreementUrl: String?) {
        Http.getService().getTriAgreement(tid, agreementId, tripartiteAgreementUrl).compose(Http.applyApp())
            .subscribe(getSubscriber {
                // The response's msg is only toasted; the view gets no callback for this request.
                ToastUtil.showToast(it.msg)
            })
    }
}
