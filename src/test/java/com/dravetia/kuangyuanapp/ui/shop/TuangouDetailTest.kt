package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts

/** A group-buy goods: the goods details hand their page to TuangouGoodDetailFragment. */
@RunWith(RobolectricTestRunner::class)
class TuangouDetailTest {

    @Before
    fun setUp() {
        startBackend()
        val detail = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/shop/goods/detail.json").readText()).asJsonObject
        detail.getAsJsonObject("goods").addProperty("is_tuangou", true)
        // the sofa's own reviews (its entry in the goods details)
        val sofa = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/shop/goods/detail.by-id.json").readText()).asJsonObject.getAsJsonObject("101")
        sofa.entrySet().forEach { (k, v) -> detail.add(k, v) }
        BackendStandIn.answerData("v1/website/shop/goods/detail", detail.toString())
    }

    @After
    fun tearDown() = BackendStandIn.reset()

    @Test
    fun aGroupBuyGoodsShowsItsGroupBuyPage() {
        val page = openBy(GoodDetailActivity::class.java) { GoodDetailActivity.start("101") }
        awaitText(page, "北欧实木布艺沙发", "市场价:￥1699.00", "已售:36", "适用门店", "旷源家居旗舰店", "好评(12)", "面料很舒服，做工精细")
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is TuangouGoodDetailFragment)
        // the store's name and address once (the group-buy rules' copies hide with their block)
        assertEquals(listOf("旷源家居旗舰店", "广州市天河区体育西路1号"),
                shownTexts(page).filter { it == "旷源家居旗舰店" || it == "广州市天河区体育西路1号" })
    }

    /** A life pack served without a position: the group-buy page shows, without the life pack's row. */
    @Test
    fun aLifePackWithoutAPositionLeavesItsRowHidden() {
        BackendStandIn.answerData("v1/website/gift", """{"id": "5", "name": "生活礼包年卡", "price": "99.00", "coupon_total_value": "300"}""")
        val page = openBy(GoodDetailActivity::class.java) { GoodDetailActivity.start("101") }
        awaitText(page, "北欧实木布艺沙发", "适用门店")
        val tuangou = page.supportFragmentManager.findFragmentById(R.id.fragment_container) as TuangouGoodDetailFragment
        // the life pack's answer comes in meanwhile
        Thread.sleep(1000)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(!tuangou.requireView().findViewById<android.view.View>(R.id.rl_coupon_package).isShown)
    }

    /** The other goods details hand a group-buy goods to the same page. */
    @Test
    fun theGasCardAndSharedGoodsDetailsShowTheGroupBuyPageToo() {
        for (page in listOf(openBy(KNGoodDetailActivity::class.java) { KNGoodDetailActivity.start("101") },
                openBy(FxGoodDetailActivity::class.java) { FxGoodDetailActivity.start("101") })) {
            awaitText(page, "北欧实木布艺沙发", "市场价:￥1699.00", "适用门店")
            assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is TuangouGoodDetailFragment)
        }
    }
}
