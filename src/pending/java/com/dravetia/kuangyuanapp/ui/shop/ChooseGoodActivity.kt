package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse

// Placeholder (signatures only) until the shop part brings ChooseGoodActivity into the build.
class ChooseGoodActivity : android.app.Activity() {
    companion object {
        fun start(t: AllUseDiscountResponse.Info, pageViewStr: String) {
        }

        fun start(t: String) {
        }

        fun startAddPageView(s: String, pageViewStr: String) {
        }
    }
}
