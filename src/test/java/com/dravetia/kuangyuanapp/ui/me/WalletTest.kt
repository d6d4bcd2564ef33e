package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.ui.me.member.ComplaintListActivity
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // the tabs' words stand on one line, the chosen one's underline under it
        val y = { id: Int -> IntArray(2).also { a.findViewById<View>(id).getLocationOnScreen(it) }[1] }
        assertEquals(y(R.id.usetext), y(R.id.unusetext))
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

    /** A new phone's 钱包, 消息中心, 意见反馈 and own page (我的 → 发布) read none of the member 林远's cards, order messages, feedback or name. */
    @Test
    fun aNewPhoneOwnsNoneOfTheMembersCardsMessagesFeedbackOrPage() {
        signedIn(uid = "600000001", phone = "13600000001")
        ownsNoneOfTheMembersCardsMessagesOrFeedback()
        val page = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("600000001") }
        awaitUntil("its own name") { page.textOf(R.id.tv_name) == "136****0001" }
    }

    /** The designer's, the foreman's, the reseller's and the store owner's 钱包, 消息中心 and 意见反馈 read none of the member 林远's cards, order messages or feedback. */
    @Test
    fun theOtherRolesOwnNoneOfTheMembersCardsMessagesOrFeedback() {
        for ((from, uid, phone) in listOf(Triple("designer", "1302", "13900000002"), Triple("foreman", "1303", "13900000003"),
                Triple("member", "1001", "13900000133"), Triple("shop", "1321", "13900000021"))) {
            signedIn(from, uid, phone)
            ownsNoneOfTheMembersCardsMessagesOrFeedback()
        }
    }

    private fun ownsNoneOfTheMembersCardsMessagesOrFeedback() {
        awaitText(openBy(MyEActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_ejiaka) }, "可用卡(0)", "不可用卡(0)")
        val messages = openBy(MsgIndexActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_msg) }
        awaitText(messages, "订单消息", "12月20日凌晨2点至4点系统维护，暂停下单")
        assertFalse(shownTexts(messages).contains("您购买的燃气报警器已发货，请留意收货"))
        awaitText(openBy(ComplaintListActivity::class.java) { LaunchUtils.launch(ComplaintListActivity::class.java) }, "暂无数据")
    }
}
