package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.text.TextUtils
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(), IPftConfirmOrderView {

    var send_type: Boolean = false

    fun set_yyt_pro(is_yyt_pro : Boolean) {
        this.is_yyt_pro=is_yyt_pro
    }

        private var dianpu: AllUseDiscountResponse.Info? = null
        private var pingtai: AllUseDiscountResponse.Info? = null
        private var is_yyt_pro=false

    private var payTypeSelectedPos = 0
    lateinit var realPayType: PostShopTenderBody.PayTypeBean

    // Recomputes the payable total after the shop and platform discounts and the selected
    // pay type's deduction; returns the deduction, or null when the pay type has id "0".
    fun updatedikou():BigDecimal?{

        var original= BigDecimal(real_total_amount)
        try {
            // The label is parsed by removing "￥", "-" and "元". If the text is empty or not a
            // number, the exception is swallowed and no shop discount is subtracted.
            original=original.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
        try {
            original=original.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
        if (realPayType.id=="0"){

            tv_pay_type.setTextColor(Color.parseColor("#333333"))
            tv_pay_type.setTextSize(14F)
            tv_pay_type.text=realPayType.title

            // Totals at or below zero show 0, and the reduction shown is the whole original price.
            if(original.compareTo(BigDecimal(0))<=0){
                tv_price_total.text="0"
                tv_less_price_total.text="(共减￥"+BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()+")"
            }else{
                tv_price_total.text="${original.stripTrailingZeros().toPlainString()}"
                tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(original)!!.setScale(2).stripTrailingZeros().toPlainString()})"

            }
            return null
        }
        tv_pay_type.setTextColor(Color.parseColor("#F35121"))
        tv_pay_type.setTextSize(15F)
        var deductionAmount: BigDecimal ?=null
        // The deduction is capped at max_yue_dikou. For example, with a total of 100, a shop
        // discount of 10 and a platform discount of 5, 85 remains. A cap of 50 deducts 50 and
        // leaves 35 to pay. A cap of 200 deducts all 85 and leaves 0.
        if (original.compareTo(BigDecimal(realPayType.max_yue_dikou))<0) {
            if (BigDecimal(original.toString()).compareTo(BigDecimal(0)) <= 0) {
                tv_pay_type.text = "抵扣￥0"
                dikou_value = "0"
            } else {
                tv_pay_type.text = "抵扣￥${BigDecimal(original.toString()).stripTrailingZeros().toPlainString()}"
                // setScale(2) without a rounding mode throws if the amount has more than two
                // decimals, so amounts must have at most two.
                dikou_value = BigDecimal(original.toString()).setScale(2).toString()
            }
        }else{
            try {
                tv_pay_type.text="抵扣￥${BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()}"}catch (e:Exception){}
            dikou_value=realPayType.max_yue_dikou
        }
        original=original!!.subtract(BigDecimal(dikou_value))
        deductionAmount = BigDecimal(dikou_value)

        if(original.compareTo(BigDecimal(0))<=0){
            tv_price_total.text="0"
            tv_less_price_total.text="(共减￥"+BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()+")"
        }else{
            tv_price_total.text="${original.stripTrailingZeros().toPlainString()}"
            tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(original)!!.setScale(2).stripTrailingZeros().toPlainString()})"

        }
        return deductionAmount
    }

    var firstin = true

    fun countPrice(postShopTenderBody:PostShopTenderBody){

        real_total_amount=postShopTenderBody.total_amount//这个是原价

        if(postShopTenderBody.pay_type!=null&&postShopTenderBody.pay_type.size>0){
            for (item in postShopTenderBody.pay_type){
                // These per-type totals and titles use only the original price and ignore the shop
                // and platform discounts. updatedikou later overwrites the visible labels.
                if(BigDecimal(item.max_yue_dikou).compareTo(BigDecimal(real_total_amount))>=0){
                    item.total_amount="0"
                    item.title="抵扣￥"+BigDecimal(real_total_amount).stripTrailingZeros().toPlainString()
                }else{
                    item.total_amount="${BigDecimal(real_total_amount).subtract(BigDecimal(item.max_yue_dikou)).stripTrailingZeros().toPlainString()}"
                    item.title = "抵扣￥"+BigDecimal(item.max_yue_dikou).stripTrailingZeros().toPlainString()
                }
            }
        }
        // realPayType is read here before this method assigns it below, so it must already be set
        // by an earlier call.
        if (realPayType.id=="0"){
            var original= BigDecimal(real_total_amount)
            try {
                original=original.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
            try {
                original=original.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))}catch (e:Exception){}
            // This branch uses the first pay type's cap and throws if pay_type is empty.
            if (original.compareTo(BigDecimal(postShopTenderBody.pay_type.get(0).max_yue_dikou))<0) {
                if (BigDecimal(original.toString()).compareTo(BigDecimal(0)) <= 0) {
                    tv_pay_type.text = "抵扣￥0"
                    dikou_value = "0"
                } else {
                    tv_pay_type.text = "抵扣￥${BigDecimal(original.toString()).stripTrailingZeros().toPlainString()}"
                    dikou_value = BigDecimal(original.toString()).setScale(2).toString()
                }
            }else{
                try {
                    tv_pay_type.text="抵扣￥${BigDecimal(postShopTenderBody.pay_type.get(0).max_yue_dikou).stripTrailingZeros().toPlainString()}"}catch (e:Exception){}
                dikou_value=postShopTenderBody.pay_type.get(0).max_yue_dikou
            }
        }
        var payType = postShopTenderBody.pay_type
        if(payType.isNotEmpty()){
            AppTextUtils.getYuan(payType.get(payTypeSelectedPos).total_amount)
            // payTypeSelectedPos must be a valid index into payType.
            realPayType=payType.get(payTypeSelectedPos)
            payTypeId = payType.get(payTypeSelectedPos).id
            tv_pay_type.text = payType.get(payTypeSelectedPos).title
            tv_price_total.text = payType.get(payTypeSelectedPos).total_amount
            tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(payType.get(payTypeSelectedPos).total_amount)).setScale(2).stripTrailingZeros().toPlainString()})"
            // This replaces the total and reduction just written with values that include the
            // discounts and the deduction.
            updatedikou()
            total_amount = payType.get(payTypeSelectedPos).total_amount
                tv_pay_type.setOnClickListener {
                    for (item in payType){
                        println("======================")
                        println("fasdfa${item.title}")
                        println("======================")
                        println(item.title)
                    }
                    showPayTypeSelected(payType)
                }
        }
        if(dianpu!=null ||pingtai!=null){

            // Freight is taken off before the coupon calculation. Entry 0 fills the shop label,
            // entry 1 the platform label and entry 2 the payable total. Empty entries leave their
            // label unchanged.
            var temp=(QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()))
            temp.forEachIndexed {index,it->
                if(!TextUtils.isEmpty(it as CharSequence)){
                    when(index){
                        0->{
                            dianputext.text="-"+AppTextUtils.getYuan(it)
                        }
                        1->{pingtaitext.text="-"+AppTextUtils.getYuan(it)

                        }
                        2->{
                            //实际满面值
                            if(BigDecimal(0).compareTo(BigDecimal(it))>0){
                                tv_price_total.text="0"
                                tv_less_price_total.text="(共减￥0)"
                            }else{
                                if(!TextUtils.isEmpty(dikou_value)){
                                    tv_price_total.text=(it as CharSequence)
                                    tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString()})"

                                }else{

                                    tv_price_total.text=(it as CharSequence)
                                    tv_less_price_total.text="(共减￥${BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString()})"
                                }
                            }

                        }
                    }
                }
            }
                // This runs after the discount labels are refreshed, so the deduction is based on
                // the new discounts.
                val dikou=updatedikou()
            if(dikou!=null){
            //  这个值是讯兔卡可扣数额
            try {
                // The deduction is subtracted from the displayed total, clamped at 0, and added to
                // the number parsed back out of the reduction label. If either text is not
                // numeric, both labels are left as they are.
                var cost=BigDecimal(tv_price_total.text.toString())
                if(cost.compareTo(dikou)<=0){
                    tv_price_total.text="0"
                }else{
                    tv_price_total.text="${cost.subtract(dikou).stripTrailingZeros().toPlainString()}"
                }
                val newtext=BigDecimal(tv_less_price_total.text.toString().replace("(共减￥","").replace(")",""))
                tv_less_price_total.text="(共减￥${newtext.add(dikou).stripTrailingZeros().toPlainString()})"
            }catch (e:Exception){

            }
            }
            println("0")
        }


    }
    var total_amount: String = "0"
    var payTypeId: String = ""
    private var freight: String = "0"
    var dikou_value ="";
    /**
     * This is the original price kept as text and parsed on every use. It must stay a valid
     * decimal string.
     */
    var real_total_amount = "0"
}
