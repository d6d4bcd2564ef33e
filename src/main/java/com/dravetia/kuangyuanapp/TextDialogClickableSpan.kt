/*
 * Clickable text span whose tap handler takes no action.
 */
package com.dravetia.kuangyuanapp

import android.text.style.ClickableSpan
import android.view.View

class TextDialogClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {

    }

}
