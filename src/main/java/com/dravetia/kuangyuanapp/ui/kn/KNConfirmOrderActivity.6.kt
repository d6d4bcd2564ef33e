package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal

class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(), IKNConfirmOrderView {

    private var launchAddr: ActivityResultLauncher<Intent>? = null
    private var launchCustomer: ActivityResultLauncher<Intent>? = null

    var payTypeSelectedPos = 0
    private var sendTypePos = 1

    private var tempbody: PostShopTenderBody? = null

    private var dikou_value = ""
    var real_total_amount = "0"

    // Click and callback handlers for the order page's option rows
    private fun onPayTypeClick(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        showPayTypeSelected(payType)
    }

    /**
     * Delivery options use ids "1" and "2".
     */
    private fun onSendTypeClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "1"
        bean.title = "自提"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "2"
        bean1.title = "送货上门"
        list.add(bean)
        list.add(bean1)
        showSendTypeSelected(list)
    }

    /**
     * Yes/no options use id "0" for no and "1" for yes.
     */
    private fun onIsInstallClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsInstallSelected(list)
    }

    private fun onIsUpdateClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsUpdateSelected(list)
    }

    private fun onIsGoodSellerClick() {
        val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
        val bean = PostShopTenderBody.PayTypeBean()
        bean.id = "0"
        bean.title = "否"
        val bean1 = PostShopTenderBody.PayTypeBean()
        bean1.id = "1"
        bean1.title = "是"
        list.add(bean)
        list.add(bean1)
        showIsGoodSellerSelected(list)
    }

    private fun onPayWayClick(payWayBean: MutableList<PostShopTenderBody.PayTypeBean>) {
        showPayWaySelected(payWayBean)
    }

    private fun onPayWaySelected(type: String, title: String) {
        payWay = type
        selPayWayTitle = title
    }

    private fun hideTipLayout() {
        findViewById<ConstraintLayout>(R.id.tip_layout).hide()
    }


    private fun showKyCustomerDialog() {
        AlertDialog.Builder(this)
                .setMessage("是否为旷远能源用户?")
                .setPositiveButton("是") { di, i ->
                    goKnUserBindList()
                    // The flag is set before onUpdateOptionalView so the refresh sees the new
                    // choice.
                    mPresenter.isKnUser = true
                    onUpdateOptionalView()
                    di.dismiss()
                }
                .setNegativeButton("否") { di, i ->
                    goAddressList()
                    mPresenter.isKnUser = false
                    onUpdateOptionalView()
                    di.dismiss()
                }
                .create()
                .show()
    }

    /**
     * An empty bound-customer list makes the user choose first between the customer list and the
     * address list.
     */
    private fun goKnUserBindListIfNotEmpty() {
        if (mPresenter.isKnUserListEmpty) {
            showKyCustomerDialog()
        } else {
            goKnUserBindList()
        }
    }

    private fun goKnUserBindList() {
        val intent = Intent()
        intent.setClass(this, KNUserBindListActivity::class.java)
        intent.putExtra("Choose_customer", true)
        // shop_id is taken from the first goods entry, which must exist and be a ShopBean,
        // otherwise the cast or index throws.
        tempbody?.run {
            System.out.println((tempbody!!.goods[0] as PostShopTenderBody.ShopBean).shop_id)
            intent.putExtra("shop_id", (tempbody!!.goods[0] as PostShopTenderBody.ShopBean).shop_id)
        }
        // If the launcher was never registered, nothing opens and no error is raised.
        launchCustomer?.launch(intent)
    }

    private fun goAddressList() {
        val intent = AddressListActivity.getIntent().also {
            it.setClass(this, AddressListActivity::class.java)
        }
        launchAddr?.launch(intent)
    }


    private fun showPayTypeSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        payType.forEach {
            // Only options with an id other than "0" are relabelled, and only once dikou_value is
            // set; their title becomes the deduction actually usable, capped by what is still
            // payable.
            if (it.id != "0" && !TextUtils.isEmpty(dikou_value)) {
                    // 应付
                    var yingfu: BigDecimal=  BigDecimal(real_total_amount)
                    try {
                        yingfu =  yingfu.subtract(BigDecimal(findViewById<TextView>(R.id.dianputext).text.toString().replace("￥", "").replace("-", "").replace("元","")))
                        }catch (e:Exception){  }

                        try {
                            yingfu = yingfu.subtract(BigDecimal( findViewById<TextView>(R.id.pingtaitext).text.toString().replace("￥", "").replace("-", "").replace("元","")))
                            }catch (e:Exception){  }
                    //如 应付 小于最大抵扣金额 可以取前面
                    if (yingfu.compareTo(BigDecimal(it.max_yue_dikou)) < 0) {
                        it.title = "抵扣" + yingfu.toString() + "元"
                    } else {
                        it.title = "抵扣" + it.max_yue_dikou + "元"
                    }

            }
        }
        // Preselects index 1 when the current label reads "不抵扣", otherwise index 0, so the list
        // order from the caller must match.
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_type).getText()) && findViewById<TextView>(R.id.tv_pay_type).getText().equals("不抵扣")) {
            payTypeSelectedPos = 1
        } else
            payTypeSelectedPos = 0
         Log.d("lzp","payTypeSelectedPos"+payTypeSelectedPos)
        PayTypeSelectedDialog(payTypeSelectedPos,this, payType) { item, i ->
            realPayType = item
            payTypeId = item.id


            // The coupon split is computed on the goods amount, which is real_total_amount with
            // the freight removed. Result position 0 goes to the store discount label and position
            // 2 to the total.
            var map = QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
            var xionbian = 0
            map.forEach {
                if (!TextUtils.isEmpty(it)) {
                    when (xionbian) {

                        0 -> {
                            findViewById<TextView>(R.id.dianputext).setText("-" + AppTextUtils.getYuan(it))
                        }
                        1 -> {
                            if (findViewById<TextView>(R.id.pingtaitext).getText() == "-" + AppTextUtils.getYuan(it)) {

                            }
                        }

                        2 -> {
                            // A negative result is shown as 0 with no reduction, never as a
                            // negative price.
                            if (BigDecimal(0).compareTo(BigDecimal(it)) > 0) {
                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                Log.e("xxxxx", "tv_price_total 16 = " + findViewById<TextView>(R.id.tv_price_total).text)
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                Log.e("xxxxx", "tv_less_price_total 14 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
                            } else {
                                findViewById<TextView>(R.id.tv_price_total).setText(it)
                                Log.e("xxxxx", "tv_price_total 17 = " + findViewById<TextView>(R.id.tv_price_total).text)
                                // setScale(2) without a rounding mode throws ArithmeticException
                                // when there are more than two decimals, so amounts here must have
                                // at most two.
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + (BigDecimal(real_total_amount)?.subtract(BigDecimal(it))).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                Log.e("xxxxx", "tv_less_price_total 15 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
                            }

                            updatedikou()
                        }
                        else -> {
                        }

                    }

                }
                // The counter advances even for empty entries, so each position keeps its meaning.
                xionbian++
            }

            var map2 = QuanUtil.getMoney(dianpu, pingtai, total_amount)

            total_amount = item.total_amount


            findViewById<TextView>(R.id.tv_pay_type).setText(item.title)

            // The chosen item's total_amount overwrites whatever the coupon loop wrote, so the
            // final price and reduction shown come from the item.
            findViewById<TextView>(R.id.tv_price_total).setText(item.total_amount)
            Log.e("xxxxx", "tv_price_total 18 = " + findViewById<TextView>(R.id.tv_price_total).text)
            findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + (BigDecimal(real_total_amount)?.subtract(BigDecimal(item.total_amount))).setScale(2).stripTrailingZeros().toPlainString() + ")")
            Log.e("xxxxx", "tv_less_price_total 16 = " + findViewById<TextView>(R.id.tv_less_price_total).text)
            payTypeSelectedPos = i

            updatedikou()
        }.show()
    }


    private fun showSendTypeSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(sendTypePos,this, payType) { bean, i ->
            if (!TextUtils.isEmpty(bean.title)) {
                findViewById<TextView>(R.id.tv_send_way).setText(bean.title)
                // Stores bean.pos, not the dialog index i, as the preselection for the next
                // opening.
                sendTypePos = bean.pos
            }
        }.show()
    }


}
