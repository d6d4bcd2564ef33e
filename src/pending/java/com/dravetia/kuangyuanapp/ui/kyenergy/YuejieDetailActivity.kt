package com.dravetia.kuangyuanapp.ui.kyenergy

import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse

// Placeholder (signatures only) until ui/kyenergy/YuejieDetailActivity.kt is brought into the build.
class YuejieDetailActivity : android.app.Activity() {
    companion object {
        fun start(o: YuejieListResponse.Item) {
        }
    }
}
