/*
 * Callback contract extending ILoadingView that reports pay data, order status and score-payment
 * status, each as a nullable body, plus a plain Int through onHuoDongType.
 */
package com.dravetia.kuangyuanapp.PView.pay

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody

interface IPayView : ILoadingView {
    fun onSuccess(body: GetPayBody?)
    fun onPayState(body: GetOrderDetailBody?)//获取订单状态
    fun onScorePayState(body:GetScoreOrderDetailBody?)//获取支付积分状态
    fun onHuoDongType(type: Int)
}
