/*
 * Singleton no-argument function whose invoke does nothing at all.
 */
package com.dravetia.kuangyuanapp

internal object CheckCameraPermission4 : Function0<Unit> {
    override operator fun invoke() {
    }
}
