package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings AlbumActivity into the build.
class AlbumActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
