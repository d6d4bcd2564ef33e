/*
 * Loads deposit data for the add/edit form and submits it after uploading attachments. onSubmit
 * uploads the images held by the InsertImgLinearLayout, turns the returned URLs into PhotoBean
 * entries on bean.photos, then posts the bean. A successful post broadcasts RefreshPageEvent and
 * calls the view's onSuccess. Unlike the measure form, photos go out as a list of objects rather
 * than one joined string.
 */
package com.dravetia.kuangyuanapp.presenter.company

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IDepositAddView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.request2.PostDepositAddEditBean
import com.dravetia.kuangyuanapp.notEmpty
import com.dravetia.kuangyuanapp.utils.rx.SingleDialogObserver
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout
import org.greenrobot.eventbus.EventBus

class DepositAddPresenter(activity: Activity) : BasePresenter<IDepositAddView>(activity) {
    var tid: String? = null
    var editId: String? = null

    fun loadInfo() {
        Http.service.getDepositAddEdit(tid,editId).compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onInfoSuccess(it)
            })
    }
    fun onSubmit(llInsertImg: InsertImgLinearLayout, bean: PostDepositAddEditBean) {
        llInsertImg.upload(PostImageBean.PostImageType.deposit)
            .subscribe(object : SingleDialogObserver<List<String>>() {
                override fun onSingleSuccess(t: List<String>?) {
                    if (t != null) {
                        // bean.photos is replaced only when t is non-null and notEmpty runs its
                        // block; otherwise the bean is posted with whatever photos it already
                        // held.
                        t.notEmpty {
                            bean.photos = mutableListOf<PostDepositAddEditBean.PhotoBean>().also { all -> t.forEachIndexed { index, s ->
                                all.add(PostDepositAddEditBean.PhotoBean().apply {
                                    photo = s
                                    // The filename is a fixed prefix plus the one-based position,
                                    // so the third URL (index 2) gets the number 3.
                                    filename = "附件${index + 1}"
                                })
                            }
                            }
                        }
                    }

                    Http.service.postDepositAddEdit(bean).compose(Http.applyApp())
                        .subscribe(getSubscriber {
                            EventBus.getDefault().post(RefreshPageEvent())
                            mView.onSuccess()
                        })
                }
            })
    }
}
