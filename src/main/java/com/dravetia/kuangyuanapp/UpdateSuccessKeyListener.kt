/*
 * Swallows the search key while the dialog shows; every other key, back included, gets the
 * dialog's default handling.
 */
package com.dravetia.kuangyuanapp

import android.content.DialogInterface
import android.view.KeyEvent

class UpdateSuccessKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_SEARCH//监听按键
    }

}
