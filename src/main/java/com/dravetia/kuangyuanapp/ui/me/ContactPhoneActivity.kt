/*
 * Lists three company phone numbers. Tapping any of them opens a CallPointPhonePopUpDialog for the
 * number that TextView is showing at that moment.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter
import com.dravetia.kuangyuanapp.utils.dialog.CallPointPhonePopUpDialog

class ContactPhoneActivity : BaseTitleBarActivity<MainPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_contact_phone
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("联系电话")
    }

    override fun init() {
    }

    /**
     * The three listeners are identical apart from the view id. Each reads the text when tapped,
     * not when registered.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.company_phone1).setOnClickListener {
            val callPointPhonePopUpDialog =
                CallPointPhonePopUpDialog(this, findViewById<TextView>(R.id.company_phone1).text.toString())
            callPointPhonePopUpDialog.show()
        }
        findViewById<TextView>(R.id.company_phone2).setOnClickListener {
            val callPointPhonePopUpDialog =
                CallPointPhonePopUpDialog(this, findViewById<TextView>(R.id.company_phone2).text.toString())
            callPointPhonePopUpDialog.show()
        }
        findViewById<TextView>(R.id.company_phone3).setOnClickListener {
            val callPointPhonePopUpDialog =
                CallPointPhonePopUpDialog(this, findViewById<TextView>(R.id.company_phone3).text.toString())
            callPointPhonePopUpDialog.show()
        }
    }

    /**
     * Closes the activity directly through finish instead of using the inherited back handling.
     */
    override fun onBackPressed() {
        finish()
    }

}
