package com.dravetia.kuangyuanapp.ui.kn

// Placeholder (signatures only) until ui/kn/KNFiveBuyGoodDetailActivity.kt (merged, still on the list) builds.
class KNFiveBuyGoodDetailActivity : android.app.Activity() {
    companion object {
        fun startFive(id: String, huodongId: String, amount: String) {
        }
    }
}
