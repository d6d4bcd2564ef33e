package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The life cards: the balance and the cards, and one card's records. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @Before
    fun setUp() = signedIn()

    @Test
    fun lifeCardsShowTheBalanceAndACardsRecords() {
        val a = openBy(MyEActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_ejiaka) }
        awaitUntil("the served balance") { a.textOf(R.id.tv_score_money) == "128.50" }
        awaitText(a, "生活卡100元")
        assertTrue(shownTexts(a).contains("有效期2026-11-01~2027-10-31"))

        val card = next(a, MyWalletItemActivity::class.java) { a.findViewById<View>(R.id.vp_bottom).findViewById<View>(R.id.detail).performClick() }
        assertEquals("60.00", card.textOf(R.id.tv_score_money))
        awaitText(card, "燃气安检抵扣")
        assertTrue(shownTexts(card).contains("-40.00"))
    }

    @Test
    fun pointsDetailShowsTheBalanceAndItsRecords() {
        val host = com.dravetia.kuangyuanapp.hostActivity()
        val a = next(host, JiFenDetailActivity::class.java) {
            host.startActivity(android.content.Intent(host, JiFenDetailActivity::class.java).putExtra("from_score_shop", 1))
        }
        awaitUntil("the served points") { a.textOf(R.id.tv_jifen_money) == "1280" }
        awaitText(a, "签到奖励")
        assertTrue(shownTexts(a).contains("-200"))
    }
}
