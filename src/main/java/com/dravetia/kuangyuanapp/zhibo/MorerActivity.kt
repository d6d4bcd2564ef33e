/*
 * Full-screen screen that shows a designer's details from the "INFO" intent extra. It has a back
 * button and a booking button, and the booking button opens a YuYueDialog bound to the designer's
 * id. The dialog is created once and reused on later clicks.
 */
package com.dravetia.kuangyuanapp.zhibo

import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog
import com.dravetia.kuangyuanapp.widget.ClickImageView

class MorerActivity : AppCompatActivity() {

    /**
     * Stays null when the activity is started without an "INFO" extra, and then no text views are
     * filled.
     */
    var body: GetDesignerDetailBody? = null
    /**
     * Created on the first booking click and kept for the activity's lifetime.
     */
    var dialog: YuYueDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_morer)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val extras = intent.extras
        body =
            (extras?.get("INFO")) as GetDesignerDetailBody?

        if (body != null) {
            // City, style and position are filled only when designer_info is present, and the
            // intro is filled only when service is present.
            if (body?.designer_info != null) {
                findViewById<TextView>(R.id.city).setText(body?.designer_info?.city_name)
                findViewById<TextView>(R.id.style).setText(body?.designer_info?.styles)
                findViewById<TextView>(R.id.positon).setText(body?.designer_info?.position)
            }

            if (body?.service != null) {
                findViewById<TextView>(R.id.intro).setText(body?.service?.intro)
            }
        }
        // Runs after setContentView, so that findViewById can find the buttons.
        setListener()
    }

    fun setListener() {
        findViewById<ClickImageView>(R.id.iv_back22).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_order2).setOnClickListener { showDialog() }
    }

    private fun showDialog(

    ) {
        // Only the first click creates the dialog and sets the designer id. Later clicks dismiss
        // and re-show that same instance, so it keeps the id it was given at creation.
        if (dialog == null) {
            dialog = YuYueDialog(this)
            dialog!!.setId(body?.designer_info?.id)

        } else {
            dialog?.dismiss()
        }
        dialog?.show()

    }
}
