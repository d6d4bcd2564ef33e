package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Context
import com.dravetia.kuangyuanapp.utils.Utils

/**
 * Usage events of the order detail (cancel, pay taps). Statistics are sent nowhere: the event
 * goes to the usage log like the app's other ones.
 */
object PlatformUtils {
    fun onEvent(context: Context, event: String) {
        Utils.logInfoAll(event)
    }
}
