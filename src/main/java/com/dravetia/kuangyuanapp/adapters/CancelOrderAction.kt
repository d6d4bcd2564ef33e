/*
 * Cancels one order on the server when invoked, and once the call succeeds posts an
 * OrderRefreshEvent carrying true on the default EventBus. Because it holds a Ref.ObjectRef, the
 * order id is read from data.element when invoke runs, not when the action is built.
 */
package com.dravetia.kuangyuanapp.adapters

import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class CancelOrderAction(private val data: Ref.ObjectRef<GetMyOrderPageBody.ItemsBean>) : Function0<Unit> {
    override fun invoke() {
        PostDeleteOrderBean().run {
            this.id = data.element.order_id
            Http.getService().postCancelOrder(this)
                    .compose(Http.applyApp())
                    .subscribe(object: SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any?) {
                            EventBus.getDefault().post(OrderRefreshEvent(true))
                        }
                    })
        }
    }

}
