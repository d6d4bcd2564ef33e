/*
 * Fills the version update dialog: the remark becomes its text, OK opens the app market with the
 * download URL and this app's package name, and cancel dismisses the dialog.
 */
package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class UpdateSuccessCallback(private val t: VersionData, private val activity: MainActivity) : CustomPopUpDialog.Call<String> {
    override fun load(page: Int) {
    }

    override fun init(view: Dialog) {
        // Obliged "1" marks a forced update: the dialog can't be cancelled, the cancel button and
        // divider get hide(), and OK's width is set to -1.
        if (t.version.obliged == "1") {
            view.setCancelable(false)
            view.findViewById<View>(R.id.cancel).hide()
            view.findViewById<View>(R.id.line).hide()
            view.findViewById<TextView>(R.id.ok).width = -1
        }
        view.findViewById<TextView>(R.id.content).text = t.version.remark
        view.findViewById<TextView>(R.id.ok).setOnClickListener { _ ->
            MarketUtils.getTools().startMarket(
                    t.version.download_url,
                    activity,
                    "com.dravetia.kuangyuanapp"
            )
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            view.dismiss()
        }
    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

}
