/*
 * A shared callback that does nothing when invoked.
 */
package com.dravetia.kuangyuanapp.fragments

object MeFragmentOnSuccessNoOp : Function0<Unit> {
    override fun invoke() {
        return
    }
}
