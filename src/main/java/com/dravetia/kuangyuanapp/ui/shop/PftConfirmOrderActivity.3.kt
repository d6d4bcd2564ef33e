package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import java.text.SimpleDateFormat

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(), IPftConfirmOrderView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): PftConfirmOrderPresenter {
        return PftConfirmOrderPresenter(this)
    }

    lateinit var dianpupopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    lateinit var pingtaipopUpDialog: CheckPopUpListDialog<AllUseDiscountResponse.Info>
    /**
     * Both booking times stay 0 until the user picks a time.
     */
    var book_start = 0L
    var book_end = 0L
    var is_tuangou = false
    var is_yyt_pro = false
    var dianpu: AllUseDiscountResponse.Info? = null
    var pingtai: AllUseDiscountResponse.Info? = null
    var total_amount: String = "0"
    var freight: String = "0"
    var addr_id = ""
    var msgStore: String = ""
    var addrType = 0  //0:地址  1:客户
    var payTypeId = ""
    var payWay = ""
    var launchCustomer: ActivityResultLauncher<Intent>? = null

    override fun setListener() {

        findViewById<TextView>(R.id.booking_endtime).setTimePopSecond(this) {
            // The picked text is parsed in the device's default time zone and stored in epoch
            // seconds, e.g. 1700000000123 ms becomes 1700000000.
            val simpleDate = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            this.book_end = simpleDate.parse(it).time / 1000
            findViewById<TextView>(R.id.booking_endtime).text = it
        }

        findViewById<TextView>(R.id.booking_starttime).setTimePopSecond(this) {
            val simpleDate = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            this.book_start = simpleDate.parse(it).time / 1000
            findViewById<TextView>(R.id.booking_starttime).text = it
        }

        // Result launchers must be registered before the activity is started, so they are created
        // here rather than inside the click handlers.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            if (it.resultCode == AddressListActivity.resultCode && data != null) {
                // The cast throws if the "data" extra is not an AddressBean; the result-code check
                // above only guards against a missing extra.
                val addr = data.getSerializableExtra("data") as GetAddressBody.AddressBean
                addr_id = addr.addr_id
                // An address of type 1 shows the default tag; any other type hides it.
                if (addr.type == 1) {
                    findViewById<TextView>(R.id.tv_default).show()
                } else {
                    findViewById<TextView>(R.id.tv_default).hide()
                }
                // For group buying the address card stays hidden, but the "choose address" row is
                // still hidden below.
                if (!is_tuangou) {
                    findViewById<ConstraintLayout>(R.id.ll_addr).show()
                }
                findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                findViewById<TextView>(R.id.tv_name).text = addr.contact
                findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                findViewById<TextView>(R.id.tv_content).text = "" + addr.province_name + addr.city_name + addr.area_name + addr.addr
            }
        }

        launchCustomer =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data
                // This picker writes into the same addr_id and text views as the address picker,
                // so the last pick wins.
                if (it.resultCode == KNUserBindListActivity.resultCode && data != null) {
                    val addr = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                    // With a customer chosen, addr_id holds the customer id rather than an address
                    // id.
                    addr_id = addr.id
                    if (!is_tuangou) {
                        findViewById<ConstraintLayout>(R.id.ll_addr).show()
                    }
                    findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                    findViewById<TextView>(R.id.tv_name).text = addr.customer_name
                    findViewById<TextView>(R.id.tv_phone).text = addr.mobile
                    findViewById<TextView>(R.id.tv_content).text = addr.address
                }
            }

        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            val intent = AddressListActivity.intent
            intent.setClass(this, AddressListActivity::class.java)
            launcher.launch(intent)
        }
        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener {
            // addrType decides which picker a tap on the card reopens.
            if (addrType == 0) {
                val intent = AddressListActivity.intent
                intent.setClass(this, AddressListActivity::class.java)
                launcher.launch(intent)
            } else {
                val intent = Intent()
                intent.setClass(this, KNUserBindListActivity::class.java)
                intent.putExtra("Choose_customer", true)
                launchCustomer?.launch(intent)
            }

        }
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            showMsgDialog()
        }


    }

    private fun showMsgDialog() {
        // The dialog starts with the message currently shown so earlier input can be edited.
        var builder = MsgDialog(this, findViewById<TextView>(R.id.tv_msg).text.toString())
        builder.setListener(object : IInputListener {
            override fun onInput(msg: String) {
                msgStore = msg
                findViewById<TextView>(R.id.tv_msg).text = msgStore
            }

        })
        builder.show()
    }

    /**
     * Receives the text entered in MsgDialog.
     */
    interface IInputListener {
        fun onInput(msg: String)
    }

}
