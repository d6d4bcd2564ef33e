/*
 * A shared no-argument callback whose invocation does nothing.
 */
package com.dravetia.kuangyuanapp.ui.kn

object DiscountSuccessCallback : () -> Unit {
    override fun invoke() {
    }
}
