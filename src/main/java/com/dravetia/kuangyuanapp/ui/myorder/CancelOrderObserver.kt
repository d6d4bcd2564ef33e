package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

/**
 * The cancel request of the order detail screen: once it succeeds the screen shows the order again.
 */
class CancelOrderObserver(private val activity: OrderDetailActivity) : SimpleDialogObserver<Any>() {
    override fun onSuccess(t: Any) {
        activity.cancelOrderSuccess()
    }
}
