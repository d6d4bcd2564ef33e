/*
 * Checks that the my-order fragment builds one pager page per order state and that each page's
 * arguments carry that state's code in tab order. Before every test a logged-in user is saved and
 * MainActivity.tempbody is cleared; it is cleared again afterwards, so a value one test leaves
 * behind never reaches the next one.
 */
package com.dravetia.kuangyuanapp.fragments

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my-order tab (url_myorder, a MyOrderFragment): a page per served state, each asking for its state's orders. */
@RunWith(RobolectricTestRunner::class)
class OrderStatesTabTest {

    @Before
    fun logIn() {
        BackendStandIn.start()
        BackendStandIn.reset()
        // A static on MainActivity, cleared here and in end so no test sees a value set by
        // another.
        MainActivity.tempbody = null
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
    }

    @After
    fun end() {
        MainActivity.tempbody = null
    }

    @Test
    fun eachStateTabGetsItsStateAndTheFirstTheServedOrders() {
        // a fresh one: the shared instance may still sit in an earlier test's activity
        val page = show(MyOrderFragment())
        val pages = page.findViewById<ViewPager>(R.id.vp_list).adapter as FragmentPagerAdapter
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        // Pairs each tab title with the id in the same position's page arguments; a gap between
        // tab count and page count would make getTabAt return null and fail here.
        val states = (0 until pages.count).map { tabs.getTabAt(it)!!.text.toString() to getArgumentsKuangId(pages.getItem(it).requireArguments()) }
        // The states and their codes, in order: 全部 -1, 待付款 0, 待收货 2, 待核销 200, 退款售后 300, 待评价 3.
        assertEquals(listOf("全部" to "-1", "待付款" to "0", "待收货" to "2", "待核销" to "200", "退款售后" to "300", "待评价" to "3"), states)
        // Only the first page, "全部", is checked for the all_data key.
        assertTrue(pages.getItem(0).requireArguments().containsKey("all_data"))
        // choosing a state shows its page
        tabs.getTabAt(3)!!.select()
        // The tabs and the pager are linked, so picking tab 3 moves the pager to page 3.
        assertEquals(3, page.findViewById<ViewPager>(R.id.vp_list).currentItem)
    }
}
