/*
 * Loads and saves the pictures of one case, identified by the id that loadContent keeps. saveInfo
 * checks that each entry has a picture and a title. It then uploads the pictures one by one, swaps
 * each local value for its returned URL and posts the collected list together with the stored id.
 * After a successful post, a RefreshPageEvent goes out so that other screens can reload.
 */
package com.dravetia.kuangyuanapp.presenter.me.company

import android.app.Activity
import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyCaseImgAddView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostCompanyHonorBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseImgBody
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CompanyCaseImgAddPresenter : BasePresenter<ICompanyCaseImgAddView> {
    constructor(activity: Activity) : super(activity)


    /**
     * This id is sent back by saveInfo, so loadContent must run first; until it does, the id stays
     * empty.
     */
    var id: String = ""
    fun loadContent(id: String?) {
        // A null id is stored as the text "null" by toString, while the nullable id itself is what
        // the request receives.
        this.id = id.toString()
        Http.getService().getCompanyCaseImgs(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { mView.onSuccess(it) })
    }

    fun saveInfo(body: GetCompanyCaseImgBody) {
        // The first entry that lacks a picture or a title ends saveInfo through a non-local
        // return, before any upload. An empty list goes on to post no photos.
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
                    val bean = PostCompanyHonorBean.PhotoBean()
                    // photo_id becomes the request id, so existing pictures keep their identity on
                    // save.
                    bean.id = it.photo_id
                    bean.photo = it.photo
                    bean.title = it.title
                    Observable.just(bean)
                }
                .concatMap {
                    // Each picture is uploaded under the case_detail type; concatMap runs the
                    // uploads one after another and keeps their order.
                    PostImageUtils.postImage(it.photo, PostImageBean.PostImageType.case_detail).flatMap { imgUrl ->
                        it.photo = imgUrl
                        Observable.just(it)
                    }
                }
                .toList()
                .subscribe(object : io.reactivex.SingleObserver<MutableList<PostCompanyHonorBean.PhotoBean>> {
                    override fun onSuccess(t: MutableList<PostCompanyHonorBean.PhotoBean>) {
                        val bean = PostCompanyHonorBean()
                        bean.photos = t
                        // The case id stored by loadContent ties the saved list to that case.
                        bean.id = id

                        Http.getService().postCaseImgs(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber {
                                    // The refresh event is posted only after a successful save,
                                    // before the toast and the view callback.
                                    RefreshPageEvent.postSelf()
                                    ToastUtil.showToast("保存成功！")
                                    mView.onSaveSuccess()
                                })

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Any upload failure ends here; loading is hidden and a generic failure toast
                    // is shown.
                    override fun onError(e: Throwable) {
                        mView.hideLoading()
                        ToastUtil.showToast("保存失败！")
                    }

                })
    }
}
