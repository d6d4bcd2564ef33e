package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.GoodConfirmAdapter
import com.dravetia.kuangyuanapp.adapters.NativePayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.ConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.activity_confirm_order.*
import java.math.BigDecimal

// onSuccess applies the order-confirmation response to the screen:
// shipping, address, pay-type, discount and score views.
class ConfirmOrderActivity : BaseTitleBarActivity<ConfirmOrderPresenter>(), IConfirmOrderView {

    private var isFiveGoods = false
    private var isScoreGoods = false
    private var selectQuanId = " "//选中的优惠券
    private var isSeckill = 0//是否是秒杀商品类型  1是
    private var is_tuangou = false //是否是团购商品
    private var freight = "0"//运费
    private var addr_id = ""
    private var payWay = ""
    private var payWaySelectedPos = 0
    private var selPayWayTitle : String = ""
    private var dianpu : AllUseDiscountResponse.Info? =null
    private var pingtai : AllUseDiscountResponse.Info? =null
    private var virtual_id = ""
    private var tempbody : PostShopTenderBody?=null
    private var send_type = false
    private var lifePagPrice = "0"
    private var dikou_value = ""
    private var real_total_amount = "0"
    private lateinit var parmAmount :  String

    /**
     * 预约交易的参数
     */
    private var is_yyt_pro = false   //是否是预约订单
    private var show_install = false  //是否显示预约安装控件
    private var show_booking_time = false //是否显示时间选择控件 （精准取送货）
    private var show_tuijian_select = false  //判断是否需要显示是否选择推荐人工号
    private var isClickLifePage = false

    override fun onSuccess(postShopTenderBody: PostShopTenderBody) {

        tempbody = postShopTenderBody

        // "请选择" in the highlight colour means coupons are available. The grey "暂无可用" means none
        // are.
        if(tempbody!!.has_platform_quan){
            pingtaitext.text = "请选择"
            pingtaitext.setTextColor(Color.parseColor("#FF6328"))
            pingtaitext.textSize = 15f
        }else{
            pingtaitext.text = "暂无可用"
            pingtaitext.setTextColor(Color.parseColor("#BBBBBB"))
            pingtaitext.textSize = 12f
        }

        if(tempbody!!.has_shop_quan){
            dianputext.text = "请选择"
            dianputext.setTextColor(Color.parseColor("#FF6328"))
            dianputext.textSize = 15f
        }else{

            dianputext.text = "暂无可用"
            dianputext.setTextColor(Color.parseColor("#BBBBBB"))
            dianputext.textSize = 12f
        }

        // This is the first assignment of the lateinit parmAmount. Reading it before any onSuccess
        // throws UninitializedPropertyAccessException.
        parmAmount = tempbody!!.total_amount

        //团购时隐藏随单立享------------------------------------
        if(is_tuangou){
            ll_suidan_view.hide()
        }else{
            // Discount goods are fetched only for ordinary orders: not five-goods, seckill or
            // score goods, and not after a life-package click.
            if(!isFiveGoods && !isClickLifePage && isSeckill == 0 && !isScoreGoods){
                getQiZheGoods()
            }
        }
        // The current selection decides which pricing path runs, so it must be applied after
        // getQiZheGoods may have changed the view.
        if (img_suidan_goods_sel.isSelected){
            hasQiZheBuyCase()
        }else{
            notQiZheBuyCase()
        }
        // ---------------------------------------------------------------------
        //判断是否是可砍订单，主要是判断是否能使用优惠券相关的东西
        // ---------------------------------------------------------------------
        if("false" != tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill){
            // Only "false" or null gives is_kill "0". Any other non-null value gives "1", but the
            // coupon rows below are hidden only for exactly "true".
            if( tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill != null){
                (mPresenter as ConfirmOrderPresenter).is_kill = "1"
            }
            else
                (mPresenter as ConfirmOrderPresenter).is_kill = "0"
        }else{
            (mPresenter as ConfirmOrderPresenter).is_kill = "0"
        }

        if("true" == tempbody?.goods?.get(0)?.goods?.get(0)?.ke_kill){
            pingtailayout.visibility = View.GONE
            dianpulayout.visibility = View.GONE
        }else{
            // These defaults are overridden by shop_quan_show and platform_quan_show just below.
            pingtailayout.visibility = View.VISIBLE
            dianpulayout.visibility = View.VISIBLE
            if(tempbody!!.shop_quan_show == 1){
                dianpulayout.visibility = View.VISIBLE
            }else{
                dianpulayout.visibility = View.GONE
            }
            if(tempbody!!.platform_quan_show == 1){
                pingtailayout.visibility = View.VISIBLE
            }else{
                pingtailayout.visibility = View.GONE
            }

        }

        // ---------------------------------------------------------------------
        //预约词条提示的逻辑
        // ---------------------------------------------------------------------
        if(postShopTenderBody!!.yyt_text_show){
            songqi_layout.show()
            songqi1.text = postShopTenderBody!!.yyt_text1
            songqi2.text = postShopTenderBody!!.yyt_text2
        }else{
            songqi_layout.hide()

            songqi1.text = ""
            songqi2.text = ""
        }
        // ---------------------------------------------------------------------
        val addr: GetAddressBody.AddressBean? = postShopTenderBody!!.addr
        // freight is kept as a string because it is subtracted with BigDecimal further down.
        freight = postShopTenderBody!!.freight
        tv_freight.text = AppTextUtils.getYuan(postShopTenderBody!!.freight)

        rv_goods.adapter = GoodConfirmAdapter(this, postShopTenderBody!!.goods ,"", isFiveGoods)
        //预约时间的逻辑
        is_yyt_pro = postShopTenderBody!!.is_yyt_pro
        send_type = postShopTenderBody!!.show_send
        // The click listener is attached only when show_send is true. The choice is persisted
        // under the layout tag plus "send_type".
        if(send_type){
            is_self_deleivery_layout.visibility = View.VISIBLE
            is_self_deleivery_layout.setOnClickListener {
                bt_songhuodao.isSelected = true
                bt_zitibiangeng.isSelected = false
                bt_zitiyuyue.isSelected = false
                send_type = true

                SharedPreferencesHelper.put(
                    this,
                    is_self_deleivery_layout.tag.toString() + "send_type",
                    true
                )
            }
        }else{
            is_self_deleivery_layout.visibility = View.GONE
        }

        if(is_yyt_pro){//是否是预约订单
            tv_pay_type_layout.hide()
            rl_life_pag.hide()
            ll_addr.hide()
            ll_pay_ys.hide()
            ll_pay.show()
            // This needs at least one goods group, otherwise get(0) throws.
            mPresenter.updateKnUserListStatus(tempbody!!.goods.get(0).shop_id)
            show_install = postShopTenderBody!!.show_install
            if(show_install){//是否显示安装时间预约
                is_install_layout.visibility = View.VISIBLE
                booking_endtime_layout.visibility = View.VISIBLE
                is_install.setOnClickListener {
                    bt_kyaz.isSelected = true
                    bt_azdz.isSelected = false
                    bt_azsx.isSelected = false
                    SharedPreferencesHelper.put(this, is_install_layout.tag.toString() +"is_install","1")
                }
            }else{
                is_install_layout.visibility = View.GONE
                booking_endtime_layout.visibility = View.GONE
            }
            if(postShopTenderBody!!.show_rqbx){//判断是否显示软起备选控件
                is_update_layout.visibility = View.VISIBLE
                is_update.setOnClickListener {
                    bt_rqbx.isSelected = true
                    bt_azsd.isSelected = false
                    bt_azva.isSelected = false
                    bt_azlq.isSelected = false
                    SharedPreferencesHelper.put(this, is_update_layout.tag.toString() +"is_update","1")
                }
            }else{
                is_update_layout.visibility = View.GONE
            }
            is_update_tip.setText(postShopTenderBody!!.yyt_kb_text) //给提醒文字赋值
            show_booking_time = postShopTenderBody!!.show_booking_time
            if(postShopTenderBody!!.show_booking_time){//判断是否显示预约时间选择文本框
                booking_starttime_layout.visibility = View.VISIBLE
            }
            else
                booking_starttime_layout.visibility = View.GONE
            show_tuijian_select = postShopTenderBody!!.show_tuijian_select
        }else{
            ll_pay_ys.show()
            ll_pay.hide()
            if(!isFiveGoods){
                if(isSeckill == 0 && !isScoreGoods){
                    rl_life_pag.show()
                }else{
                    rl_life_pag.hide()
                }
                mPresenter.giftInfo
            }
            if(postShopTenderBody!!.show_e_card) {//判断是否显示支付方式（积分商品不显示）
                if(isScoreGoods){
                    tv_pay_type_layout.hide()
                }else{
                    tv_pay_type_layout.show()
                }
            }else{
                tv_pay_type_layout.hide()
            }

            goods_selluser_layout.visibility = View.GONE
            // Without an address, the picker is offered except for group-buy orders, which hide
            // both address views.
            if (addr == null) {
                ll_addr.hide()
                if(!is_tuangou){
                    ll_choose_add.show()
                }else{
                    ll_choose_add.hide()
                }
            } else {
                addr_id = addr!!.addr_id
                if(!is_tuangou){
                    ll_addr.show()
                }
                ll_choose_add.hide()
                tv_name.text = addr!!.contact
                tv_phone.text = addr!!.mobile
                tv_default.show()
                tv_content.text = "" + addr!!.province_name + addr!!.city_name +
                        addr!!.area_name + addr!!.addr
            }
        }

        // The first channel is the default selection, and its tip is shown immediately.
        if (postShopTenderBody.pay_channel_list != null  && postShopTenderBody.pay_channel_list.size > 0){
            tv_new_pay.text = postShopTenderBody.pay_channel_list[0].name
            payWaySelectedPos = 0
            showwebview(postShopTenderBody.pay_channel_list[0].tip)
            val list = ArrayList<PostShopTenderBody.PayTypeBean>()

            for (type in postShopTenderBody.pay_channel_list){
                val  payTypeBean = PostShopTenderBody.PayTypeBean()
                payTypeBean.id = type.type
                payTypeBean.title = type.name
                payTypeBean.tip = type.tip
                payTypeBean.popup = type.popup
                list.add(payTypeBean)
            }
            tv_new_pay.setOnClickListener {
                // payWaySelectedPos is passed in and updated, so reopening the dialog preselects
                // the last choice.
                WebPaySelectDialog(this,list , payWaySelectedPos) { payWayBean, pos ->
                    tv_new_pay.text = payWayBean.title
                    payWaySelectedPos = pos
                    // A popup value of 1 also shows the tip in a dialog, besides the web view.
                    if(payWayBean.popup == 1){
                        val dialog =
                            com.dravetia.kuangyuanapp.dailog.TipDialog(this@ConfirmOrderActivity)
                        dialog.settip(payWayBean.tip)
                        dialog.setPositiveButton(
                            null
                        ) { dialog.dismiss() }
                        dialog.show()
                    }
                    showwebview(payWayBean.tip)
                }.show()
            }
            // Reservation orders default to the first channel. Other orders restore the choice
            // saved under "ys_payway".
            if(is_yyt_pro){
                payWay = postShopTenderBody.pay_channel_list[0].type
            }
            else{
                var ys_payway = SharedPreferencesHelper.get(this,"ys_payway","").toString()
                Log.e("xxxxx","ysPayway = ${ys_payway}")
                // A value of -1 means nothing is preselected. The saved choice is matched by
                // title, not id, and with duplicate titles the last match wins.
                var defailt_pay_type = -1
                if(ys_payway.length>0){
                    for (index in 0..list.size-1){
                        if(ys_payway == list[index].title){
                            defailt_pay_type = index
                            payWay = list[index].id
                            selPayWayTitle = ys_payway
                        }
                    }

                }else{
                    payWay = ""
                }
                val nativePayTypeAdapter = NativePayTypeAdapter(this,list,defailt_pay_type)
                rv_pay.adapter = nativePayTypeAdapter
                nativePayTypeAdapter.setOnSelectedListener { title, payWay ->
                    this@ConfirmOrderActivity.payWay = payWay
                    // The title is saved so later orders preselect the same pay type.
                    SharedPreferencesHelper.put(this@ConfirmOrderActivity,"ys_payway",title)
                    selPayWayTitle = title
                }
            }
        }
        // The auto-received coupon notice hides itself after 1300 ms.
        if (postShopTenderBody.receive_quan_num != 0){
            tip.text = "已帮您自动领取" + postShopTenderBody.receive_quan_num + "张优惠券，下单更优惠哦"
            tip_layout.show()
            Handler().postDelayed({
                tip_layout.hide()
            },1300)
        }



        // Best-coupon preselection is skipped for five-goods and score goods.
        if(!isFiveGoods && !isScoreGoods){
            if(postShopTenderBody.best_quan != null){
                if(postShopTenderBody.best_quan.get("shop") != null){
                    // dianpu is only overwritten when "shop" is present, so it keeps its earlier
                    // value otherwise. pingtai is always reset.
                    dianpu = postShopTenderBody.best_quan.get("shop")
                }
                if(postShopTenderBody.best_quan.get("platform") != null){
                    pingtai = postShopTenderBody.best_quan.get("platform")
                }else{
                    pingtai = null
                }

                if(dianpu == null && pingtai == null){
                    selectQuanId = ""
                    iv_life_pag.visibility = View.GONE
                }else{
                    var dianpu_m = dianpu
                    var pingtai_m = pingtai
                    // This is the amount the coupons apply to, freight excluded. Example: "120.50"
                    // - "10" = "110.50". Both strings must parse as BigDecimal or this throws
                    // NumberFormatException.
                    var dibu = BigDecimal(real_total_amount).subtract(BigDecimal(freight)).toString()
                    var index = 0
                    // Entries come by position: 0 is the shop discount, 1 the platform discount, 2
                    // the payable total. An empty entry is skipped, but index still advances so
                    // the positions stay aligned.
                    QuanUtil.getMoney(dianpu_m,pingtai_m,dibu).forEach {
                        if(!TextUtils.isEmpty(it)){
                            when(index){
                                0->{
                                    dianputext.text = "-" + AppTextUtils.getYuan(it!!)
                                }
                                1->{
                                    pingtaitext.text = "-" + AppTextUtils.getYuan(it!!)
                                    pingtaitext.setTextColor(Color.parseColor("#FF6328"))
                                }
                                2->{
                                    // 折后金额小于0时，不使用计算出的支付总额
                                    if(BigDecimal(0).compareTo(BigDecimal(it)) > 0){
                                        if(iv_pag_select.isSelected){
                                            tv_price_total.text = lifePagPrice
                                            tv_less_price_total.text = "(共减￥" + lifePagPrice + ")"
                                        }else{
                                            tv_price_total.text = "0"
                                            tv_less_price_total.text = "(共减￥" + "0" + ")"
                                        }
                                    }else{
                                        if(!TextUtils.isEmpty(dikou_value)){
                                        }
                                        tv_price_total.text = it//计算得出的支付总额
                                        // setScale(2) has no rounding mode, so it throws
                                        // ArithmeticException if the difference has more than two
                                        // decimals. Example: 120.50 - 98.3 = 22.20, shown as
                                        // "22.2".
                                        tv_less_price_total.text = "(共减￥" + BigDecimal(real_total_amount).subtract(BigDecimal(it)).setScale(2).stripTrailingZeros().toPlainString() + ")"
                                    }
                                }
                            }
                        }
                        index++
                    }
                    updatedikou()
                    // A platform coupon with a virtual_id wins over a shop one for selectQuanId.
                    // quan_id must then be non-null or the !! throws.
                    if(!TextUtils.isEmpty(pingtai?.virtual_id)){
                        iv_life_pag.visibility = View.VISIBLE
                        selectQuanId = pingtai?.quan_id!!
                    }else{
                        if(!TextUtils.isEmpty(dianpu?.virtual_id)){
                            iv_life_pag.visibility = View.VISIBLE
                            selectQuanId = dianpu?.quan_id!!
                        }else{
                            selectQuanId = ""
                            iv_life_pag.visibility = View.GONE
                        }
                    }
                }
            }else{
                pingtai = null
                selectQuanId = ""
                iv_life_pag.visibility = View.GONE
            }
        }

        //秒杀订单的支付方式
        when(postShopTenderBody.seckill_pay_type){
            1->{//只使用支付方式支付
                tv_score_price.hide()
                tv_score_price_d.hide()
                tv_price_d.show()
                tv_price_total.show()
            }
            2->{	//只使用积分
                tv_score_price.show()
                tv_score_price_d.show()
                tv_price_d.hide()
                tv_price_total.hide()
                tv_score_price.text = postShopTenderBody.seckill_point
                tv_score_price_d.text = "积分"

            }
            3->{//使用积分+支付方式支付
                tv_score_price.show()
                tv_score_price_d.show()
                tv_price_d.show()
                tv_price_total.show()
                tv_score_price.text = postShopTenderBody.seckill_point
                tv_score_price_d.text = "积分+"
            }

        }
    }

}
