package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat

/**
 * Order confirmation screen. It tracks the chosen store and platform coupons, the booking window
 * and the optional pag deduction, and reprices the order whenever one of them changes.
 */
class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {
    var virtual_id:String =""
    var format_id:String =""
    /**
     * An empty trolley_id means coupon changes are priced locally through QuanUtil.getMoney. A
     * non-empty one sends every repricing to the presenter's getCarPrice.
     */
    var trolley_id:String =""

    /**
     * These hold the current store (dianpu) and platform (pingtai) coupon selections. Null means
     * none is chosen. Both are passed into every price calculation, so changing one reprices with
     * the other still applied.
     */
    var dianpu:AllUseDiscountResponse.Info?=null
    var pingtai:AllUseDiscountResponse.Info?=null
    private lateinit var launchAddr: ActivityResultLauncher<Intent>
    private lateinit var launchCustomer: ActivityResultLauncher<Intent>

    override fun setListener() {
         val booking_endtime=findViewById<TextView>(R.id.booking_endtime)
        val activity=this@ConfirmOrderActivity
        booking_endtime.setTimePopSecond(activity,true){
            // The picked text is parsed with this pattern into epoch milliseconds. A string that
            // does not match makes parse throw ParseException.
            val dateFormat= SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val date= dateFormat.parse(it)
            val time=date.time
            // Integer division truncates milliseconds to whole seconds, e.g. 1700000000123 ms
            // becomes 1700000000.
            val tate=time/1000
            book_end = tate
            val booking_endtime=findViewById<TextView>(R.id.booking_endtime)
            booking_endtime.setText(it)

        }
        val booking_starttime=findViewById<TextView>(R.id.booking_starttime)
        booking_starttime.setTimePopSecond(activity,true){
            val dateFormat= SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val date= dateFormat.parse(it)
            val time=date.time
            val tate=time/1000
            book_start = tate
            val booking_starttime=findViewById<TextView>(R.id.booking_starttime)
            booking_starttime.setText(it)
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so
        // setListener has to run during creation.
        launchAddr = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
              // The returned address id is only written to shared preferences here. Nothing on
              // this screen is refreshed by this callback.
              var  address_id = result.data!!.getStringExtra(Constant.ADDR_ID)
                AppSPUtils.getInstance().setString(Constant.ADDRESS_ID, address_id)
            }
        }
        // A RESULT_OK with data re-fetches the address through getMAddr.
        launchCustomer = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                //方实名认证成功后返回
                getMAddr()
            }
        }
        val ll_choose_add= findViewById<LinearLayout>(R.id.ll_choose_add)
        ll_choose_add.setOnClickListener{
            AppRouterUtil.getRouter(RouterUtil.CUSTOM.ADDR_LIST)
                .navigation(this@ConfirmOrderActivity, launchAddr)
        }
        // Tapping the address card behaves exactly like tapping the choose-address row.
        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_choose_add).performClick()
        }
        findViewById<TextView>(R.id.tv_msg).setOnClickListener{
            toSubmit()
        }
        findViewById<LinearLayout>(R.id.is_goods_selluser_layout).setOnClickListener{
            val intent = Intent(this@ConfirmOrderActivity, SelectUserListActivity::class.java)
            intent.putExtra("goodsSelluser", goodsSelluser)
            intent.putExtra(SelectUserListActivity.INTENT_NAME_ORDER_ID, "")
            intent.putExtra(SelectUserListActivity.INTENT_NAME_NOT_CHECK_CANCLE, true)
            // Both user pickers share CO_VIEW_SELECTOR_USER_REQUEST_CODE. The second picker is
            // told apart only by the coToGoodsSelluserFlag extra of 1.
            startActivityForResult(intent, CO_VIEW_SELECTOR_USER_REQUEST_CODE)
        }
        findViewById<ImageView>(R.id.img_scan_num).setOnClickListener{
            // Scan errors are only reported as a long toast.
            JiHeNumScanActivity.read(this@ConfirmOrderActivity, 1200254) { errorCode, errorMessage -> ToastUtils.showLong(errorMessage) }
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener{
            var activity: Activity = this@ConfirmOrderActivity
            // Submission is blocked only when the start is strictly later than the end. Equal
            // times pass. Both values are in seconds from the pickers.
            if (book_start > book_end) {
                AppToastUtil.showToast(activity, "预约开始时间应大于预约结束时间")
                return@setOnClickListener
            }
            // tv_submit() runs only when the dialog's confirmBtn is pressed. Cancel does nothing.
            PPMessageDialog.show(
                this@ConfirmOrderActivity,
                null,
                "确认提交信息",
                "确定", "取消"
            ) { v -> if (v.id == R.id.confirmBtn) tv_submit() }
        }

        dianpupopUpDialog=
            CheckPopUpListDialog<AllUseDiscountResponse.Info>(
                this,
                R.layout.discount_choose_dialog_layout,
                R.layout.discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun load(page: Int) {
                        var request = GetUseableDiscountRequest()
                            // Store coupons are requested with source "2", platform coupons with
                            // "1".
                            request.source=  "2"  ;//店铺红包为2
                            request.page=page
                            // format_id and count come from the launching intent, not from the
                            // format_id field.
                            request.format_id= intent.getStringExtra("format_id")
                            request.good_num= intent.getStringExtra("count")
                            request.trolley_id=trolley_id
                        (mPresenter as ConfirmOrderPresenter).loadChooseQuan(request)

                    }

                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        dialog: Dialog,
                        pos: Int
                    ) {
                        // Only the item at pos 1 shows end_tip, and tapping it closes the dialog.
                        if(pos!=1) {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }else {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                            // Rows are rebound, so the row whose id matches the current selection
                            // is re-marked as checked to keep the tick after a reload.
                            if(dianpu!=null&&dianpu!!.id==s.id) {
                              s.isChecked=true
                            }
                            QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                            // Tapping a row toggles it. Deselecting clears dianpu and resets the
                            // label. Selecting first clears every other row, so at most one store
                            // coupon is checked.
                            view.setOnClickListener {
                                if(s.isChecked) {
                                    dianpu=null
                                    findViewById<TextView>(R.id.dianputext).setText("请选择")
                                    s.isChecked = false
                                }else {
                                    dianpupopUpDialog.clearSelect()
                                    s.isChecked=true
                                    dianpu=s
                                    dianpupopUpDialog.updateDate()
                                }
                                  if(TextUtils.isEmpty(trolley_id)){
                                    // The store path prices against the goods amount without
                                    // freight. For example, real_total_amount "100" and freight
                                    // "10" pass "90". BigDecimal(String) throws
                                    // NumberFormatException on an empty or non-numeric value.
                                    val list= QuanUtil.getMoney(dianpu,pingtai,BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                                    // Index 0 is the store discount, 1 the platform discount, and
                                    // 2 the payable total. Empty entries leave their view
                                    // unchanged.
                                    for ((i, str) in list.withIndex()){
                                        if(!TextUtils.isEmpty(str)){
                                            when(i){
                                                0-> {
                                                    findViewById<TextView>(R.id.dianputext).setText("-"+ AppTextUtils.getYuan(str))}
                                                1-> {
                                                    findViewById<TextView>(R.id.pingtaitext).setText("-"+ AppTextUtils.getYuan(str))
                                                }
                                                2-> {
                                                    // A compareTo result above zero means the computed
                                                    // total is negative. The displayed total is then
                                                    // clamped to 0, with a reduction of 0.
                                                    var result=BigDecimal(0).compareTo(BigDecimal(str))
                                                    if(result>0){
                                                        findViewById<TextView>(R.id.tv_price_total).setText("0")
                                                        findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                                    }else {
                                                        TextUtils.isEmpty(dikou_value)
                                                        findViewById<TextView>(R.id.tv_price_total).setText(str)
                                                        // The reduction is real_total_amount minus the new
                                                        // total, shown without trailing zeros. For example,
                                                        // 100 - 85.5 gives 14.50 and is shown as 14.5.
                                                        // setScale(2) with no rounding mode throws
                                                        // ArithmeticException if the difference has more
                                                        // than two decimals.
                                                        findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(str)).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                   }else{
                                      (mPresenter as ConfirmOrderPresenter).getCarPrice(trolley_id,dianpu,pingtai,findViewById<ImageView>(R.id.iv_pag_select).isSelected,"","")
                                }
                                updatedikou()
                                dialog.dismiss()
                            }
                        }
                    override fun init(dialog: Dialog) {
                        // The dialog fills the screen with an #EDEDED background and status bar.
                        // On Android P and later it draws under the status bar and uses this
                        // activity's window attributes. Below P it falls back to a translucent
                        // status bar.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            dialog.window!!.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //内容延伸到状态栏下
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            dialog.window!!.statusBarColor =
                                Color.parseColor("#EDEDED") //设置状态栏颜色
                            //沿用当前页面的窗口属性
                            val attributes = this@ConfirmOrderActivity.window!!.attributes
                            dialog.window!!.attributes = attributes
                        } else {
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        dialog.findViewById<ImageView>(R.id.tv_close)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.findViewById<TextView>(R.id.title)
                            .setText("店铺红包")
                    }
                })

        pingtaipopUpDialog=
            CheckPopUpListDialog<AllUseDiscountResponse.Info>(
                this,
                R.layout.discount_choose_dialog_layout,
                R.layout.discount_choose_apply_item,
                object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                    override fun load(page: Int) {
                        var request = GetUseableDiscountRequest()
                        request.source=  "1"
                        request.page=page
                        request.format_id= intent.getStringExtra("format_id")
                        request.good_num= intent.getStringExtra("count")
                        request.trolley_id=trolley_id
                        // virtual_id is sent only when the pag option is selected and an id is
                        // present. Otherwise platform coupons are listed without it.
                        if (findViewById<ImageView>(R.id.iv_pag_select).isSelected()&&!TextUtils.isEmpty(virtual_id)) {
                            request.virtual_id=virtual_id
                        }
                        (mPresenter as ConfirmOrderPresenter).loadChooseQuan(request)

                    }

                    override fun onItemClick(
                        s: AllUseDiscountResponse.Info,
                        view: View,
                        dialog: Dialog,
                        pos: Int
                    ) {
                        if(pos!=1) {
                            view.findViewById<View>(R.id.end_tip).hide()
                        }else {
                            view.findViewById<View>(R.id.end_tip).show()
                            view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                        if(pingtai!=null&&pingtai!!.id==s.id) {
                            s.isChecked=true
                        }
                        QuanUtil.dealWithQuanChoose(s, view, findViewById<TextView>(R.id.tv_price_total).text.toString())
                        view.setOnClickListener {
                            if(s.isChecked) {
                                pingtai=null
                                findViewById<TextView>(R.id.pingtaitext).setText("请选择")
                                s.isChecked = false
                            }else {
                                pingtaipopUpDialog.clearSelect()
                                s.isChecked=true
                                pingtai=s
                                pingtaipopUpDialog.updateDate()
                            }
                            if(TextUtils.isEmpty(trolley_id)){
                                // Unlike the store path, the platform path passes
                                // real_total_amount without subtracting freight.
                                val list= QuanUtil.getMoney(dianpu,pingtai,real_total_amount)
                                for ((i, str) in list.withIndex()){
                                if(!TextUtils.isEmpty(str)){
                                    when(i){
                                        0-> {
                                            findViewById<TextView>(R.id.dianputext).setText("-"+ AppTextUtils.getYuan(str))}
                                        1-> {
                                            findViewById<TextView>(R.id.pingtaitext).setText("-"+ AppTextUtils.getYuan(str))
                                        }
                                        2-> {
                                            var result=BigDecimal(0).compareTo(BigDecimal(str))
                                            if(result>0){
                                                findViewById<TextView>(R.id.tv_price_total).setText("0")
                                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥0)")
                                            }else {
                                                findViewById<TextView>(R.id.tv_price_total).setText(str)
                                                findViewById<TextView>(R.id.tv_less_price_total).setText("(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(str)).setScale(2).stripTrailingZeros().toPlainString() + ")")
                                            }
                                        }
                                    }
                                    }
                                 }
                                // selectQuanId is kept only when the coupon has a virtual_id, pag
                                // is selected, and the label does not read "请选择". That label means
                                // the tap just deselected the coupon, so the pag image is hidden
                                // and the id is cleared.
                                if(!TextUtils.isEmpty(s.virtual_id)&&findViewById<ImageView>(R.id.iv_pag_select).isSelected()){
                                    if(findViewById<TextView>(R.id.pingtaitext).text=="请选择") {
                                        selectQuanId = ""
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility=View.GONE
                                    }else {
                                        findViewById<ImageView>(R.id.iv_life_pag).visibility=View.VISIBLE
                                        selectQuanId = s.quan_id
                                    }
                                }else{
                                    selectQuanId = ""
                                    findViewById<ImageView>(R.id.iv_life_pag).visibility=View.GONE
                                }
                                Log.d("lzp","selectQuanId1 "+ s.quan_id)
                            }else{
                                // On the cart path the id is chosen without checking the label, so
                                // a just-deselected coupon can still pass its quan_id.
                                if (!TextUtils.isEmpty(s.virtual_id)&&findViewById<ImageView>(R.id.iv_pag_select).isSelected()) {
                                    selectQuanId = s.quan_id
                                }else{
                                    selectQuanId=""
                                }
                                Log.d("lzp","selectQuanId2 "+s.quan_id+"::"+findViewById<ImageView>(R.id.iv_pag_select).isSelected+ "::"+virtual_id +"::"+ selectQuanId)
                                (mPresenter as ConfirmOrderPresenter).getCarPrice(trolley_id,dianpu,pingtai,findViewById<ImageView>(R.id.iv_pag_select).isSelected,virtual_id,selectQuanId)

                            }
                            dialog.dismiss()
                            updatedikou()

                        }
                    }
                    override fun init(dialog: Dialog) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            dialog.window!!.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //内容延伸到状态栏下
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            dialog.window!!.statusBarColor =
                                Color.parseColor("#EDEDED") //设置状态栏颜色
                            //沿用当前页面的窗口属性
                            val attributes = this@ConfirmOrderActivity.window!!.attributes
                            dialog.window!!.attributes = attributes
                        } else {
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                        dialog.findViewById<ImageView>(R.id.tv_close)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.findViewById<TextView>(R.id.title)
                            .setText("平台红包")
                    }
                })

        findViewById<RelativeLayout>(R.id.dianpulayout).setOnClickListener{
            dianpupopUpDialog.show()

        }

        findViewById<RelativeLayout>(R.id.pingtailayout).setOnClickListener {
            pingtaipopUpDialog.show()
        }

        findViewById<ImageView>(R.id.iv_pag_select).setOnClickListener{
            // Turning pag on triggers repricing only when trolley_id is set, reusing the platform
            // coupon's quan_id or "". Turning it off always resets use_score to 0 and calls
            // getCarPrice, even with an empty trolley_id.
            if (!(findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false)) {
                findViewById<ImageView>(R.id.iv_pag_select)?.isSelected = true
                if (!TextUtils.isEmpty(trolley_id)) {
                    findViewById<ImageView>(R.id.iv_life_pag).setVisibility(View.VISIBLE);
                    selectQuanId = pingtai?.quan_id ?: ""
                    (mPresenter as ConfirmOrderPresenter).getCarPrice(trolley_id,dianpu,pingtai, findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false,
                        virtual_id, selectQuanId);
                    updatedikou()
                }
            }else{
                findViewById<ImageView>(R.id.iv_pag_select)?.isSelected = false
                use_score = 0
                findViewById<ImageView>(R.id.iv_life_pag).setVisibility(View.GONE)
                selectQuanId = ""
                (mPresenter as ConfirmOrderPresenter).getCarPrice(trolley_id,dianpu,pingtai, findViewById<ImageView>(R.id.iv_pag_select)?.isSelected?:false,
                    virtual_id, selectQuanId)
                updatedikou()
            }
        }

        findViewById<TextView>(R.id.tv_msg3).setOnClickListener{
            val intent = Intent(it.context, WebHtmlActivity::class.java)
            intent.putExtra("title", "平台服务协议")
            intent.putExtra("url", ApiConstans.CONTRACTRUL)
            it.context.startActivity(intent)

        }

        findViewById<ImageView>(R.id.img_suidan_goods_sel).setOnClickListener{
            // With no coToGoodsSelluser loaded, the picker is not opened and only a toast is
            // shown.
            if (coToGoodsSelluser == null) {
                AppToastUtil.showToast(activity, "无用户数据")
            } else {
                val intent = Intent(activity, SelectUserListActivity::class.java)
                intent.putExtra("goodsSelluser", coToGoodsSelluser)
                intent.putExtra("coToGoodsSelluserFlag", 1)
                startActivityForResult(intent, CO_VIEW_SELECTOR_USER_REQUEST_CODE)
            }

        }

        findViewById<LinearLayout>(R.id.ll_suidan_refreash).setOnClickListener{
            getSuidanUserInfo()
        }

        findViewById<ImageView>(R.id.img_suidan_help).setOnClickListener{
            PPMessageDialog.show(it.context, null, "推荐人默认为下单时推荐呼吸链用户，请查看呼吸链详情或查看我的用户，当不存在呼吸链用户或无呼吸链ID时可手动输入推荐人")

        }

        findViewById<ImageView>(R.id.img_suidan_qizhe).setOnClickListener{
            CommonWebViewActivity.startWebViewActivity(it.context, "呼吸链服务协议", ApiConstans.BREATHINGRUL)

        }
    }



}
