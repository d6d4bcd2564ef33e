package com.dravetia.kuangyuanapp.fragments

/**
 * Invoking this does nothing; use it where a ()->Unit callback is required.
 */
internal object ShoStoreDetailFragmentOnGetDisCountSuccess1:()->Unit {
    override fun invoke() {

    }
}
