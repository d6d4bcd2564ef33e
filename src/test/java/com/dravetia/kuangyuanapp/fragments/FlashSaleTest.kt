package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.FreeActivity
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The flash sale, opened by its url through GoUrlManager into FreeActivity, on the stand-in's spans and goods. */
@RunWith(RobolectricTestRunner::class)
class FlashSaleTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun flashSaleShowsTheServedSpansAndTheGoodsOfTheRunningOne() {
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go("url_miaosha")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FreeActivity::class.java.name, intent.component!!.className)
        val page: View = Robolectric.buildActivity(FreeActivity::class.java, intent).setup().get().window.decorView
        awaitUntil("flash-sale goods") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "智能马桶盖" in texts(page)
        }
        val shown = texts(page)
        // the goods list is the content of the refresh layout, which shows no "content view is empty" text
        assertTrue(shown.toString(), shown.none { "SmartRefreshLayout" in it })
        // the running span counts down from its served end
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd"))
        assertTrue(shown.toString(), today in shown && "进行中" in shown && shown.any { it.matches(Regex("00:59:\\d\\d|01:00:00")) })
        // the running span's goods are on sale: the sale price split at the dot, the stock bar, 马上抢
        assertTrue(shown.toString(), "399" in shown && ".50" in shown && "库存40%" in shown && "未开始" !in shown)
        // goods on sale show their stock bar and 马上抢
        assertTrue(shown.toString(), "不锈钢燃气灶 双灶台式" in shown && "库存60%" in shown && "马上抢" in shown)

        // each one's page sells it at the list's price
        for ((title, price) in listOf("智能马桶盖" to "399.50", "不锈钢燃气灶 双灶台式" to "799.00")) {
            var row: View = com.dravetia.kuangyuanapp.Screens.withText(page, title)
            while (!row.performClick()) row = row.parent as View
            val detail = Robolectric.buildActivity(GoodDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            awaitUntil("$title's page at $price") {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                detail.findViewById<TextView>(R.id.tv_price).text.toString() == price
            }
        }

        // a tap on the coming span's tab lists that span's goods
        var tab: View = com.dravetia.kuangyuanapp.Screens.withText(page, "即将开始")
        while (!tab.performClick()) tab = tab.parent as View
        awaitUntil("the coming span's goods") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "家用吸油烟机 侧吸式" in texts(page)
        }
        assertTrue(texts(page).toString(), "马上抢" !in texts(page) && "智能马桶盖" !in texts(page))
    }

    @Test
    fun theComingSpanTabOverOnResumeShowsTheRunningSpan() {
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go("url_miaosha")
        val screen = Robolectric.buildActivity(FreeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page: View = screen.get().window.decorView
        awaitUntil("the running span's goods") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "智能马桶盖" in texts(page)
        }
        var tab: View = com.dravetia.kuangyuanapp.Screens.withText(page, "即将开始")
        while (!tab.performClick()) tab = tab.parent as View
        awaitUntil("the coming span's goods") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "家用吸油烟机 侧吸式" in texts(page) && "智能马桶盖" !in texts(page)
        }
        // back on the screen the coming span is gone: the served list holds the running one alone
        BackendStandIn.answerData("v2/website/miaosha/recently/span", "{\"share_title\": \"限时秒杀\", \"zhutui_list\": [], \"list\": [" +
            "{\"date\": \"2026-12-20\", \"date_md\": \"12-20\", \"start_hour\": \"10:00\", \"span_id\": \"61\", \"status\": \"1\", \"cur_time\": \"1800\", \"start_time\": \"0\", \"end_time\": \"5400\"}]}")
        try {
            screen.pause().resume()
            awaitUntil("the running span's goods again") {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                "智能马桶盖" in texts(page)
            }
        } finally {
            BackendStandIn.reset()
        }
    }
}
