/*
 * A no-argument action whose invoke does nothing when called.
 */
package com.dravetia.kuangyuanapp.fragments

internal object StoreDiscountSuccessAction:()->Unit {
    override fun invoke() {

    }
}
