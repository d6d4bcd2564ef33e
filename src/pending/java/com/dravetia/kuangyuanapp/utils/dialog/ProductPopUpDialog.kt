package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse
import com.dravetia.kuangyuanapp.ui.myorder.MaterialsApplyActivity

// Placeholder (signatures only) until the dialogs part brings ProductPopUpDialog into the build.
class ProductPopUpDialog<T>(context: Context, var rootlist: List<QueryPurchaseProductResponse.Info>, var base: MaterialsApplyActivity, c: CallBack<T>) : Dialog(context) {
    fun setList(rootlist: List<QueryPurchaseProductResponse.Info>) {
    }

    fun interface CallBack<T> {
        fun call(v: View, data: QueryPurchaseProductResponse.Info)
    }
}
