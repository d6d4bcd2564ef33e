package com.dravetia.kuangyuanapp.ui.address

import com.dravetia.kuangyuanapp.http.response.GetAddressBody

// Placeholder (signatures only) until ui/address/StoreAddAddresActivity.kt is brought into the build.
class StoreAddAddresActivity : android.app.Activity() {
    companion object {
        fun startModified(bean: GetAddressBody.AddressBean) {
        }
    }
}
