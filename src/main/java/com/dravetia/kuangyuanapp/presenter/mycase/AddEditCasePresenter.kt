/*
 * Loads and saves the add/edit form of a case. loadContent fetches the form for id. onSave copies
 * id, and tid when it is set, into the bean, then waits for llInsertImg to upload its images. It
 * stores the first returned address as thumb, posts the bean, broadcasts a RefreshPageEvent and
 * passes the response to the view.
 */
package com.dravetia.kuangyuanapp.presenter.mycase

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.mycase.IAddEditCaseView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.request2.PostAddEditCaseBean
import com.dravetia.kuangyuanapp.utils.rx.SingleDialogObserver
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout

import org.greenrobot.eventbus.EventBus

class AddEditCasePresenter(activity: Activity) : BasePresenter<IAddEditCaseView>(activity){

    var id:String? = null
    /**
     * Copied into the bean only when non-null, so a null tid leaves the bean's own tid untouched.
     */
    var tid:String? = null

    fun loadContent() {
        Http.getService()
            .getMyCaseAddEdit(id)
            .compose(Http.applyApp())
            .subscribe(
                getSubscriber {
                    mView.onSuccess(it)
                }
            )
    }

    fun onSave(llInsertImg: InsertImgLinearLayout,bean: PostAddEditCaseBean){
        bean.id = id
        if (tid!=null) bean.tid = tid
        // The save request is sent only from the upload's success callback, so the thumb is set
        // before postMyCaseAddEdit runs.
        llInsertImg.upload(PostImageBean.PostImageType.caseType)
            .subscribe(object : SingleDialogObserver<List<String>>(){
                override fun onSingleSuccess(t: List<String>?) {
                    // Only the first uploaded image becomes the thumb; a null result leaves thumb
                    // as the caller set it.
                    t?.let { bean.thumb =  it[0] }
                    Http.getService()
                        .postMyCaseAddEdit(bean)
                        .compose(Http.applyApp())
                        .subscribe(getSubscriber {
                            EventBus.getDefault().post(RefreshPageEvent())
                            mView.onSaveSuccess(it)
                        })
                }

            }

            )
    }


}
