/*
 * Lets a pay button's click reach KNGoodFiveBuyDetailActivity-level logic: the click is turned
 * into a call through KNFiveBuyGoodDetailActivity's class name, with the activity passed in
 * explicitly.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.view.View

import kotlin.jvm.internal.Ref

/**
 * Forwards a click to KNFiveBuyGoodDetailActivity.onPayButtonClick, sharing the same
 * Ref.ObjectRef holders as the caller.
 */
class KNFiveBuyDetailClickListener(private val activity: KNFiveBuyGoodDetailActivity, private val select_format_id: Ref.ObjectRef<*>, private val price: Ref.ObjectRef<*>, private val line_price: Ref.ObjectRef<*>, private val info: Ref.ObjectRef<*>, private val pin_price: Ref.ObjectRef<*>, private val loadLat: Ref.ObjectRef<*>, private val loadLng: Ref.ObjectRef<*>, private val stock: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Arguments go in constructor order, with the clicked view last; it may be null, as
        // onClick allows.
        KNFiveBuyGoodDetailActivity.onPayButtonClick(activity, select_format_id, price, line_price, info, pin_price, loadLat, loadLng, stock, v)
    }

}
