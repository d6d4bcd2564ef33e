package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Intent
import com.dravetia.kuangyuanapp.ui.ScanActivity

/** Reads a number by scanning: opens the scanner, whose text comes back under the request code. */
object JiHeNumScanActivity {
    fun read(activity: Activity, requestCode: Int, onError: (errorCode: Int, errorMessage: String) -> Unit) {
        try {
            activity.startActivityForResult(Intent(activity, ScanActivity::class.java), requestCode)
        } catch (e: Exception) {
            onError(-1, e.message ?: "")
        }
    }
}
