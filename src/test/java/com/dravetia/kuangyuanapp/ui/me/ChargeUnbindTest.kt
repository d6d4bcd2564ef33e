/*
 * Runs two flows as a signed-in user. The life card, opened as a url_ejiaka link opens it, shows
 * the served balance; its charge screen turns a tapped preset or a typed amount into the tv_info
 * line. Saving finishes that screen and opens payment for the typed amount. The binding screen's
 * phone-change button opens code sending, which shows the served phone masked.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.ui.me.verify.VerifySendCodeActivity
import com.dravetia.kuangyuanapp.ui.pay.ChargeActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Topping up the life card from its screen, and the account-binding screen's phone change. */
@RunWith(RobolectricTestRunner::class)
class ChargeUnbindTest {

    @Before
    fun setUp() = signedIn()

    @Test
    fun chargeTakesAPresetOrTypedAmountAndGoesToPayTheServedOrder() {
        val card = openBy(MyEActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_ejiaka) }
        // The charge button is pressed only once the served balance shows, so the card has its
        // data first.
        awaitUntil("the served balance") { card.textOf(R.id.tv_score_money) == "128.50" }
        val a = next(card, ChargeActivity::class.java) { card.click(R.id.tv_charge) }

        clickRow(a, "100")
        assertEquals("您选择充值：100元", a.textOf(R.id.tv_info))
        // Typing after the preset replaces it, so 66 rather than 100 becomes the amount, and it is
        // also what the payment screen must show.
        a.findViewById<EditText>(R.id.et_input).setText("66")
        assertEquals("您选择充值：66元", a.textOf(R.id.tv_info))

        // The block clicks save and then waits for the charge screen to finish, the sign that the
        // order came back, before the payment screen is taken.
        val pay = next(a, PayConfirmActivity::class.java) { a.click(R.id.btn_save); awaitUntil("the charge order") { a.isFinishing } }
        // the top-up's payment: the amount typed, to pay by its channel
        awaitText(pay, "66", "支付宝支付")
    }

    @Test
    fun unbindScreenOpensThePhoneChange() {
        // Built directly by Robolectric with no extras, so only the change-phone button's path is
        // under test.
        val a = Robolectric.buildActivity(UnBindActivity::class.java).setup().get()
        val code = next(a, VerifySendCodeActivity::class.java) { a.click(R.id.changePhone) }
        awaitUntil("the served phone") { code.textOf(R.id.tv_send_code_to_phone) == "138****8000" }
    }
}
