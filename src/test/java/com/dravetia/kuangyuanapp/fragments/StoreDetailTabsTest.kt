/*
 * Shows the store-detail fragment with the arguments its screens give it and switches between its
 * goods tab and its reviews tab. The two tabs toggle two layouts, so each choice shows one layout
 * and sets the other to GONE. The second test serves one review with a shop reply in place of the
 * normal comment data and resets that override in finally.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.startBackend
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The store detail's goods and reviews tabs, with the arguments its screens give it, on the stand-in's shop. */
@RunWith(RobolectricTestRunner::class)
class StoreDetailTabsTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun reviewsTabShowsTheServedReviewCountsInsteadOfTheGoods() {
        val store = ShoStoreDetailFragment()
        // Store "21" is the served flagship; pageViewStr is given empty, as in the cart and store
        // tabs.
        store.arguments = Bundle().apply { putString("id", "21"); putString("pageViewStr", "") }
        val page = show(store)
        awaitUntil("shop") {
            // Runs the main looper in 50 ms steps until the shop name shows, so its tabs exist
            // before they are counted.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "旷源家居旗舰店" in texts(page)
        }
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        // Two tabs: 0 for the goods and 1 for the reviews.
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.comment_layout).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tuangou_layout).visibility)
        // The counts come from the served good_num and middle_num.
        assertTrue(texts(page).toString(), "好评(8)" in texts(page) && "中评(1)" in texts(page))
        // Going back to tab 0 reverses both visibilities, so the switch works in both directions.
        tabs.getTabAt(0)!!.select()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tuangou_layout).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.comment_layout).visibility)
    }

    @Test
    fun aShortReplyOfTheShopIsShownUnderItsReview() {
        // One comment with a reply_content, served instead of the usual comment data for this
        // call.
        BackendStandIn.answerData("v1/website/shop/shop/goods/comment", """{"good_num": "1", "middle_num": "0", "bad_num": "0", "comments": [
            {"realname": "王先生", "content": "店家服务很周到", "score": "5", "dateline": "2024-03-02", "face": "img/logo.png", "photo": [], "reply_content": "谢谢惠顾"}]}""")
        // This class has no @After, so the reset in finally is the only thing that takes the
        // override away from later tests.
        try {
            val store = ShoStoreDetailFragment()
            store.arguments = Bundle().apply { putString("id", "21"); putString("pageViewStr", "") }
            val page = show(store)
            await(page, "旷源家居旗舰店")
            page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            // The review's content and the shop's reply must both be shown, each as its own text.
            await(page, "店家服务很周到", "谢谢惠顾")
        } finally {
            BackendStandIn.reset()
        }
    }
}
