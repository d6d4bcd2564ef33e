/*
 * Relays a format picked in a GoodFormatAdapter to the static
 * FxGoodDetailActivity.onFormatSelected. It passes the activity, eight Ref.ObjectRef holders, then
 * the chosen bean and its index unchanged.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import kotlin.jvm.internal.Ref

/**
 * Hands a selected format over to the activity together with the captured references.
 */
class FxGoodDetailFormatLambda(private val activity: FxGoodDetailActivity, private val tvPrice: Ref.ObjectRef<*>, private val tvCode: Ref.ObjectRef<*>, private val tvType: Ref.ObjectRef<*>, private val tvNumValue: Ref.ObjectRef<*>, private val ivPic: Ref.ObjectRef<*>, private val tip: Ref.ObjectRef<*>, private val tvBuyNow: Ref.ObjectRef<*>, private val tv: Ref.ObjectRef<*>) : GoodFormatAdapter.OnKeyWordSelectedListener {

    override fun onSelected(bean: GetGoodDetailBody.FormatsBean, i: Int) {
        // Every holder has the type Ref.ObjectRef<*>, so swapping two arguments still compiles.
        // This order must be kept in line with onFormatSelected's parameters by hand.
        FxGoodDetailActivity.onFormatSelected(activity, tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tv, bean, i)
    }
}
