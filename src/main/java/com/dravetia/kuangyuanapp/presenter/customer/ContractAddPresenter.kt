/*
 * Loads and submits the contract add/edit form, sending tid and editId with the info request.
 * onSubmit first uploads the images held by the given InsertImgLinearLayout. It turns the returned
 * URLs into numbered photo entries on the bean, then posts the bean. After the post returns, it
 * broadcasts a page refresh and notifies the view.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity
import com.dravetia.kuangyuanapp.notEmpty
import com.dravetia.kuangyuanapp.PView.customer.IContractAddView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.request2.PostContractAddEditBean
import com.dravetia.kuangyuanapp.utils.rx.SingleDialogObserver
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout
import org.greenrobot.eventbus.EventBus

class ContractAddPresenter(activity: Activity): BasePresenter<IContractAddView>(activity) {
    var tid: String? = null
    var editId: String? = null

    fun loadInfo() {
        Http.getService().getContractAddEdit(tid, editId).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onInfoSuccess(it)
        })
    }

    fun onSubmit(llInsertImg: InsertImgLinearLayout, bean: PostContractAddEditBean) {

        // The post sits inside the upload's success callback, so it runs only after the uploaded
        // URLs are known.
        llInsertImg.upload(PostImageBean.PostImageType.contract).subscribe(object : SingleDialogObserver<List<String>?>() {
            override fun onSingleSuccess(t: List<String>?) {

                // If t is null this block is skipped and bean.photos keeps whatever the caller
                // set, yet the post below still runs.
                t?.notEmpty {
                    val photos = mutableListOf<PostContractAddEditBean.PhotoBean>()
                    var index = 0
                    t.forEach {
                        // Incremented before use, so names count from 1: URLs [a, b] get the
                        // prefix plus 1 and plus 2.
                        index++
                        val photo = PostContractAddEditBean.PhotoBean()
                        photo.photo = it
                        photo.filename = "附件$index"
                        photos.add(photo)
                    }
                    bean.photos = photos
                }
                // This post takes the bean as the caller filled it, plus the photos set above.
                Http.getService().postContractAddEdit(bean).compose(Http.applyApp()).subscribe(getSubscriber {
                    EventBus.getDefault().post(RefreshPageEvent())
                    mView.onSuccess()
                })
            }
        })
    }
}
