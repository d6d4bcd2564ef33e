package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CheckPopUpListDialog
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(),
    IPftConfirmOrderView {

    private var activityid: String? = "0"
    private var goods_id: String? = "0"
    private var format_id: String? = "0"
    private var count: String? = null
    var trolley_id: String? = ""
    private var is_tuangou: Boolean = false
    private var tempGoodDetail: GetGoodDetailBody? = null
    private var selectFormat: GetGoodDetailBody.FormatsBean? = null
    var dianpu: AllUseDiscountResponse.Info? = null
    var pingtai: AllUseDiscountResponse.Info? = null
    override fun init() {
        // activityid keeps its default "0" unless a non-empty extra is passed, and only then is it
        // copied to the presenter.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityid"))) {
            activityid = intent.getStringExtra("activityid")
            mPresenter.activity_id = activityid
        }
        tempGoodDetail = intent.extras?.get("goodbody") as GetGoodDetailBody?
        selectFormat = intent.extras?.get("selected") as GetGoodDetailBody.FormatsBean?
        if (!tempGoodDetail!!.goods!!.is_tuangou
            || tempGoodDetail?.goods?.tg_usable_date_type != 2
        ) {
            findViewById<TextView>(R.id.valid_time).text = tempGoodDetail!!.goods.usable_date_str
        } else {
            findViewById<TextView>(R.id.valid_time).text =
                TimeUtils.milliseconds2String(
                    tempGoodDetail!!.goods.tg_usable_date_riqi_begin * 1000,
                    SimpleDateFormat("yyyy-MM-dd")
                ).toString() + "至" +
                        TimeUtils.milliseconds2String(
                            tempGoodDetail!!.goods.tg_usable_date_riqi_end * 1000,
                            SimpleDateFormat(
                                "yyyy-MM-dd"
                            )
                        ) + "有效"
        }

        findViewById<RelativeLayout>(R.id.valid_rule).setOnClickListener {
            val dialog = Dialog(this)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
            // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

            // From API P the dialog lays out fullscreen, draws its own status bar color and copies
            // the activity window's attributes. Older versions use a translucent status bar
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.window!!.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_VISIBLE
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                dialog.window!!.attributes = window.attributes
            } else {
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }


            dialog.setContentView(R.layout.dialog_valid_rule)
            dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                dialog.cancel()
            }
            dialog.findViewById<TextView>(R.id.title).text = "有效规则"
            dialog.show()
        }


        goods_id = intent.getStringExtra("goods_id").toString()
        format_id = intent.getStringExtra("format_id").toString()
        count = intent.getStringExtra("count")
        trolley_id = intent.getStringExtra("trolley_id")

        // Group-buy orders hide the delivery and address sections. Other orders show them again.
        is_tuangou = intent.getBooleanExtra("is_tuangou", false)
        if (is_tuangou) {
            findViewById<LinearLayout>(R.id.deliver_layout).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.deliver_layout).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_addr).visibility = View.VISIBLE
        }

        // With no goods_id the order comes from the cart through trolley_id. A passed "body" extra
        // is shown directly with no request. Otherwise the tender is requested for goods_id,
        // format_id and count.
        if (goods_id.isNullOrEmpty()) {
            mPresenter.postShopTender2(trolley_id)

        } else {
            if (intent.extras?.get("body") != null) {
                onSuccess(intent.extras!!.get("body") as PostShopTenderBody)

            } else {
                mPresenter.postShopTender(goods_id, format_id, count)
            }
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The !! means getBody() must already be set by a loaded tender, or this throws. The
            // address check comes before the size check.
            if (TextUtils.isEmpty(getBody()!!.addr_id)) {
                showToast("请选择地址")
                return@setOnClickListener
            }
            if (getBody()!!.size <= 0) {
                showToast("购物车商品为空")
                return@setOnClickListener
            }

            // Group buy sends activityid with type "pintuan", presale sends activity "0" with
            // "yushou", and a plain purchase sends "0" with an empty type.
            if (is_tuangou) {
                mPresenter?.postLocalSeize(
                    goods_id,
                    format_id,
                    count,
                    activityid,
                    bsq_dikou_text,
                    "pintuan",
                    coupons_id,
                    pt_coupons_id
                )
            } else {
                if (TextUtils.isEmpty(goods_id)) {
                    mPresenter?.postOrderSubmit(trolley_id)

                } else {
                    if (selectFormat?.is_yushou == true) {
                        mPresenter.postLocalSeize(
                            goods_id,
                            format_id,
                            count,
                            "0",
                            bsq_dikou_text,
                            "yushou",
                            coupons_id,
                            pt_coupons_id
                        )
                    } else {
                        mPresenter?.postLocalSeize(
                            goods_id,
                            format_id,
                            count,
                            "0",
                            bsq_dikou_text,
                            "",
                            coupons_id,
                            pt_coupons_id
                        )
                    }

                }
            }

        }





        // This is the shop coupon chooser. It is built once here and shown each time dianpulayout
        // is tapped.
        dianpupopUpDialog = CheckPopUpListDialog(
            this,
            R.layout.discount_choose_dialog_layout,
            R.layout.discount_choose_apply_item,
            object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                override fun load(page: Int) {
                    val request = GetUseableDiscountRequest()
                    // Source "2" loads the list shown under the title 店铺红包. Each load asks for the
                    // given page with the same format, count and trolley_id.
                    request.source = "2"
                    request.page = page
                    request.format_id = (intent.getStringExtra("format_id"))
                    request.good_num = intent.getStringExtra("count")
                    request.trolley_id = (trolley_id)
                    mPresenter.loadChooseQuan(request)
                }


                override fun onItemClick(
                    info: AllUseDiscountResponse.Info,
                    view: View,
                    dialog: Dialog,
                    pos: Int,
                ) {

                    // Only position 1 shows end_tip, and tapping it closes the chooser.
                    if (pos == 1) {
                        view.findViewById<View>(R.id.end_tip).show()
                        view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                            dialog.dismiss()

                        }

                    } else {
                        view.findViewById<View>(R.id.end_tip).hide()
                    }
                    // The chosen coupon is kept only in dianpu. When a row is bound again, an id
                    // match marks it checked so the selection survives reloads and paging.
                    if (dianpu != null&&dianpu!!.id==info.id) {
                        info.isChecked=true
                    }

                    // The item is rendered against whatever tv_price_total shows when it is bound,
                    // so it depends on the last computed total.
                    QuanUtil.dealWithQuanChoose(info, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                    view.setOnClickListener {
                        // Tapping the checked coupon deselects it and resets the label to "请选择".
                        // Tapping any other coupon replaces the selection.
                        if (info.isChecked) {
                            dianpu = null
                            findViewById<TextView>(R.id.dianputext).text = "请选择"
                            info.isChecked=false
                        } else {
                            // clearSelect runs before this item is marked, so at most one shop
                            // coupon stays checked and the new one is not cleared.
                            dianpupopUpDialog.clearSelect()
                            info.isChecked = true
                            dianpu = info
                            dianpupopUpDialog.updateDate()
                        }
                        // An empty trolley_id means a single-goods order, whose total is computed
                        // here. A cart order asks the presenter for its price instead.
                        if (TextUtils.isEmpty(trolley_id)) {
                            // The shop discount is worked out against real_total_amount with
                            // freight subtracted. Both values must parse as BigDecimal, or the
                            // constructor throws NumberFormatException.
                            var money = QuanUtil.getMoney(
                                dianpu,
                                pingtai,
                                BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()
                            )

                            // 0: shop discount, 1: platform discount, 2: amount to pay
                            money.forEachIndexed { index, s ->
                                if (!TextUtils.isEmpty(s)) {
                                    // An empty entry leaves its label untouched.
                                    when (index) {
                                        0 -> findViewById<TextView>(R.id.dianputext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        1 -> findViewById<TextView>(R.id.pingtaitext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        2 -> {
                                            // A negative amount to pay means the discounts exceed
                                            // the amount, so the total is shown as 0 and the
                                            // saving as 0.
                                            if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    "0"
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥0)"
                                            } else {
                                                if (!TextUtils.isEmpty(dikou_value)){
                                                }
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    s
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥" + (BigDecimal(real_total_amount).subtract(
                                                        BigDecimal(s)
                                                    ).setScale(2).stripTrailingZeros()
                                                        .toPlainString()) + ")"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai)

                        }
                        // updatedikou runs after the selection and, for single goods, after the
                        // total text has been rewritten.
                        updatedikou()
                        dialog.dismiss()
                    }
                }

                override fun init(dialog: Dialog) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                    dialog.window!!.setLayout(-1, -1)
                    dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // From API P the chooser lays out fullscreen and stable behind a status
                        // bar drawn in #EDEDED. Older versions fall back to a translucent status
                        // bar.
                        dialog.window!!.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                        dialog.window!!.attributes = window.attributes
                    } else {
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                    dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.title).text = "店铺红包"
                }
            })

        // This is the platform coupon chooser. It is built once here and shown each time
        // pingtailayout is tapped.
        pingtaipopUpDialog = CheckPopUpListDialog(
            this,
            R.layout.discount_choose_dialog_layout,
            R.layout.discount_choose_apply_item,
            object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
                override fun onItemClick(
                    info: AllUseDiscountResponse.Info,
                    view: View,
                    dialog: Dialog,
                    pos: Int,
                ) {
                    if (pos == 1) {
                        view.findViewById<View>(R.id.end_tip).show()
                        view.findViewById<TextView>(R.id.end_tip).setOnClickListener {
                            dialog.dismiss()

                        }

                    } else {
                        view.findViewById<View>(R.id.end_tip).hide()
                    }
                    // The chosen coupon is kept only in pingtai. When a row is bound again, an id
                    // match marks it checked so the selection survives reloads and paging.
                    if (pingtai != null&& pingtai!!.id==info.id) {
                        info.isChecked=true
                    }
                    QuanUtil.dealWithQuanChoose(info, view,findViewById<TextView>(R.id.tv_price_total).text.toString())
                    view.setOnClickListener {
                        if (info.isChecked) {
                            pingtai = null
                            findViewById<TextView>(R.id.pingtaitext).text = "请选择"
                            info.isChecked=false
                        } else {
                            // clearSelect runs before this item is marked, so at most one platform
                            // coupon stays checked and the new one is not cleared.
                            pingtaipopUpDialog.clearSelect()
                            info.isChecked = true
                            pingtai = info
                            pingtaipopUpDialog.updateDate()
                        }
                        if (TextUtils.isEmpty(trolley_id)) {
                            // 0: shop discount, 1: platform discount, 2: amount to pay
                            QuanUtil.getMoney(
                                dianpu,
                                pingtai,
                                real_total_amount
                            ).forEachIndexed { index, s ->
                                if (!TextUtils.isEmpty(s)) {
                                    when (index) {
                                        0 -> findViewById<TextView>(R.id.dianputext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        1 -> findViewById<TextView>(R.id.pingtaitext).text =
                                            "-" + AppTextUtils.getYuan(s)

                                        2 -> {
                                            // A negative amount to pay means the discounts exceed
                                            // the amount, so the total is shown as 0 and the
                                            // saving as 0.
                                            if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    "0"
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥0)"
                                            } else {
                                                findViewById<TextView>(R.id.tv_price_total).text =
                                                    s
                                                findViewById<TextView>(R.id.tv_less_price_total).text =
                                                    "(共减￥" + (BigDecimal(real_total_amount).subtract(
                                                        BigDecimal(s)
                                                    ).setScale(2).stripTrailingZeros()
                                                        .toPlainString()) + ")"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mPresenter.getCarPrice(trolley_id, dianpu, pingtai)

                        }
                        dialog.dismiss()
                        updatedikou()

                    }
                }

                override fun init(dialog: Dialog) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#EDEDED")))
                    dialog.window!!.setLayout(-1, -1)
                    dialog.window!!.setStatusBarColor(Color.parseColor("#EDEDED"))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        dialog.window!!.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        dialog.window!!.statusBarColor = Color.parseColor("#EDEDED")
                        dialog.window!!.attributes = window.attributes
                    } else {
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                    dialog.findViewById<ImageView>(R.id.img_back).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.title).text = "平台红包"

                }

                override fun load(page: Int) {
                    val request = GetUseableDiscountRequest()
                    request.page = page
                    // Source "1" loads the list shown under the title 平台红包.
                    request.source = "1"
                    request.format_id = (intent.getStringExtra("format_id"))
                    request.good_num = intent.getStringExtra("count")
                    request.trolley_id = (trolley_id)

                    mPresenter.loadChooseQuan(request)
                }
            })

        findViewById<RelativeLayout>(R.id.dianpulayout).setOnClickListener {

            dianpupopUpDialog.show()
        }




        findViewById<RelativeLayout>(R.id.pingtailayout).setOnClickListener {
            pingtaipopUpDialog.show()

        }
    }

}
