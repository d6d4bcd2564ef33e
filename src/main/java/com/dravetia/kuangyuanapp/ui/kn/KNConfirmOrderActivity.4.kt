package com.dravetia.kuangyuanapp.ui.kn

import android.graphics.Color
import android.util.Log
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import java.math.BigDecimal

class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(),
    IKNConfirmOrderView {

    private var discountValue = 0.0
    private var real_total_amount = "0"
    private var dikou_value = ""

    /**
     * Updates the pay type and total labels for the chosen pay type. Returns the deduction,
     * or null when the pay type id is "0".
     */
    fun updatedikou(): BigDecimal? {
        var dikou: BigDecimal? = null
        // Throws NumberFormatException if real_total_amount is not numeric; only the two label
        // parses below are caught.
        var temp_total = BigDecimal(real_total_amount)
        // The label is stripped of "￥", "-" and "元" before parsing. A label that still isn't a
        // number, such as empty text, makes BigDecimal throw, and that deduction is skipped.
        // Example: total "100", dianputext "-￥10元", pingtaitext "￥5" gives 85.
        try {
            temp_total = temp_total.subtract(
                BigDecimal(
                    findViewById<TextView>(R.id.dianputext).text.toString().replace("￥", "")
                        .replace("-", "").replace("元", "")
                )
            )
        } catch (e: Exception) {

        }
        try {
            temp_total = temp_total.subtract(
                BigDecimal(
                    findViewById<TextView>(R.id.pingtaitext).text.toString().replace("￥", "")
                        .replace("-", "").replace("元", "")
                )
            )
        } catch (e: Exception) {
        }
        Log.d("lzp", "updatedikou temp_total + realPayType.id=" + temp_total + "::" + realPayType.id)
        if (realPayType.id == "0") {
            findViewById<TextView>(R.id.tv_pay_type).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.tv_pay_type).textSize = 14f
            findViewById<TextView>(R.id.tv_pay_type).text = realPayType.title
            // Savings add discountValue back on top of the amount removed from real_total_amount.
            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                findViewById<TextView>(R.id.tv_price_total).text = "0"
                Log.e("xxxxx", "tv_price_total 7 = " + findViewById<TextView>(R.id.tv_price_total).text)
                dikou_value = "0"
                // setScale(2) has no rounding mode, so a sum with more than two decimals throws
                // ArithmeticException.
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥" + (BigDecimal(real_total_amount).add(
                    BigDecimal(
                        discountValue.toString()
                    )
                )).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 5 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            } else {
                findViewById<TextView>(R.id.tv_price_total).text = temp_total.stripTrailingZeros().toPlainString()
                Log.e("xxxxx", "tv_price_total 8 = " + findViewById<TextView>(R.id.tv_price_total).text)
                dikou_value = "0"
                // Example: real 100, discount 20, temp_total 85 gives "(共减￥35)".
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥" + (BigDecimal(real_total_amount).add(
                        BigDecimal(
                            discountValue.toString()
                        )
                    ).subtract(temp_total)).setScale(2)
                        .stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 6 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            }
        } else {
            findViewById<TextView>(R.id.tv_pay_type).setTextColor(Color.parseColor("#F35121"))
            findViewById<TextView>(R.id.tv_pay_type).setTextSize(15f)
            // The deduction is capped at max_yue_dikou. Below the cap, the whole remaining
            // temp_total is deducted.
            if (temp_total.compareTo(BigDecimal(realPayType.max_yue_dikou)) >= 0) {

                try {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥" + BigDecimal(realPayType.max_yue_dikou).stripTrailingZeros().toPlainString()
                    Log.d("lzp","updatedikou  else realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
                }catch (e:Exception){
                }
                dikou_value = realPayType.max_yue_dikou
                Log.d("lzp","updatedikou  else dikou_value="+dikou_value)


            } else {
                Log.d("lzp","updatedikou  if realPayType.max_yue_dikou=" + realPayType.max_yue_dikou)
                if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥0"
                    dikou_value = "0"
                } else {
                    findViewById<TextView>(R.id.tv_pay_type).text = "抵扣￥" + temp_total.stripTrailingZeros().toPlainString()
                    // temp_total must have at most two decimals, or setScale(2) throws.
                    dikou_value = temp_total.setScale(2).toString()
                }
                Log.d("lzp","updatedikou  if dikou_value="+dikou_value)
            }
            // dikou is only set on this branch, so the result is null exactly when the pay type id
            // is "0".
            dikou = BigDecimal(dikou_value)
            // Example: temp_total 85, max_yue_dikou 30 gives dikou 30, a shown total of 55 and
            // "(共减￥45)" against a real total of 100.
            temp_total = temp_total.subtract(dikou)
            if (temp_total.compareTo(BigDecimal(0)) <= 0) {
                findViewById<TextView>(R.id.tv_price_total).text = "0"
                Log.e("xxxxx", "tv_price_total 9 = " + findViewById<TextView>(R.id.tv_price_total).text)
                // When the deduction covers everything, savings show the full real_total_amount
                // and leave out discountValue.
                findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥" +
                    BigDecimal(real_total_amount).
                        setScale(2).stripTrailingZeros().toPlainString() +
                    ")"
                Log.e("xxxxx", "tv_less_price_total 7 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            } else {
                findViewById<TextView>(R.id.tv_price_total).text = temp_total.stripTrailingZeros().toPlainString()
                Log.e("xxxxx", "tv_price_total 10 = " + findViewById<TextView>(R.id.tv_price_total).text)
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥" + (BigDecimal(real_total_amount).subtract(temp_total)).setScale(2)
                        .stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 8 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            }
        }
        return dikou
    }

}
