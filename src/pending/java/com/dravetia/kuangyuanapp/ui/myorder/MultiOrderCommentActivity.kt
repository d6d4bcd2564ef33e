package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody

// Placeholder (signatures only) until ui/myorder/MultiOrderCommentActivity.kt is brought into the build.
class MultiOrderCommentActivity : android.app.Activity() {
    companion object {
        fun start(data: GetMyOrderPageBody.ItemsBean) {
        }
    }
}
