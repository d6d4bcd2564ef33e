// Placeholder (signatures only) for utils/map/LocationUtils.kt, brought into the build by core.
package com.dravetia.kuangyuanapp.utils.map

import android.content.Context

object LocationUtils {
    fun getAreaName(): String = ""

    fun getSelectedCity(): String = ""

    fun getCurrentCity(): String = ""

    fun startLocation(context: Context, listener: OnLocationResultListener) {
    }

    fun putCurrent(it: String) {
    }

    interface OnLocationResultListener {
        fun onLocationSuccess(latitude: Double, longitude: Double, city: String, fullAddress: String)

        fun onLocationFailed(errorMsg: String)
    }
}
