/*
 * Callable action that submits an order through the activity's presenter. Goods id, format id,
 * count and a shared Ref holder are captured at construction. All other values, including the
 * goods_selluser text, are read from the activity when invoke runs. Either presenter method then
 * performs the actual request.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import kotlin.jvm.internal.Ref

internal class KNConfirmOrderSubmitOrderAction(goodsId: String?, activity: KNConfirmOrderActivity, formatId: String?, count: String?, temp: Ref.ObjectRef<String>) : Function0<Unit>{
    private val goodsId: String? = goodsId
    private val activity: KNConfirmOrderActivity = activity
    private val formatId: String? = formatId
    private val count: String? = count
    /**
     * Because temp is a Ref.ObjectRef, the caller can change element after construction and invoke
     * still sees the latest value. The trolley branch passes it in two positions.
     */
    private val temp: Ref.ObjectRef<String> = temp
    override fun invoke() {
        // A null or empty goodsId submits through postShopSubmitOrder2 with trolley_id. Otherwise
        // postShopSubmitOrder uses goodsId, formatId and count. Both read goods_selluser at call time.
        if (goodsId.isNullOrEmpty()){
            // The two presenter methods take their arguments in different orders; is_yyt_pro, for
            // example, is first here but later below. Match each signature by position when
            // changing parameters.
            activity.mPresenter.postShopSubmitOrder2(activity.is_yyt_pro,activity.payTypeId, activity.trolley_id,
                activity.addr_id,activity.msgStore,
                temp.element,activity.dianpu,activity.pingtai,activity.isInstallPos.toString(),activity.book_start,activity.book_end,activity.findViewById<EditText>(
                    R.id.goods_selluser).text.toString(),temp.element,activity.is_tuangou,activity.isUpdatePos,activity.isGoodSellerPos,activity.payWay,activity.virtual_id,activity.selectQuanId,activity.isSelectLiftPag)
        }else{
            // isInstallPos is passed as its string form in both calls.
            activity.mPresenter.postShopSubmitOrder(activity.payTypeId,goodsId,
                formatId, count, activity.addr_id,
                activity.msgStore, activity.isInstallPos.toString(), activity.book_start, activity.book_end,
                activity.findViewById<EditText>(R.id.goods_selluser)
                    .text.toString(), activity.is_yyt_pro, temp.element, activity.dianpu,activity.pingtai,activity.is_tuangou,activity.isUpdatePos,activity.isGoodSellerPos,activity.payWay,activity.virtual_id,activity.selectQuanId,activity.isSelectLiftPag)
        }
    }
}
