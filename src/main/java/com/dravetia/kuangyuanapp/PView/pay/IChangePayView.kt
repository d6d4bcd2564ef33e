/*
 * Callback contract extending ILoadingView that reports pay data, pay-channel lists, order state
 * and order time-out; every body parameter is nullable, while onOrderTimeOut carries no data.
 */
package com.dravetia.kuangyuanapp.PView.pay

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody

interface IChangePayView : ILoadingView {
    fun onSuccess(body: GetPayBody?)
    fun onChangeSuccess(body: GetPayBody?)
    fun onPayState(body: GetOrderDetailBody?)
    fun onOrderTimeOut()
    fun onPayMentList(body: PayChannelListBody?)
}
