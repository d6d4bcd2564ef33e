package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.dravetia.kuangyuanapp.ui.me.JiFenDetailActivity
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The points-shop tab (url_ji_fen) for a signed-in user, on the stand-in's points, tasks and goods. A fresh one in an
 * activity of its own: the shared tab keeps its goods list, bound to the activity that showed it, into later tests.
 */
@RunWith(RobolectricTestRunner::class)
class PointsTabTest {

    @Before
    fun logIn() {
        startBackend()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
    }

    @After
    fun end() = BackendStandIn.reset()

    @Test
    fun pointsTabShowsThePointsAndTasksAndSignsIn() {
        val page = show(JiFenShopFragment())
        awaitUntil("points") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "1280" in texts(page)
        }
        val shown = texts(page)
        assertTrue(shown.toString(), "6" in shown && "累计天数：12" in shown && "昨天" in shown && "竹纤维毛巾" in shown && "保温杯 500ml" in shown)
        // the sign-in task is still open
        assertTrue(shown.toString(), "每日签到" in shown && "+5积分" in shown && "去完成" in shown)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_go_score).visibility)

        page.findViewById<View>(R.id.img_jifen_sign_status).performClick()
        awaitUntil("signed") { lastToast() == "签到成功" }
        // the points shown again: today signed, the task done, its 5 points added
        awaitUntil("the sign shown") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            texts(page).containsAll(listOf("已完成", "1285", "7", "累计天数：13"))
        }
        // 积分明细 reads the same 1285, and lists the sign's +5
        val detail = Robolectric.buildActivity(JiFenDetailActivity::class.java).setup().get()
        awaitUntil("the points in 积分明细") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            texts(detail.window.decorView).containsAll(listOf("1285", "+5"))
        }
    }

    @Test
    fun aNewPhonesFirstSignCountsItsOwnFirstDay() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "tk-13600000001"; uid = "1360" } })
        val page = show(JiFenShopFragment())
        awaitUntil("its points") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "累计天数：0" in texts(page)
        }
        page.findViewById<View>(R.id.img_jifen_sign_status).performClick()
        // not the member's 7 days in a row and 13 in all
        awaitUntil("its first day") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            texts(page).containsAll(listOf("已完成", "5", "1", "累计天数：1"))
        }
    }
}
