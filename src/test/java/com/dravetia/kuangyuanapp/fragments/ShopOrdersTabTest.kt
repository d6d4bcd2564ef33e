/*
 * Shows a shop account's orders tab from its GotoUrlEnum instance and checks the served state
 * titles and the number of pager pages. Setup saves a login body whose "from" is "shop"; the
 * states come asynchronously, so the test runs the main looper in 50 ms steps until the last
 * served title shows.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * A shop's orders tab (url_myshoporder): one page per served state. Its first load and its resume both
 * build the pages, so the pager shows its first page's fragment a second time.
 */
@RunWith(RobolectricTestRunner::class)
class ShopOrdersTabTest {

    @Before
    fun logInAsAShop() {
        startBackend()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7"; from = "shop" } })
    }

    @Test
    fun shopOrdersTabShowsTheServedStatesAndOrders() {
        // Built through instance rather than singleInstance.
        val page = show(GotoUrlEnum.getEnumByUrl("url_myshoporder").instance as BaseFragment)
        // "退款/售后" stands for the whole loaded state list; the other titles are read only after it
        // appears.
        awaitUntil("shop order states") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "退款/售后" in texts(page)
        }
        val shown = texts(page)
        assertTrue(shown.toString(), "全部" in shown && "待发货" in shown && "待收货" in shown)
        // The pager's page count, 6, is checked apart from the titles.
        assertEquals(6, page.findViewById<ViewPager>(R.id.vp_list).adapter!!.count)
    }
}
