package com.dravetia.kuangyuanapp.ui.kn

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shop.FinishOrderActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.zhpan.idea.utils.SharedPreferencesHelper
import org.greenrobot.eventbus.EventBus

// This file shows one part of the activity that confirms a KN order. This part covers
// the pickers for payment way, delivery type, installation, update and seller choice,
// the discount and life-card display, and the order submission callbacks. It uses these
// members declared elsewhere in the class:
//   fun setPayWay(payWay: String)
//   fun setPayWaySelectedPos(payWaySelectedPos: Int)
//   fun setSendTypePos(sendTypePos: Int)
//   fun setInstallPos(isInstallPos: Int)
//   fun setUpdatePos(isUpdatePos: Int)
//   fun setGoodSellerPos(isGoodSellerPos: Int)
//   fun getDianpupopUpDialog(): CheckPopUpListDialog<AllUseDiscountResponse.Info>
//   fun getPingtaipopUpDialog(): CheckPopUpListDialog<AllUseDiscountResponse.Info>
//   fun showwebview(s: String)
//   fun updatedikou(): BigDecimal
//   class PayTypeSelectedDialog : BaseDialog
class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(), IKNConfirmOrderView {

    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    /**
     * These positions are the preselected rows handed to the matching select dialogs.
     */
    private var isUpdatePos = 0
    var is_yyt_pro = false
    private var payWaySelectedPos = 0
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    private var send_type = false
    private var show_booking_time = false
    private var show_install = false
    private var show_tuijian_select = false
    private var payWay = ""
    private var selPayWayTitle = ""
    private var isInstallPos = 1
    private var isGoodSellerPos = 1
    private var virtual_id = ""
    /**
     * This stays "0" until a purchasable life card arrives in updateLifePagInfo.
     */
    private var lifePagPrice = "0"

    override fun updateLifePagInfo(body: GetGiftBody?) {
        val detail = body
        if (detail != null) {
            val regex = detail.position
            // The life-card panel appears only when the position contains the 确认订单 marker and the
            // card can be bought. A null position throws here.
            if (regex!!.contains("确认订单") && detail.isCan_buy) {
                virtual_id = detail.id
                lifePagPrice = detail.price
                // A whole price is shown without its decimals, so "25.00" becomes "25" and "25.50"
                // stays as it is. lifePagPrice keeps the untrimmed string.
                if (detail.price.contains(".00")) {
                    findViewById<TextView>(R.id.tv_pag_price).text = detail.price.substringBefore(".")
                } else {
                    findViewById<TextView>(R.id.tv_pag_price).text = detail.price
                }

                show(findViewById<RelativeLayout>(R.id.rl_life_pag))
                loadFont(findViewById<TextView>(R.id.tv_pag_price) , "DIN-Pro-700-Bold")

                findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_coupon).adapter = LifeCardListAdapter(this@KNConfirmOrderActivity,detail.coupon_info, detail.isCan_buy,false)

                findViewById<TextView>(R.id.tv_msg_price).text = detail.coupon_total_value
            } else {
                findViewById<RelativeLayout>(R.id.rl_life_pag).visibility = View.GONE
            }
        }else{
            findViewById<RelativeLayout>(R.id.rl_life_pag).visibility = View.GONE
        }
    }

    override fun showQrCode(qrurl: String?) {
        // The QR dialog takes a banner bean, so only its photo is filled with the QR url.
        val body = GetIndexBody.BannerDataBean()
        body.photo = qrurl
        QRDialog(this, body).show()
    }

    override fun onQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        if (discountResponse != null) {
            // pingtaipopUpDialog must already be initialized, or the lateinit access throws. A
            // null response leaves the dialog unchanged.
            pingtaipopUpDialog.onSuccess(discountResponse.list)
        }
    }

    override fun onStoreQuanListSuccess(discountResponse: CanUseDiscountResponse?) {
        if (discountResponse != null) {
            dianpupopUpDialog.onSuccess(discountResponse.list)
        }
    }

    fun getPos(): Int {
        // This is only valid once setPayWay has stored an integer id. toInt throws
        // NumberFormatException otherwise, including for the initial empty value.
        return payWay.toInt()
    }

    private fun showPayWaySelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        // The dialog opens on the last chosen row. The callback stores the id, label and row, then
        // shows the option's tip.
        PayTypeSelectedDialog(payWaySelectedPos, this, payType) { item, pos ->

            setPayWay( item.id)
            findViewById<TextView>(R.id.tv_new_pay).text = item.title
            setPayWaySelectedPos(pos)
            showwebview(item.tip)
        }.show()
    }
    fun getisInstallPos(): Int{
        return isInstallPos
    }

    private fun showIsInstallSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isInstallPos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_install).text = item.title
            setInstallPos(pos)
        }.show()
    }

    private fun showIsUpdateSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isUpdatePos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_update).text = item.title
            setUpdatePos(pos)
        }.show()
    }

    private fun showIsGoodSellerSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isGoodSellerPos, this, payType) { item, pos ->
            findViewById<TextView>(R.id.is_goods_selluser).text = item.title
            setGoodSellerPos(pos)
            // Row 0 hides the seller details, and any other row shows them.
            if(pos==0)
                hide(findViewById<LinearLayout>(R.id.goods_selluser_layout))
            else
                show(findViewById<LinearLayout>(R.id.goods_selluser_layout))
        }.show()
    }

    private fun onSendTypeSelected(item: PostShopTenderBody.PayTypeBean, pos: Int) {
        findViewById<TextView>(R.id.is_self_deleivery).text = item.title
        setSendTypePos(pos)
    }

    override fun onFailFinish() {
        finish()
    }

    override fun onSubmitToOrderList(order_id: String, order_nums: String) {
        // The chosen payment title is saved under "ys_payway" only for non-yyt orders.
        if(!is_yyt_pro){
            SharedPreferencesHelper.put(this,"ys_payway",selPayWayTitle)
        }
        // With no order id, the flow goes to the order list instead of the finish page for that
        // order.
        if (TextUtils.isEmpty(order_id)) {
            LaunchUtils.launch(MyOrderShopActivity::class.java)
        } else {
            FinishOrderActivity.start(order_id, order_nums)
        }
        // The cart is told to refresh before this screen closes.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    override fun onYytSubmitSuccess() {
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    override fun onGetCartPriceSuccess(body: Any?) {
        try {

            // Gson parses untyped JSON numbers as Double, so the map is read as Double values. If
            // the body has another shape, the cast or a value read throws, the empty catch
            // swallows it, and both discount labels keep their previous text.
            val d=body as LinkedTreeMap<String, Double>
            if(d["shop_quan_youhui"]!=null) {
                // A zero store discount shows the 请选择 placeholder rather than "-0". A nonzero
                // value such as 12.5 shows "-" followed by AppTextUtils.getYuan("12.5").
                if (d["shop_quan_youhui"]?.toFloat() != 0f)findViewById<TextView>(R.id.dianputext).text =
                    "-" + AppTextUtils.getYuan(d["shop_quan_youhui"].toString())
                else
                    findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            else{
                findViewById<TextView>(R.id.dianputext).text = "请选择"
            }
            if (d["platform_quan_youhui"] != null) {
                if (d["platform_quan_youhui"]?.toFloat() != 0f)findViewById<TextView>(R.id.pingtaitext).text =
                    "-" + AppTextUtils.getYuan(d["platform_quan_youhui"].toString())
                else
                    findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }
            else{
                findViewById<TextView>(R.id.pingtaitext).text = "请选择"
            }

        }catch (e:Exception){

        }
            //平台优惠券
        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected) {
            // This check reads the platform label set in the try block above, so it must run after
            // it. The placeholder text means no platform discount is applied, and then the
            // life-card mark stays hidden.
            if (findViewById<TextView>(R.id.pingtaitext).text == "请选择") {
                findViewById<ImageView>(R.id.iv_life_pag).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_life_pag).visibility = View.VISIBLE
            }
        }else{
            findViewById<ImageView>(R.id.iv_life_pag).visibility = View.GONE
        }
        // The deduction is recomputed after the labels change, and its returned value is not used
        // here.
        updatedikou()

    }
    override fun onUpdateOptionalView() {
        com.dravetia.kuangyuanapp.utils.LogUtil.d("devlog onUpdateOptionalView is_yyt_pro=" + is_yyt_pro)
        // Outside yyt mode, none of the optional rows are touched and they keep their layout
        // visibility.
        if (is_yyt_pro) {
            com.dravetia.kuangyuanapp.utils.LogUtil.d("devlog onUpdateOptionalView isKnUser=" + (mPresenter as KNConfirmOrderPresenter).isKnUser)
            if ((mPresenter as KNConfirmOrderPresenter).isKnUser) {
                if (send_type) {
                    findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.GONE
                }
                // The install flag controls both the install row and the booking end-time row.
                if (show_install) {
                    findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.GONE
                }
                if (show_booking_time) {
                    findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.GONE
                }
            } else {
                // Non-KN users never see delivery, install or booking rows, whatever the flags
                // say.
                findViewById<LinearLayout>(R.id.is_self_deleivery_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.is_install_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.booking_endtime_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.booking_starttime_layout).visibility = View.GONE
            }
            // The seller-recommendation row follows its own flag for KN and non-KN users alike.
            if (show_tuijian_select) {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.is_goods_selluser_layout).visibility = View.GONE
            }
        }
    }
}
