/*
 * Copies every edit of a text field, as a string, into the money field of a PostTuiBean; only
 * onTextChanged acts.
 */
package com.dravetia.kuangyuanapp.design

import android.text.Editable
import android.text.TextWatcher
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean

class MoneyTextWatcher(private val bean: PostTuiBean?) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // With a null bean the edit is dropped and nothing is stored.
        bean?.money = s.toString()
    }
}
