/*
 * Forwards every click to SortShopFragment.handleSortClick, passing the fragment and the eight
 * captured object references unchanged, with the clicked view as the last argument.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import kotlin.jvm.internal.Ref

class SortShopFragmentOnClickListener(
    val fragment: SortShopFragment,
    val ref: Ref.ObjectRef<*>,
    val ref1: Ref.ObjectRef<*>,
    val ref2: Ref.ObjectRef<*>,
    val ref3: Ref.ObjectRef<*>,
    val ref4: Ref.ObjectRef<*>,
    val ref5: Ref.ObjectRef<*>,
    val ref6: Ref.ObjectRef<*>,
    val ref7: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        SortShopFragment.handleSortClick(fragment, ref, ref1, ref2, ref3, ref4, ref5, ref6, ref7, view)
    }
}
