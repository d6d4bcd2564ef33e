/*
 * Writes string settings to the app's shared preferences through a single shared instance; a null
 * value is stored as an empty string.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.App
import com.zhpan.idea.utils.SharedPreferencesHelper

/** Stores plain settings in the app's shared preferences. */
class AppSPUtils private constructor() {
    fun setString(key: String, value: String?) {
        SharedPreferencesHelper.put(App.app, key, value ?: "")
    }

    companion object {
        private val instance = AppSPUtils()
        fun getInstance(): AppSPUtils = instance
    }
}
