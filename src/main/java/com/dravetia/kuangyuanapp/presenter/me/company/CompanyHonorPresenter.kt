/*
 * Loads the company honor list and saves edits to it. saveInfo rejects the first entry that lacks
 * a picture or a name. It then uploads every picture in order through PostImageUtils, replaces
 * each value with the returned URL and posts the collected list with postCompanyHonor. A failed
 * upload skips the post, and the error is passed on to BasePresenter's subscriber handling.
 */
package com.dravetia.kuangyuanapp.presenter.me.company

import android.app.Activity
import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyHonorView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostCompanyHonorBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CompanyHonorPresenter : BasePresenter<ICompanyHonorView> {
    constructor(activity: Activity) : super(activity)

    fun loadContent() {
        Http.getService().getCompanyHonor()
                .compose(Http.applyApp())
                .subscribe(getSubscriber { mView.onSuccess(it) })
    }

    fun saveInfo(body: GetCompanyHonorBody) {
        // getPhotos() reads the same list that body.photos reads below. The return leaves
        // saveInfo, so one bad entry means no upload and no post.
        body.getPhotos().forEach {
            TextUtils.isEmpty(it.photo).apply {
                if (this) {
                    ToastUtil.showToast("请选择图片！")
                    return
                }
            }

            if (TextUtils.isEmpty(it.title)) {
                ToastUtil.showToast("请输入荣誉名称！")
                return
            }
        }

        // Loading starts only when the chain is subscribed, which happens after validation has
        // passed.
        Observable.fromIterable(body.photos)
                .doOnSubscribe { mView.showLoading() }
                .flatMap {
                    val bean = PostCompanyHonorBean.PhotoBean()
                    // photo_id becomes the request id for each honor entry.
                    bean.id = it.photo_id
                    bean.photo = it.photo
                    bean.title = it.title
                    Observable.just(bean)
                }
                .concatMap {
                    // concatMap uploads one picture at a time, so the posted list keeps the order
                    // of body.photos.
                    PostImageUtils.postImage(it.photo, PostImageBean.PostImageType.photo).flatMap { imgUrl ->
                        it.photo = imgUrl
                        Observable.just(it)
                    }
                }
                .toList()
                .subscribe(object : io.reactivex.SingleObserver<MutableList<PostCompanyHonorBean.PhotoBean>> {
                    override fun onSuccess(t: MutableList<PostCompanyHonorBean.PhotoBean>) {
                        val bean = PostCompanyHonorBean()
                        // The request carries only the photo list, with no owner id set.
                        bean.photos = t

                        Http.getService().postCompanyHonor(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber(object : OnSubscribeSuccess<Any> {
                                    override fun onSuccess(t: Any?) {
                                        ToastUtil.showToast("保存成功！")
                                        mView.onSaveSuccess()
                                    }
                                }))

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        // The failure is wrapped in an error Observable and given to
                        // getSubscriber, so its error handling runs. The empty onSuccess can never
                        // fire for an error-only source.
                        Observable.error<Any>(e).subscribe(getSubscriber(object : OnSubscribeSuccess<Any> {
                            override fun onSuccess(t: Any?) {
                            }
                        }))
                    }

                })
    }
}
