/*
 * Singleton one-string function that ignores its argument and does nothing.
 */
package com.dravetia.kuangyuanapp

internal object InsertImage1 : Function1<String, Unit> {
    override operator fun invoke(it: String) {
    }
}
