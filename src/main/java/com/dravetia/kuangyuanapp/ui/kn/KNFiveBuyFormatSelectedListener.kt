package com.dravetia.kuangyuanapp.ui.kn

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody

import kotlin.jvm.internal.Ref

/**
 * Forwards a format choice to KNFiveBuyGoodDetailActivity.onPayFormatSelected. The Ref.ObjectRef
 * holders themselves are passed on, not their contents, so any change made through them is seen by
 * whoever created this listener.
 */
class KNFiveBuyFormatSelectedListener(private val activity: KNFiveBuyGoodDetailActivity, private val select_format_id: Ref.ObjectRef<*>, private val price: Ref.ObjectRef<*>, private val line_price: Ref.ObjectRef<*>, private val info: Ref.ObjectRef<*>, private val pin_price: Ref.ObjectRef<*>, private val loadLat: Ref.ObjectRef<*>, private val loadLng: Ref.ObjectRef<*>, private val jiesuan_price: Ref.ObjectRef<*>, private val format: Ref.ObjectRef<*>, private val goodDetail: Ref.ObjectRef<*>, private val imgs: List<*>, private val stock: Ref.ObjectRef<*>) : GoodFormatAdapter.OnKeyWordSelectedListener {
    override fun onSelected(
        bean: GetGoodDetailBody.FormatsBean,
        position: Int
    ) {
        KNFiveBuyGoodDetailActivity.onPayFormatSelected(
            activity,
            select_format_id,
            price,
            line_price,
            info,
            pin_price,
            loadLat,
            loadLng,
            jiesuan_price,
            format,
            goodDetail,
            imgs,
            stock,
            bean,
            position
        )
    }
}
