package com.dravetia.kuangyuanapp.bean

import android.content.Context

/**
 * Home-page state of the signed-in user, cleared on logout. Nothing else in the app keeps any
 * home data of its own here, so clearing has nothing left to drop.
 */
object HomeModel {
    fun clear(context: Context?) {
    }
}
