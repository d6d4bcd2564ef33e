package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import java.math.BigDecimal

/**
 * Order confirmation screen that collects address, delivery, discount and payment choices and
 * hands them to the presenter for submission.
 */
class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(),
        IPftConfirmOrderView {


    public var trolley_id: String? = ""
    public var activityid: String? = "0"
    public var selectnum: Int = 1
    /**
     * Defaults to "0", which is not empty, so unless cleared the single-item path is taken.
     */
    public var goods_id: String = "0"
    public var format_id: String = "0"
    public var count : String? = null

    public var tempGoodDetail: GetGoodDetailBody? = null
    public var selectFormat: GetGoodDetailBody.FormatsBean? = null

    private var addrType: Int = 0
    private var total_amount: String = "0"
    private var freight: String = "0"
    private var addr_id: String = ""
    private var msgStore: String = ""
    private var payTypeId: String = ""
    private var payWay: String = ""
    private var dikou_value: String = ""
    private var real_total_amount: String = "0"

    lateinit var realPayType: PostShopTenderBody.PayTypeBean

    private var is_yyt_pro = false
    private var is_tuangou = false
    private var book_start: Long = 0
    private var book_end: Long = 0

    private var dianpu: AllUseDiscountResponse.Info? = null
    private var pingtai: AllUseDiscountResponse.Info? = null

    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>

    private var payTypeSelectedPos: Int = 0
    private var payWaySelectedPos: Int = 0

    private var firstin = true

    private var send_type = false
    private var sendTypePos = 0

    private var isInstallPos = 0

    private var launchCustomer: ActivityResultLauncher<Intent>? = null

    fun is_tuangou(): Boolean {
        return is_tuangou
    }

    fun set_tuangou(is_tuangou: Boolean) {
        this.is_tuangou = is_tuangou
    }

    fun submit() {
        // Delivery mode code: "1" = self pick-up, "2" = delivered to the door
        var temp = ""
        // The code stays empty when the label reads neither option, and that empty value is sent
        // as the delivery mode.
        if ("自提" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            temp = "1"
        } else if ("送货上门" == findViewById<TextView>(R.id.is_self_deleivery).text) {
            temp = "2"
        }
        System.out.println(payTypeId)
        System.out.println(!findViewById<TextView>(R.id.tv_pay_type).isShow())
        System.out.println(dikou_value)
        // A payTypeId of "0" never shows the prompt.
        if (payTypeId != "0") {
            // The balance-deduction prompt appears only when the pay-type row is visible and the
            // deduction is empty or greater than zero; a zero deduction goes straight to
            // submission.
            if (findViewById<TextView>(R.id.tv_pay_type).isShow() && (TextUtils.isEmpty(dikou_value) || BigDecimal(dikou_value).compareTo(BigDecimal("0")) > 0)) {
                showWarning(this, "本次支付将扣除生活卡余额\n确认支付？", {
                    // An empty goods_id means a cart checkout by trolley_id; otherwise one item is
                    // ordered by goods_id, format_id and count.
                    if (goods_id.isNullOrEmpty()) {
                        mPresenter.postShopSubmitOrder2(
                                is_yyt_pro, payTypeId, trolley_id, addr_id,
                                msgStore, temp, dianpu, pingtai, isInstallPos.toString(),
                                book_start,
                                book_end,
                                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                                temp, is_tuangou, findViewById<RecyclerView?>(R.id.names)
                        )
                    } else {
                        mPresenter.postShopSubmitOrder(
                                payTypeId, goods_id, format_id, count, addr_id,
                                msgStore, isInstallPos.toString(),
                                book_start,
                                book_end,
                                findViewById<EditText>(R.id.goods_selluser).text.toString(),
                                is_yyt_pro, temp, dianpu, pingtai, is_tuangou, findViewById<RecyclerView?>(R.id.names)
                        )
                    }
                })
                // Submission happens only from the confirm callback; returning here keeps the same
                // order from also being posted by the calls below.
                return
            }
        }

        // Same split as in the confirm callback; both branches must take the same arguments so
        // confirmed and unconfirmed orders match.
        if (goods_id.isNullOrEmpty()) {
            mPresenter.postShopSubmitOrder2(
                    is_yyt_pro, payTypeId, trolley_id, addr_id,
                    msgStore, temp, dianpu, pingtai, isInstallPos.toString(),
                    book_start,
                    book_end,
                    findViewById<EditText>(R.id.goods_selluser).text.toString(),
                    temp, is_tuangou, findViewById<RecyclerView?>(R.id.names)
            )
        } else {
            mPresenter.postShopSubmitOrder(
                    payTypeId, goods_id, format_id, count, addr_id,
                    msgStore, isInstallPos.toString(),
                    book_start,
                    book_end,
                    findViewById<EditText>(R.id.goods_selluser).text.toString(),
                    is_yyt_pro, temp, dianpu, pingtai, is_tuangou, findViewById<RecyclerView?>(R.id.names)
            )
        }

    }
}
