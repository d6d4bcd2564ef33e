/*
 * Loads the company banner list and saves an edited copy of it. saveInfo first checks that every
 * entry has a picture and a title. It then uploads each picture in turn through PostImageUtils and
 * replaces the entry's value with the returned URL. The results are collected and posted together
 * as one PostCompanyHonorBean. A failed upload ends the chain in onError, so the final post runs
 * only after every upload has succeeded.
 */
package com.dravetia.kuangyuanapp.presenter.me.company

import android.app.Activity
import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyBannerView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostCompanyHonorBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyBannerBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CompanyBannerPresenter : BasePresenter<ICompanyBannerView> {
    constructor(activity: Activity) : super(activity)

    fun loadContent() {
        Http.getService().getCompanyBanner()
                .compose(Http.applyApp())
                .subscribe(getSubscriber { mView.onSuccess(it) })
    }

    fun saveInfo(body: GetCompanyBannerBody) {
        // Validation stops at the first entry that lacks a picture or a title. forEach and apply
        // are inline, so return leaves saveInfo itself, and nothing is uploaded or posted. An
        // empty photos list passes validation and leads to posting an empty list.
        body.photos.forEach {
            TextUtils.isEmpty(it.photo).apply {
                if (this) {
                    ToastUtil.showToast("请选择图片！")
                    return
                }
            }

            if (TextUtils.isEmpty(it.title)) {
                ToastUtil.showToast("请输入轮播图名称！")
                return
            }
        }

        mView.showLoading()
        Observable.fromIterable(body.photos)
                .doOnSubscribe { mView.showLoading() }
                .flatMap {
                    // Each banner entry is copied into the request type, with banner_id becoming
                    // id.
                    val bean = PostCompanyHonorBean.PhotoBean()
                    bean.id = it.banner_id
                    bean.photo = it.photo
                    bean.title = it.title
                    Observable.just(bean)
                }
                .concatMap {
                    PostImageUtils.postImage(it.photo, PostImageBean.PostImageType.photo).flatMap { imgUrl ->
                        it.photo = imgUrl
                        Observable.just(it)
                    }
                }
                .toList()
                .subscribe(object : io.reactivex.SingleObserver<MutableList<PostCompanyHonorBean.PhotoBean>> {
                    // The Single from toList emits only once all uploads have finished, so t has
                    // one bean per validated entry.
                    override fun onSuccess(t: MutableList<PostCompanyHonorBean.PhotoBean>) {
                        val bean = PostCompanyHonorBean()
                        bean.photos = t

                        Http.getService().postCompanyBanner(bean)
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

                    // An error from any upload lands here: loading is hidden and a generic failure
                    // toast is shown, while the cause itself is not shown.
                    override fun onError(e: Throwable) {
                        mView.hideLoading()
                        ToastUtil.showToast("保存失败！")
                    }

                })
    }
}
