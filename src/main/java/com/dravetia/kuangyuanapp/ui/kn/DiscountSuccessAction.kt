/*
 * A no-argument action that does nothing when invoked.
 */
package com.dravetia.kuangyuanapp.ui.kn

internal object DiscountSuccessAction : () -> Unit {
    override fun invoke() {

    }
}
