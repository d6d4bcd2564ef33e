/*
 * Walks the phone-number change end to end on Robolectric, with a signed-in user set up before the
 * test. The test first sets the answer for the mobile-change endpoint. It then goes from settings
 * to the old-phone code screen, and from there to the new-phone screen. Each screen is taken with
 * next once the one before has acted. The test checks that a new number equal to the served one is
 * refused and that a missing code is refused, both by toast. It then checks that a different
 * number with its code is saved and read back in settings.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeActivity
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeBNextActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing the phone number from the settings: the old phone's code, then the new phone and its code. */
@RunWith(RobolectricTestRunner::class)
class PhoneChangeTest {

    @Before
    fun setUp() = signedIn()

    @Test
    fun newPhoneMustDifferAndNeedsItsCode() {
        // The masked mobile is what the first code screen must show. The unmasked user mobile is
        // the number later typed as an unchanged new phone, which must be refused.
        BackendStandIn.answerData("v1/website/center/mobile/change", "{\"mobile\":\"138****2101\",\"user\":{\"mobile\":\"13800002101\"}}")
        val setting = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }
        val old = next(setting, VerifySendCodeActivity::class.java) { setting.click(R.id.ll_modified_mobile) }
        awaitUntil("the phone shown") { old.textOf(R.id.tv_send_code_to_phone) == "138****2101" }
        old.findViewById<EditText>(R.id.et_msg_code).setText("246810")
        // The block taps next and waits for the old screen to finish, so the new-phone screen is
        // only taken once the old phone's code has been accepted.
        val a = next(old, VerifySendCodeBNextActivity::class.java) { old.click(R.id.btn_next); awaitUntil("the code accepted") { old.isFinishing } }

        val phone = a.findViewById<EditText>(R.id.et_phone)
        phone.setText("13800002101")
        // The new number equals the served 13800002101, so requesting a code is refused at once
        // and the toast is the only check.
        a.click(R.id.tv_get_msg_code)
        assertEquals("输入的新手机号与原手机号一致", lastToast())

        phone.setText("13900003333")
        // With a different number but no code typed, next is refused; the code is requested only
        // after this check.
        a.click(R.id.btn_next)
        assertEquals("请输入验证码", lastToast())

        a.click(R.id.tv_get_msg_code)
        // The button's text turning into the "重新发送（" countdown shows the code request was
        // answered.
        awaitUntil("the code sent") { a.textOf(R.id.tv_get_msg_code).startsWith("重新发送（") }
        a.findViewById<EditText>(R.id.et_msg_code).setText("135790")
        a.click(R.id.btn_next)
        awaitUntil("the new phone saved") { a.isFinishing }
        val again = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }
        // Reopening settings shows the saved number read back masked: 13900003333 appears as
        // 139****3333.
        awaitUntil("the new phone read back") { again.textOf(R.id.tv_phone_bind) == "已绑定139****3333" }
    }
}
