/*
 * Shows the shop-home tab to a shop account and checks the main branch's figures, then switches
 * branch through the popup list. Setup rewrites the served centre index so its user's "from" is
 * "shop", and saves a login body with the same "from". The override lasts until reset runs after
 * the test. The figures arrive asynchronously, so the test runs the main looper in 50 ms steps
 * until they show.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The shop-home tab that MainActivity's pager shows a shop account, on the stand-in's branches and figures.
 */
@RunWith(RobolectricTestRunner::class)
class ShopHomeTabTest {

    @Before
    fun logInAsAShop() {
        startBackend()
        // the centre index answers a shop account's own "from", which MainActivity's tabs follow
        val index = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/center/index.json").readText()).asJsonObject
        index.getAsJsonObject("user").addProperty("from", "shop")
        // Served in place of the file's own answer until BackendStandIn.reset runs in end.
        BackendStandIn.answerData("v1/website/center/index", index.toString())
        // The saved login and the served index both say "shop", so the app sees a shop account
        // whichever of the two it reads.
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7"; from = "shop" } })
    }

    /**
     * Drops the index override, so later tests see the plain member account again.
     */
    @After
    fun end() = BackendStandIn.reset()

    @Test
    fun shopHomeShowsTheMainBranchWithTodaysFiguresAndSwitchesBranch() {
        val page = showMainTab("url_shop_home")
        awaitUntil("figures") {
            // Each pass runs 50 ms of the main looper before it reads the texts, so queued
            // responses get delivered between checks.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "￥3560.00" in texts(page) && "旷源家居总店" in texts(page)
        }
        val shown = texts(page)
        // unshipped counts the goods to ship and those to redeem
        assertTrue(shown.toString(), "12" in shown && "昨日￥2100.00" in shown && "昨日9" in shown && "2" in shown && "订单管理" in shown && "核销订单" in shown)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.data_layout).visibility)

        page.findViewById<View>(R.id.switch_shop).performClick()
        // The branch list lives in the latest popup window the application shows, not in the
        // page's own views.
        val branches = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.name_list)
        // Cast so the test can create and bind a row itself; the adapter's real view-holder type
        // is not needed.
        @Suppress("UNCHECKED_CAST") val rows = branches.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Builds and binds row 1 by hand, then clicks it, which picks the second served branch.
        val second = rows.createViewHolder(branches, rows.getItemViewType(1))
        rows.bindViewHolder(second, 1)
        second.itemView.performClick()
        assertTrue(texts(page).toString(), "旷源家居东门店" in texts(page))
        // a branch that is not the main one does not see the figures
        assertEquals(View.GONE, page.findViewById<View>(R.id.data_layout).visibility)
    }
}
