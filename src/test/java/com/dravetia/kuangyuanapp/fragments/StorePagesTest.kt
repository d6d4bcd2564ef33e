package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.kn.KNShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.me.MyMoneyScoreActivity
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pages whose rows no other test reads: a kn store's goods tab, a group-buy store's own goods list and the
 * points record's entries, opened as the app opens their screens, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class StorePagesTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = BackendStandIn.reset()

    @Test
    fun knStoreGoodsTabListsTheStoresGoods() {
        val store = openBy(KNShopStoreDetailActivity::class.java) { KNShopStoreDetailActivity.start("21") }
        awaitText(store, "商品", "北欧实木布艺沙发", "岩板餐桌一桌四椅")
        // a store that sells no group-buys offers its phone in the bottom bar only
        assertEquals(1, shownTexts(store).count { it == "电话" })
    }

    @Test
    fun groupBuyStorePageListsTheStoresGoods() {
        BackendStandIn.answerData("v1/website/shop/shop/detail", "{\"goods_tags\": [], \"bannerList\": [], \"shop\": {\"shop_id\": \"21\"," +
            " \"title\": \"旷源火锅团购店\", \"thumb\": \"img/logo.png\", \"addr\": \"广州市天河区体育西路1号\", \"is_tuangou\": 1}}")
        val store = openBy(ShopStoreDetailActivity::class.java) { ShopStoreDetailActivity.start("21") }
        awaitText(store, "旷源火锅团购店", "北欧实木布艺沙发", "1299.00", "满1000减100")
        // the tabs follow the coupons: no blank copies of the goods rows' views under them
        val page = store.findViewById<View>(R.id.fragment_container)
        assertEquals(page.findViewById<View>(R.id.root_parent).height, page.findViewById<View>(R.id.discount_layout).bottom)
        // the goods tab is chosen first: the reviews stay in their hidden panel
        assertFalse("店家服务很周到" in shownTexts(store))
        store.findViewById<SmartRecycleView>(R.id.rv_common_list).recyclerView.scrollToPosition(1)
        awaitText(store, "岩板餐桌一桌四椅", "2399.00")
    }

    @Test
    fun theHotPotStoreListsItsOwnMeal() {
        val store = openBy(ShopStoreDetailActivity::class.java) { ShopStoreDetailActivity.start("23") }
        awaitText(store, "旷源火锅团购店", "双人火锅套餐", "88.00", "免预约", "店内环境", "招牌菜品")
        assertFalse("北欧实木布艺沙发" in shownTexts(store))
        // its own tags and photos, not the flagship store's
        assertFalse("正品保障" in shownTexts(store) || "样板间" in shownTexts(store))
    }

    @Test
    fun aStoresPageOffersItsPhoneOnce() {
        val store = openBy(ShopStoreDetailActivity::class.java) { ShopStoreDetailActivity.start("21") }
        awaitText(store, "旷源家居旗舰店", "广州市天河区体育西路1号")
        assertEquals(1, shownTexts(store).count { it == "电话" })
    }

    @Test
    fun pointsRecordListsTheServedEntries() {
        val a = openBy(MyMoneyScoreActivity::class.java) { LaunchUtils.launch(MyMoneyScoreActivity::class.java) }
        awaitText(a, "签到奖励", "+10", "积分兑换", "-200")
    }
}
