/*
 * Callable action that submits the order with the activity's goods_id, format_id and count, read
 * at invoke time.
 */
package com.dravetia.kuangyuanapp.ui.kn

internal class KNConfirmOrderSubmitAction(activity: KNConfirmOrderActivity) : Function0<Unit>{
    private val activity: KNConfirmOrderActivity = activity
    override fun invoke() {
        activity.submit_order(activity.goods_id,activity.format_id,activity.count)
    }

}
