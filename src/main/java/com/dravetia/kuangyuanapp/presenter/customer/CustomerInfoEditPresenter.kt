/*
 * Drives the customer edit screen. It loads either a create form or an existing customer's data,
 * saves or creates the customer, fetches keyword suggestions and house types, and submits a new
 * home. The id field selects the mode, with "0" meaning a new customer. Customer saves and creates
 * post RefreshPageEvent before telling the view. Home submission instead shows a toast and
 * finishes the activity.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoEditView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request.PostHomeBean
import com.dravetia.kuangyuanapp.http.request2.PostCustomerInfoBean
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.R

class CustomerInfoEditPresenter(activity: Activity) : BasePresenter<ICustomerInfoEditView>(activity) {
    /**
     * Set by the caller before loadContent or onSaveInfo; createCustomer does not read it.
     */
    var id: String? = null

    fun loadContent() {
        // Putting the literal first lets a null id take the edit branch without a null check. For
        // example, id "0" calls getCreateCustomer(), while id "15" calls
        // getCustomerInfoEdit("15").
        if ("0" == id) {
            Http.service.getCreateCustomer().compose(Http.applyApp())
                    .subscribe(getSubscriber { body -> mView.onSuccess(body) })
        } else
            Http.service.getCustomerInfoEdit(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber { body -> mView.onSuccess(body) })
    }

    fun onSaveInfo(bean: PostCustomerInfoBean) {
        // Overwrites the bean's id with the presenter's id before posting to the edit endpoint.
        bean.id = id
        Http.service.postCustomerInfoEdit(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { o ->
                    RefreshPageEvent.postSelf()
                    mView.onSaveSuccess()
                })
    }

    /**
     * 获取关键字列表
     * @param key
     */
    fun getKeySearch(key: String) {

        // Uses a SimpleObserver that overrides only onSuccess, passing the keyword body straight
        // to onKeyWorkUpdate.
        Http.service.getKeyWorkList(key)
                .compose(Http.applyApp())
                .subscribe(object : SimpleObserver<GetKeyWorkBody>() {
                    override fun onSuccess(body: GetKeyWorkBody) {
                        mView.onKeyWorkUpdate(body)
                    }
                })
    }

    /**
     * 创建新客户
     * @param bean
     */
    fun createCustomer(bean: PostCustomerInfoBean) {
        // Unlike onSaveInfo, the bean is posted without setting its id from this presenter.
        Http.service.postCreateCustomer(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { o ->
                    RefreshPageEvent.postSelf()
                    mView.onSaveSuccess()
                })
    }

    /**
     * 根据house id更新户型，不用保存
     * @param homeId
     */
    fun updateHouseType(homeId: String) {
        // The result only goes to onGetHouseTypeSuccess; no presenter state changes.
        Http.service.getHouseType(homeId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber { body -> mView.onGetHouseTypeSuccess(body) })
    }

    /**
     * 创建房屋，有图片时先上传图片，提交成功后关闭当前界面
     * @param home
     */
    fun createHome(home: PostHomeBean) {
        // A non-null, non-empty thumb is uploaded first; an empty string takes the direct branch
        // just like null.
        if (home.thumb != null && home.thumb.length > 0) {
            // The upload uses the live_video image type. The returned value s replaces thumb, so
            // postHome sends the upload result instead of the original value.
            PostImageUtils.postImage(home.thumb, PostImageBean.PostImageType.live_video)
                    .subscribe(getSubscriber { s ->
                        home.thumb = s
                        // Posting happens only inside the upload callback, so the home is never
                        // sent before the upload succeeds.
                        Http.service.postHome(home)
                                .compose(Http.applyApp())
                                .subscribe(object : SimpleObserver<Any>() {
                                    override fun onSuccess(o: Any?) {
                                        ToastUtil.showToast(R.string.submit_success)
                                        // On success the screen closes; on error it stays open so
                                        // the user can submit again.
                                        mActivity.finish()
                                    }

                                    override fun onError(e: Throwable) {
                                        ToastUtil.showToast("提交失败，请重试")
                                    }
                                })
                    })
        } else {
            // With no thumb, the home is posted directly, with the same finish-on-success and
            // retry toast on error.
            Http.service.postHome(home)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleObserver<Any>() {
                        override fun onSuccess(o: Any?) {
                            ToastUtil.showToast("提交成功")
                            mActivity.finish()
                        }

                        override fun onError(e: Throwable) {
                            ToastUtil.showToast("提交失败，请重试")
                        }
                    })
        }
    }
}
