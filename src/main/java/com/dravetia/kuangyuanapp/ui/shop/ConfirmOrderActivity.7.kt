package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody.PayTypeBean
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(),IConfirmOrderView {

    /**
     * notQiZheBuyCase and hasQiZheBuyCase require this to be non-null.
     */
    private var tempbody: PostShopTenderBody? = null

    private var format_id: String = ""
    /**
     * Amounts are kept as decimal text for BigDecimal. The "0" defaults let additions work before
     * any value arrives.
     */
    private var total_amount: String = "0"
    private var payTypeId: String = ""  //实际支付方式id
    //活动ID
    private var huodongId: String = ""

    //保险金额
    private var lifePagPrice: String = "0"

    private var real_total_amount: String = "0"


    //遂单商品格式ID
    private var qizheGoodsFormatId:String? = null

    //遂单商品价格
    private var qiZheDisCountPrice: String? = null


    private var isScoreGoods: Boolean = false

    private fun onSendTypeClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        // Delivery options use fixed ids: "1" for self-pickup and "2" for home delivery.
        val payType = ArrayList<PayTypeBean>()
        val bean = PayTypeBean()
        bean.id = "1"
        bean.title = "自提"
        val bean2 = PayTypeBean()
        bean2.id = "2"
        bean2.title = "送货上门"
        payType.add(bean)
        payType.add(bean2)
        activity.showSendTypeSelected(payType)
    }

    private fun onInstallClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        // Yes/no choices use id "0" for no and "1" for yes.
        val payType = ArrayList<PayTypeBean>()
        val no = PayTypeBean()
        no.id = "0"
        no.title = "否"
        val yes = PayTypeBean()
        yes.id = "1"
        yes.title = "是"
        payType.add(no)
        payType.add(yes)
        activity.showIsInstallSelected(payType)
    }

    private fun onUpdateClick(
        activity: ConfirmOrderActivity,
        view: View
    ) {
        // Same id scheme as the install choice: "0" no, "1" yes.
        val payType = ArrayList<PayTypeBean>()
        val no = PayTypeBean()
        no.id = "0"
        no.title = "否"
        val yes = PayTypeBean()
        yes.id = "1"
        yes.title = "是"
        payType.add(no)
        payType.add(yes)
        activity.showIsUpdateSelected(payType)
    }

    private fun onPayWayClick(
        activity: ConfirmOrderActivity,
        payWayBean: List<PayTypeBean>,
        view: View
    ) {
        activity.showPayWaySelected(payWayBean)
    }

    private fun onPayWayPicked(
        activity: ConfirmOrderActivity,
        type: String,
        title: String
    ) {
        activity.setPayWay(type)
        activity.setSelPayWayTitle(title)
    }

    private fun onTipLayoutHidden(activity: ConfirmOrderActivity) {
        val tipLayout = activity.findViewById<ConstraintLayout>(R.id.tip_layout)
        tipLayout.hide()
    }

    /**
     * 获取当期是否存在遂单活动商品回调
     */
    override fun onQiZheGoodsSuccess(body: PostQiZheGoodsBody?) {
        if (body != null){

            findViewById<LinearLayout>(R.id.ll_suidan_view).show()

            GlideUtils.loadImageCorner(this@ConfirmOrderActivity,body.thumb,findViewById<ImageView>(R.id.img_suidan_goods))
            findViewById<TextView>(R.id.tv_suidan_goods_name).text = body.goods_name
            findViewById<TextView>(R.id.tv_suidan_goods_format).text = body.format_name
            findViewById<TextView>(R.id.tv_buy_num).text = "*每位用户每款商品限购${body.per_limit}件，不可叠加使用优惠券"

            val price = body.price
            findViewById<TextView>(R.id.tv_suidan_goods_old_price).text = AppTextUtils.getYuan(price)
            //中划线
            findViewById<TextView>(R.id.tv_suidan_goods_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            val discountPrice = body.discount_price
            // Split the discount price at the dot so that the integer part and the decimals can be
            // shown in different views. For example, "12.50" becomes "12" and ".50". With no dot,
            // the small view is cleared.
            if (discountPrice.contains(".")){
                val point = discountPrice.indexOf(".")
                val length = discountPrice.length
                findViewById<TextView>(R.id.tv_suidan_goods_price).text = discountPrice.substring(0,point)
                findViewById<TextView>(R.id.tv_kn_car_child_price_small).text = discountPrice.substring(point,length)
            }else{
                findViewById<TextView>(R.id.tv_suidan_goods_price).text = discountPrice
                findViewById<TextView>(R.id.tv_kn_car_child_price_small).text = ""
            }

            qizheGoodsFormatId = body.format_id
            qiZheDisCountPrice = body.discount_price
            huodongId = body.huodong_id

            // Both branches refresh the totals through notQiZheBuyCase, so the activity price is
            // not added here. Only the fields that hasQiZheBuyCase reads are filled.
            notQiZheBuyCase()

        }else{
            //当期不存在遂单活动商品
            findViewById<LinearLayout>(R.id.ll_suidan_view).hide()
            notQiZheBuyCase()
        }

    }

    /**
     * 不含遂单商品的情况:
     * 计算real_total_amount,按第一个支付方式显示总金额和共减金额
     */
    private fun notQiZheBuyCase() {
        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
            // The insurance amount is added only while iv_pag_select is selected. tempbody must
            // already be set, or the !! here throws. For example, a total of 100 with insurance 5
            // gives real_total_amount 105.
            real_total_amount = BigDecimal(tempbody!!.total_amount).add(BigDecimal(lifePagPrice)).toString()
        }else{
            real_total_amount = tempbody!!.total_amount
        }


        //支付类型
        val payType: MutableList<PayTypeBean> = tempbody!!.pay_type

        // With an empty pay_type list, payTypeId, the totals and total_amount are left untouched.
        if (payType.isNotEmpty()){
            AppTextUtils.getYuan(payType[0].total_amount)

            setRealPayType(payType[0])
            payTypeId = payType[0].id
            findViewById<TextView>(R.id.tv_pay_type).text = payType[0].title

            //保险选中
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){

                // The total shown is the first pay type's total plus insurance. With real 105,
                // pay-type total 90 and insurance 5, it shows 95 and a saving of 10. The saving
                // uses setScale(2) with no rounding mode, so amounts with more than two decimals
                // throw ArithmeticException.
                val totalAmount = BigDecimal(payType[0].total_amount).add(BigDecimal(lifePagPrice)).toString()

                //总金额:支付方式返回的总金额+保险金额
                findViewById<TextView>(R.id.tv_price_total).text = totalAmount.toString()
                //共减:real_total_amount - (支付方式返回的总金额+保险金额)
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - (BigDecimal(payType[0].total_amount)+BigDecimal(lifePagPrice))).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                total_amount = totalAmount

            }else{
                // For score goods, the order total and the points deduction come from tempbody,
                // and total_amount keeps its previous value.
                if (isScoreGoods){
                    findViewById<TextView>(R.id.tv_price_total).text = tempbody?.total_amount
                    findViewById<TextView>(R.id.tv_less_price_total).text = "积分抵：￥${tempbody?.dikou}元"
                }else{
                    //总金额:支付方式返回的总金额
                    findViewById<TextView>(R.id.tv_price_total).text = payType[0].total_amount
                    //共减:real_total_amount - 支付方式返回的总金额
                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()+")"
                    //更新抵扣金额
                    updatedikou()

                    total_amount = payType[0].total_amount
                }
            }


            //点击选择支付方式
            findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                notQiZheBuyCasePayTypeClick(
                    this,
                    payType
                )
            }
        }
    }

    private fun notQiZheBuyCasePayTypeClick(
        activity: ConfirmOrderActivity,
        payType: List<PayTypeBean>
    ) {
        activity.showPayTypeSelected(payType)
    }
    /**
     * 含遂单商品的情况:
     * 计算real_total_amount(加上遂单商品价格),按第一个支付方式显示总金额和共减金额
     */

    private fun hasQiZheBuyCase() {
        real_total_amount = if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
            // qiZheDisCountPrice must already hold numeric text from onQiZheGoodsSuccess. A null
            // value makes the BigDecimal constructor throw.
            BigDecimal(tempbody!!.total_amount).add(BigDecimal(lifePagPrice)).add(BigDecimal(qiZheDisCountPrice)).toString()
        }else{
            BigDecimal(tempbody!!.total_amount).add(BigDecimal(qiZheDisCountPrice)).toString()
        }

        //支付类型
        val payType: MutableList<PayTypeBean> = tempbody!!.pay_type

        if (payType.isNotEmpty()){
            AppTextUtils.getYuan(payType[0].total_amount)

            setRealPayType(payType[0])
            payTypeId = payType[0].id
            findViewById<TextView>(R.id.tv_pay_type).text = payType[0].title

            //保险选中
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected){
                // The total is the first pay type's total plus the activity price plus insurance.
                // It is stored in total_amount unchanged.
                val totalAmount = BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice)).add(BigDecimal(lifePagPrice)).toString()

                //总金额:支付方式返回的总金额+遂单商品价格+保险金额
                findViewById<TextView>(R.id.tv_price_total).text = totalAmount.toString()
                //共减:real_total_amount - (支付方式返回的总金额+保险金额)
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - (BigDecimal(payType[0].total_amount)+BigDecimal(lifePagPrice))).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                total_amount = totalAmount
            }else{
                //总金额:支付方式返回的总金额+遂单商品价格
                findViewById<TextView>(R.id.tv_price_total).text = (BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice))).toString()
                //共减:real_total_amount - 支付方式返回的总金额
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥"+(BigDecimal(real_total_amount) - BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()+")"
                //更新抵扣金额
                updatedikou()

                // This matches the total shown just above, so the stored amount and the displayed
                // amount stay equal.
                total_amount = (BigDecimal(payType[0].total_amount).add(BigDecimal(qiZheDisCountPrice))).toString()
            }
            //点击选择支付方式

            findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                showPayTypeSelected(payType)
            }
        }
    }
}
