package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until EFapiaoDownloadActivity builds (its presenter reads designer index lists not written yet).
class EFapiaoDownloadActivity : android.app.Activity() {
    companion object {
        fun start(url: String) {
        }
    }
}
