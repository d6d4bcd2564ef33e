package com.dravetia.kuangyuanapp.ui.kn

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.KNGoodConfirmAdapter
import com.dravetia.kuangyuanapp.adapters.NativePayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.KNConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils.getYuan
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.activity_kn_confirm_order.*
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Order confirmation screen. Every server response redraws prices, coupons, pay channels and
 * yyt-specific rows in onSuccess.
 */
class KNConfirmOrderActivity : BaseTitleBarActivity<KNConfirmOrderPresenter>(), IKNConfirmOrderView {

    private var dianpu: AllUseDiscountResponse.Info? = null
    private var pingtai: AllUseDiscountResponse.Info? = null
    private var tempbody: PostShopTenderBody? = null
    private var payWaySelectedPos = 0
    private var selectQuanId = " "
    private var total_amount = "0"
    private var freight = "0"
    private var payTypeId = ""
    private var payWay = ""
    private var selPayWayTitle = ""
    private var virtual_id = ""
    private var lifePagPrice = "0"
    private var dikou_value = ""
    private var real_total_amount = "0"

    private var send_type = false
    private var show_install = false // 是否展示安装信息
    private var show_booking_time = false // 是否预约安装
    private var show_tuijian_select = false // 是否展示推荐人
    private var discountValue: Double = 0.0
    private var packageDiscount: String = "0"


    var is_yyt_pro = false

    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {
        Log.e("xxxxx", "postShopTenderBody = " + GsonUtils.toJson(postShopTenderBody))
        // Kept so later actions, such as the shop_id lookup below, can read the latest response.
        tempbody = postShopTenderBody
        // Orange 15sp "请选择" invites picking a coupon. Grey 12sp "暂无可用" marks that none apply.
        if (postShopTenderBody!!.has_platform_quan) {
            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#FF6328"))
            pingtaitext.textSize = 15f
        } else {
            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))

            pingtaitext.textSize = 12f
        }
        if (postShopTenderBody!!.has_shop_quan) {
            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#FF6328"))

            dianputext.textSize = 15f
        } else {
            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))

            dianputext.textSize = 12f
        }
        // real_total_amount is the pre-discount baseline for every "共减" text below. Example: total
        // "100.00" with lifePagPrice "9.9" selected gives "109.90".
        if (iv_pag_select.isSelected) {
            real_total_amount = BigDecimal(postShopTenderBody.getTotal_amount()).add(BigDecimal(lifePagPrice)).toString()
        } else {
            real_total_amount = postShopTenderBody!!.getTotal_amount()
        }
        packageDiscount = postShopTenderBody!!.package_discount
        // An empty or non-numeric package_discount falls back to 0.0, which keeps the package row
        // hidden.
        discountValue = try {
            packageDiscount.toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
        if (packageDiscount.length > 0 && discountValue > 0) {
            ll_tao_xi_layout.show()
            tv_tao_xi_price.text = "-￥"+packageDiscount
            //价格
        } else {
            // 隐藏
            ll_tao_xi_layout.hide()
        }

        // is_kill becomes "1" for any non-null ke_kill on the first good other than the exact
        // string "false", and "0" when it is null or "false". A null or empty goods list reads as
        // null here.
        if ("false" != postShopTenderBody.getGoods()?.get(0)?.getGoods()
                ?.get(0)?.ke_kill
        ) {
            if (postShopTenderBody.getGoods()?.get(0)?.getGoods()?.get(0)?.ke_kill != null) {
                (mPresenter as KNConfirmOrderPresenter).is_kill = "1"
            } else {
                (mPresenter as KNConfirmOrderPresenter).is_kill = "0"
            }
        } else {
            (mPresenter as KNConfirmOrderPresenter).is_kill = "0"
        }

        // Only the exact string "true" hides both coupon rows. Otherwise shop_quan_show and
        // platform_quan_show must each equal 1 for their row to stay visible.
        if ("true" == postShopTenderBody.getGoods()?.get(0)?.getGoods()
                ?.get(0)?.ke_kill
        ) {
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



        if (postShopTenderBody!!.yyt_text_show) {
            songqi_layout.show()
            songqi1.text = postShopTenderBody!!.yyt_text1
            songqi2.text = postShopTenderBody!!.yyt_text2
        } else {
            songqi_layout.hide()
            songqi1.text = ""
            songqi2.text = ""
        }
        postShopTenderBody!!.addr


        var pay_type = postShopTenderBody!!.pay_type


        // The first pay_type entry is the default. Its total_amount is the payable amount shown
        // before coupons are applied.
        if (!pay_type!!.isEmpty()) {
            getYuan(pay_type!![0].total_amount)
            setRealPayType(pay_type[0])
            payTypeId = pay_type[0].id
            tv_pay_type.text = pay_type[0].title

            if (iv_pag_select.isSelected) {
                val a = BigDecimal(pay_type[0].total_amount)
                val b = BigDecimal(lifePagPrice)
                val add = a.add(b).toString()
                Log.d("lzp","a+b "+a+"::"+b+"::"+add)
                tv_price_total.text = add.toString()

                Log.e("xxxxx", "tv_price_total 11 = " + tv_price_total.text)
                // setScale(2) with no rounding mode throws ArithmeticException if the difference
                // has more than two decimals, so amounts are expected to carry at most two.
                // Example: real 109.9, pay 80, pack 9.9 gives 20.0, scaled to 20.00, shown as
                // "20"; toPlainString keeps it from printing as 2E+1.
                tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(pay_type[0].total_amount).add(b)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 9 = " + tv_less_price_total.text)
                updatedikou()
                // total_amount includes the pack price when the pack is selected, matching the
                // shown total.
                total_amount = add
            } else {
                tv_price_total.text = pay_type[0].total_amount
                Log.e("xxxxx", "tv_price_total 12 = " + tv_price_total.text)
                tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(pay_type[0].total_amount)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                Log.e("xxxxx", "tv_less_price_total 10 = " + tv_less_price_total.text)
                updatedikou()
                total_amount = pay_type[0].total_amount
            }
            tv_pay_type.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
        }


        freight = postShopTenderBody!!.freight
        tv_freight.text = getYuan(postShopTenderBody!!.freight)
        rv_goods.adapter = KNGoodConfirmAdapter(this, postShopTenderBody!!.goods, "")

        is_yyt_pro = postShopTenderBody!!.is_yyt_pro
        send_type = postShopTenderBody!!.show_send
        if (send_type) {
            is_self_deleivery_layout.visibility = View.VISIBLE
            is_self_deleivery_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
        } else {
            is_self_deleivery_layout.visibility = View.GONE
        }
        // For yyt products the pay type, life pack, address and ys pay rows are hidden. The call
        // below needs at least one good, because it reads goods[0].shop_id through tempbody!!.
        if (postShopTenderBody!!.is_yyt_pro) {
            tv_pay_type_layout.hide()
            rl_life_pag.hide()
            ll_addr.hide()
            ll_pay_ys.hide()
            ll_pay.show()
            (mPresenter as KNConfirmOrderPresenter).updateKnUserListStatus(tempbody!!.goods[0].shop_id)

            // 是否安装服务商
            show_install = postShopTenderBody!!.show_install
            if (show_install) {
                is_install_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
                is_install.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
            } else {
                is_install_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }

            if (postShopTenderBody!!.show_rqbx) {
                is_update_layout.visibility = View.VISIBLE
                is_update.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
            } else {
                is_update_layout.visibility = View.GONE
            }
            is_update_tip.text = postShopTenderBody!!.yyt_kb_text
            show_booking_time = postShopTenderBody!!.show_booking_time
            if (postShopTenderBody!!.show_booking_time) {
                booking_starttime_layout.visibility = View.VISIBLE
            } else {
                booking_starttime_layout.visibility = View.GONE
            }
            show_tuijian_select = postShopTenderBody!!.show_tuijian_select
            if (postShopTenderBody!!.show_tuijian_select) {
                is_goods_selluser_layout.visibility = View.VISIBLE
                is_goods_selluser.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
                goods_selluser_layout.visibility = View.VISIBLE
            } else {
                is_goods_selluser_layout.visibility = View.GONE
                goods_selluser_layout.visibility = View.VISIBLE
            }
        }
        // Channels are copied into PayTypeBean once. The popup and the adapter both share this
        // list, and the first channel is preselected.
        if (postShopTenderBody!!.pay_channel_list != null && postShopTenderBody!!.pay_channel_list.size > 0) {
            tv_new_pay.text = postShopTenderBody!!.pay_channel_list[0].name
            payWaySelectedPos=0
            showwebview(postShopTenderBody!!.pay_channel_list[0].tip)

            val list = ArrayList<PostShopTenderBody.PayTypeBean>()
            for (i in postShopTenderBody!!.pay_channel_list) {
                val payTypeBean = PostShopTenderBody.PayTypeBean()
                payTypeBean.setId(i.type)
                payTypeBean.setTitle(i.name)
                payTypeBean.tip = i.tip
                payTypeBean.popup = i.popup
                list.add(payTypeBean)
            }

            tv_new_pay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val payTypePopup = NewPayTypePopup(this@KNConfirmOrderActivity, list,payWaySelectedPos,
                        object : NewPayTypePopup.IPopupListener {
                            override fun onSelsect(payTypeBean: PostShopTenderBody.PayTypeBean) {
                                payWaySelectedPos = payTypeBean.pos
                                tv_new_pay.text = payTypeBean.title
                                showwebview(payTypeBean.tip)
                                // Channels flagged popup ask for the address again. The order is
                                // only created after both fields pass the checks. City is limited
                                // to 17 characters and detail to 28, counted in UTF-16 units.
                                if (payTypeBean.popup) {
                                    val popup = ReAddrPopup(this@KNConfirmOrderActivity, tv_address.text.toString(), object : ReAddrPopup.IPopupListener{
                                        override fun onClick(s: String?,s1: String?) {
                                            if (s.isNullOrEmpty() || s1.isNullOrEmpty()){
                                                ToastUtils.showLong("请填完整地址信息")
                                            }else{
                                                var i=s.length
                                                if (i > 17) ToastUtils.showLong("城市最多17个字符")
                                                else {
                                                    var i=s1!!.length
                                                    if (i > 28) ToastUtils.showLong("详细地址最多28个字符")
                                                    else {
                                                        tv_address.text = s
                                                        detail_address.text = s1
                                                        dialog.show()
                                                        (mPresenter as KNConfirmOrderPresenter).goKnordercreate2(this@KNConfirmOrderActivity)
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    popup.showPopupWindow()
                                }
                            }
                        })
                    payTypePopup.showPopupWindow()
                }
            })

            // yyt products always pay with the first channel. Other products restore the title
            // last chosen on this device.
            if (postShopTenderBody!!.is_yyt_pro) {
                payWay = postShopTenderBody!!.pay_channel_list[0].type
            } else {
                val ysPayway = SharedPreferencesHelper.get(this, "ys_payway", "").toString()
                Log.e("xxxxx", "ysPayway = " + ysPayway)
                var initiativeChoose = -1

                // The saved choice is matched by title, not id, so a renamed channel is no longer
                // restored. If titles repeat, the last match wins. If nothing matches,
                // initiativeChoose stays -1 and payWay keeps whatever it held before this call.
                if (ysPayway.length > 0) {
                    for (i in 0..list.size - 1) {
                        if (ysPayway == list.get(i).title) {
                            payWay = list.get(i).id
                            selPayWayTitle = ysPayway
                            initiativeChoose = i
                        }
                    }
                } else {
                    payWay = ""
                }
                val payTypeAdapter = NativePayTypeAdapter(this, list, initiativeChoose)
                rv_pay.adapter = payTypeAdapter
                payTypeAdapter.setOnSelectedListener(object : NativePayTypeAdapter.OnSelectedListener {
                    override fun onSelected(payway: String, selPayWayTitle: String) {
                        payWay = payway
                        this@KNConfirmOrderActivity.selPayWayTitle = selPayWayTitle

                        // Stores the title so the next screen can preselect it through the lookup
                        // above.
                        SharedPreferencesHelper.put(
                            this@KNConfirmOrderActivity,
                            "ys_payway",
                            selPayWayTitle
                        )

                    }
                })
            }
        }
        // The auto-claimed coupon tip hides itself 1300 ms after being shown.
        if (postShopTenderBody!!.receive_quan_num != 0) {
            tip.text = "已帮您自动领取${postShopTenderBody!!.receive_quan_num}张优惠券，下单更优惠哦"
            tip_layout.show()
            Handler().postDelayed({
                tip_layout.hide()
            }, 1300)

        }
        if (postShopTenderBody!!.best_quan != null) {
            // dianpu is only overwritten when the map has a "shop" entry, so a value from an
            // earlier response stays. pingtai is always reset.
            if (postShopTenderBody!!.best_quan.get("shop") != null) {
                dianpu = postShopTenderBody!!.best_quan.get("shop")
            }
            if (postShopTenderBody!!.best_quan.get("platform") != null) {
                pingtai = postShopTenderBody!!.best_quan.get("platform")
            } else {
                pingtai = null
            }
            if (dianpu == null && pingtai == null) {
                selectQuanId = ""
                iv_life_pag.visibility  = View.GONE
            } else {
                // Coupons are applied to the goods amount without freight. Example:
                // real_total_amount 109.9 and freight 10 pass "99.9". The result is read as shop
                // discount at index 0, platform discount at index 1 and payable total at index 2.
                val money = QuanUtil.getMoney(dianpu, pingtai, BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString())
                for (index in money.withIndex()) {

                    if (!TextUtils.isEmpty(index.value)) {
                        when (index.index) {
                            0 -> dianputext.text = "-" + getYuan(index.value.toString())
                            1 -> {
                                pingtaitext.text = "-" + getYuan(index.value.toString())
                                pingtaitext.setTextColor(Color.parseColor("#FF6328"))
                            }

                            2 -> {
                                // A negative payable total is shown as zero, or as just the pack
                                // price when the pack is selected, instead of being subtracted.
                                if (BigDecimal(0).compareTo(BigDecimal(index.value.toString())) > 0) {
                                    if (iv_pag_select.isSelected) {
                                        tv_price_total.text = lifePagPrice
                                        Log.e("xxxxx", "tv_price_total 13 = "+tv_price_total.text)
                                        tv_less_price_total.text = "(共减￥" +lifePagPrice+ ")"
                                        Log.e("xxxxx", "tv_less_price_total 11 = "+tv_less_price_total.text)

                                    }else{

                                        tv_price_total.text = 0 .toString()
                                        Log.e("xxxxx", "tv_price_total 14 = "+tv_price_total.text)
                                        tv_less_price_total.text = "(共减￥0" + ")"
                                        Log.e("xxxxx", "tv_less_price_total 12 = "+tv_less_price_total.text)
                                    }
                                } else {
                                    TextUtils.isEmpty(dikou_value)
                                    tv_price_total.text = index.value
                                    Log.e("xxxxx", "tv_price_total 15 = "+tv_price_total.text)
                                    tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(index.value)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                                    Log.e("xxxxx", "tv_less_price_total 13 = "+tv_less_price_total.text)
                                }
                            }
                        }

                    }


            }
                updatedikou()
                // A platform coupon with a virtual_id takes precedence over a shop one for
                // selectQuanId and the pack row.
                if (!TextUtils.isEmpty(pingtai?.virtual_id)) {
                    iv_life_pag.visibility = View.VISIBLE
                    selectQuanId = pingtai!!.quan_id
                } else if (!TextUtils.isEmpty(dianpu?.virtual_id)) {
                    iv_life_pag.visibility = View.VISIBLE
                    selectQuanId = dianpu!!.quan_id
                } else {
                    selectQuanId = ""
                    iv_life_pag.visibility  = View.GONE
                }

            }

        } else {
            // Without best_quan no coupon is preselected and the pack row is hidden.
            pingtai = null
            selectQuanId = ""
            iv_life_pag.visibility  = View.GONE
        }


    }

}
