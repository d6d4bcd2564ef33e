package com.dravetia.kuangyuanapp.utils.map

object LocationUtils {
    fun getAreaName(): String = ""

    fun getSelectedCity(): String = ""
}
