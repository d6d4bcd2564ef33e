package com.dravetia.kuangyuanapp

import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody

// Placeholder (signatures only) until the core brings MainActivity.kt into the build.
class MainActivity : android.app.Activity() {
    fun whiteMode() {
    }

    fun darkMode() {
    }

    companion object {
        var savetheme: GetWebSiteThemeBody? = null

        fun setIdfindMode(mode: Boolean) {
        }
    }
}
