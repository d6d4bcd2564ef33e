/*
 * Loads one page of tasks for the view, choosing between two list requests by whether id is empty.
 * Each branch applies the shared app transform and passes the parsed page to the view's onSuccess.
 * Set id before calling loadContent if the company list is wanted.
 */
package com.dravetia.kuangyuanapp.presenter.me.designer

import android.app.Activity
import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.me.designer.IDesignerTaskView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class DesignerTaskPresenter(activity: Activity) : BasePresenter<IDesignerTaskView>(activity) {
    /**
     * The page number goes to whichever request is chosen; id only picks the request and is never
     * sent with it.
     */
    fun loadContent(page: Int) {
        // Without an id the designer's own tasks are loaded, otherwise the company's
        if (TextUtils.isEmpty(id)) {
            Http.getService().getDesignerTaskList(page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber{
                    mView.onSuccess(it)
            })
        } else {
            Http.getService().getCompanyTaskList(page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber{
                    mView.onSuccess(it)
                })
        }
    }
    /**
     * The default is empty, so the designer list is requested until a caller assigns a non-empty
     * id.
     */
    var id ="";
}
