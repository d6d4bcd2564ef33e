package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.shownTexts
import com.dravetia.kuangyuanapp.Screens.withText
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.zhpan.idea.utils.SharedPreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Confirming the cart's goods: the order is posted to the backend stand-in and its pay is offered. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderTest {
    @Before
    fun start() {
        BackendStandIn.start()
        closeAll()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
        })
    }

    @After
    fun end() = BackendStandIn.reset()

    /** 立即购买 of the goods, from the cart screen, with its format sheet's 确定: its confirm page. */
    private fun buyAtOnce(goodsId: String) {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        GoodDetailActivity.start(goodsId)
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("立即购买")
        com.dravetia.kuangyuanapp.Screens.tap("确定")
    }

    /** 我的订单 → 待付款: the shown texts from the first order's number on. */
    private fun unpaidOrders(): List<String> {
        open(Intent(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity::class.java))
        waitFor(1500)
        top().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor(1500)
        val orders = shownTexts()
        val first = orders.indexOfFirst { it.startsWith("订单编号：") }
        return orders.subList(first, orders.size)
    }

    /** 燃气报警器 (203) bought at once with 生活卡 (不使用 → 抵扣60.00元), submitted and its payment confirmed. */
    private fun orderWithTheLifeCard() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        buyAtOnce("203")
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("不使用")
        com.dravetia.kuangyuanapp.Screens.tap("抵扣60.00元")
        top().findViewById<View>(R.id.rlCommit).performClick()
        com.dravetia.kuangyuanapp.Screens.tap("确定")
        waitFor(3000)
    }

    /** 我的生活卡: the cards and the balance above them. */
    private fun openLifeCards() {
        open(Intent(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.me.MyEActivity::class.java))
        waitFor(1500)
    }

    private fun confirmFromCart() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        // the cart's goods row shows in its list on the first screen, 全选 in the bottom bar
        val at = IntArray(2).also { withText(top().window.decorView, "北欧实木布艺沙发")!!.getLocationInWindow(it) }
        assertTrue("${at[1]}", at[1] < top().window.decorView.height && "全选" in shownTexts())
        top().findViewById<View>(R.id.tv_all_selector).performClick()
        top().findViewById<View>(R.id.tv_submit).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is ConfirmOrderActivity)
    }

    @Test
    fun theCartsGoodsAreOrderedAndPayIsOffered() {
        // The pay way chosen last time is offered again.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        // the two cart rows under their store, their total with the 8.00 freight, the default address
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("旷源家居旗舰店", "北欧实木布艺沙发", "岩板餐桌一桌四椅", "王磊", "支付宝支付")))
        assertTrue(shownTexts().toString(), shownTexts().any { "3706" in it })
        // 立即支付 sits in the bottom bar, on the first screen
        val commit = top().findViewById<android.widget.TextView>(R.id.rlCommit)
        val at = IntArray(2).also { commit.getLocationInWindow(it) }
        assertTrue("立即支付" == commit.text.toString() && at[1] + commit.height <= top().window.decorView.height)
        // the user picks 微信支付 instead
        top().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_pay).getChildAt(1).performClick()
        commit.performClick()
        waitFor(3000)
        // The order is posted with the way picked, its pay answers that way's channel and WeChat is
        // asked for, which is not installed here.
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCartScreensSelectAllRefusedForARowOutOfStockLeavesNothingToCheckOut() {
        val rows = String(java.io.File(BackendStandIn.dataDir(), "v1/website/shop/trolley.json").readBytes())
        BackendStandIn.answerData("v1/website/shop/trolley", rows.replace("\"count\": 1, \"format_count\": 8", "\"count\": 0, \"format_count\": 0"))
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        top().findViewById<View>(R.id.tv_all_selector).performClick()
        assertEquals("当前部分商品库存为0，无法全选", com.dravetia.kuangyuanapp.lastToast())
        top().findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请选择商品", com.dravetia.kuangyuanapp.lastToast())
        assertTrue(top().toString(), top() is GoodCarActivity)
    }

    @Test
    fun theSubmittedOrderWaitsForPayInMyOrdersAndLeavesTheCart() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        top().findViewById<View>(R.id.rlCommit).performClick()
        waitFor(3000)
        // 我的订单 → 待付款: the new order first, of the two rows at the 3706.00 confirmed (with the 8.00 freight)
        val orders = unpaidOrders()
        assertTrue(orders.toString(), orders[0] != "订单编号：KY20261201001" && orders.subList(0, 4).containsAll(listOf("待付款", "共2件", "实付:￥3706.00")))
        // back on the cart: it keeps none of the ordered rows, nor their 满减 panel
        repeat(4) { if (top() !is GoodCarActivity) com.dravetia.kuangyuanapp.Screens.back() }
        waitFor(1500)
        assertTrue(shownTexts().toString(), top() is GoodCarActivity && "北欧实木布艺沙发" !in shownTexts() && "岩板餐桌一桌四椅" !in shownTexts() && "去凑单" !in shownTexts())
    }

    @Test
    fun anOrderBoughtAtOnceWaitsForPayInMyOrdersAndIsPaidAlone() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        buyAtOnce("1001")
        waitFor(1500)
        top().findViewById<View>(R.id.rlCommit).performClick()
        waitFor(3000)
        // 我的订单 → 待付款: the goods bought first, at the 807.00 confirmed (its flash sale's 799.00 with the 8.00 freight)
        val orders = unpaidOrders()
        assertTrue(orders.toString(), orders.subList(0, 8).containsAll(listOf("待付款", "不锈钢燃气灶 双灶台式", "规格：天然气", "共1件", "实付:￥807.00")))
        // 去支付 pays it alone: no other order goes with it
        com.dravetia.kuangyuanapp.Screens.click("tv_to_pay")
        waitFor(1500)
        assertTrue(shownTexts().toString(), top() is com.dravetia.kuangyuanapp.ui.pay.ChangePayConfirmActivity && "807.00" in shownTexts())
    }

    @Test
    fun aTicketBoughtAtOnceIsPaidAndWaitsForPayAtTheCountConfirmedWithNoFreight() {
        buyAtOnce("402")
        waitFor(1500)
        assertTrue(shownTexts().toString(), top() is PftConfirmOrderActivity)
        // a second ticket on the confirm page: its payment reads the new order's 118.00
        com.dravetia.kuangyuanapp.Screens.click("pft_add")
        com.dravetia.kuangyuanapp.Screens.click("tv_submit")
        waitFor(1500)
        assertTrue(shownTexts().toString(), top() is com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity && "118.00" in shownTexts() && "59.00" !in shownTexts())
        val orders = unpaidOrders()
        assertTrue(orders.toString(), orders.subList(0, 8).containsAll(listOf("KTV欢唱三小时", "共2件", "实付:￥118.00")))
    }

    @Test
    fun rowsOfTwoStoresStandUnderTheirOwnStores() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        // a goods of 矿源厨卫专营店 beside the cart's two of 旷源家居旗舰店
        GoodDetailActivity.start("1003")
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("加入购物车")
        com.dravetia.kuangyuanapp.Screens.tap("确定")
        waitFor(1000)
        confirmFromCart()
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.indexOf("旷源家居旗舰店") < texts.indexOf("岩板餐桌一桌四椅")
                && texts.indexOf("岩板餐桌一桌四椅") < texts.indexOf("矿源厨卫专营店") && texts.indexOf("矿源厨卫专营店") < texts.indexOf("防干烧燃气报警器"))
        assertTrue(texts.toString(), texts.any { "3835" in it })
    }

    @Test
    fun theAddressPickedFromTheListIsTheOrdersAddress() {
        confirmFromCart()
        val confirm = top()
        confirm.findViewById<View>(R.id.ll_addr).performClick()
        val asked = shadowOf(confirm).peekNextStartedActivityForResult().intent
        waitFor(1500)
        val list = top()
        assertTrue(list.toString(), list is AddressListActivity)
        // a finger on the row's name picks the address
        com.dravetia.kuangyuanapp.Screens.tap("李娜")
        shadowOf(confirm).receiveResult(asked, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        waitFor(300)
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("李娜", "河南省郑州市二七区大学路 12 号院 5 号楼")))
    }

    @Test
    fun aNewPhonesOrderGoesToTheAddressItAddedNotTheMembers() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "tk-13600000001"; uid = "1360" }
        })
        buyAtOnce("1001")
        assertTrue(shownTexts().toString(), "王磊" !in shownTexts() && "请选择收货地址" in shownTexts())
        open(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java))
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("新增收货地址")
        com.dravetia.kuangyuanapp.Screens.type("et_name", "王小新")
        com.dravetia.kuangyuanapp.Screens.type("et_phone", "13600000001")
        com.dravetia.kuangyuanapp.Screens.type("et_address", "翠苑一区3幢")
        com.dravetia.kuangyuanapp.Screens.tap("设为默认地址")
        com.dravetia.kuangyuanapp.Screens.tap("保存")
        waitFor(1500)
        buyAtOnce("1001")
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("王小新", "13600000001")) && "王磊" !in shownTexts())
    }

    @Test
    fun aStoreCouponPickedIsPricedWithTheCartsRows() {
        confirmFromCart()
        com.dravetia.kuangyuanapp.Screens.tap("请选择")
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("家具满500减50")
        waitFor(1500)
        // the cart price's answer (the chosen rows' 3698.00 less the coupon's 50, the code adding the 8.00 freight)
        assertTrue(shownTexts().toString(), top() is ConfirmOrderActivity && shownTexts().containsAll(listOf("3656.00", "-￥50.0")))
    }

    @Test
    fun aCouponUsedOnAnOrderLeavesTheUnusedCouponsForTheUsedOnes() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        com.dravetia.kuangyuanapp.Screens.tap("请选择")
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("家具满500减50")
        waitFor(1500)
        top().findViewById<View>(R.id.rlCommit).performClick()
        waitFor(3000)
        // 卡券's 全部 and 线上优惠券 keep the other unused coupon only; 不可使用优惠 → 已使用 lists the one used
        open(Intent(RuntimeEnvironment.getApplication(), UserDiscountManagerActivity::class.java))
        waitFor(1500)
        assertTrue(shownTexts().toString(), "无门槛10元" in shownTexts() && "家具满500减50" !in shownTexts())
        top().findViewById<com.google.android.material.tabs.TabLayout>(R.id.quan_tab_layout).getTabAt(2)!!.select()
        waitFor(1500)
        val online = (top() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first { it is com.dravetia.kuangyuanapp.fragments.QuanHisFragment }.requireView()
        val shown = { text: String -> ArrayList<View>().also { online.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown } }
        assertTrue(shown("无门槛10元") && !shown("家具满500减50"))
        com.dravetia.kuangyuanapp.Screens.tap("查看不可使用优惠")
        waitFor(1500)
        top().findViewById<View>(R.id.usetext).performClick()
        waitFor(1500)
        assertTrue(shownTexts().toString(), top() is UserPassDiscountActivity && shownTexts().containsAll(listOf("家具满500减50", "已使用")))
        // the next order's 店铺优惠 no longer offers it
        buyAtOnce("1001")
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("请选择")
        waitFor(1000)
        assertTrue(shownTexts().toString(), top() is ConfirmOrderActivity && "店铺红包" in shownTexts() && "家具满500减50" !in shownTexts())
    }

    @Test
    fun theCouponsPickedAreTakenOffTheOrder() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        com.dravetia.kuangyuanapp.Screens.tap("请选择")
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("家具满500减50")
        waitFor(1500)
        top().findViewById<View>(R.id.pingtailayout).performClick()
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("无门槛10元")
        waitFor(1500)
        top().findViewById<View>(R.id.rlCommit).performClick()
        waitFor(3000)
        // the 3706.00 less the two coupons' 50 and 10
        assertTrue(unpaidOrders().subList(0, 4).toString(), "实付:￥3646.00" in unpaidOrders().subList(0, 4))
    }

    @Test
    fun theMembersLifeCardIsOfferedAndItsBalanceTakenOffTheOrder() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        // 不使用 / 生活卡: the card's balance 60.00
        com.dravetia.kuangyuanapp.Screens.tap("不使用")
        com.dravetia.kuangyuanapp.Screens.tap("抵扣60.00元")
        assertTrue(shownTexts().toString(), "抵扣￥60" in shownTexts() && shownTexts().any { it.startsWith("3646") })
        top().findViewById<View>(R.id.rlCommit).performClick()
        com.dravetia.kuangyuanapp.Screens.tap("确定")
        waitFor(3000)
        assertTrue(unpaidOrders().subList(0, 4).toString(), "实付:￥3646.00" in unpaidOrders().subList(0, 4))
    }

    @Test
    fun anOrderPaidWithTheLifeCardLeavesTheCardsLessByWhatItTook() {
        orderWithTheLifeCard()
        // 我的生活卡: the card's 余额 and the balance above it are 60.00 less
        openLifeCards()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("生活卡100元", "68.50")) && "60.00" !in shownTexts())
        // the card's records (查看) and 明细 list the payment's -60.00 of today first,
        // the unusable card's records none of it
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        for ((open, before) in listOf("查看" to "燃气安检抵扣", "明细" to "+100.00", "不可用卡(1)" to "")) {
            com.dravetia.kuangyuanapp.Screens.tap(open)
            if (before.isEmpty()) com.dravetia.kuangyuanapp.Screens.tap("查看")
            waitFor(1500)
            val records = shownTexts()
            val at = records.indexOf("-60.00")
            assertTrue(records.toString(), if (before.isEmpty()) at < 0 else at in 1 until records.indexOf(before) && records[at - 1].startsWith(today))
            com.dravetia.kuangyuanapp.Screens.back()
        }
        // the next order's 生活卡 has nothing left to take
        buyAtOnce("203")
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("不使用")
        assertTrue(shownTexts().toString(), "抵扣0.00元" in shownTexts() && "抵扣60.00元" !in shownTexts())
    }

    @Test
    fun aCancelledOrderPaidWithTheLifeCardGivesItsBalanceBack() {
        orderWithTheLifeCard()
        // 我的订单 → 待付款: the new order (first) 取消订单 → 继续取消 → a reason → 确认取消
        unpaidOrders()
        com.dravetia.kuangyuanapp.Screens.click("tv_cancel")
        com.dravetia.kuangyuanapp.Screens.click("tv_continue_cancel")
        com.dravetia.kuangyuanapp.Screens.tap("地址填写错误")
        com.dravetia.kuangyuanapp.Screens.click("tv_sure_cancel")
        waitFor(2000)
        // 我的生活卡: the card's 余额 and the balance read as before the order
        openLifeCards()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("生活卡100元", "128.50", "60.00")))
    }

    @Test
    fun aMergedCancelOfAnOrderPaidWithTheLifeCardGivesItsBalanceBack() {
        orderWithTheLifeCard()
        // the new order is paid together with 5101: its 取消订单 in 我的订单 (an order message's list) offers the merged cancel
        val id = com.dravetia.kuangyuanapp.http.Http.getService().getMyOrderTitle("0", 1, 20, 1).blockingFirst().data.items[0].order_id
        BackendStandIn.answerData("v2/order/check/hebing", "{\"need_hebing\": 1, \"order_id\": \"$id\", \"title\": \"以下订单需一起取消\", \"order\": [], \"list\": [{\"order_id\": \"$id\"}, {\"order_id\": \"5101\"}]}")
        open(Intent(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity::class.java))
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.click("tv_cancel")
        com.dravetia.kuangyuanapp.Screens.tap("以下订单需一起取消")
        waitFor(2000)
        // 我的生活卡: the card's 余额 and the balance read as before the order
        openLifeCards()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("生活卡100元", "128.50", "60.00")))
    }

    @Test
    fun thePlatformCouponHeldIsOfferedAndPriced() {
        confirmFromCart()
        // 平台优惠 offers the member's 无门槛10元
        assertEquals("请选择", top().findViewById<android.widget.TextView>(R.id.pingtaitext).text.toString())
        top().findViewById<View>(R.id.pingtailayout).performClick()
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("无门槛10元")
        waitFor(1500)
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("3696.00", "-￥10.0")))
    }

    @Test
    fun aStoreCouponBelowItsSpendThresholdTakesNothingOff() {
        buyAtOnce("203")
        waitFor(1500)
        val total = top().findViewById<android.widget.TextView>(R.id.tv_price_total).text.toString()
        // 店铺优惠: the store's 满500减50 on the 99.00 alarm
        top().findViewById<View>(R.id.dianpulayout).performClick()
        waitFor(1000)
        com.dravetia.kuangyuanapp.Screens.tap("家具满500减50")
        waitFor(1500)
        assertEquals(total, top().findViewById<android.widget.TextView>(R.id.tv_price_total).text.toString())
    }

    @Test
    fun theRemarkSheetsOneConfirmWritesTheRemark() {
        confirmFromCart()
        top().findViewById<View>(R.id.tv_msg).performClick()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<android.widget.EditText>(R.id.et_content).setText("请下午送货")
        // a finger on 确定 reaches the button this screen listens on
        com.dravetia.kuangyuanapp.Screens.tap("确定")
        waitFor(300)
        assertTrue(shownTexts().toString(), !sheet.isShowing && "请下午送货" in shownTexts())
    }

    @Test
    fun withoutAPayWayTheOrderIsNotPosted() {
        val tender = java.io.File(BackendStandIn.dataDir(), "v1/website/shop/tenders.json").readText()
        BackendStandIn.answerData("v1/website/shop/tenders", tender.replace("\"pay_channel_list\": [", "\"pay_channel_list\": [], \"unused\": ["))
        confirmFromCart()
        top().findViewById<View>(R.id.rlCommit).performClick()
        waitFor(1500)
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
    }

    /** Opens group-buy goods 401 from the cart, then its format sheet (立即购买), and picks 四人餐 there. */
    private fun pickTheFourPersonMeal() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        GoodDetailActivity.start("401")
        waitFor(1500)
        top().findViewById<View>(R.id.tv_buy_now).performClick()
        waitFor(300)
        com.dravetia.kuangyuanapp.Screens.tap("四人餐")
    }

    @Test
    fun aGroupBuyOrderShowsTheServedQuantityAndGoesOnToPay() {
        pickTheFourPersonMeal()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitFor(1500)
        // the goods of the order the tender made, the quantity taken and the amount (no freight on a meal)
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("双人火锅套餐", "四人餐", "￥168.00", "x1", "合计：￥168.00")))
        top().findViewById<View>(R.id.tv_submit).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity)
    }

    /** A group-buy format picked, the sheet closed and opened again: 确定 orders the format the sheet shows. */
    @Test
    fun aGroupBuySheetOpenedAgainOrdersTheFormatItShows() {
        pickTheFourPersonMeal()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_cancel).performClick()
        top().findViewById<View>(R.id.tv_buy_now).performClick()
        waitFor(300)
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val shown = sheet.findViewById<android.widget.TextView>(R.id.tv_price).text.toString()
        sheet.findViewById<View>(R.id.tv_sure).performClick()
        waitFor(1500)
        assertTrue("$shown: " + shownTexts(), shownTexts().contains("￥$shown"))
    }

    @Test
    fun aTicketGoodsIsConfirmedOnItsOwnScreenAndGoesOnToPay() {
        val detail = java.io.File(BackendStandIn.dataDir(), "v1/website/shop/goods/detail.json").readText()
        BackendStandIn.answerData("v1/website/shop/goods/detail", detail
            .replace("\"format_id\": \"501\",", "\"format_id\": \"501\", \"piaofutong\": {\"UUtourist_info\": 0},")
            .replace("\"is_yyt\": 0,", "\"is_yyt\": 0, \"usable_date_str\": \"购买后30天内有效\","))
        // The visitors the ticket order is for.
        BackendStandIn.answerData("v2/member/tourist/list", "{\"tourist_list\": [{\"id\": \"61\", \"tourist_name\": \"王磊\", \"type\": 1, \"tourist_mobile\": \"13800000001\"}]}")
        // The new order is not paid yet: the pay screen, resumed once the confirm screen has closed, stays.
        val order = java.io.File(BackendStandIn.dataDir(), "v1/website/center/order/detail.json").readText()
        BackendStandIn.answerData("v1/website/center/order/detail", order.replace("\"status\": 1,", "\"status\": 0,"))
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        GoodDetailActivity.start("101")
        waitFor(1500)
        top().findViewById<View>(R.id.tv_buy_now).performClick()
        waitFor(300)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is PftConfirmOrderActivity)
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("购买后30天内有效", "北欧实木布艺沙发", "王磊")))
        top().findViewById<View>(R.id.tv_submit).performClick()
        waitFor(3000)
        assertEquals("提交订单成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(top().toString(), top() is com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity)
    }
}
