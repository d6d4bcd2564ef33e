package com.dravetia.kuangyuanapp.ui.address

import android.app.Activity
import android.content.Intent

// Placeholder (signatures only) until the address part brings AddressListActivity into the build.
class AddressListActivity : Activity() {
    companion object {
        var resultCode = 1120
        val intent: Intent
            get() = Intent()
    }
}
