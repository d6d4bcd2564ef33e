/*
 * Loads and saves the picture list of the case whose id is held here. loadContent fetches the
 * existing pictures and hands them to the view. saveInfo first checks that every entry has a photo
 * and a title. It then copies each entry into a PostCompanyHonorBean.PhotoBean and uploads each
 * image in turn through PostImageUtils. Finally it posts the collected list together with id, and
 * on success fires refresh events and notifies the view.
 */
package com.dravetia.kuangyuanapp.presenter.mycase

import android.app.Activity
import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.mycase.IAddCasePicView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.DesignListLinkEvent
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostCompanyHonorBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AddCasePicPresenter(activity: Activity) : BasePresenter<IAddCasePicView>(activity) {

    /**
     * Case id shared by loadContent and saveInfo; both send it to the server as is, so set it
     * before calling either.
     */
    var id:String? = null

    fun loadContent() {
        Http.getService()
            .getCaseEditPics(id)
            .compose(Http.applyApp())
            .subscribe(
                getSubscriber {
                    mView.onSuccess(it)
                }
            )
    }

    fun saveInfo(body:GetCompanyHonorBody){
        // Validation runs before any upload: the first entry with an empty photo or title shows a
        // toast and returns from saveInfo, so no loading is shown and nothing is sent; an empty
        // photos list passes the check.
        body.photos.forEach {
            if (TextUtils.isEmpty(it.photo)){
                ToastUtil.showToast("请选择图片！")
                return
            }
            if (TextUtils.isEmpty(it.title)){
                ToastUtil.showToast("请输入空间名称！")
                return
            }
        }

        Observable.fromIterable(body.photos)
            .doOnSubscribe { mView.showLoading() }
            .flatMap {bean ->
                Observable.just(
                    PostCompanyHonorBean.PhotoBean()
                        .apply {
                            this.id = bean.photo_id
                            this.photo = bean.photo
                            this.title = bean.title
                        }
                )
            }
            .concatMap {bean ->
                PostImageUtils.postImage(bean.photo, PostImageBean.PostImageType.photo)
                    .flatMap {
                        // The upload result replaces the photo field, so the request carries what
                        // PostImageUtils returned rather than the value the view supplied.
                        bean.photo = it
                        Observable.just(bean)
                    }
            }
            .toList()
            .subscribe(object :SingleObserver<List<PostCompanyHonorBean.PhotoBean>>{
                override fun onSuccess(response: List<PostCompanyHonorBean.PhotoBean>) {
                    val finalBean = PostCompanyHonorBean().apply {
                        photos = response
                        id = this@AddCasePicPresenter.id
                    }
                    Http.getService()
                        .postCaseEditPics(finalBean)
                        .compose(Http.applyApp())
                        .subscribe(getSubscriber {
                            ToastUtil.showToast("保存成功！")
                            // Both events are posted so that any subscriber to them can reload
                            // after the save.
                            RefreshPageEvent.postSelf()
                            DesignListLinkEvent.postSelf()
                            mView.onSaveSuccess()
                        })
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Failures in mapping or uploading land here; failures of the later
                // postCaseEditPics call are handled by getSubscriber instead.
                override fun onError(e: Throwable) {
                    mView.hideLoading()
                    ToastUtil.showToast("保存失败！")
                }

            })
    }

}
