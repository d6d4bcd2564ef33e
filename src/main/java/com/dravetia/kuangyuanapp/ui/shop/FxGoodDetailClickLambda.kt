/*
 * Forwards each click to the static FxGoodDetailActivity.onViewClick with the activity, eight
 * Ref.ObjectRef holders and the clicked view, and keeps no state of its own.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Hands a click over to the activity together with the captured references.
 */
class FxGoodDetailClickLambda(private val activity: FxGoodDetailActivity, private val tvPrice: Ref.ObjectRef<*>, private val tvCode: Ref.ObjectRef<*>, private val tvType: Ref.ObjectRef<*>, private val tvNumValue: Ref.ObjectRef<*>, private val ivPic: Ref.ObjectRef<*>, private val tip: Ref.ObjectRef<*>, private val tvBuyNow: Ref.ObjectRef<*>, private val tv: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        // The holder objects are passed rather than their contents, so onViewClick reads whatever
        // each holder contains at click time.
        FxGoodDetailActivity.onViewClick(activity, tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tv, v)
    }
}
