package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.showWarning

/**
 * The order detail's buttons: delete and confirm receipt ask first; cancel and pay ask the server
 * whether the order is merged with others (OrderCancelCheckObserver, OrderPayCheckObserver).
 * event reports the tap to the statistics.
 */
fun delOrder(fragment: OrderDetailFragment, body: GetOrderDetailBody) {
    showWarning(fragment.requireContext(), "是否删除订单？", DeleteOrderAction(fragment, body))
}

fun confirmOrder(fragment: OrderDetailFragment, body: GetOrderDetailBody) {
    showWarning(fragment.requireContext(), "是否已经收到商品？", ConfirmOrderAction(fragment, body))
}

fun cancelOrderNotPayMore(body: GetOrderDetailBody, fragment: OrderDetailFragment, event: () -> Unit) {
    event()
    Http.getService().checkHeBING(CheckHebingRequest(body.order.order_id))
        .compose(Http.applyApp())
        .subscribe(OrderCancelCheckObserver(fragment, body))
}

fun payOrderNotPayMore(order: GetOrderDetailBody.OrderBean, fragment: OrderDetailFragment, orderIds: String, event: () -> Unit) {
    event()
    Http.getService().checkHeBING(CheckHebingRequest(order.order_id))
        .compose(Http.applyApp())
        .subscribe(OrderPayCheckObserver(fragment, fragment.tempBody))
}

fun payOrderNotPayMoreTuanGou(order: GetOrderDetailBody.OrderBean, fragment: OrderDetailFragment, event: () -> Unit) {
    payOrderNotPayMore(order, fragment, "", event)
}
