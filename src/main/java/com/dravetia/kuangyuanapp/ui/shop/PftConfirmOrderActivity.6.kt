package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

// Order confirmation screen: quantity, pay type, pay way, delivery type and installation pickers.
class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>() , IPftConfirmOrderView {

    /**
     * This mirrors the text of pft_num after each plus or minus click.
     */
    var count: String? = null

    /**
     * isInstallPos and sendTypePos are indices into the option lists built on each click, so 0 is
     * the first option: no install, or self pickup.
     */
    var isInstallPos = 0
    var sendTypePos = 0

    private var dikou_value: String = ""

    private fun onSuccessPayTypeClick(payTypeSelected: List<PostShopTenderBody.PayTypeBean>, v: View) {
        showPayTypeSelected(payTypeSelected)
    }

    private fun onSuccessPayWayClick(v: View) {
        val payWaySelected = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            // payWay takes these ids, so "0" is online payment and "1" is QR-code payment.
            id = "0"
            title = "在线支付"
            payWaySelected.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "1"
            title = "扫码支付"
            payWaySelected.add(this)
        }
        showPayWaySelected(payWaySelected)
    }

    private fun onSuccessSendTypeClick(v: View) {
        val sendTypeSelected = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            // The delivery ids start at "1": "1" is self pickup and "2" is home delivery.
            id = "1"
            title = "自提"
            sendTypeSelected.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "2"
            title = "送货上门"
            sendTypeSelected.add(this)
        }
        showSendTypeSelected(sendTypeSelected)
    }

    var launchCustomer: ActivityResultLauncher<Intent>? = null

    private fun onSuccessCustomerClick(v: View) {
        val customer = Intent().apply {
            setClass(this@PftConfirmOrderActivity, KNUserBindListActivity::class.java)
            // The "Choose_customer" flag is passed as true to KNUserBindListActivity.
            putExtra("Choose_customer", true)
        }
        // If launchCustomer is still null, the click does nothing.
        launchCustomer?.launch(customer)
    }

    private fun onSuccessIsInstallClick(v: View) {
        val isInstall = arrayListOf<PostShopTenderBody.PayTypeBean>()
        PostShopTenderBody.PayTypeBean().apply {
            id = "0"
            title = "否"
            isInstall.add(this)
        }
        PostShopTenderBody.PayTypeBean().apply {
            id = "1"
            title = "是"
            isInstall.add(this)
        }
        showIsInstallSelected(isInstall)
    }


    private fun onSuccessHideTip() {
        findViewById<ConstraintLayout>(R.id.tip_layout).hide()
    }

    /**
     * 订单加减
     */
    private fun onSuccessPlusClick(postShopTenderBody: PostShopTenderBody, v: View) {
        // The quantity field must hold a whole number, since toInt throws on empty or non-numeric
        // text.
        var currentNum = findViewById<EditText>(R.id.pft_num).text.toString().toInt()
        currentNum += 1
        // The quantity never goes above selectFormat.count; at the limit the click returns before
        // the field, count or total change.
        if (currentNum > selectFormat!!.count)
            return
        findViewById<EditText>(R.id.pft_num).setText("$currentNum")
        count = findViewById<EditText>(R.id.pft_num).text.toString()
        // When UUtourist_info is below 2, one tourist covers the whole order; otherwise one
        // tourist is needed per ticket, so selectnum follows the quantity.
        selectnum = if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2)
            1
        else
            count!!.toInt()
        checkTourist()
        if (!TextUtils.isEmpty(count) && count!!.toInt() > selectFormat!!.count) {
            return
        }
        // The total is the quantity times the unit price of the first item of the first shop, with
        // trailing zeros removed: 2 × "10.50" gives "21", and 3 × "19.90" gives "59.7".
        postShopTenderBody.total_amount =
            findViewById<EditText>(R.id.pft_num).text.toString()
                .toBigDecimal()
                .times(
                    (
                            ((postShopTenderBody.goods[0])
                                as PostShopTenderBody.ShopBean).goods[0]
                            ).price.toBigDecimal()
                )
                .stripTrailingZeros()
                .toPlainString()
        // This must run after total_amount is written, because countPrice reads the updated body.
        countPrice(postShopTenderBody)
    }

    private fun onSuccessMinusClick(postShopTenderBody: PostShopTenderBody, v: View) {
        var currentNum = findViewById<EditText>(R.id.pft_num).text.toString().toInt()
        // The quantity never drops below 1; at 1 the click changes nothing.
        if (currentNum == 1)
            return
        findViewById<ImageView>(R.id.pft_minus).isClickable = true
        currentNum -= 1
        findViewById<EditText>(R.id.pft_num).setText("$currentNum")
        count = findViewById<EditText>(R.id.pft_num).text.toString()
        selectnum = if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2)
            1
        else
            count!!.toInt()
        checkTourist()
        postShopTenderBody.total_amount =
            findViewById<EditText>(R.id.pft_num).text.toString()
                .toBigDecimal()
                .times(
                    (
                            ((postShopTenderBody.goods[0])
                                as PostShopTenderBody.ShopBean).goods[0]
                            ).price.toBigDecimal()
                )
                .stripTrailingZeros()
                .toPlainString()
        countPrice(postShopTenderBody)
    }

    private fun onSuccessAddTouristClick(v: View) {
        val touristRequest = TouristRequest()
        touristRequest.type = 1
        touristRequest.tourist_name = findViewById<EditText>(R.id.no_customer_name).text.toString()
        touristRequest.tourist_mobile = findViewById<EditText>(R.id.no_customer_phone).text.toString()
        touristRequest.tourist_id_number = findViewById<EditText>(R.id.no_customer_id).text.toString()
        Http.addTourist(touristRequest)
            .safeSubscribe(AddTouristObserver(this))
    }

    private fun onSuccessAddContactClick(v: View) {
        CustomPopUpDialog(
            this,
            R.layout.layout_concat_man_add,
            Gravity.BOTTOM,
            ConcatManCallback(this)
        ).show()
    }

    var payTypeSelectedPos = 0

    var payWaySelectedPos = 0

    /**
     * pos always returns the pay-way index, not the pay-type index.
     */
    val pos: Int
        get() = payWaySelectedPos

    private fun showPayTypeSelected(payTypeSelected: List<PostShopTenderBody.PayTypeBean>) {
        for (bean in payTypeSelected) {
            // Every option except id "0" is relabelled with the deduction amount. The beans are
            // changed in place, so the new titles stay on the list passed in.
            if (bean.id != "0") {
                // While dikou_value is empty, the options keep the titles they arrived with.
                if (!TextUtils.isEmpty(dikou_value)) {
                    bean.title = "抵扣${dikou_value}元"
                }
            }
        }

        for (bean in payTypeSelected) {
            println("======================")
            println("fasdfa ====" + bean.title)
            println("======================")
            println(bean.title)
        }

        // Inside the callback, tv_price_total and tv_less_price_total are first set from the
        // getMoney results and then overwritten with the chosen option's total_amount, so the
        // later write is what stays on screen.
        PayTypeSelectedDialog(
            index = payTypeSelectedPos,
            context = this@PftConfirmOrderActivity,
            payType = payTypeSelected,
            onClickEmit = { it, index ->
                realPayType = it
                payTypeId = it.id
                QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()).forEachIndexed { index, s ->
                    if (!TextUtils.isEmpty(s)) {
                        // Results 0 and 2 change what is shown: 0 is the shop discount text, and 2
                        // is the payable total with its reduction.
                        when (index) {
                            0 -> {
                                findViewById<TextView>(R.id.dianputext).text = "-${
                                    AppTextUtils.getYuan(
                                        s
                                    )
                                }"
                            }

                            1 -> {
                                if (findViewById<TextView>(R.id.pingtaitext).text == "-${
                                    AppTextUtils.getYuan(
                                        s
                                    )
                                }"
                                ) {

                                }
                            }

                            2 -> {
                                // A negative payable amount is shown as 0 with no reduction,
                                // rather than as a negative price.
                                if (BigDecimal(0) > BigDecimal(s)) {
                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                        "(共减￥${0})"
                                } else {
                                    findViewById<TextView>(R.id.tv_price_total).text = s
                                    // The reduction is the pre-coupon total minus the payable
                                    // amount: 100 − 80.5 gives 19.50 at scale 2, which is shown as
                                    // "19.5". setScale(2) has no rounding mode, so it throws if
                                    // the difference has more than two decimals.
                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                        "(共减￥${
                                            BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2)
                                                .stripTrailingZeros().toPlainString()
                                        })"
                                }
                                updatedikou()
                            }
                        }
                    }

                }
                QuanUtil.getMoney(dianpu, pingtai, total_amount)
                total_amount = it.total_amount
                findViewById<TextView>(R.id.tv_pay_type).text = it.title
                findViewById<TextView>(R.id.tv_price_total).text = it.total_amount
                findViewById<TextView>(R.id.tv_less_price_total).text =
                    "(共减￥${
                        BigDecimal(real_total_amount).subtract(BigDecimal(it.total_amount)).setScale(2)
                            .stripTrailingZeros().toPlainString()
                    })"

                payTypeSelectedPos = index

                updatedikou()


            },
        ).show()
    }

    private fun showSendTypeSelected(sendTypeSelected: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            index = sendTypePos,
            context = this@PftConfirmOrderActivity,
            payType = sendTypeSelected,
            onClickEmit = { it, index ->
                findViewById<TextView>(R.id.is_self_deleivery).text = it.title
                sendTypePos = index
            },
        ).show()
    }

    private fun showPayWaySelected(payWaySelected: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            index = payWaySelectedPos,
            context = this@PftConfirmOrderActivity,
            payType = payWaySelected,
            onClickEmit = { it, index ->
                payWay = it.id
                findViewById<TextView>(R.id.tv_new_pay).text = it.title
                payWaySelectedPos = index
            },
        ).show()
    }

    fun getisInstallPos(): Int {
        return this.isInstallPos
    }

    private fun showIsInstallSelected(isInstall: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            index = isInstallPos,
            context = this@PftConfirmOrderActivity,
            payType = isInstall,
            onClickEmit = { it, index ->
                findViewById<TextView>(R.id.is_install).text = it.title
                isInstallPos = index
            },
        ).show()
    }

    override fun onFailFinish() {
        finish()
    }

    /**
     * An empty order_id opens the order list; otherwise the finished-order page opens for that
     * order.
     */
    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            FinishOrderActivity.start(order_id, order_nums)
        }
        // RefreshCarEvent is posted before finish so that subscribers refresh the cart once the
        // order is placed.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }


}
