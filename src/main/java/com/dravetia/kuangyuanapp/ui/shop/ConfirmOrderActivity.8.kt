package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.KnScoreEvent
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.zhpan.idea.utils.SharedPreferencesHelper
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

// This file holds one section of the ConfirmOrderActivity class: the selection dialogs,
// the customer and address handling, and the callbacks that finish an order.
// Members used here that are declared in the rest of the class:
//   var total_amount: String
//   val freight: String
//   val dianpu: AllUseDiscountResponse.Info
//   val pingtai: AllUseDiscountResponse.Info
//   var payTypeId: String
//   var realPayType: PostShopTenderBody.PayTypeBean
//   fun showwebview(s: String)
//   fun updatedikou(): BigDecimal
//   fun onUpdateOptionalView()
//   private fun getSearchPayRecord()
class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    private var dikou_value: String = ""
    private var selPayWayTitle = ""
    private var realOrderId: String? = null
    private var launchAddr: ActivityResultLauncher<Intent>? = null
    private var launchCustomer: ActivityResultLauncher<Intent>? = null

    private fun onHasQiZheBuyCaseClick(data: List<PostShopTenderBody.PayTypeBean>, view: View?) {
        showPayTypeSelected(data)
    }

    private fun showKyCustomerDialog() {
        AlertDialog.Builder(this)
            .setMessage("是否为旷远能源用户?")
            .setPositiveButton("是") { dialog, which ->
                goKnUserBindList()
                mPresenter.isKnUser = true
                onUpdateOptionalView()
                dialog.dismiss()
            }
            .setNegativeButton("否") { dialog, which ->
                goAddressList()
                mPresenter.isKnUser = false
                onUpdateOptionalView()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun goKnUserBindListIfNotEmpty() {
        // 用户列表可能为空, 提示用户绑定新用户
        if (mPresenter.isKnUserListEmpty) {
            showKyCustomerDialog()
        } else {
            goKnUserBindList()
        }
    }

    private fun goKnUserBindList() {
        val intent = Intent()
        intent.setClass(this@ConfirmOrderActivity, KNUserBindListActivity::class.java)
        intent.putExtra("Choose_customer", true)
        // shop_id comes from the first goods entry, so goods must not be empty whenever tempbody
        // is set.
        if (tempbody != null) {
            println(tempbody!!.goods[0].shop_id)
            intent.putExtra("shop_id", tempbody!!.goods[0].shop_id)
        }
        // While the launcher is null, no picker opens.
        launchCustomer?.launch(intent)
    }

    private fun goAddressList() {
        val intent = AddressListActivity.getIntent()
        intent.setClass(this@ConfirmOrderActivity, AddressListActivity::class.java)
        launchAddr?.launch(intent)
    }


    //是否抵扣
    var payTypeSelectedPos = 0
    private fun showPayTypeSelected(data: List<PostShopTenderBody.PayTypeBean>?) {
        //添加单位
        for (bean in data!!) {
            // Entries with id "0" keep their title, and when dikou_value is empty no title is
            // rewritten at all.
            if (bean.id == "0" || TextUtils.isEmpty(dikou_value)) {
                continue
            }
            //应抵扣
            var act = BigDecimal(real_total_amount)
            // A label that does not parse as a number is skipped, so act keeps its previous value.
            // For example, "-￥10元" parses as 10.
            try {
                //减去店铺抵扣额度
                act = act.subtract(
                    BigDecimal(
                        findViewById<TextView>(R.id.dianputext).getText().toString()
                            .replace("￥", "").replace("-", "").replace("元", "")
                    )
                )
            } catch (e: Exception) {
            }
            try {
                act = act.subtract(
                    BigDecimal(
                        findViewById<TextView>(R.id.pingtaitext).getText().toString()
                            .replace("￥", "").replace("-", "").replace("元", "")
                    )
                )
            } catch (e: Exception) {
            }
            //只有累积的可用余额不足以全部抵扣才显示累计抵扣值
            if (act.compareTo(BigDecimal(bean.max_yue_dikou)) < 0) {
                bean.title = "抵扣" + act.toString() + "元"
            } else {
                bean.title = "抵扣" + bean.max_yue_dikou + "元"
            }
        }
        //当前显示“不抵扣”时选中第二项，否则选中第一项
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_type).getText()) && findViewById<TextView>(
                R.id.tv_pay_type
            ).getText().equals("不抵扣")
        ) {
            // The dialog index depends on the list order: 1 is taken to be the "不抵扣" entry.
            payTypeSelectedPos = 1
        } else {
            payTypeSelectedPos = 0
        }
        Log.d("lzp", "payTypeSelectedPos" + payTypeSelectedPos)
        PayTypeSelectedDialog(
            payTypeSelectedPos,
            this@ConfirmOrderActivity,
            data,
            PayTypeSelectedDialog.SelectListener { bean, position ->
                //选中和弹窗回显的处理
                realPayType = bean
                payTypeId = bean.id
                //选中可以抵扣的时候优先抵扣的是哪一个
                val payMap =
                    QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                // The position in payMap decides the target: 0 is the shop, 1 is the platform and
                // 2 is the payable total. Empty entries still advance loopCount, so the positions
                // stay aligned.
                var loopCount = 0
                for (value in payMap) {
                    if (TextUtils.isEmpty(value)) {
                        loopCount++
                        continue
                    }
                    //抵扣的顺序 0店铺 1平台 2应付总额
                    when (loopCount) {
                        0 -> {
                            findViewById<TextView>(R.id.dianputext).setText("-" + AppTextUtils.getYuan(value))
                        }

                        1 -> findViewById<TextView>(R.id.pingtaitext).setText("-" + AppTextUtils.getYuan(value))

                        2 -> {
                            // A negative payable amount is shown as 0 rather than as a negative
                            // price.
                            if (BigDecimal(0).compareTo(BigDecimal(value)) > 0) {
                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                            } else {
                                findViewById<TextView>(R.id.tv_price_total).setText(value)
                                findViewById<TextView>(R.id.tv_less_price_total).setText(
                                    "(共减￥" + BigDecimal(real_total_amount)
                                        .subtract(BigDecimal(value)).setScale(2).stripTrailingZeros()
                                        .toPlainString() + ")"
                                )
                            }
                           updatedikou()
                        }
                    }
                    loopCount++
                }
                QuanUtil.getMoney(dianpu, pingtai, total_amount)
                // These lines run after the loop, so bean.total_amount overwrites the total and
                // the "共减" text set inside it.
                total_amount = bean.total_amount
                findViewById<TextView>(R.id.tv_pay_type).setText(bean.title)
                findViewById<TextView>(R.id.tv_price_total).setText(bean.total_amount)
                // With real_total_amount 100 and bean.total_amount 85.5, this shows "(共减￥14.5)".
                findViewById<TextView>(R.id.tv_less_price_total).setText(
                    "(共减￥" + BigDecimal(real_total_amount)
                        .subtract(BigDecimal(bean.total_amount)).setScale(2).stripTrailingZeros()
                        .toPlainString() + ")"
                )
                payTypeSelectedPos = position
                //更新抵扣
                 updatedikou()
            }).show()
    }


    //自提或配送
    var sendTypePos = 1
    private fun showSendTypeSelected(data: List<PostShopTenderBody.PayTypeBean>?) {
        PayTypeSelectedDialog(
            sendTypePos, this@ConfirmOrderActivity, data,
            PayTypeSelectedDialog.SelectListener { bean, position ->
                findViewById<TextView>(R.id.is_self_deleivery).setText(bean.title)
                sendTypePos = position
            }).show()
    }

    fun getPos(): Int {
        // payWay starts as "", and toInt() throws NumberFormatException until a pay way has been
        // picked.
        return payWay.toInt()
    }


    //选择支付
    var payWay = ""
    var payWaySelectedPos = 0
    private fun showPayWaySelected(data: List<PostShopTenderBody.PayTypeBean>) {
        PayTypeSelectedDialog(
            payWaySelectedPos, this@ConfirmOrderActivity, data,
            PayTypeSelectedDialog.SelectListener { bean, position ->
                payWay = bean.id
                findViewById<TextView>(R.id.tv_new_pay).setText(bean.title)
                payWaySelectedPos = position
                showwebview(bean.tip)
            }).show()
    }


    //安装费
    var isInstallPos = 1
    fun getisInstallPos(): Int {
        return isInstallPos
    }

    private fun showIsInstallSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isInstallPos, this@ConfirmOrderActivity, data,
            SelectDialog.SelectListener { bean, position ->
                findViewById<TextView>(R.id.is_install).setText(bean.title)
                isInstallPos = position
            }).show()
    }


    //是否更新货
    var isUpdatePos = 0
    private fun showIsUpdateSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isUpdatePos, this@ConfirmOrderActivity, data,
            SelectDialog.SelectListener { bean, position ->
                findViewById<TextView>(R.id.is_update).setText(bean.title)
                isUpdatePos = position
            }).show()
    }

    //货是否由我卖出
    var isGoodSellerPos = 0
    private fun showIsGoodSellerSelected(data: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isGoodSellerPos, this@ConfirmOrderActivity, data,
            SelectDialog.SelectListener { bean, position ->
                findViewById<TextView>(R.id.is_goods_selluser).setText(bean.title)
                isGoodSellerPos = position
                // Position 0 hides the seller details, and any other position shows them.
                if (position == 0) {
                    hide(findViewById<LinearLayout>(R.id.goods_selluser_layout))
                } else {
                    show(findViewById<LinearLayout>(R.id.goods_selluser_layout))
                }
            }).show()
    }

    override fun onFailFinish() {
        finish()
    }

    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        // The chosen pay way is remembered only for orders where is_yyt_pro is false.
        if (!is_yyt_pro) {
            // 记录店铺的订单支付方式
            SharedPreferencesHelper.put(this@ConfirmOrderActivity, "ys_payway", selPayWayTitle)
        }
        // Without an order id the user lands on the order list instead of the finish page.
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            realOrderId = order_id
            getSearchPayRecord()
            FinishOrderActivity.start(order_id, order_nums)
            if (isScoreGoods) {
                EventBus.getDefault().post(KnScoreEvent())
            }
        }
        // The cart refresh and finish() run on both branches.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    override fun showQrCode(qrurl: String) {
        // QRDialog takes a banner bean, so the URL is passed in as its photo.
        val bean = GetIndexBody.BannerDataBean()
        bean.photo = qrurl
        val qrDialog = QRDialog(this, bean)
        qrDialog.show()
    }

    override fun onQuanListSuccess(response: CanUseDiscountResponse?) {
        // A null response leaves the dialog unchanged. pingtaipopUpDialog is lateinit and must be
        // assigned before this callback arrives.
        if (response != null) {
            pingtaipopUpDialog.onSuccess(response!!.list)
        }
    }

    override fun onStoreQuanListSuccess(response: CanUseDiscountResponse?) {
        // dianpupopUpDialog is lateinit and must be assigned before this callback arrives.
        if (response != null) {
            dianpupopUpDialog.onSuccess(response!!.list)
        }
    }

    private var tempbody: PostShopTenderBody? = null
    private var isScoreGoods = false

    var real_total_amount = "0"
    private var is_yyt_pro = false
}
