package com.dravetia.kuangyuanapp.ui.shop

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal

/**
 * Order confirmation screen. Coupon labels and the payable total are rebuilt from each cart-price
 * response.
 */
class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(),
    IPftConfirmOrderView {

    //平台优惠券
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    //店铺券
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    /**
     * Freight and the reference total start at "0" so BigDecimal can parse them before any value
     * is set.
     */
    private var freight = "0"

    /**
     * An empty string means no deduction. It is tested with TextUtils.isEmpty, not parsed.
     */
    private var dikou_value = ""

    private var real_total_amount = "0"


    override fun showQrCode(qrurl: String) {
        val qrDialog = QRDialog(this, GetIndexBody.BannerDataBean().apply {
            photo = qrurl
        })
        qrDialog.show()
    }

    override fun onQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        discountResponse?.let {
            pingtaipopUpDialog.onSuccess(it.list)

        }
    }

    override fun onStoreQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        discountResponse?.let {
            dianpupopUpDialog.onSuccess(it.list)

        }
    }

    /**
     * The body is a Gson map whose numbers arrive as Double. A zero or absent coupon amount shows
     * "请选择" instead of a negative amount.
     */
    override fun onGetCartPriceSuccess(postShopTenderBody: Any?) {
        // A failed cast or lookup here only leaves the coupon labels unchanged. The price lines
        // below sit outside this try.
        try {
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"] != null) {
                if ((postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"]?.toFloat() != 0F) {
                    findViewById<TextView>(R.id.dianputext).text =
                        "-" + AppTextUtils.getYuan(
                            (postShopTenderBody as LinkedTreeMap<String, Double>)["shop_quan_youhui"].toString()
                        )
                } else {
                    findViewById<TextView>(R.id.dianputext).text = "请选择"
                }
            } else {
                findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            if ((postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"] != null) {
                if ((postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"]?.toFloat() != 0F) {
                    findViewById<TextView>(R.id.pingtaitext).text =
                        "-" + AppTextUtils.getYuan(
                            (postShopTenderBody as LinkedTreeMap<String, Double>)["platform_quan_youhui"].toString()
                        )

                } else {
                    findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                }
            } else {
                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }
        } catch (e: Exception) {

        }
        // This must run before dikou_value is read, so the total uses the current deduction.
        updatedikou()

        if (!TextUtils.isEmpty(dikou_value)) {
            // "price" must be present, because BigDecimal("null") throws. With price 100.0,
            // freight 10 and dikou 5, the total is 105.0.
            findViewById<TextView>(R.id.tv_price_total).text =
                BigDecimal((postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()).add(
                    BigDecimal(freight).subtract(BigDecimal(dikou_value))
                ).toString()
            // setScale(2) has no rounding mode, so the difference must have at most two decimals.
            // With real total 120 and total 105.0, this shows "(共减￥15)".
            findViewById<TextView>(R.id.tv_less_price_total).text =
                "(共减￥" + BigDecimal(real_total_amount).subtract(
                    BigDecimal(
                        (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()
                    ).add(BigDecimal(freight).subtract(BigDecimal(dikou_value)))
                ).setScale(2).stripTrailingZeros()
                    .toPlainString() + ")"
        } else {
            findViewById<TextView>(R.id.tv_price_total).text =
                BigDecimal((postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()).add(
                    BigDecimal(freight)
                ).toString()
            findViewById<TextView>(R.id.tv_less_price_total).text =
                "(共减￥" + BigDecimal(real_total_amount).subtract(
                    BigDecimal(
                        (postShopTenderBody as LinkedTreeMap<String, Double>)["price"].toString()
                    ).add(BigDecimal(freight))
                ).setScale(2).stripTrailingZeros()
                    .toPlainString() + ")"
        }
    }

    /**
     * The number of tourists that must be selected.
     */
    private var selectnum = 1

    fun checkTourist() {
        var order_prefere__sum = 0

        (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEach {
            if (it.isSelect) {
                order_prefere__sum += 1
            }
        }
        // The "full" hint shows only when the count equals selectnum exactly.
        if (order_prefere__sum == selectnum) {
            show(findViewById<TextView>(R.id.already_full))

        } else {
            hide(findViewById<TextView>(R.id.already_full))
        }

        // Too many selected: clear the selection and the detail list
        if (order_prefere__sum > selectnum) {
            (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEach {
                it.isSelect = false
            }
            (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).notifyDataSetChanged()
            (findViewById<RecyclerView>(R.id.names_details).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.clear()
            (findViewById<RecyclerView>(R.id.names_details).adapter as CommonListCutomPositionAdapter<TouristRequest>).notifyDataSetChanged()

        }

    }

}
