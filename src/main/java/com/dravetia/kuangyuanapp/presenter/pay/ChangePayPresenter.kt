/*
 * Backs the payment screen for one order. Each method sends a single request keyed by the order id
 * and routes the response to its own view callback. getPayContent loads payment info, and
 * getPayChannelList loads the available channels. getChangePayContent switches the payment type,
 * and getOrderDetail reports the order's state.
 */
package com.dravetia.kuangyuanapp.presenter.pay

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.pay.IChangePayView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostPayChannelListBean
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody
import com.dravetia.kuangyuanapp.utils.rx.CSubscriber
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

/**
 * 支付页面预加载，获取付款方式
 */
class ChangePayPresenter(activity: Activity) : BasePresenter<IChangePayView>(activity){

    var isFirstIntent = true
    fun getPayContent(orderId: String){
        Http.getService()
            .getPayInfo(orderId).compose(Http.applyApp())
            .subscribe(
                getSubscriber { mView.onSuccess(it)}
            )
    }

    fun getPayChannelList(orderId: String) {
        // The channel request takes a bean rather than a bare id, so the order id is wrapped in
        // PostPayChannelListBean.
        val postBean = PostPayChannelListBean().apply {
            this.order_id = orderId
        }
        Http.getService()
            .getPayChannelList(postBean)
            .compose(Http.applyApp())
            .subscribe(object : CSubscriber<PayChannelListBody>(){
                // Every error on the channel request, whatever its cause, is reported to the view
                // as an order timeout instead of going through the default error handling.
                override fun onError(e: ErrorThrowable) {
                    mView.onOrderTimeOut()
                }

                override fun onPrepare() { }

                override fun onSuccess(getResult: PayChannelListBody) {
                    mView.onPayMentList(getResult)
                }

            })

    }

    /**
     * 切换支付方式
     */
    fun getChangePayContent(orderId: String, payType: String){
        // The third argument is always the literal "yes" when switching.
        Http.getService()
            .getChangePayInfo(orderId,payType,"yes").compose(Http.applyApp())
            .subscribe(
                getSubscriber { mView.onChangeSuccess(it)}
            )
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(orderId: String){
        // The second argument is fixed at 0 here.
        Http.getService()
            .getOrderDetail(orderId,0).compose(Http.applyApp())
            .subscribe(
                getSubscriber (object : OnSubscribeSuccessOrFail<GetOrderDetailBody>{
                override fun onSuccess(getResult: GetOrderDetailBody) {
                    mView.onPayState(getResult)
                }

                override fun onError(t: ErrorThrowable) {  }

            },false))
    }
}
