package com.dravetia.kuangyuanapp.ui.address

import android.app.Activity
import android.content.Intent

// Placeholder (signatures only) until the address part brings StroreAddressActivity into the build.
class StroreAddressActivity : Activity() {
    companion object {
        fun getIntent(): Intent = Intent()
        var resultCode = 1120
    }
}
