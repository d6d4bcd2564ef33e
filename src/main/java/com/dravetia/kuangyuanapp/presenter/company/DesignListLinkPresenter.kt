/*
 * Loads the design cases that can be linked to tid and posts the checked ones as a link. linkCase
 * builds a comma-separated id string from cases whose check_status is 1, stops with a toast if
 * none are checked, and otherwise posts it with tid. A successful post shows a toast, posts
 * RefreshPageEvent and hands the response to the view.
 */
package com.dravetia.kuangyuanapp.presenter.company

import android.app.Activity
import android.text.TextUtils
import com.dravetia.kuangyuanapp.PView.customer.IDesignListLinkView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostDesignLinkBean
import com.dravetia.kuangyuanapp.http.response2.GetDesignLinkBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class DesignListLinkPresenter(activity: Activity) : BasePresenter<IDesignListLinkView>(activity) {
    var tid: String? = null

    fun loadContent() {
        Http.service.getDesignLink(tid).compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onSuccess(it)
            })
    }

    fun linkCase(list: List<GetDesignLinkBody.CasesBean>) {
        var id = ""
        list.forEach {
            if(it.check_status == 1)
                // For checked case_ids 3 and 7 this builds "3,7,", which the substring below trims
                // to "3,7"; an empty string means no case was checked.
                id = "$id${it.case_id},"
        }
        if(TextUtils.isEmpty(id)) return ToastUtil.showToast("请选择至少一个关联方案！")
        id = id.substring(0,id.length-1)

        Http.service.postDesignLink(PostDesignLinkBean().apply {
            this.id = id
            this.tid = this@DesignListLinkPresenter.tid
        }).compose(Http.applyApp())
            .subscribe(getSubscriber {
                ToastUtil.showToast("关联成功！")
                RefreshPageEvent.postSelf()
                mView.onLinkSuccess(it)
            })

    }
}
