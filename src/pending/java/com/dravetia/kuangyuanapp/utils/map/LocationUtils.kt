// Placeholder (signatures only) for utils/map/LocationUtils.kt, brought into the build by core.
package com.dravetia.kuangyuanapp.utils.map

object LocationUtils {
    fun getAreaName(): String = ""

    fun getSelectedCity(): String = ""

    fun getCurrentCity(): String = ""
}
