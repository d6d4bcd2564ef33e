package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import kotlin.jvm.internal.Ref

/**
 * Hands a selected format over to the activity together with the captured references.
 */
class GoodDetailFormatSelectedListener(private val activity: GoodDetailActivity, private val tvNumValue: Ref.ObjectRef<*>, private val ivSub: Ref.ObjectRef<*>, private val ivAdd: Ref.ObjectRef<*>, private val tvPrice: Ref.ObjectRef<*>, private val tvCode: Ref.ObjectRef<*>, private val tvType: Ref.ObjectRef<*>, private val ivPic: Ref.ObjectRef<*>, private val tip: Ref.ObjectRef<*>, private val tvBuyNow: Ref.ObjectRef<*>, private val tvSure: Ref.ObjectRef<*>, private val list: MutableList<*>, private val ivFirstPieceDiscount: Ref.ObjectRef<*>) : GoodFormatAdapter.OnKeyWordSelectedListener {

    /**
     * The list goes between tvSure and ivFirstPieceDiscount, with bean and i last. Keep this order matching
     * GoodDetailActivity.onFormatSelected, because swapped star-typed arguments still compile.
     */
    override fun onSelected(bean: GetGoodDetailBody.FormatsBean, i: Int) {
        GoodDetailActivity.onFormatSelected(activity, tvNumValue, ivSub, ivAdd, tvPrice, tvCode, tvType, ivPic, tip, tvBuyNow, tvSure, list, ivFirstPieceDiscount, bean, i)
    }
}
