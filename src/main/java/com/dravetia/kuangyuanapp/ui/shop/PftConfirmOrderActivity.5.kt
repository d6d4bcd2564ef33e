package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.adapters.GoodConfirmAdapter
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.activity_pft_confirm_order.*
import java.math.BigDecimal

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(), IPftConfirmOrderView {

    var addr_id = ""
    var tempGoodDetail: GetGoodDetailBody? = null
    var selectFormat: GetGoodDetailBody.FormatsBean? = null

    /**
     * 地址类型1收货地址2自提信息
     */
    private var addrType = 0

    private var is_yyt_pro = false

    /**
     * send_type:是否提供自提
     */
    private var send_type = false
    private var is_tuangou = false
    var total_amount = "0"
    var freight = "0"
    private var payTypeId = ""
    private var dikou_value = ""
    private var real_total_amount = "0"
    private var dianpu: AllUseDiscountResponse.Info? = null
    private var pingtai: AllUseDiscountResponse.Info? = null

    var selectnum = 1
    private var firstin = true
    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {

        if (postShopTenderBody.pft_info != null) {
            num_tip.text = postShopTenderBody.pft_info?.pft_sl_msg
            tourist_num_tip.text = postShopTenderBody.pft_info?.pft_yk_msg
            customer_head.text = "需填${postShopTenderBody.pft_info?.yk_num}位游客"
        }
        if (postShopTenderBody.has_platform_quan) {

            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#F35121"))
            pingtaitext.setTextSize(15F)
        } else {

            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))
            pingtaitext.setTextSize(12F)
        }
        if (postShopTenderBody.has_shop_quan) {

            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#F35121"))
            dianputext.setTextSize(15F)
        } else {

            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))
            dianputext.setTextSize(12F)
        }
        real_total_amount = postShopTenderBody.total_amount
        // Any non-null ke_kill other than "false" sets is_kill to "1", but the coupon rows below
        // are hidden only when it is exactly "true".
        if ("false" != postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill&&(postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill != null)) {
            (mPresenter as PftConfirmOrderPresenter).is_kill = "1"
        }else(mPresenter as PftConfirmOrderPresenter).is_kill = "0"
        // Kill items take no coupons. Otherwise each coupon row follows its own show flag from the
        // server.
        if ("true" == postShopTenderBody.goods?.get(0)?.goods?.get(0)?.ke_kill) {
            pingtailayout.visibility = View.GONE
            dianpulayout.visibility = View.GONE
        } else {
            pingtailayout.visibility = View.VISIBLE
            dianpulayout.visibility = View.VISIBLE
            if (postShopTenderBody.shop_quan_show == 1) {

                    dianpulayout.visibility = View.VISIBLE
            } else {
                dianpulayout.visibility = View.GONE
            }
            if (postShopTenderBody.platform_quan_show == 1) {
               pingtailayout.visibility = View.VISIBLE

            } else {
               pingtailayout.visibility = View.GONE
            }

        }

        //地址
        val addr: GetAddressBody.AddressBean? = postShopTenderBody.addr
        //优惠方式和支付方式
        val payType = postShopTenderBody.pay_type
        //获取支付方式详情,
        if (payType.isNotEmpty()) {
            AppTextUtils.getYuan(payType[0].total_amount)
            setRealPayType(payType[0])
            // The first pay type is preselected, and its id and amount become the defaults until
            // the user picks another.
            payTypeId = payType[0].id
            tv_pay_type.text = payType[0].title

            tv_price_total.text = payType[0].total_amount
            // Savings are the pre-discount total minus the chosen pay type's amount: 100 − 88.5
            // gives 11.50, shown as "11.5". setScale(2) has no rounding mode, so a difference with
            // more than two decimals throws ArithmeticException.
            tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(payType[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString()) + ")"

            updatedikou()
            total_amount = payType[0].total_amount

            tv_pay_type.setOnClickListener {
                // 选择支付方式
                AlertDialog.Builder(this)
                    .setItems(payType.map { it.title }.toTypedArray()) { _, which ->
                        val data = payType[which]
                        total_amount = data.total_amount
                        payTypeId = data.id
                        tv_pay_type.text = data.title
                        tv_price_total.text = data.total_amount
                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(data.total_amount)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                        setRealPayType(data)
                        updatedikou()
                    }.show()
            }
        }
        if (postShopTenderBody.has_erm_pay) {
            tv_new_pay.setOnClickListener {

                // The amount sent is whatever the total label currently shows, so it already
                // includes coupon and pay type changes.
                shopOrderPay(tv_price_total.text.toString())

            }
        }
        //运费
        freight = postShopTenderBody.freight
        tv_freight.text = AppTextUtils.getYuan(postShopTenderBody.freight)
        rv_goods.adapter = GoodConfirmAdapter(this, postShopTenderBody.goods, "")
        is_yyt_pro = postShopTenderBody.is_yyt_pro
        send_type = postShopTenderBody.show_send
        if (send_type) {
            is_self_deleivery_layout.visibility = View.VISIBLE
            // 切换邮寄和自提
            is_self_deleivery_layout.setOnClickListener {
                // The visibility of ll_addr is the only record of whether mail or self-pickup is
                // selected.
                if (ll_addr.visibility == View.VISIBLE) {
                    ll_addr.visibility = View.GONE
                    is_self_deleivery_tv.text = "邮寄"
                } else {
                    ll_addr.visibility = View.VISIBLE
                    is_self_deleivery_tv.text = "自提"
                }
            }
        } else {
            is_self_deleivery_layout.visibility = View.GONE
        }
        if (postShopTenderBody.is_yyt_pro) {
            tv_pay_type_layout.hide()
        } else {
            if (postShopTenderBody.show_e_card) {
                tv_pay_type_layout.show()
            } else {
                tv_pay_type_layout.hide()
            }
        }
        if (postShopTenderBody.is_yyt_pro) {
            // yyt orders always use address type 1, and the address is chosen through the address
            // list rather than the inline address block.
            addrType = 1
            ll_addr.hide()
            ll_choose_add.setOnClickListener {
                mPresenter.lookAllAddr(this)
            }
            //是否安装
            if (postShopTenderBody.show_install) {
                is_install_layout.visibility = View.VISIBLE
                is_install.setOnClickListener {
                    mPresenter.showInstallDialog(this)
                }
            } else {
                is_install_layout.visibility = View.GONE
            }
            if (postShopTenderBody.show_booking_time) {
                booking_starttime_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
            } else {
                booking_starttime_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }
            goods_selluser_layout.visibility = View.VISIBLE
        } else {
            goods_selluser_layout.visibility = View.GONE

            if (addr == null) {
                ll_addr.hide()
                if (!is_tuangou) {
                    ll_choose_add.show()
                } else {
                    ll_choose_add.hide()
                }
            } else {
                addr_id = addr.addr_id
                if (!is_tuangou) {
                    ll_addr.show()
                }
                ll_choose_add.hide()
                //addr_id不为空的时候默认选中
                tv_name.text = addr.contact
                tv_phone.text = addr.mobile
                tv_default.show()
                tv_content.text = "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
            }
        }
        //领取优惠券提示
        if (postShopTenderBody.receive_quan_num != 0) {
            tip.text = "已帮您自动领取${postShopTenderBody.receive_quan_num}张优惠券，下单更优惠哦"
            tip_layout.show()
            // The auto-claimed coupon tip hides itself after 1.3 seconds.
            Handler().postDelayed({
                tip_layout.visibility = View.GONE
            }, 1300)
        }

        //默认优惠券实现逻辑

        if (postShopTenderBody.best_quan != null) {
            // Each key is optional. When it is missing, the previously held coupon for that side
            // is kept.
            if (postShopTenderBody.best_quan.get("shop") != null) {
                dianpu = postShopTenderBody.best_quan.get("shop")
            }
            if (postShopTenderBody.best_quan.get("platform") != null) {
                pingtai = postShopTenderBody.best_quan.get("platform")
            }
            if (dianpu != null || pingtai != null) {
                // Coupons apply to goods only, so freight is removed first: a total of 120 with 10
                // freight gives a base of 110.
                val discount = BigDecimal(real_total_amount).subtract(BigDecimal(freight))
                // Results are positional: index 0 is the shop coupon amount, 1 the platform amount
                // and 2 the payable total. Empty entries leave that label unchanged.
                for ((index, s) in QuanUtil.getMoney(dianpu, pingtai, discount.toString()).withIndex()) {
                    if (!TextUtils.isEmpty(s)) {
                        when (index) {
                            0 -> {//店铺
                                dianputext.text = "-" + AppTextUtils.getYuan(s)
                            }
                            1 -> {//平台
                                pingtaitext.text = "-" + AppTextUtils.getYuan(s)
                            }
                            2 -> {//总价
                                // A negative total is shown as 0 with nothing saved, rather than
                                // as a negative price.
                                if (BigDecimal(0).compareTo(BigDecimal(s)) > 0) {
                                    tv_price_total.text = "0"
                                    tv_less_price_total.text = "(共减￥0)"
                                } else {
                                    if (TextUtils.isEmpty(dikou_value)) {
                                        tv_price_total.text = s
                                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                                    } else {
                                        tv_price_total.text = s
                                        tv_less_price_total.text = "(共减￥" + (BigDecimal(real_total_amount).subtract(BigDecimal(s)).setScale(2).stripTrailingZeros().toPlainString()) + ")"
                                    }
                                }
                            }
                        }
                    }
                }
                // Recomputed after the coupon totals so the deduction is applied to the updated
                // amount.
                updatedikou()
                println("0")
            }
        }
        mPresenter.getTourist()

        goodtitle.text = postShopTenderBody.goods[0].goods[0].title
        if (postShopTenderBody.goods[0].goods[0].is_activity) {
            goodprice.text = postShopTenderBody.goods[0].goods[0].activity.activity_price
        } else if ("true" == postShopTenderBody.goods[0].goods[0].ke_kill) {
            goodprice.text = postShopTenderBody.goods[0].goods[0].kill_price
        } else {
            goodprice.text = postShopTenderBody.goods[0].goods[0].price
        }
        val tempCount = pft_num.text.toString()
        // toInt throws if the quantity field holds non-numeric text.
        val num = tempCount.toInt()
        // When UUtourist_info is below 2, one tourist covers the whole order. Otherwise one
        // tourist is needed per ticket.
        if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
            selectnum = 1
        } else {
            selectnum = num
        }

        val countint = postShopTenderBody.goods[0].goods[0].count.toInt()
        if (firstin) {
            // The watcher is registered below this line, so on the first call this setText does
            // not recompute the price.
            pft_num.setText("" + countint)
        }

        pft_add.setOnClickListener {
            // The upper limit is the selected format's count, which must already be set when the
            // button is pressed.
            val maxint = selectFormat!!.count
            val selectcount = pft_num.text.toString().toInt() + 1
            if (selectcount <= maxint) {
                // setText runs the text watcher below synchronously. That watcher assigns count,
                // recomputes the price and checks tourists before the lines after this one run.
                pft_num.setText(selectcount.toString())
                // The line total is quantity times the plain price: 3 × 25.5 gives 76.5. The
                // activity price and kill price are not used here.
                postShopTenderBody.total_amount = BigDecimal(selectcount).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                countPrice(postShopTenderBody)
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                    selectnum = 1
                } else {
                    // count was assigned by the text watcher during the setText above, so it
                    // already holds the new quantity.
                    selectnum = count!!.toInt()
                }
                checkTourist()
            } else {
                toastShort("最多购买${maxint}件")
            }
        }
        pft_minus.setOnClickListener {
            val minusCount = pft_num.text.toString().toInt() - 1
            // The quantity never drops below 1. At 1, pressing minus does nothing.
            if (minusCount > 1 || minusCount == 1) { // 大于等于1做减法
                pft_num.setText("" + minusCount)
                postShopTenderBody.total_amount = BigDecimal(minusCount).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                countPrice(postShopTenderBody)
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                    selectnum = 1
                } else {
                    selectnum = count!!.toInt()
                }

                checkTourist()
            }
        }

        pft_num.addTextChangedListener(object : TextWatcher {
            var old_value = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
//                只允许在限定的库存的范围内输入数字
                if (!TextUtils.isEmpty(s.toString()) && ("0" != (s.toString()))) {
                    val maxint = s.toString().toInt()
                    if ((maxint <= selectFormat!!.count)) {

                        old_value = pft_num.text.toString()
                    }
                }
            }

            //text:当前内容   start:当前内容起始光标位置   count:新给定一段文字的长度
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
//                只允许在限定的库存的范围内输入数字
                if (!TextUtils.isEmpty(s.toString()) && ("0" != (s.toString()))) {
                    val maxint = s.toString().toInt()
                    if (maxint <= selectFormat!!.count) {
                        count = pft_num.text.toString()
                        postShopTenderBody.total_amount = BigDecimal(pft_num.text.toString()).multiply(BigDecimal(postShopTenderBody.goods[0].goods[0].price)).stripTrailingZeros().toPlainString()
                        countPrice(postShopTenderBody)
                        if (tempGoodDetail!!.goods.piaofutong.UUtourist_info < 2) {
                            selectnum = 1
                        } else {
                            selectnum = count!!.toInt()
                        }

                        checkTourist()
                        return
                    }
                }
                // 超出库存或输入0时恢复原值
                if (!TextUtils.isEmpty(s)) {
                    pft_num.setText(old_value)
                }
            }
        })

        val UUtourist_info = tempGoodDetail?.goods?.piaofutong?.UUtourist_info
        // A positive UUtourist_info means tourist ID details are collected. The !! throws if the
        // goods detail or its piaofutong data is missing.
        if (UUtourist_info!! > 0) {//采集游客信息
            id_layout.show()
        } else {
            id_layout.hide()
        }
        no_customer_add.setOnClickListener {
            // 去填写游客信息
            mPresenter.showAddTourist(this)
        }
        addTourist.setOnClickListener {
            // 去填写游客信息
            mPresenter.showAddTourist(this)
        }
    }

}
