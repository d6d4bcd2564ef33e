/*
 * Shows a live character count, always against a fixed limit of 200, in the given TextView as the
 * watched text changes.
 */
package com.dravetia.kuangyuanapp.design

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class DescCounterWatcher(private val descNum: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence leaves the counter as it was; typing 37 characters shows "37/200".
        s?.length?.also {
            descNum.text = it.toString() + "/200"
        }
    }
}
