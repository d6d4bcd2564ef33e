/*
 * Singleton () -> Unit callback whose invocation has no effect.
 */
package com.dravetia.kuangyuanapp.ui.shop

object DiscountSuccessAction : () -> Unit {
    override fun invoke() {
    }
}
