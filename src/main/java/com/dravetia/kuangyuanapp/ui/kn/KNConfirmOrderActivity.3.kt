package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.math.BigDecimal

class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(), IKNConfirmOrderView {

    //是否购物车跳转过来的
    var isShopCarIntent = false//购物车跳转过来的
    var trolley_id: String = ""//需要在isShopCarIntent = true 时有效

    //是否佣云通产品
    private var is_yyt_pro = false

    //是否装机
    private var isInstallPos = 1

    //是否有推荐人
    private var isGoodSellerPos: Int = 1

    var addr_id: String = ""

    var msgStore: String = ""

    //虚拟库ID (提交付款时传入的ID)
    var virtual_id: String = ""
    var tempbody: PostShopTenderBody? = null

    //(口数抵扣)
    var dikou_value: String = ""

    //支付方式类型
    var payTypeId: String = ""

    //支付方式
    var payWay: String = ""

    // Launchers for picking a delivery address / a bound KN user
    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    private var knUserLauncher: ActivityResultLauncher<Intent>? = null

    fun showwebview(webInfo: String?) {
        // A null or empty body hides the panel instead of loading a blank page.
        if (!TextUtils.isEmpty(webInfo)) {
            show(findViewById(R.id.fl_web))
            val wb = WebView(this)
            // A colour of 0 makes the WebView transparent so the panel background shows through.
            wb.setBackgroundColor(0)
            wb.webViewClient = object : WebViewClient() {}
            AppTextUtils.loadHtmlBody(wb, webInfo)
            // Old views are cleared first so the panel holds only one WebView after repeated
            // calls.
            findViewById<FrameLayout>(R.id.fl_web).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_web).addView(wb)
        } else {
            hide(findViewById(R.id.fl_web))
        }
    }

    private var dianpu: AllUseDiscountResponse.Info? = null
    private var pingtai: AllUseDiscountResponse.Info? = null
    var is_tuangou = false
    var isSelectLiftPag = false

    interface IInputListener {
        fun onInput(msg: String)
    }

    override fun setListener() {
        //选择收货地址返回
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == AddressListActivity.resultCode && data != null) {
                // A missing or differently typed "data" extra makes this cast throw.
                val addr = data.getSerializableExtra("data") as GetAddressBody.AddressBean
                addr_id = addr.addr_id
                val type: Int? = addr.type
                // Only type 1 shows the default tag. A null type hides it.
                if (type != 1) {
                    hide(findViewById<TextView>(R.id.tv_default))
                } else {
                    show(findViewById<TextView>(R.id.tv_default))
                }
                // For group-buy orders the address block stays hidden even after a choice.
                if (!is_tuangou) {
                    show(findViewById<ConstraintLayout>(R.id.ll_addr))
                }
                hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                findViewById<TextView>(R.id.tv_name).text = addr.contact
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text =
                    "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
            }
        }
        //选择绑定用户返回
        knUserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == KNUserBindListActivity.resultCode && data != null) {
                val addr = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                // addr_id holds the bound user's id here, not an address id, and is sent as the
                // address field on submit.
                addr_id = addr.id
                if (!is_tuangou) {
                    show(findViewById<ConstraintLayout>(R.id.ll_addr))
                }
                hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                findViewById<TextView>(R.id.tv_name).text = addr.customer_name
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text = addr.address
            }
        }
        // Which picker opens depends on whether the presenter reports a KN user.
        findViewById<FrameLayout>(R.id.ll_kn_user_select).setOnClickListener {
            if (mPresenter.isKnUser) {
                goKnUserBindList()
            } else {
                goAddressList()
            }
        }
        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            // yyt products pick a bound KN user instead of a delivery address.
            if (is_yyt_pro) {
                goKnUserBindListIfNotEmpty()
            } else {
                goAddressList()
            }
        }

        //留言
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            showMsgDialog()
        }

        //提交订单
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            var body = tempbody
            if (findViewById<FrameLayout>(R.id.fl_web).visibility == View.VISIBLE && body != null && body.pay_channel_list != null && body.pay_channel_list.size > 0) {
                if (body.pay_channel_list[0].popup != null) {
                    // The popup shown is the one for the selected pay channel, but it is only
                    // offered when the web panel is visible and the first channel has a popup. In
                    // that case the order is submitted only from the confirm callback.
                    showWarning(this, body!!.pay_channel_list[payWaySelectedPos].popup) {
                        submit_order(goods_id, format_id, count)
                    }
                    // Returning here stops the order from being submitted again directly below
                    // while the warning is still open.
                    return@setOnClickListener
                }

            }
            submit_order(goods_id, format_id, count)
        }

        //店铺优惠券popup
        findViewById<TextView>(R.id.tv_dp_quan).setOnClickListener {
            dianpupopUpDialog.show()
        }
        //平台优惠券popup
        findViewById<TextView>(R.id.tv_ptquan).setOnClickListener {
            pingtaipopUpDialog.show()
        }
        //选择提货
        findViewById<ImageView>(R.id.iv_pag_select).setOnClickListener {
            // Toggling pickup re-requests the tender so the shown totals match. virtual_id is sent
            // only while pickup is selected, and an empty id otherwise.
            if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
                findViewById<ImageView>(R.id.iv_pag_select).isSelected = false
                isSelectLiftPag = false

                if (isShopCarIntent) {
                    mPresenter.postShopTender2(trolley_id, "")
                } else {
                    mPresenter.postShopTender(
                        goods_id, format_id, count, ""
                    )
                }

            } else {
                findViewById<ImageView>(R.id.iv_pag_select).isSelected = true
                isSelectLiftPag = true
                if (isShopCarIntent) {
                    mPresenter.postShopTender2(trolley_id, virtual_id)
                } else {
                    mPresenter.postShopTender(
                        goods_id, format_id, count, virtual_id
                    )
                }

            }
        }
        findViewById<TextView>(R.id.tv_gift_agreement).setOnClickListener {
            WebActivity.load("https://www.shop.example/staticH5/shop_review/gift_agreement.html")
        }

    }

    //提交订单(判断)
    fun submit_order(goods_id: String?, format_id: String?, count: String?) {
        // A referrer choice is required only while its layout is visible. A hidden layout skips
        // the check.
        if (findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility == View.VISIBLE && TextUtils.isEmpty(
                findViewById<TextView>(
                    R.id.is_goods_selluser
                ).text
            )
        ) {
            ToastUtil.showToast("请选择是否有推荐人")
            return
        }
        Log.e("xxxxx", "payWay = $payWay")
        //yyt 支付方式
        if (!is_yyt_pro && payWay.isEmpty()) {
            ToastUtil.showToast("请选择支付方式")
            return
        }

        var is_self_deleivery = ""

        // The flag is derived from the exact label text: "1" for pickup, "2" for home delivery,
        // and an empty string for any other text.
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            is_self_deleivery = "1"
        } else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            is_self_deleivery = "2"
        }

        //有抵扣就提示用户
        if (payTypeId != "0" && isShow(findViewById<TextView>(R.id.tv_pay_type))) {
            // An empty value counts as a deduction and shows the warning. Otherwise it must parse
            // as a decimal: "0" skips the warning, "0.50" shows it, and a non-numeric string makes
            // BigDecimal throw.
            if (TextUtils.isEmpty(dikou_value) || BigDecimal(dikou_value).compareTo(BigDecimal("0")) > 0) {
                showWarning(
                    this,
                    "本次支付将扣除生活卡余额\n确认支付？"
                ) {
                    if (!goods_id.isNullOrEmpty()) {
                        mPresenter.postShopSubmitOrder(
                            payTypeId,
                            goods_id,
                            format_id,
                            count,
                            addr_id,
                            msgStore,
                            isInstallPos.toString(),
                            book_start,
                            book_end,
                            findViewById<EditText>(R.id.goods_selluser).text.toString(),
                            is_yyt_pro, is_self_deleivery, dianpu, pingtai,
                            is_tuangou,
                            isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
                        )
                    } else {
                        mPresenter.postShopSubmitOrder2(
                            is_yyt_pro, payTypeId,
                            trolley_id,
                            addr_id, msgStore, is_self_deleivery, dianpu, pingtai,
                            isInstallPos.toString(), book_start, book_end,
                            findViewById<EditText>(R.id.goods_selluser).text.toString(),
                            is_self_deleivery,
                            is_tuangou,
                            isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
                        )
                    }
                }
                // Submission then happens only inside the confirm callback, so the direct submit
                // below must not run.
                return
            }
        }

        Log.e("xxxxx", "提交订单 goods_id = $goods_id")
        // A non-empty goods_id means the single-product path. Otherwise the order is submitted
        // from the cart using trolley_id.
        if (!goods_id.isNullOrEmpty()) {
            mPresenter.postShopSubmitOrder(
                payTypeId,
                goods_id,
                format_id,
                count,
                addr_id,
                msgStore,
                isInstallPos.toString(),
                book_start,
                book_end,
                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                is_yyt_pro, is_self_deleivery, dianpu, pingtai,
                is_tuangou,
                isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
            )
        } else {

            mPresenter.postShopSubmitOrder2(
                is_yyt_pro, payTypeId,
                trolley_id,
                addr_id, msgStore, is_self_deleivery, dianpu, pingtai,
                isInstallPos.toString(), book_start, book_end,
                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                is_self_deleivery,
                is_tuangou,
                isUpdatePos, isGoodSellerPos, payWay, virtual_id, selectQuanId, isSelectLiftPag
            )
        }
    }

    /**
     * Starts as a single space, not an empty string, and is passed unchanged to both submit calls.
     */
    private var selectQuanId = " "

    private var isUpdatePos = 0

    private var book_start: Long = 0

    private var book_end: Long = 0

    private fun showMsgDialog() {
        // The dialog is prefilled with the current label text. On input, both msgStore and the
        // label are updated.
        var dialog = MsgDialog(this, findViewById<TextView>(R.id.tv_msg).text.toString())
        dialog.setListener(object : IInputListener {
            override fun onInput(msg: String) {
                msgStore = msg
                findViewById<TextView>(R.id.tv_msg).text = msgStore
            }

        })
        dialog.show()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): KNConfirmOrderPresenter {
        return KNConfirmOrderPresenter(this)
    }
}
