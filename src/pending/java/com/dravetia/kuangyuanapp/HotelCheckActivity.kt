package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until its part brings HotelCheckActivity into the build.
class HotelCheckActivity : android.app.Activity() {
    companion object {
        fun start(code: String, type: Int) {
        }
    }
}
