/*
 * On success posts OrderRefreshEvent with false on the default EventBus, whereas the cancel paths
 * here post true.
 */
package com.dravetia.kuangyuanapp.adapters

import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import org.greenrobot.eventbus.EventBus

class  OrderRefreshFalseObserver  : SimpleDialogObserver<Any>() {
    override fun onSuccess(t: Any?) {
        EventBus.getDefault().post(OrderRefreshEvent(false))
    }
}
