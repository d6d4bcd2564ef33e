package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

// Placeholder (signatures only) until the dialogs part brings SelectDialog into the build.
class SelectDialog(
    payTypeSelectedPos: Int,
    context: Context, payType: List<PostShopTenderBody.PayTypeBean>,
    listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>
) : Dialog(context)
