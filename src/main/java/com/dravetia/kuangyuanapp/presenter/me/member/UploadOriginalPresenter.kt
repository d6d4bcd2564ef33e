/*
 * Loads an upload-original record by id, uploads single pictures, and submits the collected photo
 * list for a tenders id. Fetching the record and submitting both use the HTTP service, while
 * picture upload goes through PostImageUtils with the tenders_original type. A successful submit
 * starts a reload of the same tid, so the view receives fresh data through onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.getPicName
import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostOriginalBean
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody

class UploadOriginalPresenter(view: IUploadOriginalView, activity: Activity) : BasePresenter<IUploadOriginalView>(view, activity) {
    fun loadContent(id: String?) {
        Http.getService().getUploadOriginal(id).compose(Http.applyApp())
                .subscribe(getSubscriber {
                    mView.onSuccess(it)
                })
    }

    fun uploadPicture(picture: String) {
        PostImageUtils.postImage(picture, PostImageBean.PostImageType.tenders_original)
                .subscribe(getSubscriber {
                    // The view receives the upload result along with the name that getPicName
                    // derives from the local path.
                    mView.onUploadPicSuccess(it, getPicName(picture))
                })
    }

    fun submitAll(data: List<GetOriginalBody.PhotosBean>?, tendersId: String) {
        val postOriginalBean = PostOriginalBean()
        postOriginalBean.tid = tendersId
        postOriginalBean.photos = data
        Http.getService().postOriginalPic(postOriginalBean).compose(Http.applyApp())
                .subscribe(getSubscriber {
                    // The reload is started before onSubmitSuccess is called and reuses
                    // loadContent with the submitted tid.
                    loadContent(tendersId)
                    mView.onSubmitSuccess(it)
                })
    }
}
