package com.dravetia.kuangyuanapp.ui.kn

// Placeholder (signatures only) until ui/kn/KNShopStoreDetailActivity.kt is brought into the build.
class KNShopStoreDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }

        fun start(id: String, goods_id: String) {
        }
    }
}
