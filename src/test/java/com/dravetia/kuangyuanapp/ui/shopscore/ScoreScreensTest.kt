/*
 * Drives the score shop's screens against the served backend data: the popular list, the
 * categories, a category's goods list with its sort buttons, a goods' reviews, and its store and
 * service links. Each test opens a screen through openBy and waits with awaitText or awaitTimed
 * until the served texts show. It then taps or clicks, and picks up the started screen with next
 * to check that screen's intent id or texts.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.shop.JfGoodDetailActivity
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.click
import com.dravetia.kuangyuanapp.ui.me.awaitTimed
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.ui.shop.tap
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The score shop's popular list, its categories and a goods' reviews, as its front page opens them. */
@RunWith(RobolectricTestRunner::class)
class ScoreScreensTest {

    /**
     * Each test's screens load what the backend started here serves.
     */
    @Before
    fun setUp() = startBackend()

    @Test
    fun popularListShowsTheServedGoodsAndATappedRowOpensItsDetail() {
        val list = openBy(ScoreRenQiListActivity::class.java) { LaunchUtils.launch(ScoreRenQiListActivity::class.java) }
        // awaitText waits for every listed text at once. 保温杯's line is worked from its served
        // counts: 50 issued, 15 taken, so 剩余35份 (50 − 15). 陶瓷餐具套装 is sold out and reads 今日已被抢完!
        // instead.
        awaitText(list, "保温杯 500ml", "今日发放50份，已被抢15份", "剩余35份", "陶瓷餐具套装", "今日已被抢完!")

        tap(list, rowOf(list, "保温杯 500ml"))
        // next picks up the activity that the tap started from the list. Its id must be the tapped
        // row's goods: "501" is also the id that aGoodsReviewsShowTheirCounts opens 保温杯 500ml by.
        val detail = next(list, ScoreGoodDetailActivity::class.java)
        assertEquals("501", detail.intent.getKuangId())
    }

    @Test
    fun categoriesShowTheSubcategoriesOfTheChosenOneAndOpenItsGoods() {
        val cats = openBy(ScoreCatsActivity::class.java) { LaunchUtils.launch(ScoreCatsActivity::class.java) }
        // Before any tap, 毛巾浴巾 and 杯具水壶 already show beside the top categories.
        awaitText(cats, "商品分类", "生活日用", "厨房电器", "毛巾浴巾", "杯具水壶")

        rowOf(cats, "厨房电器").performClick()
        // Choosing 厨房电器 swaps the subcategories, so 电饭煲 can only be awaited after the click.
        awaitText(cats, "电饭煲")
        rowOf(cats, "电饭煲").performClick()
        // The goods list opened from a subcategory carries that subcategory's id.
        assertEquals("37", next(cats, ScoreGoodListActivity::class.java).intent.getKuangId())
        // 毛巾浴巾 lists the towel alone
        val towels = openBy(ScoreGoodListActivity::class.java) { ScoreGoodListActivity.start("35") }
        awaitText(towels, "竹纤维毛巾")
        // The absent 保温杯 shows that the list keeps only the given category's goods, not all served
        // goods.
        assertFalse(shownTexts(towels).contains("保温杯 500ml"))
    }

    @Test
    fun aCategorysGoodsSortBySalesAfterPrice() {
        val list = openBy(ScoreGoodListActivity::class.java) { ScoreGoodListActivity.start("31") }
        awaitText(list, "竹纤维毛巾", "保温杯 500ml")
        // Returns whichever of the three titles comes first in shownTexts, which the checks read
        // as the list's order. first throws if none of them shows.
        fun first() = shownTexts(list).first { it == "竹纤维毛巾" || it == "保温杯 500ml" || it == "陶瓷餐具套装" }

        list.click(R.id.tv_price)
        // Sorting by price puts 陶瓷餐具套装 first, as the dearest.
        awaitTimed("the dearest first") { first() == "陶瓷餐具套装" }
        // its 今日发放 line too
        assertTrue(shownTexts(list).contains("今日发放10份，已被抢5份"))
        // 销量 after 价格: the most taken today (15) first, no longer the dearest
        list.click(R.id.tv_count)
        // 保温杯 has 15 taken today, which beats 陶瓷餐具套装's 5, so the sales sort overrides the price
        // order.
        awaitTimed("the best seller first") { first() == "保温杯 500ml" }
        // 综合: the served order again
        list.click(R.id.tv_default)
        awaitTimed("the served order") { first() == "竹纤维毛巾" }
    }

    @Test
    fun aGoodsReviewsShowTheirCounts() {
        val detail = openBy(ScoreGoodDetailActivity::class.java) { ScoreGoodDetailActivity.start("501") }
        awaitText(detail, "保温杯 500ml")
        // the comments row reads 全部评论 (2), and a tap on its word opens them
        tap(detail, ArrayList<View>().also { detail.window.decorView.findViewsWithText(it, "全部评论", View.FIND_VIEWS_WITH_TEXT) }.first())
        val reviews = next(detail, JfGoodDetailActivity::class.java)
        // The reviews page shows the served counts for each rating and the served review texts.
        awaitText(reviews, "全部评论", "好评(6)", "中评(1)", "差评(0)", "积分换的保温杯很实用", "包装完好")
        // a goods without reviews lists none
        val towel = openBy(ScoreGoodDetailActivity::class.java) { ScoreGoodDetailActivity.start("502") }
        awaitText(towel, "竹纤维毛巾")
        // go_comment opens the same reviews page as the 全部评论 row.
        towel.findViewById<View>(R.id.go_comment).performClick()
        awaitText(next(towel, JfGoodDetailActivity::class.java), "全部评论", "好评(0)", "中评(0)", "差评(0)")
    }

    /** 进店逛逛 of a score goods opens its own store, 积分商城自营 (not the flagship's page); 客服 the 在线客服 page. */
    @Test
    fun aGoodsStoreIsItsOwn() {
        val towel = openBy(ScoreGoodDetailActivity::class.java) { ScoreGoodDetailActivity.start("502") }
        awaitText(towel, "积分商城自营")
        // 客服 opens the service page
        tap(towel, ArrayList<View>().also { towel.window.decorView.findViewsWithText(it, "客服", View.FIND_VIEWS_WITH_TEXT) }.first())
        // The service page is a WebActivity; only its url extra's path is checked.
        assertTrue(next(towel, WebActivity::class.java).intent.getStringExtra("url")!!.contains("/web/kefu.html"))
        // tv_dd is 进店逛逛; the store page must show the score shop's own store, not the flagship.
        towel.findViewById<View>(R.id.tv_dd).performClick()
        awaitText(next(towel, ShopStoreDetailActivity::class.java), "积分商城自营", "主营类目：积分兑换")
    }
}
