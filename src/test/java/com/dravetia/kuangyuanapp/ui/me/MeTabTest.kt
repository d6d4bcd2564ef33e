package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.fragments.showMainTab
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The me tab in MainActivity's pager for a signed-in member: the served centre figures and counts, and what its entries open. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @After
    fun signOut() {
        UserManger.getInstance().clearInfo()
        BackendStandIn.reset()
    }

    @Test
    fun showsTheServedMemberAndItsEntriesOpenTheirScreens() {
        signedIn()
        BackendStandIn.answerData("v1/website/center/index", "{\"user\":{\"from\":\"member\",\"uname\":\"13800002101\",\"wallet\":\"40.00\"," +
            "\"jifen\":\"360\"},\"coupon_count\":\"3\",\"msg_show\":1,\"msg_count\":120,\"trolley_count\":\"2\"}")
        val tab = showMainTab("url_me")
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        awaitTimed("the served centre") { text(R.id.tv_name) == "138****2101" }
        assertEquals("99+", text(R.id.tv_count))
        assertEquals("3", text(R.id.tv_red_card))
        assertEquals("360", text(R.id.tv_jifen))
        assertEquals("***", text(R.id.tv_live_card))
        tab.findViewById<View>(R.id.img_eye).performClick()
        assertEquals("40.00", text(R.id.tv_live_card))
        awaitTimed("the served counts") { text(R.id.like_num) == "2" }
        assertEquals("1关注", text(R.id.attend_num))
        assertEquals("4", text(R.id.publish_num))

        val main = ActivityManager.getActivityManager().currentActivity()
        awaitText(main, "查看协议")
        next(main, MsgIndexActivity::class.java) { tab.findViewById<View>(R.id.iv_msg).performClick() }
        next(main, MyEActivity::class.java) { tab.findViewById<View>(R.id.iv_wallet).performClick() }
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // signed out, the counts go with the user
        UserManger.getInstance().clearInfo()
        EventBus.getDefault().post(MeRefresh())
        assertEquals("", text(R.id.like_num))
    }
}
