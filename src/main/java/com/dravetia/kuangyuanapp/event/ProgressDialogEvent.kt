/*
 * Carries a show-or-hide flag for a progress dialog, posted through the default EventBus.
 */
package com.dravetia.kuangyuanapp.event

import org.greenrobot.eventbus.EventBus

data class ProgressDialogEvent(
    val show: Boolean,
){
    companion object {
        fun post(show: Boolean){
            EventBus.getDefault().post(ProgressDialogEvent(show))
        }
    }
}
