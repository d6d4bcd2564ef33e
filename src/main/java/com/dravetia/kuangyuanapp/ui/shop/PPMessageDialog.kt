/*
 * Shows a platform alert dialog. Both buttons dismiss it and pass the clicked button view to the
 * one optional listener, which can tell them apart by id because the confirm button is given id
 * confirmBtn.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.dravetia.kuangyuanapp.R

/** A message with a confirm button (id confirmBtn) and an optional cancel button. */
object PPMessageDialog {
    fun show(
        context: Context, title: String?, message: String,
        confirm: String = "确定", cancel: String? = null, listener: ((View) -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(confirm, null)
        if (cancel != null) builder.setNegativeButton(cancel, null)
        val dialog = builder.show()
        // The buttons exist only after show, so the id and click listeners are set here instead of
        // on the builder.
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ok.id = R.id.confirmBtn
        ok.setOnClickListener {
            dialog.dismiss()
            listener?.invoke(it)
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            dialog.dismiss()
            listener?.invoke(it)
        }
    }
}
