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
import org.robolectric.RobolectricTestRunner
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
        // this test's own answer, so that the tab of a later test's start gets none
        BackendStandIn.answerData("v1/website/jf/shop/info", INFO)
    }

    @After
    fun logOut() {
        UserManger.getInstance().clearInfo()
        BackendStandIn.reset()
    }

    private companion object {
        const val INFO = """{"member": {"uid": "7", "uname": "张三", "mobile": "13800000000", "jifen": "1280", "continuous_sign_day": "6"}, "total_sign_times": "12", "jifen": "1280", "today_is_sign": false, "date": [{"is_sign": 1, "date": "2026-12-14", "title": "昨天"}, {"is_sign": 0, "date": "2026-12-15", "title": "今天"}], "task": [{"jifen": "5", "link": "sign", "is_finish": false, "name": "每日签到", "icon": "img/tab.png", "detail": "连续签到奖励更多", "time": ""}, {"jifen": "20", "link": "comment", "is_finish": true, "name": "评价订单", "icon": "img/tab.png", "detail": "晒单评价得积分", "time": ""}], "jf_goods_list": [{"goods_id": "901", "title": "竹纤维毛巾", "thumb": "img/goods.png", "jifen": "300", "price": "9.90", "shop_name": "积分商城"}]}"""
    }

    @Test
    fun pointsTabShowsThePointsAndTasksAndSignsIn() {
        val page = show(JiFenShopFragment())
        awaitUntil("points") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "1280" in texts(page)
        }
        val shown = texts(page)
        assertTrue(shown.toString(), "6" in shown && "累计天数：12" in shown && "昨天" in shown && "竹纤维毛巾" in shown)
        // the sign-in task is still open
        assertTrue(shown.toString(), "每日签到" in shown && "+5积分" in shown && "去完成" in shown)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_go_score).visibility)

        page.findViewById<View>(R.id.img_jifen_sign_status).performClick()
        awaitUntil("signed") { lastToast() == "签到成功" }
    }
}
