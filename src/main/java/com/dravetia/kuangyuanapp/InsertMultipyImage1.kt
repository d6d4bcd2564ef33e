/*
 * Singleton function taking a mutable string list, ignoring it completely.
 */
package com.dravetia.kuangyuanapp

internal object InsertMultipyImage1 : Function1<MutableList<String>, Unit> {
    override operator fun invoke(it: MutableList<String>) {
    }
}
