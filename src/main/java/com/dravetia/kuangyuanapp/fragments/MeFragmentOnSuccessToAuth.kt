/*
 * A shared callback that starts the auth flow through LaunchUtils.toAuth each time it is invoked.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.utils.LaunchUtils

object MeFragmentOnSuccessToAuth : Function0<Unit> {
    override fun invoke() {
        LaunchUtils.toAuth()
    }
}
