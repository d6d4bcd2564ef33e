/*
 * Shows a full-width dialog with a caller-given layout at a caller-given gravity, and hands
 * control to a Call. The Call's init runs after the window is set up, and load(0) runs on each
 * show.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

class CustomPopUpDialog<T> @JvmOverloads constructor(
    context: Context,
    var parent: Int,
    var gravity: Int,

    var call: Call<T>
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow()!!.decorView.setPadding(0, 0, 0, 0)
        getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setContentView(parent)

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window!!
        window.setGravity(gravity)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This later call overrides the white background set above, so the window ends up
        // transparent.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams

        call.init(this)
    }



    /**
     * super.show() runs onCreate, and so call.init, on the first show only. load(0) then runs on
     * every show, always after init.
     */
    override fun show() {
        super.show()
        call.load(0)
    }

    override fun dismiss() {
        super.dismiss()
    }

    interface Call<T> {
        fun init(view: Dialog)
        fun load(page: Int)
        fun onItemClick(s: T, view: View, dialog: Dialog)
    }


}
