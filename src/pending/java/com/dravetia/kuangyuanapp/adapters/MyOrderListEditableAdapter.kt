package com.dravetia.kuangyuanapp.adapters

import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody.ItemsBean

// Placeholder (signatures only) until adapters/MyOrderListEditableAdapter.kt is brought into the build.
class MyOrderListEditableAdapter {
    fun intoTuangouDetail(data: ItemsBean) {
    }

    fun intoDianshangDetail(data: ItemsBean) {
    }
}
