/*
 * Relays each click to the static GoodDetailActivity.onViewClick with the activity, eight
 * Ref.ObjectRef holders and the clicked view; its last holder is tvSure.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Hands a click over to the activity together with the captured references.
 */
class GoodDetailCountClickListener(private val activity: GoodDetailActivity, private val tvPrice: Ref.ObjectRef<*>, private val tvCode: Ref.ObjectRef<*>, private val tvType: Ref.ObjectRef<*>, private val tvNumValue: Ref.ObjectRef<*>, private val ivPic: Ref.ObjectRef<*>, private val tip: Ref.ObjectRef<*>, private val tvBuyNow: Ref.ObjectRef<*>, private val tvSure: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        // The holders go in as objects, so the activity sees their contents at click time. Keep
        // the order matching onViewClick, since swapped star-typed refs still compile.
        GoodDetailActivity.onViewClick(activity, tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tvSure, v)
    }
}
