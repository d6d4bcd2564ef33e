/*
 * Closes the order detail screen once the observed call succeeds, whatever value it returns.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

class FinishOnSuccessObserver(private val activity: OrderDetailActivity) : SimpleDialogObserver<Any>() {
    override fun onSuccess(t: Any) {
        activity.finish()
    }
}
