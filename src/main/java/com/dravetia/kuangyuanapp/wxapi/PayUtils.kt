/*
 * Opens WeChat mini program pages, mostly payment pages, through a single IWXAPI that is created
 * when the object is first used. Each method builds a WXLaunchMiniProgram.Req and sends it through
 * that api. The mini program id comes either from the config key "wechat_mini" or from the
 * caller's ghId. The page path is built from a fixed page and query values such as the order
 * number and the current user's uid from UserManger. Most methods first check that WeChat is
 * installed and show a toast instead of sending. goProgram, testpay and the one-argument miniPay
 * skip that check. Every request takes its type from miniprogramType.
 */
package com.dravetia.kuangyuanapp.wxapi

import android.util.Log
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayUtils {

    /**
     * Assigned once in init, so a later change to the "wechat_login" config value does not reach
     * this instance.
     */
    var api: IWXAPI

    init {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(App.app, ConfigUtils.getString("wechat_login"))
    }

    /**
     * Only the caller's program id and the type are set. No path is given, so the mini program
     * opens at its default page.
     */
    fun goProgram(program: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = program
        req.miniprogramType = miniprogramType
        api.sendReq(req)
    }

    // 小程序 页面跳转
    fun goPage(page: String?) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            req.path = page //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    //特价套餐支付
    fun miniPaySpecial(pages: String, ghId: String?, id: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ghId //小程序原始id
            // The order id is added directly after '?', so pages must not already carry a query
            // string. For example, "pages/a" with id "12" gives "pages/a?order_nums=12".
            req.path = "$pages?order_nums=$id" //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    //酒店活动支付
    fun miniPayHotel(pages: String, ghId: String?, id: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ghId //小程序原始id
            // Builds the same path format as miniPaySpecial.
            req.path = "$pages?order_nums=$id" //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    //测试支付
    fun testpay() {
        // The id and path are fixed here, and there is no install check.
        val req = WXLaunchMiniProgram.Req()
        req.userName = "gh_000000000000" //小程序原始id
        req.path = "pages/pay/pay" //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    // 小程序支付蜂掌柜
    fun miniPayFengzhang(orderId: String, is_taize: String?, ghId: String?) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()

            req.userName = ghId

            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = "pages/pay/union_pay?order_nums=" + orderId + "&uid=" + UserManger.getInstance()
                    .uid + ""
            Log.e("xxxxx", "wxmin1111 = " + req.path)
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    //泰仔云小程序支付
    fun miniPayTaize(orderId: String, is_taize: String?, ghId: String?) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()

            req.userName = ghId
            // Same as miniPayFengzhang except for the page, which is pages/pay/pay instead of
            // pages/pay/union_pay.
            req.path = "pages/pay/pay?order_nums=" + orderId + "&uid=" + UserManger.getInstance()
                    .uid
            Log.e("xxxxx", "wxmin2222 = " + req.path)
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    // 小程序支付
    fun miniPayLifePag(orderId: String, ghId: String?, orderNum: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ghId
            // Unlike the other paths, this one starts with "/" and also passes the user's token.
            // Its order_num key is singular and sits beside a separate order_id.
            req.path =
                    "/pages/sub/coupon/pay/coupon_pay?order_num=" + orderNum + "&order_id=" + orderId + "&uid=" + UserManger.getInstance()
                            .uid + "&token=" + UserManger.getInstance().token
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    // 小程序支付
    fun miniPay(orderId: String) {
        // There is no install check here, so the request is sent even when WeChat is missing.
        val req = WXLaunchMiniProgram.Req()
        req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
        req.path =
            "pages/pay/pay?order_nums=" + orderId + "&uid=" + UserManger.getInstance().uid //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    // 小程序支付
    fun miniPay(orderId: String, over: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            // The over value is added as a further query parameter on the pay_jf page.
            req.path =
                "pages/pay_jf/pay_jf?order_nums=" + orderId + "&uid=" + UserManger.getInstance()
                    .uid + "&over=" + over //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            Log.e("xxxxx", "wxmin3333 = " + req.path)
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    fun miniPayCharge(orderId: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            // Uses the same query keys as miniPay and points them at the recharge page.
            req.path =
                "pages/recharge/recharge?order_nums=" + orderId + "&uid=" + UserManger.getInstance()
                    .uid //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            Log.e("xxxxx", "wxmin4444 = " + req.path)
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    fun miniPayPlan(orderId: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            req.path =
                "pages/finance/finance?order_nums=" + orderId + "&uid=" + UserManger.getInstance()
                    .uid //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            Log.e("xxxxx", "wxmin5555 = " + req.path)
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    //跳转商家保证金充值页面
    fun goShopBail(shopId: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            // The shop id travels in the order_nums parameter. goScoreShopBail opens the same page
            // with type=jf_bail.
            req.path = "pages/bail/bail?order_nums=" + shopId + "&type=bail"
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }

    }

    //跳转商家充值积分保证金充值页面
    fun goScoreShopBail(shopId: String) {
        LogUtil.d("mingyu checkWX isWXAppInstalled=${api.isWXAppInstalled()}")
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") //小程序原始id
            req.path = "pages/bail/bail?order_nums=" + shopId + "&type=jf_bail"
            req.miniprogramType = miniprogramType //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }

    }

    /**
     * Reads the config on every access. "2" maps to 0, and any other value, including a missing
     * one, maps to 2.
     */
    val miniprogramType: Int //可选打开 开发版，体验版和正式版
        get() = if (ConfigUtils.getString("mini_type") == "2") 0 else 2

}
