/*
 * Opens three me screens the way the app reaches them, by a start function, a GotoUrlEnum key and
 * LaunchUtils, after setUp starts the backend and saves a login body for uid 77. Each test waits
 * for the served record to show, then drives the screen's inputs. It reads the result from a
 * toast, from isFinishing or from the next activity Robolectric recorded. Replies overridden with
 * BackendStandIn.answerData are set before the screen opens, so its first load reads them.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.verify.ChangeNewPwdActivity
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** More me screens (password by SMS code, settle-in, points), opened as the app opens them, signed in. */
@RunWith(RobolectricTestRunner::class)
class MeAccountScreensTest {

    @Before
    fun setUp() {
        startBackend()
        UserManger.getInstance().saveLoginBody(
            Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"uname\":\"kuang21\"}}", PostLoginBody::class.java))
    }

    /**
     * Reads a view's text by id as a String; it serves both EditText and TextView fields, since
     * EditText is a TextView.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun passwordBySmsCodeShowsThePhoneNeedsTheCodeThenGoesOn() {
        // The change endpoint serves a masked mobile beside the full one, and the screen must show
        // the masked form.
        BackendStandIn.answerData("v1/website/center/mobile/change", "{\"mobile\":\"138****2101\",\"user\":{\"mobile\":\"13800002101\"}}")
        val a = openBy(VerifySendCodeActivity::class.java) { VerifySendCodeActivity.startChangePwd() }
        awaitUntil("the phone shown") { text(a, R.id.tv_send_code_to_phone) == "138****2101" }

        val code = a.findViewById<EditText>(R.id.et_msg_code)
        // With the code field still empty, next only toasts, and no activity has been started.
        a.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("请输入验证码", lastToast())
        assertEquals(null, shadowOf(a).nextStartedActivity)

        code.setText("246810")
        a.findViewById<View>(R.id.btn_next).performClick()
        // A six-digit code is accepted: the screen finishes and the recorded next activity is
        // ChangeNewPwdActivity.
        awaitUntil("the code accepted") { a.isFinishing }
        assertEquals(ChangeNewPwdActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun settleInShowsTheRecordAndSubmitsWhatWasTyped() {
        val a = openBy(SettledAuthActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.go_user_settled) }
        awaitUntil("the record shown") { text(a, R.id.tv_status) == "待审核" }
        assertEquals("林远", text(a, R.id.et_name))
        assertEquals("13800002101", text(a, R.id.et_phone))

        // The name is changed before submitting; the toast and the finish show that the submit
        // went through.
        a.findViewById<TextView>(R.id.et_name).text = "林远装修"
        a.findViewById<View>(R.id.btn_submit).performClick()
        awaitUntil("the submit answer") { lastToast() == "提交成功！" }
        assertEquals(true, a.isFinishing)
    }

    @Test
    fun pointsRecordShowsTheServedBalance() {
        // An empty items list leaves the records without rows, so the balance alone carries the
        // served 360.
        BackendStandIn.answerData("v1/website/center/jifen", "{\"user\":{\"jifen\":\"360\"},\"items\":[]}")
        val a = openBy(MyMoneyScoreActivity::class.java) { LaunchUtils.launch(MyMoneyScoreActivity::class.java) }
        awaitUntil("the balance") { text(a, R.id.tv_score_money) == "360" }
        // the records' one tab says what it holds
        awaitText(a, "积分收支明细")
        // the record page takes the room under the balance, and 积分商城 says where it leads
        assertEquals(true, a.findViewById<View>(R.id.device_fragment).height > 200 && text(a, R.id.tv_change) == "积分商城")
    }
}
