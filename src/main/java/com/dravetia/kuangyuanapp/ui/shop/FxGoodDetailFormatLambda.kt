package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import kotlin.jvm.internal.Ref

/**
 * Hands a selected format over to the activity together with the captured references.
 */
class FxGoodDetailFormatLambda(private val activity: FxGoodDetailActivity, private val ref1: Ref.ObjectRef<*>, private val ref2: Ref.ObjectRef<*>, private val ref3: Ref.ObjectRef<*>, private val ref4: Ref.ObjectRef<*>, private val ref5: Ref.ObjectRef<*>, private val ref6: Ref.ObjectRef<*>, private val ref7: Ref.ObjectRef<*>, private val ref8: Ref.ObjectRef<*>) : GoodFormatAdapter.OnKeyWordSelectedListener {

    /**
     * Keep the argument order in step with onFormatSelected. The refs are star-typed, so swapped
     * arguments still compile.
     */
    override fun onSelected(bean: GetGoodDetailBody.FormatsBean, i: Int) {
        // The holders go over, not their values, so the activity reads whatever each ref holds at
        // the moment a format is picked.
        FxGoodDetailActivity.onFormatSelected(activity, ref1, ref2, ref3, ref4, ref5, ref6, ref7, ref8, bean, i)
    }
}
