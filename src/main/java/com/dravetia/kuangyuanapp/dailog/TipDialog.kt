/*
 * AlertDialog whose message and single positive button are set after it is constructed.
 */
package com.dravetia.kuangyuanapp.dailog

import android.app.AlertDialog
import android.content.Context
import android.view.View

/** Shows a pay way's tip with one button. */
class TipDialog(context: Context) : AlertDialog(context) {
    fun settip(tip: String?) {
        setMessage(tip)
    }

    fun setPositiveButton(text: String?, listener: (View) -> Unit) {
        // A null text falls back to "确定". The listener gets the positive button view, looked up
        // when the click happens.
        setButton(BUTTON_POSITIVE, text ?: "确定") { _, _ -> listener(getButton(BUTTON_POSITIVE)) }
    }
}
