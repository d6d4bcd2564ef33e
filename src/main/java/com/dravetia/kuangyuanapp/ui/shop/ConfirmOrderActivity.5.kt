package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.util.Log
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import kotlinx.android.synthetic.main.activity_confirm_order.*
import java.math.BigDecimal

/**
 * Order confirmation page. Submits the order, opens the message
 * dialog for the store note, and works out the discount shown on the page.
 */
class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(),
    IConfirmOrderView {

    private var selectQuanId = " "
    private var real_total_amount = "0"
    private var huodongId = ""
    private var amount = ""
    private var trolley_id = ""
    private var addr_id = ""
    var msgStore = ""
    private var payTypeId = ""
    private var payWay = ""
    private var pingtai: AllUseDiscountResponse.Info? = null
    private var dianpu: AllUseDiscountResponse.Info? = null
    private var virtual_id = ""
    private var dikou_value = ""
    private var book_end: Long = 0
    private var book_start: Long = 0
    private var isFiveGoods = false
    private var isGoodSellerPos = 0
    private var isSelectLiftPag = false
    private var isUpdatePos = 0
    private var is_tuangou = false
    private var is_yyt_pro = false
    private var isInstallPos = 1
    private var qizheGoodsFormatId: String? = null

    private fun shoppingCartPurchase(temp: String) {

        mPresenter.postShopSubmitOrder2(
            is_yyt_pro,
            payTypeId,
            trolley_id,
            addr_id,
            msgStore,
            temp,
            dianpu,
            pingtai,
            "$isInstallPos",
            book_start,
            book_end,
            goods_selluser.text.toString(),
            temp,
            is_tuangou,
            isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId,
            isSelectLiftPag, img_suidan_goods_sel.isSelected, qizheGoodsFormatId, isFiveGoods,
            huodongId, amount
        )
    }

    private fun showMsgDialog() {
        // The dialog opens with the note currently shown, so earlier input can be edited.
        val msgDialog = MsgDialog(this, tv_msg.text.toString())
        msgDialog.setListener(object : IInputListener {
            override fun onInput(msg: String) {
                // msgStore is the note sent with the order in shoppingCartPurchase.
                msgStore = msg
                tv_msg.text = msgStore
            }
        })
        msgDialog.show()
    }

    interface IInputListener {
        fun onInput(msg: String)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter(this)
    }

    fun updatedikou() : BigDecimal? {
        var temp_total = BigDecimal(real_total_amount)
        try {
            // Strips "￥", "-" and "元" so a label like "-￥5元" parses as 5. If the text does not
            // parse, the exception is swallowed and the total stays unchanged.
            temp_total = temp_total.subtract(BigDecimal(dianputext.text.toString().replace("￥","").replace("-","").replace("元","")))
        }catch (e: Exception){

        }
        try {
            temp_total = temp_total.subtract(BigDecimal(pingtaitext.text.toString().replace("￥","").replace("-","").replace("元","")))
        }catch (e: Exception){

        }

        Log.d("lzp", "updatedikou temp_total + realPayType.id=" + temp_total + "::" + realPayType.id)
        // When realPayType.id is "0", no balance is deducted: dikou_value is "0" and null is
        // returned instead of an amount.
        if(realPayType.id == "0" ){
            tv_pay_type.setTextColor(Color.parseColor("#333333"))
            tv_pay_type.setTextSize(14F)
            tv_pay_type.text = realPayType.title

            // A total at or below zero shows 0 to pay, and the whole real_total_amount is shown as
            // the reduction.
            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                tv_price_total.text = "0"
                dikou_value = "0"
                tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()})"
            } else {
                tv_price_total.text = "${temp_total.stripTrailingZeros().toPlainString()}"
                dikou_value = "0"
                // Example: real_total_amount 100 with discounts of 5 and 10 leaves 85 to pay and
                // shows "(共减￥15)".
                tv_less_price_total.text = "(共减￥${(BigDecimal(real_total_amount).subtract(temp_total)).setScale(2).stripTrailingZeros().toPlainString()})"
            }
            return null
        }

        tv_pay_type.setTextColor(Color.parseColor("#F35121"))
        tv_pay_type.setTextSize(15F)


        // The balance deduction is the smaller of the remaining total and max_yue_dikou. Example:
        // total 85, cap 50 gives a deduction of 50, 35 to pay, and "共减￥65" against a
        // real_total_amount of 100.
        if (temp_total.compareTo(BigDecimal(realPayType.max_yue_dikou)) < 0) {

            Log.d("lzp", "updatedikou  if realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)

            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                tv_pay_type.text = "抵扣￥0"
                dikou_value = "0"
            } else {
                tv_pay_type.text = "抵扣￥${temp_total.stripTrailingZeros().toPlainString()}"
                // Stored with two decimal places because this value is returned and used as the
                // deduction amount.
                dikou_value = "${temp_total.setScale(2)}"
            }
            Log.d("lzp", "updatedikou  if dikou_value=" + dikou_value)
        } else {

            try {
                tv_pay_type.text = "抵扣￥${BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()}"
                Log.d("lzp", "updatedikou  else realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
            } catch (e: Exception) {
            }
            dikou_value = realPayType.max_yue_dikou

            Log.d("lzp", "updatedikou  else dikou_value=" + dikou_value)
        }

        // In the branch above, the deduction equals the remaining total, so this difference is
        // zero there and 0 is shown to pay.
        val temp = temp_total.subtract(BigDecimal(dikou_value))
        if (temp.compareTo(BigDecimal(0)) <= 0) {
            tv_price_total.text = "0"
            tv_less_price_total.text = "(共减￥${BigDecimal(real_total_amount).setScale(2).stripTrailingZeros().toPlainString()})"
        } else {
            tv_price_total.text = "${temp.stripTrailingZeros().toPlainString()}"
            tv_less_price_total.text = "(共减￥${(BigDecimal(real_total_amount).subtract(temp)).setScale(2).stripTrailingZeros().toPlainString()})"
        }

        return BigDecimal(dikou_value)
    }


}
