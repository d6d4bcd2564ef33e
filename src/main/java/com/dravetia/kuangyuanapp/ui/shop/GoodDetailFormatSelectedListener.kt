package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import kotlin.jvm.internal.Ref

/**
 * Hands a selected format over to the activity together with the captured references.
 */
class GoodDetailFormatSelectedListener(private val activity: GoodDetailActivity, private val ref1: Ref.ObjectRef<*>, private val ref2: Ref.ObjectRef<*>, private val ref3: Ref.ObjectRef<*>, private val ref4: Ref.ObjectRef<*>, private val ref5: Ref.ObjectRef<*>, private val ref6: Ref.ObjectRef<*>, private val ref7: Ref.ObjectRef<*>, private val ref8: Ref.ObjectRef<*>, private val ref9: Ref.ObjectRef<*>, private val ref10: Ref.ObjectRef<*>, private val list: MutableList<*>, private val ref11: Ref.ObjectRef<*>) : GoodFormatAdapter.OnKeyWordSelectedListener {

    /**
     * The list goes between ref10 and ref11, with bean and i last. Keep this order matching
     * GoodDetailActivity.onFormatSelected, because swapped star-typed arguments still compile.
     */
    override fun onSelected(bean: GetGoodDetailBody.FormatsBean, i: Int) {
        GoodDetailActivity.onFormatSelected(activity, ref1, ref2, ref3, ref4, ref5, ref6, ref7, ref8, ref9, ref10, list, ref11, bean, i)
    }
}
