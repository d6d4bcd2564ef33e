package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.wxapi.PayResult

class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(),
    IConfirmOrderView {

    var isShopCarIntent = false
    var isSearchSource = false
    var tempbody: PostShopTenderBody? = null
    private var is_yyt_pro = false  //是否是营养套门店或线上产品
    var activityid: String? = "0"
    var is_tuangou = false //团购活动标记
    private var show_tuijian_select = false
    private var send_type = false //是否现货  true 现货 false 非现货
    //true 显示 面板， false隐藏 面板
    private var show_booking_time = false
    private var show_install = false
    var goods_id: String? = ""
    var format_id: String? = ""
    var count: String? = ""

    //返回码
    val TUI_JIAN_SELECT = 200

    var book_start: Long = 0
    var book_end: Long = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var realPayType: PostShopTenderBody.PayTypeBean
    private var qizheGoodsFormatId = ""
    private var qiZheDisCountPrice = ""
    private var parmAmount = ""
    var trolley_id: String? = ""

    /**
     * Defaults to a single space, not empty, so empty-string checks on it report false until a
     * coupon id is assigned.
     */
    var selectQuanId = " "

    var keyWord = ""
    var searchRecordId = ""
    var resultGoodsIds = ""
    var huodongId: String = ""
    var isGoodSellerPos: Int = 0
    var isUpdatePos: Int = 0
    var amount: String = ""
    var pageViewStr: String = ""
    var catId: String = ""
    var total_amount = "0"
    var freight = "0"
    var addr_id = ""
    var msgStore = ""
    var payTypeId = ""
    var payWay = ""
     var isAliOrWxPay = false
     var selPayWayTitle = ""
    var sendTypePos = 1 // 默认具体时间段
    var isInstallPos = 1 // 默认支持
    var virtual_id: String = ""
    var lifePagPrice = "0"
    var isFiveGoods: Boolean = false
    var isScoreGoods: Boolean = false
    var isSelectLiftPag: Boolean = false
    var dikou_value = ""
    var real_total_amount = "0"  // 真正需要支付的费用是多少

    var isClickLifePage = false
    var payWaySelectedPos = 0

    var payTypeSelectedPos = 0

    var isSeckill = 0
    /**
     * Pay result messages must be posted with this what value to be handled.
     */
    private val sdkPayFlag = 1

    var launchAddr: ActivityResultLauncher<Intent>? = null

    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    var pingtai: AllUseDiscountResponse.Info? = null
    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    var dianpu: AllUseDiscountResponse.Info? = null
    var launchCustomer: ActivityResultLauncher<Intent>? = null

    private var realOrderId = ""


    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 支付宝支付业务示例
            if (msg.what == sdkPayFlag) {

                // Only messages whose what equals sdkPayFlag reach this cast, so whoever posts
                // them must put a Map<String, String> in obj, or the cast fails at runtime.
                val result = PayResult(msg.obj as Map<String, String>)
                val resultInfo = result.result// 同步返回需要验证的信息
                val result1 = TextUtils.equals(result.resultStatus, "9000")

                if (result1) {// 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    isAliOrWxPay = true
                    getSearchPayRecord()
                    // realOrderId must already hold the created order's id, because the detail
                    // screen opens with it; finish() follows so back does not return to this
                    // confirm page.
                    OrderDetailActivity.start(realOrderId, true, "")
                    finish()
                } else {// 判断resultStatus 为非"9000"则代表可能支付失败
                    // Any status other than "9000" stays on this screen, and an empty result text
                    // is shown as a cancel rather than an error.
                    if (resultInfo.isEmpty()) { // 无返回信息视为取消支付
                        ToastUtil.showToast("取消支付")
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showToast(resultInfo)
                    }
                }
            }
        }
    }

}
