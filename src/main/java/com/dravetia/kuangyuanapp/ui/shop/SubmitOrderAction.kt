/*
 * When invoked, it reads the activity's current goods_id, format_id and count and calls
 * submit_order.
 */
package com.dravetia.kuangyuanapp.ui.shop

class SubmitOrderAction(
    private val activity: ConfirmOrderActivity

):()->Unit {
    override fun invoke() {
        activity.submit_order(activity.goods_id,activity.format_id,activity.count)


    }
}
