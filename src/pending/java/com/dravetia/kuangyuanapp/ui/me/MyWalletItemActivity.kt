package com.dravetia.kuangyuanapp.ui.me

import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody

// Placeholder (signatures only) until ui/me/MyWalletItemActivity.kt is brought into the build by its own part.
class MyWalletItemActivity : android.app.Activity() {
    companion object {
        fun start(t: GetMyWalletBody.ItemsBean) {
        }
    }
}
