/*
 * Loads the content for the drawing add/edit screen, and saves a drawing by uploading the picked
 * images before posting the record. Both requests read editId and tid, so the caller sets those
 * first. savePic runs two steps: the upload's returned strings become PhotoBean entries, and those
 * entries go out in one PostDrawPicAddEditBean, after which the view gets onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.IDrawPicAddEditView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostDrawPicAddEditBean
import com.dravetia.kuangyuanapp.http.response2.GetDrawPicAddEditBody
import com.dravetia.kuangyuanapp.utils.rx.SingleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class DrawPicAddEditPresenter(activity: Activity) : BasePresenter<IDrawPicAddEditView>(activity) {

    /**
     * Sent as id in both the load and the save requests, and null is passed through unchanged.
     */
    var editId: String? = null
    var tid: String? = null

    fun loadContent() {
        Http.getService()
            .getDrawPicAddEdit(editId, tid)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetDrawPicAddEditBody> { t: GetDrawPicAddEditBody? ->
                mView.onLoadSuccess(t)
            })

    }

    /**
     * list holds local image paths for the upload, and str is copied into the saved record's type
     * field.
     */
    fun savePic(list: ArrayList<String>, str: String) {
        // An empty selection shows a toast and returns before any upload or network call.
        if (list.isEmpty()) {
            ToastUtil.showToast("请选择图片")
            return
        }
        PostImageUtils.postImages(list, PostImageBean.PostImageType.tenders_draw)
            .subscribe(object : SingleDialogObserver<List<String>?>() {
                override fun onSingleSuccess(t: List<String>?) {
                    // A null upload result skips the save request, so the view is not told of
                    // success.
                    if (t != null) {
                        val photos: ArrayList<PostDrawPicAddEditBean.PhotoBean> = ArrayList()
                        // The counter is incremented before use, so the names are 1-based: the
                        // third returned image gets the filename "图纸3".
                        var index = 0
                        for (s: String in t) {
                            index++
                            val bean = PostDrawPicAddEditBean.PhotoBean()
                            bean.photo = s
                            bean.filename = "图纸$index"
                            photos.add(bean)
                        }

                        val postBean = PostDrawPicAddEditBean()
                        postBean.tid = tid
                        postBean.id = editId
                        postBean.type = str
                        postBean.photos = photos

                        // The save request is made only after the upload succeeds, because it
                        // needs the returned strings as photo values.
                        Http.getService()
                            .postDrawPicAddEdit(postBean)
                            .compose(Http.applyApp())
                            .subscribe(getSubscriber<Any> {
                                mView.onSuccess()
                            })
                    }
                }
            })
    }
}
