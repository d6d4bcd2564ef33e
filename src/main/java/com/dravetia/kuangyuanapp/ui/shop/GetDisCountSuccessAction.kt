/*
 * A callable that does nothing when invoked and returns Unit.
 */
package com.dravetia.kuangyuanapp.ui.shop

object GetDisCountSuccessAction : () -> Unit{
    override fun invoke() {
    }
}
