package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Hands a click over to the activity together with the captured references.
 */
class GoodDetailCountClickListener(private val activity: GoodDetailActivity, private val ref1: Ref.ObjectRef<*>, private val ref2: Ref.ObjectRef<*>, private val ref3: Ref.ObjectRef<*>, private val ref4: Ref.ObjectRef<*>, private val ref5: Ref.ObjectRef<*>, private val ref6: Ref.ObjectRef<*>, private val ref7: Ref.ObjectRef<*>, private val ref8: Ref.ObjectRef<*>) : View.OnClickListener {

    /**
     * The order must match onViewClick's parameters. The star-typed refs let a swapped pair
     * compile without error.
     */
    override fun onClick(v: View) {
        GoodDetailActivity.onViewClick(activity, ref1, ref2, ref3, ref4, ref5, ref6, ref7, ref8, v)
    }
}
