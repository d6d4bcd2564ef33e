package com.dravetia.kuangyuanapp.ui.address

import com.dravetia.kuangyuanapp.http.response.GetAddressBody.AddressBean

// Placeholder (signatures only) until ui/address/AddAddressActivity.kt is brought into the build.
class AddAddressActivity : android.app.Activity() {
    companion object {
        fun startModified(bean: AddressBean) {
        }
    }
}
