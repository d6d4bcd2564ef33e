/*
 * Covers the shop's lists on served data: the category page, a category's goods sorting, goods
 * reviews, the store search, a goods' branch stores and a store's review tab. Each case opens its
 * page with `openBy`, waits for the expected texts with `awaitText`, and follows taps with `next`
 * to get the activity they open. The only answer override is wrapped in try/finally with
 * `BackendStandIn.reset`, because this class has no `@After`.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.click
import com.dravetia.kuangyuanapp.ui.me.awaitTimed

/** The shop's category page, a goods' reviews, the store search, a goods' branch stores and a store's reviews. */
@RunWith(RobolectricTestRunner::class)
class ShopListsTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun categoriesShowEachWithItsSubcategoriesAndOpenTheirGoods() {
        // the shop menu's "all" entry (cat_id -1) opens it
        val cats = openBy(GoodCatsActivity::class.java) { LaunchUtils.launch(GoodCatsActivity::class.java) }
        awaitText(cats, "家具", "厨卫电器", "沙发", "餐桌", "热水器")

        rowOf(cats, "餐桌").performClick()
        // `next` returns the GoodListActivity that the tap opened; the id in its intent is the
        // tapped subcategory's id.
        assertEquals("6", next(cats, GoodListActivity::class.java).intent.getKuangId())
    }

    @Test
    fun aCategorysGoodsSortBySalesAfterPrice() {
        val list = openBy(GoodListActivity::class.java) { GoodListActivity.start("5") }
        awaitText(list, "北欧实木布艺沙发", "真皮电动功能沙发")
        // no 搜索商品 box: this list searched nothing that was typed there
        assertFalse(list.findViewById<View>(R.id.search).isShown)
        // Returns whichever of the two sofa titles comes first among the shown texts.
        fun first() = shownTexts(list).first { it == "北欧实木布艺沙发" || it == "真皮电动功能沙发" }

        list.click(R.id.tv_price)
        // The list reorders after an answer, so the case polls rather than asserting at once.
        awaitTimed("the dearest first") { first() == "真皮电动功能沙发" }
        // 销量 after 价格: the best seller (36 sold) first, no longer the dearest
        list.click(R.id.tv_count)
        awaitTimed("the best seller first") { first() == "北欧实木布艺沙发" }
        // 综合 after 价格: the served order again
        list.click(R.id.tv_price)
        awaitTimed("the dearest first") { first() == "真皮电动功能沙发" }
        list.click(R.id.tv_default)
        // Choosing the default sort restores the served order, with the best seller ahead of the
        // dearer sofa.
        awaitTimed("the served order") { first() == "北欧实木布艺沙发" }
    }

    @Test
    fun reviewsShowTheirCountsAndTheServedReviews() {
        val reviews = openBy(GoodCommentListActivity::class.java) { GoodCommentListActivity.start("101") }
        awaitText(reviews, "评论列表", "好评(12)", "中评(2)", "差评(1)", "沙发坐感很好，送货及时", "颜色和图片一致", "2025-12-07")
    }

    @Test
    fun aOneCharacterReplyShowsUnderItsReview() {
        // Serves one review whose reply is a single character; the reset in `finally` clears the
        // override even when the wait fails.
        BackendStandIn.answerData("v1/website/shop/goods/comments", """{"good_num": "1", "middle_num": "0", "bad_num": "0", "comments": [{"realname": "陈女士", "face": "img/logo.png", "score": "4", "content": "颜色和图片一致", "dateline": "2025-12-08", "photo": [], "reply_content": "谢"}]}""")
        try {
            val reviews = openBy(GoodCommentListActivity::class.java) { GoodCommentListActivity.start("101") }
            // The reply is shown after a prefix, under its review.
            awaitText(reviews, "颜色和图片一致", "平台回复：谢")
        } finally {
            BackendStandIn.reset()
        }
    }

    @Test
    fun eachGoodsShowsItsOwnReviewsOrNone() {
        val table = openBy(GoodDetailActivity::class.java) { GoodDetailActivity.start("102") }
        // Goods 102 has zero review counts, and the review of goods 101 must not appear on its
        // page.
        awaitText(table, "岩板餐桌一桌四椅", "好评(0)", "中评(0)", "差评(0)")
        assertFalse(shownTexts(table).toString(), "面料很舒服，做工精细" in shownTexts(table))
        val reviews = openBy(GoodCommentListActivity::class.java) { GoodCommentListActivity.start("301") }
        // Goods 301's review list shows its own counts and reviews.
        awaitText(reviews, "好评(2)", "中评(0)", "装在厨房，试了一下报警很灵敏", "师傅上门装好的，声音够大")
    }

    @Test
    fun storeSearchShowsTheFoundStoresAndOpensOne() {
        val found = openBy(StoreSearchActivity::class.java) { StoreSearchActivity.start("厨卫") }
        // the row names the store that it opens
        awaitText(found, "搜索结果", "共搜索到1条结果", "矿源厨卫专营店", "金水区")

        rowOf(found, "矿源厨卫专营店").performClick()
        val store = next(found, ShopStoreDetailActivity::class.java)
        // The store opened from the search row gets store id 22 in its intent.
        assertEquals("22", store.intent.getKuangId())
        // its goods are in before the case ends, so that no answer lands in the next case
        awaitText(store, "矿源厨卫专营店", "防干烧燃气报警器")
    }

    @Test
    fun branchStoresShowTheirDistanceAndHours() {
        val branches = openBy(SubBranchStoreActivity::class.java) { SubBranchStoreActivity.start("101") }
        awaitText(branches, "旷源家居天河店", "距您2.5km，广州市天河区体育西路1号", "营业时间：09:00-21:00",
            "旷源家居海珠店", "距您500m，广州市海珠区江南大道88号")

        rowOf(branches, "旷源家居海珠店").findViewById<View>(R.id.mapLayout).performClick()
        // Tapping the map area of a branch with no coordinates only shows a toast.
        assertEquals("暂无经纬度信息", lastToast())

        // the list start shows the branches it is given
        val given = com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody.Branch().apply { name = "旷源家居越秀店"; addr = "广州市越秀区北京路5号"; distance = "false" }
        // A list of branches passed to `start` is shown as given.
        awaitText(openBy(SubBranchStoreActivity::class.java) { SubBranchStoreActivity.start(arrayListOf(given)) }, "旷源家居越秀店", "广州市越秀区北京路5号")
    }

    @Test
    fun aStoresReviewTabShowsItsReviews() {
        val store = openBy(ShopStoreDetailActivity::class.java) { ShopStoreDetailActivity.start("21") }
        awaitText(store, "旷源家居旗舰店", "商品", "评价")
        // Tab 1 is the review tab.
        store.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        awaitText(store, "好评(8)", "中评(1)", "店家服务很周到")

        // another store lists its own goods and reviews
        val other = openBy(ShopStoreDetailActivity::class.java) { ShopStoreDetailActivity.start("22") }
        awaitText(other, "矿源厨卫专营店", "防干烧燃气报警器", "家用吸油烟机 侧吸式")
        other.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        awaitText(other, "好评(5)", "中评(1)", "热水器装好就能用，出水温度很稳")
        // Store 22 must not show store 21's review, which shows that each store loads its own
        // reviews.
        assertFalse("店家服务很周到" in shownTexts(other))
    }
}
