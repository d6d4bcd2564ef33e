/*
 * Supplies a () -> Unit action whose invoke does nothing when called.
 */
package com.dravetia.kuangyuanapp.ui.kn

class OnGetDisCountSuccessAction : () -> Unit {
    override fun invoke() {
    }
}
