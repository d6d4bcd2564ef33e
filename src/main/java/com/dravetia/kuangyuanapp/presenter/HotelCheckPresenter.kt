/*
 * Looks up a card by code and then checks against it, with both requests keyed by the presenter's
 * type. getDetail fetches a GetUserHcCardResponse and either shows it or closes the activity.
 * check posts an HcCheckRequest and reports back through onCheckSuccess. Callers set type before
 * either call, because each request copies it at send time.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.HcCheckRequest
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class HotelCheckPresenter(activity: Activity) : BasePresenter<IHotelCheckView>(activity) {

    /**
     * This value is copied into both requests this presenter sends, and it stays 0 until a caller
     * changes it.
     */
    var type=0

    fun getDetail(code: String) {
        val request=HcCheckRequest()
        request.code=code
        request.type=type
        Http.getService().getHotelCheckDetail(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetUserHcCardResponse> {
                    override fun onError(t: ErrorThrowable) {
                        mView.onCheckSuccess()
                    }

                    override fun onSuccess(getResult: GetUserHcCardResponse) {
                        // The detail is shown only when balance_list is non-null and has at least
                        // one entry. A null list, or an empty one of size 0, shows the toast and
                        // finishes the activity instead.
                        if(getResult.balance_list!=null
                                &&getResult.balance_list.size>0){
                            mView.onGetDetailSuccess(getResult)
                        }else{
                            ToastUtil.showToast("请输入正确的储值卡号/手机号")
                            mActivity.finish()
                        }

                    }
                }))
    }

    fun check(code: HcCheckRequest) {
        // This overwrites type on the caller's own request object.
        code.type=type

        Http.getService().hotelCheck(code)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<Any> {
                    override fun onError(t: ErrorThrowable) {
                        // onCheckSuccess also runs on failure, so the view is notified whichever
                        // way the call ends.
                        mView.onCheckSuccess()
                    }

                    override fun onSuccess(getResult: Any) {
                        ToastUtil.showToast("核销成功")
                        mView.onCheckSuccess()
                    }
                }, true))
    }


}
