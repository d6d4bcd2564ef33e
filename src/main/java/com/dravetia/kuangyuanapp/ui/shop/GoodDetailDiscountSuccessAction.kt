/*
 * A no-argument callback whose invoke does nothing.
 */
package com.dravetia.kuangyuanapp.ui.shop

object GoodDetailDiscountSuccessAction : Function0<Unit> {
    override fun invoke() {
    }

}
