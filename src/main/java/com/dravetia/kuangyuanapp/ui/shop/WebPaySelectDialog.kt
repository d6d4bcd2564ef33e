package com.dravetia.kuangyuanapp.ui.shop

import android.content.Context
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

/** The pay-way picker of the web pay row: the confirm screen's pay type dialog. */
fun WebPaySelectDialog(
    context: Context, list: List<PostShopTenderBody.PayTypeBean>, selectedPos: Int,
    onPicked: (PostShopTenderBody.PayTypeBean, Int) -> Unit
) = ConfirmOrderActivity.PayTypeSelectedDialog(selectedPos, context, list,
    BaseRVAdapter.ISelectedListener { bean, pos -> onPicked(bean, pos) })
