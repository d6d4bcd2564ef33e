package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.wxapi.PayResult

// Screen for confirming a shop order and starting its payment.
class KNConfirmOrderActivity :
    BaseTitleBarActivity<KNConfirmOrderPresenter>(),
    IKNConfirmOrderView {
    var goods_id: String? = ""
    var format_id: String? = ""
    var count: String? = ""
    var trolley_id: String? =""
    var is_tuangou = false
    var activityid: String? = "0" //活动id，普通商品填0

    var selectQuanId = " "
    var dianpu: AllUseDiscountResponse.Info? = null
    var pingtai: AllUseDiscountResponse.Info? = null
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    var launchAddr: ActivityResultLauncher<Intent>? = null

    lateinit var realPayType: PostShopTenderBody.PayTypeBean
    var total_amount: String = "0"

    var freight: String = "0"

    var addr_id: String = ""
    var msgStore: String = ""

    var payTypeId: String = ""   //支付方式
    var payWay: String = ""
    var payWaySelectedPos = 0 //支付方式
    var selPayWayTitle = ""
    var payTypeSelectedPos = 0
    var sendTypePos = 1
    var isInstallPos = 1
    var isUpdatePos = 0
    var isGoodSellerPos = 1
    var isSelectLiftPag = false
    var virtual_id = ""
    var lifePagPrice = "0"
    var dikou_value = ""  //通证抵扣
    var real_total_amount =  "0"
    var packageDiscount = "0"
    @JvmField
    var is_yyt_pro = false
    var discountValue =  0.0//折扣多少
    var isShopCarIntent  = false
    private var send_type = false
    private var show_install = false
    private var show_booking_time = false
    var book_start: Long = 0
    var book_end:Long = 0
    private var show_tuijian_select =false

    var tempbody :PostShopTenderBody? = null
    private  val sdkPayFlag = 1 //支付回调
    private var realOrderId = ""

    private val mHandler: Handler  = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == sdkPayFlag) {
                //支付回调
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                        OrderDetailActivity.start(realOrderId)
                        finish()

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (resultInfo.isEmpty()) {
                        ToastUtil.showToast("取消支付")
                    } else {
                        ToastUtil.showToast(resultInfo)
                    }
                }
            }
        }
    }

    override fun init() {
        // The default "0" and the presenter's activity_id stay unchanged unless the extra is
        // non-empty.
        if( !TextUtils.isEmpty(intent.getStringExtra("activityid"))){
            activityid = intent.getStringExtra("activityid")
            mPresenter.activity_id = activityid
        }
        // getStringExtra returns null for a missing extra, which is why these fields are nullable.
        goods_id = intent.getStringExtra("goods_id")
        format_id = intent.getStringExtra("format_id")
        count = intent.getStringExtra("count")
        trolley_id =intent.getStringExtra("trolley_id")
        is_tuangou = intent.getBooleanExtra("is_tuangou", false)
        // Group-buy orders hide the delivery and address sections.
        if (is_tuangou) {
            findViewById<LinearLayout>(R.id.deliver_layout).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.deliver_layout).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.VISIBLE
        }

        // A non-empty goods_id means a single-item order; otherwise the order is built from the
        // cart via trolley_id.
        if(!goods_id.isNullOrEmpty()) {
            // A body passed in the intent is shown directly, with no request.
            if(intent.extras?.get("body")!=null) {
                // The !! cannot fail because extras was checked just above. The cast fails if
                // "body" holds another type.
                onSuccess(intent.extras!!["body"] as PostShopTenderBody)
            }else{
                mPresenter.postShopTender(goods_id, format_id, count,"")
            }
            isShopCarIntent =false
        }else{
            isShopCarIntent =true
            mPresenter.postShopTender2(trolley_id,"")
        }
        // Only the agreement title inside the sentence gets the orange styling.
        setTextViewWithPartialStylingBuilder(findViewById<TextView>(R.id.tv_msg3),
            "购买即视为同意"
                    + "《超值生活包服务协议及规则》",
            "《超值生活包服务协议及规则》",
            App.getApp().resources.getColor(R.color.def_orange),true)

    }

    override fun onResume() {
        super.onResume()
        Log.e("xxxxx","resume realOrderId = ${realOrderId.isNotEmpty()}")
        // Any non-empty realOrderId makes every resume open that order's detail screen and close
        // this one, even without a payment callback.
        if(realOrderId.isNotEmpty()){
            OrderDetailActivity.start(realOrderId)
            finish()
        }
    }

}
