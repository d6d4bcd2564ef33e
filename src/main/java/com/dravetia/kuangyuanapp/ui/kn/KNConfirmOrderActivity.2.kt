package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setTimePopNoSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.Transformer
import com.dravetia.kuangyuanapp.http.request2.CrossAddressRequest
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AddressListResponse
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.me.AddressListActivity
import com.dravetia.kuangyuanapp.ui.me.CustomerListActivity
import com.dravetia.kuangyuanapp.utils.AppUtils
import com.dravetia.kuangyuanapp.utils.Constants
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat

/**
 * Order confirmation screen. type picks the submit request, cross_border "4" switches to the
 * booking form, d_box locks the address, and trolley_id picks local versus server pricing.
 */
class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(),
    IKNConfirmOrderView {
    /**
     * Set to null whenever the shop coupon is deselected; at most one is held.
     */
    var dianpu: AllUseDiscountResponse.Info? = null // 选中的店铺红包
    var pingtai: AllUseDiscountResponse.Info? = null// 选中的平台红包
    /**
     * Empty means prices are computed locally with QuanUtil. The value "dikou" blocks every coupon
     * and life-pack choice. Any other value reprices through getCarPrice.
     */
    var trolley_id = ""
    /**
     * Sent with platform coupon requests only while iv_pag_select is selected and this is
     * non-empty.
     */
    var virtual_id = ""
    private var format_id = ""
    private lateinit var launchAddr: ActivityResultLauncher<Intent>
    private lateinit var launchCustomer: ActivityResultLauncher<Intent>

    override fun setListener() {
        findViewById<TextView>(R.id.booking_endtime).setTimePopNoSecond(this@KNConfirmOrderActivity,true){
            // Parses in the default time zone at the start of the day. Dividing milliseconds by
            // 1000 gives Unix seconds and drops the remainder, so 1 500 000 000 123 ms becomes 1
            // 500 000 000. parse throws ParseException on text that does not match yyyy-MM-dd.
            val date = SimpleDateFormat("yyyy-MM-dd").parse(it)
            book_end = date.time / 1000
            findViewById<TextView>(R.id.booking_endtime).text = it
        }

        findViewById<TextView>(R.id.booking_starttime).setTimePopNoSecond(this@KNConfirmOrderActivity,true) {
            val date = SimpleDateFormat("yyyy-MM-dd").parse(it)
            book_start = date.time / 1000
            findViewById<TextView>(R.id.booking_starttime).text = it
        }

        // registerForActivityResult must run before the activity reaches STARTED or it throws
        // IllegalStateException, so setListener has to be called during creation.
        launchAddr = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    // The non-null cast throws if the result carries no "addr" extra.
                    val add = it.getSerializableExtra("addr") as AddressListResponse.AddressInfo
                    findViewById<TextView>(R.id.tv_name).text = "${add.name}   ${add.mobile}"
                    findViewById<TextView>(R.id.tv_addr).text = add.region + add.address
                    // A null address_id becomes the text "null" through toString.
                    address_id = add?.address_id.toString()
                }
            }
        }
        launchCustomer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    // The customer picker returns the same AddressInfo type. It also fills the
                    // four booking fields that the cross_border "4" submit check requires.
                    val add = it.getSerializableExtra("customer") as AddressListResponse.AddressInfo
                    findViewById<TextView>(R.id.tv_name2).text = "${add.name}   ${add.mobile}"
                    findViewById<TextView>(R.id.tv_addr_detai).text = add.region + add.address
                    findViewById<TextView>(R.id.booking_name).text = "${add.name}"
                    findViewById<TextView>(R.id.booking_phone).text = "${add.mobile}"
                    findViewById<TextView>(R.id.booking_addr).text = add.region
                    findViewById<TextView>(R.id.address).text = add.address
                    daijianren_id = add?.customer_id.toString()
                }
            }
        }
        // With cross_border "4" the address can always be changed. Otherwise d_box "1" and "2"
        // lock it with a toast.
        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            if (cross_border != "4") {
                when (d_box) {
                    "1" -> {
                        showToast("配送方式为平台代买时无法修改收货地址")
                    }

                    "2" -> {
                        showToast("代买时无法修改收货地址")
                    }
                    else -> {
                        val intent2 =
                            Intent(this@KNConfirmOrderActivity, AddressListActivity::class.java)
                        intent2.putExtra("boss_id", boss_id)
                        launchAddr.launch(intent2)
                    }
                }
            } else {
                val intent2 =
                    Intent(this@KNConfirmOrderActivity, AddressListActivity::class.java)
                intent2.putExtra("boss_id", boss_id)
                launchAddr.launch(intent2)
            }
        }
        // This entry ignores d_box and is disabled only for cross_border "4".
        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener {
            if (cross_border != "4") {
                val intent2 = Intent(this@KNConfirmOrderActivity, AddressListActivity::class.java)
                intent2.putExtra("boss_id", boss_id)
                launchAddr.launch(intent2)
            }
        }

        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            val intent2 = Intent(this@KNConfirmOrderActivity, CustomerListActivity::class.java)
            launchCustomer.launch(intent2)
        }

        // For cross_border "4", all six booking fields must be filled before any submit. The first
        // empty one decides which toast shows. After that, every type still requires
        // addressCanClick.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (cross_border == "4") {
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.booking_name).text)) {
                    showToast("请填写打车信息")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.booking_phone).text)) {
                    showToast("请填写打车信息")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.booking_addr).text)) {
                    showToast("请填写打车信息")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.address).text)) {
                    showToast("请填写打车信息")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.booking_starttime).text)) {
                    showToast("请选择开始时间")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.booking_endtime).text)) {
                    showToast("请选择结束时间")
                    return@setOnClickListener
                }
            }
            if (addressCanClick) {
                when (type) {
                    "5" -> {
                        if (fee_id == "4") {
                            if (cross_border == "4") {
                                // With fee_id "4", full_path!! throws if full_path is null. Every
                                // occurrence of full_path is removed from image before sending.
                                mPresenter.submitOrderType5this(
                                    Transformer.qiucheOrderRequest(
                                        image.replace(full_path!!, ""),
                                        findViewById<TextView>(R.id.tv_size).text.toString(),
                                        book_start,
                                        book_end,
                                        booking_id,
                                        craftsman_id, address_id, daijianren_id,
                                        findViewById<TextView>(R.id.booking_name).text.toString(),
                                        findViewById<TextView>(R.id.booking_phone).text.toString(),
                                        findViewById<TextView>(R.id.booking_addr).text.toString(),
                                        findViewById<TextView>(R.id.address).text.toString(),
                                        trolley_id,
                                        realmoney = findViewById<TextView>(R.id.pinganyuan).text.toString(),
                                        findViewById<EditText>(R.id.et_title2).text.toString(),
                                        shop_id,
                                        findViewById<TextView>(R.id.pinganbi).text.toString(),
                                        content = findViewById<EditText>(R.id.et_msg2).text.toString()
                                    )
                                )
                            } else {
                                // Orders that are not cross_border "4" send the four booking
                                // fields as empty strings.
                                mPresenter.submitOrderType5this(
                                    Transformer.qiucheOrderRequest(
                                        image.replace(full_path!!, ""),
                                        findViewById<TextView>(R.id.tv_size).text.toString(),
                                        book_start,
                                        book_end,
                                        booking_id,
                                        craftsman_id, address_id, daijianren_id,
                                        "",
                                        "",
                                        "",
                                        "",
                                        trolley_id,
                                        realmoney = findViewById<TextView>(R.id.pinganyuan).text.toString(),
                                        findViewById<EditText>(R.id.et_title2).text.toString(),
                                        shop_id,
                                        findViewById<TextView>(R.id.pinganbi).text.toString(),
                                        content = findViewById<EditText>(R.id.et_msg2).text.toString()
                                    )
                                )
                            }
                        } else {
                            if (cross_border == "4") {
                                // This request sends image unchanged, with no full_path removal.
                                mPresenter.submitOrderType5this(
                                    Transformer.xiulixingOrderRequest(
                                        image,
                                        "",
                                        addressInfo?.address_id.toString(),
                                        freight,
                                        findViewById<EditText>(R.id.et_title2).text.toString(),
                                        findViewById<TextView>(R.id.tv_size).text.toString(),
                                        content = findViewById<EditText>(R.id.et_msg2).text.toString(),
                                        isdbn = isSelected,
                                        book_start,
                                        book_end,
                                        craftsman_id,
                                        address_id, daijianren_id,
                                        findViewById<TextView>(R.id.booking_name).text.toString(),
                                        findViewById<TextView>(R.id.booking_phone).text.toString(),
                                        findViewById<TextView>(R.id.booking_addr).text.toString(),
                                        findViewById<TextView>(R.id.address).text.toString(),
                                        shop_id,
                                        fee_id
                                    )
                                )
                            } else {
                                mPresenter.submitOrderType5this(
                                    Transformer.xiulixingOrderRequest(
                                        image,
                                        "",
                                        addressInfo?.address_id.toString(),
                                        freight,
                                        findViewById<EditText>(R.id.et_title2).text.toString(),
                                        findViewById<TextView>(R.id.tv_size).text.toString(),
                                        content = findViewById<EditText>(R.id.et_msg2).text.toString(),
                                        isdbn = isSelected,
                                        book_start,
                                        book_end,
                                        craftsman_id,
                                        address_id, daijianren_id,
                                        "",
                                        "",
                                        "",
                                        "",
                                        shop_id,
                                        fee_id
                                    )
                                )
                            }
                        }
                    }
                    "3" -> {
                        // Types "3" and "10" share the same submit.
                        mPresenter.submitOrder()
                    }
                    "10" -> {
                        mPresenter.submitOrder()
                    }
                    "31" -> {
                        mPresenter.submitCrossOrder()
                    }

                    "6" -> {
                        // A receiver is attached only when need_receiver is "1". Then
                        // addressInfo's mobile and name must be non-null or the !! throws.
                        // consignRegion joins province, city, region and address with commas.
                        mPresenter.submitYuyin(
                            android_yi,
                            if (need_receiver == "1") {
                                CrossAddressRequest(
                                    addressId = addressInfo?.address_id.toString(),
                                    contactMobile = addressInfo?.mobile!!,
                                    contactName = addressInfo?.name!!,
                                    contactRegion = "示例国,示例省,示例市,示例区",
                                    consignRegion = "${addressInfo?.province_name},${addressInfo?.city_name},${addressInfo?.region},${addressInfo?.address}"
                                )
                            } else {
                                null
                            }
                        )
                    }

                    "7" -> {
                        // Types "7", "17" and any unlisted type all go through submitOrderType56.
                        mPresenter.submitOrderType56()
                    }
                    "17" -> {
                        mPresenter.submitOrderType56()
                    }
                    "16" -> {
                        mPresenter.submitOrderType16()
                    }
                    else -> {
                        mPresenter.submitOrderType56()
                    }
                }
            } else {
                showToast("请选择收货地址")
            }
        }

        // Shop coupon picker: requests use source "2" and it writes dianpu.
        dianpupopUpDialog =
            CheckPopUpListDialog(this, R.layout.kn_discount_choose_dialog_layout,
                R.layout.kn_discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun init(popUpDialog: Dialog) {
                        // -1 is MATCH_PARENT, so the dialog fills the screen.
                        popUpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        popUpDialog.window!!.setLayout(-1, -1)
                        popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        // On API 28 and later the dialog lays out under a status bar drawn in its
                        // own color. Older versions get a translucent status bar instead.
                        if (Build.VERSION.SDK_INT >= 28) {
                            val uiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            popUpDialog.window!!.decorView.systemUiVisibility = uiVisibility
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                            // Copies the activity window's attributes onto the dialog window.
                            popUpDialog.window!!.setAttributes(window.attributes)
                        } else {
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        popUpDialog.findViewById<ImageView>(R.id.title_back).setOnClickListener {
                            popUpDialog.dismiss()
                        }
                        popUpDialog.findViewById<TextView>(R.id.title).text = "店铺红包"
                    }

                    override fun load(page: Int) {
                        val request = GetUseableDiscountRequest()
                        request.source = "2"
                        request.page = page
                        // Both values come from the launching intent and are null if it lacks
                        // them.
                        request.format_id = intent.getStringExtra("format_id")
                        request.good_num = intent.getStringExtra("count")
                        request.trolley_id = trolley_id
                        mPresenter.loadChooseQuan(request)
                    }

                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        popUpDialog: Dialog,
                        pos: Int
                    ) {
                        // Only the item at position 1 shows end_tip, and tapping it closes the
                        // dialog. Every other position hides it explicitly.
                        if (pos == 1) {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                popUpDialog.dismiss()
                            }
                        } else {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }
                        // Re-marks the currently chosen coupon as checked whenever its item is
                        // bound.
                        if (dianpu != null && dianpu?.id == s.id) {
                            s.isChecked = true
                        }
                        QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                        var value = findViewById<TextView>(R.id.tv_price_total).text
                        Log.e("xxxxx","tv_price_total 1 = "+value)
                        // Tapping the checked coupon clears the choice. Tapping another one clears
                        // all checks first, so only one stays selected.
                        view.setOnClickListener {
                            if (s.isChecked) {
                                dianpu = null
                                findViewById<TextView>(R.id.dianputext).text = "请选择"
                                s.isChecked = false
                            } else {
                                dianpupopUpDialog.clearSelect()
                                s.isChecked = true
                                dianpu = s
                                dianpupopUpDialog.updateDate()
                            }
                            // With an empty trolley_id, prices are computed locally. The shop
                            // coupon is evaluated against the total minus freight (105 total with
                            // 5 freight gives 100). Any other trolley_id asks the presenter to
                            // reprice on the server.
                            if (TextUtils.isEmpty(trolley_id)) {
                                QuanUtil.getMoney(
                                    dianpu,
                                    pingtai,
                                    (BigDecimal(real_total_amount).subtract(BigDecimal(freight))).toString()
                                ).forEachIndexed { index, amount ->
                                    if (TextUtils.isEmpty(amount).not()) {
                                        // getMoney's result is read by position: 0 is the shop
                                        // discount, 1 the platform discount, 2 the payable total.
                                        // Empty entries leave their label unchanged.
                                        when (index) {
                                            0 -> {
                                                findViewById<TextView>(R.id.dianputext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            1 -> {
                                                findViewById<TextView>(R.id.pingtaitext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            2 -> {
                                                // A negative payable total is shown as 0, with a
                                                // saving of 0, instead of the negative number.
                                                if (BigDecimal(0).compareTo(BigDecimal(amount)) > 0) {
                                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥0)"
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 2 = "+value)
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 1 = "+value2)
                                                } else {
                                                    findViewById<TextView>(R.id.tv_price_total).text = amount
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 3 = "+value)
                                                    // The saving is real_total_amount minus the payable
                                                    // amount. setScale(2) has no rounding mode, so it
                                                    // throws ArithmeticException if the difference has
                                                    // more than two decimals. stripTrailingZeros plus
                                                    // toPlainString turns 20.50 into "20.5" and 20.00
                                                    // into "20".
                                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                                        "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(
                                                            amount
                                                        ))).setScale(2).stripTrailingZeros()
                                                            .toPlainString() + ")"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 2 = "+value2)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                            } else {
                                // The shop picker sends an empty virtual_id and quan id to the
                                // server repricing.
                                mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, "", "")
                            }
                            // The shop picker refreshes the deduction before dismissing; the
                            // platform picker dismisses first.
                            updatedikou()
                            popUpDialog.dismiss()
                        }
                    }
                }
            )

        // Platform coupon picker: requests use source "1" and it writes pingtai.
        pingtaipopUpDialog =
            CheckPopUpListDialog(this,
                R.layout.kn_discount_choose_dialog_layout,
                R.layout.kn_discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun init(popUpDialog: Dialog) {
                        popUpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        popUpDialog.window!!.setLayout(-1, -1)
                        popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= 28) {
                            val uiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            popUpDialog.window!!.decorView.systemUiVisibility = uiVisibility
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            popUpDialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                            popUpDialog.window!!.setAttributes(window.attributes)
                        } else {
                            popUpDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        popUpDialog.findViewById<ImageView>(R.id.title_back).setOnClickListener {
                            popUpDialog.dismiss()
                        }
                        popUpDialog.findViewById<TextView>(R.id.title).text = "平台红包"
                    }

                    override fun load(page: Int) {
                        val request = GetUseableDiscountRequest()
                        request.source = "1"
                        request.page = page
                        request.format_id = intent.getStringExtra("format_id")
                        request.good_num = intent.getStringExtra("count")
                        request.trolley_id = trolley_id
                        // virtual_id is added only while the life pack is selected, so coupons
                        // tied to it are listed only then.
                        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected && !TextUtils.isEmpty(virtual_id)) {
                            request.virtual_id = virtual_id
                        }
                        mPresenter.loadChooseQuan(request)
                    }

                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        popUpDialog: Dialog,
                        pos: Int
                    ) {
                        if (pos == 1) {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                popUpDialog.dismiss()
                            }
                        } else {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }
                        if (pingtai != null && pingtai?.id == s.id) {
                            s.isChecked = true
                        }
                        QuanUtil.dealWithQuanChoose(s, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                        var value = findViewById<TextView>(R.id.tv_price_total).text
                        Log.e("xxxxx","tv_price_total 4 = "+value)
                        view.setOnClickListener {
                            if (s.isChecked) {
                                pingtai = null
                                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                                s.isChecked = false
                            } else {
                                pingtaipopUpDialog.clearSelect()
                                s.isChecked = true
                                pingtai = s
                                pingtaipopUpDialog.updateDate()
                            }
                            if (TextUtils.isEmpty(trolley_id)) {
                                // Unlike the shop dialog, the platform coupon is evaluated against
                                // the full real_total_amount, freight included.
                                QuanUtil.getMoney(
                                    dianpu,
                                    pingtai,
                                    real_total_amount
                                ).forEachIndexed { index, amount ->
                                    if (TextUtils.isEmpty(amount).not()) {
                                        when (index) {
                                            0 -> {
                                                findViewById<TextView>(R.id.dianputext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            1 -> {
                                                findViewById<TextView>(R.id.pingtaitext).text =
                                                    "-" + AppTextUtils.getYuan(amount!!)
                                            }
                                            2 -> {
                                                if (BigDecimal(0).compareTo(BigDecimal(amount)) > 0) {
                                                    findViewById<TextView>(R.id.tv_price_total).text = "0"
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 5 = "+value)
                                                    findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥0)"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 3 = "+value2)
                                                } else {
                                                    findViewById<TextView>(R.id.tv_price_total).text = amount
                                                    var value = findViewById<TextView>(R.id.tv_price_total).text
                                                    Log.e("xxxxx","tv_price_total 6 = "+value)
                                                    findViewById<TextView>(R.id.tv_less_price_total).text =
                                                        "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(
                                                            amount
                                                        ))).setScale(2).stripTrailingZeros()
                                                            .toPlainString() + ")"
                                                    var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                                                    Log.e("xxxxx","tv_less_price_total 4 = "+value2)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                                // selectQuanId is kept only when the chosen coupon carries a
                                // virtual_id, the life pack is selected, and a platform coupon is
                                // still chosen. That last check relies on the "请选择" label written
                                // just above when deselecting.
                                if (!TextUtils.isEmpty(s.virtual_id) &&
                                    findViewById<ImageView>(R.id.iv_pag_select).isSelected
                                ) {
                                    if (findViewById<TextView>(R.id.pingtaitext).text == "请选择") {
                                        selectQuanId = ""
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                            View.GONE
                                    } else {
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                            View.VISIBLE
                                        selectQuanId = s.quan_id
                                    }
                                } else {
                                    selectQuanId = ""
                                    findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                        View.GONE
                                }

                                Log.d("dev", "selectQuanId1 ${s.quan_id}")
                            } else {
                                // On the cart path, selectQuanId follows the tapped coupon even
                                // when that tap just deselected it. The server call then receives
                                // the current pingtai together with that id.
                                if (!TextUtils.isEmpty(s.virtual_id) &&
                                    findViewById<ImageView>(R.id.iv_pag_select).isSelected
                                ) {
                                    selectQuanId = s.quan_id
                                } else {
                                    selectQuanId = ""
                                }
                                Log.d("dev", "selectQuanId2 ${s.quan_id}::${findViewById<ImageView>(R.id.iv_pag_select).isSelected}::${virtual_id}::$selectQuanId")
                                mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, virtual_id, selectQuanId)
                            }
                            popUpDialog.dismiss()
                            updatedikou()
                        }
                    }
                })
        findViewById<RelativeLayout>(R.id.dianpulayout).setOnClickListener {
            // A "dikou" trolley_id disables shop coupon choice outright.
            if (trolley_id == "dikou") {
                showToast("下单后推广链接无法选择店铺红包")
                return@setOnClickListener
            }
            if (boss_id.isNullOrEmpty().not()) {
                // With a boss_id, the presenter must approve whether_can_used_shop_coupon before
                // the picker opens.
                if (!mPresenter.bosskongjian(whether_can_used_shop_coupon)) {
                    showToast("当前店铺无可用店铺红包")
                    return@setOnClickListener
                }
                dianpupopUpDialog.show()
            } else
                dianpupopUpDialog.show()
        }
        findViewById<RelativeLayout>(R.id.pingtailayout).setOnClickListener {
            if (trolley_id == "dikou") {
                showToast("下单后推广链接无法选择平台红包")
                return@setOnClickListener
            }
            pingtaipopUpDialog.show()
        }
        // The life pack is unavailable for cross_border "4" and for a "dikou" trolley_id.
        // Deselecting it also drops the platform coupon.
        findViewById<ImageView>(R.id.iv_pag_select).setOnClickListener {
            if (cross_border != "4") {
                if (trolley_id == "dikou") {
                    showToast("下单后推广链接无法选择一家生活红包")
                    return@setOnClickListener
                }
                if (it.isSelected) {
                    it.isSelected = false
                    pingtai = null
                    if (trolley_id == "") {
                        findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                        // find()!! throws if find returns null.
                        allUseInfos = find()!!
                        offset = 0
                        pingtaiValue = 0.0
                        ///整除
                        if (BigDecimal(real_total_amount).compareTo(BigDecimal(allUseInfos.is_contain_zero_order).setScale(2)) >= 0) {
                            // The computed count is used only while it stays below
                            // always_decrease_time_num, or when unlimited is "1". Otherwise it is
                            // capped at always_decrease_time_num. With the example's 8, a cap of
                            // 10 keeps 8, and a cap of 6 gives 6 unless unlimited is "1". A zero
                            // order_diff_money makes divide throw ArithmeticException. ROUND_FLOOR
                            // rounds a negative quotient down, so -10/50 becomes -1, and adding 1
                            // gives 0.
                            if ((BigDecimal(real_total_amount)
                                    .subtract((BigDecimal(allUseInfos.order_diff_money)))
                                    .subtract(BigDecimal(allUseInfos.continued_decrease_money))
                                    .divide(
                                        (BigDecimal(allUseInfos.order_diff_money)),
                                        0,
                                        BigDecimal.ROUND_FLOOR
                                    ).toInt() + 1) * allUseInfos.every_valid_num!!.toInt() < allUseInfos.always_decrease_time_num!!.toInt()
                            ) {
                                offset =
                                    (BigDecimal(real_total_amount)
                                        .subtract((BigDecimal(allUseInfos.order_diff_money)))
                                        .subtract(BigDecimal(allUseInfos.continued_decrease_money))
                                        .divide(
                                            (BigDecimal(allUseInfos.order_diff_money)),
                                            0,
                                            BigDecimal.ROUND_FLOOR
                                        ).toDouble() + 1.0) * allUseInfos.every_valid_num?.toDouble()!!
                            } else if (allUseInfos.unlimited == "1") {
                                offset =
                                    (BigDecimal(real_total_amount)
                                        .subtract((BigDecimal(allUseInfos.order_diff_money)))
                                        .subtract(BigDecimal(allUseInfos.continued_decrease_money))
                                        .divide(
                                            (BigDecimal(allUseInfos.order_diff_money)),
                                            0,
                                            BigDecimal.ROUND_FLOOR
                                        ).toDouble() + 1.0) * allUseInfos.every_valid_num?.toDouble()!!
                            } else {
                                offset = allUseInfos.always_decrease_time_num?.toDouble()!!
                            }
                        }
                        // The total goes back to real_total_amount with no saving shown, so any
                        // earlier coupon discount is discarded.
                        findViewById<TextView>(R.id.tv_price_total).text = real_total_amount
                        var value = findViewById<TextView>(R.id.tv_price_total).text
                        Log.e("xxxxx","tv_price_total 7 = "+value)
                        findViewById<TextView>(R.id.tv_less_price_total).text = "(共减￥0.00)"
                        var value2 = findViewById<TextView>(R.id.tv_less_price_total).text
                        Log.e("xxxxx","tv_less_price_total 5 = "+value2)
                        updatedikou()
                    } else {
                        // On the cart path, selectQuanId is always cleared, the badge hidden and
                        // the price refetched with the pack now unselected.
                        if (TextUtils.isEmpty(selectQuanId)) {
                            selectQuanId = ""
                            findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                View.GONE
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, virtual_id, selectQuanId)
                        } else {
                            selectQuanId = ""
                            findViewById<ImageView>(R.id.iv_life_pag).visibility =
                                View.GONE
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai, findViewById<ImageView>(R.id.iv_pag_select).isSelected, virtual_id, selectQuanId)
                        }
                    }
                } else {
                    // The platform label is reset before selection. On the direct path, pingtai is
                    // cleared and the life-pack picker opens.
                    findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                    if (trolley_id == "") {
                        pingtai = null
                        quanpopUpDialog.show()
                    } else {
                        if (boss_id.isNullOrEmpty().not()) {
                            // Only the first comma-separated entry of align_shop_id is used. toInt
                            // throws NumberFormatException if it is empty or not numeric.
                            mPresenter.hasOneQuan(align_shop_id.split(",")[0].toInt(),1)
                        } else {
                            showToast("没有可用一家生活红包")
                        }
                    }
                }
            } else {
                showToast("示例跨境订单不支持该功能")
            }
        }

        findViewById<TextView>(R.id.tv_msg3).setOnClickListener {
            // Opens the page at Constants.CANVASURL with a fixed suffix appended.
            AppUtils.startPage(it.context, Constants.CANVASURL + "のuse_url=2")
        }
    }

}
