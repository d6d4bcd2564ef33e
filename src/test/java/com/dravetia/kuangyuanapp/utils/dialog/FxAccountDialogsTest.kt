/*
 * Robolectric tests of ChoosFxAccountDialog, the withdrawal account chooser, and of the bank card
 * and unbind dialogs it opens, using accounts served through BackendStandIn. choose builds and
 * shows the chooser with a preselected card, an int flag and a WeChat account. Its callback writes
 * card_no/flag/nickname into picks, so each confirm is checked as one string. rows waits until
 * both the adapter count and the laid-out child count reach n, which covers lists that change
 * after add, edit, delete or unbind. The backend is started before each test and reset after it.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The withdrawal account choice of FxTixianActivity and the bank card form it opens, on the stand-in's accounts. */
@RunWith(RobolectricTestRunner::class)
class FxAccountDialogsTest {
    private val activity = hostActivity()
    private val picks = mutableListOf<String>()

    @Before fun backend() = startBackend()
    @After fun reset() = BackendStandIn.reset()

    /**
     * cane comes back unchanged as the middle part of each pick, as the /0/ and /1/ in the
     * expected strings show.
     */
    private fun choose(bank: FxBankCardBean?, cane: Int, wx: GetMyBankCardBody.WxBody?) =
        ChoosFxAccountDialog(activity, R.style.Theme_KuangyuanApp, bank, cane, wx) { b, c, w -> picks += "${b?.card_no}/$c/${w?.nickname}" }
            .apply { show() }

    private fun Dialog.rows(id: Int, n: Int): RecyclerView {
        val rv = findViewById<RecyclerView>(id)
        // Both counts must reach n. itemCount shows that the data arrived, and childCount that the
        // rows are laid out for getChildAt.
        awaitUntil("$n rows") { rv.adapter?.itemCount == n && rv.childCount == n }
        return rv
    }

    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun choiceNeedsAnAccountAndGivesTheTappedCard() {
        val d = choose(null, 0, null)
        val cards = d.rows(R.id.card_list, 2)
        assertEquals("工商银行杭州西湖支行", cards.text(0, R.id.d_text))
        // The test expects addWechat only to toast that WeChat is not installed.
        d.click(R.id.addWechat); assertEquals("抱歉，您尚未安装微信", lastToast())
        // Confirming with nothing chosen toasts and keeps the dialog open.
        d.click(R.id.confirm); assertEquals("请选择提现账号", lastToast()); assertTrue(d.isShowing)
        cards.getChildAt(1).performClick(); d.click(R.id.confirm)
        // The callback receives the tapped card, flag 0 and no WeChat account.
        assertEquals(listOf("6217001540009876543/0/null"), picks); assertFalse(d.isShowing)
    }

    @Test
    fun choiceKeepsTheCallersWeChatOrOtherAccount() {
        // A WxBody holding only an id is enough for the chooser to show the served account's
        // nickname. Confirming without a tap then reports that account.
        val wx = choose(null, 0, GetMyBankCardBody.WxBody().apply { id = "81" })
        assertEquals("小张", wx.rows(R.id.wechat_list, 1).text(0, R.id.text))
        wx.click(R.id.confirm)
        // With flag 1 and nothing tapped, confirm still reports, with no card and no WeChat
        // account.
        val other = choose(null, 1, null)
        other.rows(R.id.card_list, 2); other.click(R.id.confirm)
        assertEquals(listOf("null/0/小张", "null/1/null"), picks)
    }

    @Test
    fun addedEditedAndDeletedCardsShowInTheChoice() {
        val d = choose(null, 0, null)
        d.rows(R.id.card_list, 2)
        // addBank opens the card form, which is then read as the latest dialog.
        d.click(R.id.addBank)
        val add = ShadowDialog.getLatestDialog()
        assertEquals("新增银行卡", add.findViewById<TextView>(R.id.bank_title).text.toString())
        mapOf(R.id.name to "李四", R.id.card_no to "6228480000000001", R.id.bank_name to "农业银行", R.id.zhihang_name to "滨江支行")
            .forEach { (id, text) -> add.findViewById<EditText>(id).setText(text) }
        // Saving closes the form and the chooser's list grows from 2 rows to 3, with the new card
        // last.
        add.click(R.id.save)
        val cards = d.rows(R.id.card_list, 3)
        assertEquals("农业银行滨江支行", cards.text(2, R.id.d_text)); assertFalse(add.isShowing)

        // A card row's edit button opens the same form in edit mode, prefilled with that card.
        cards.getChildAt(0).findViewById<View>(R.id.edit).performClick()
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("编辑银行卡", edit.findViewById<TextView>(R.id.bank_title).text.toString())
        assertEquals("6222021202001234567", edit.findViewById<EditText>(R.id.card_no).text.toString())
        // Deleting from the edit form removes the first card, so the remaining card moves up to
        // row 0.
        edit.click(R.id.delete)
        assertEquals("6217001540009876543", d.rows(R.id.card_list, 2).text(0, R.id.digit))
    }

    @Test
    fun unbindingWeChatAsksFirst() {
        val d = choose(null, 0, null)
        // Unbinding first shows a confirmation, and the WeChat list empties only after ok.
        d.rows(R.id.wechat_list, 1).getChildAt(0).findViewById<View>(R.id.unbindwechat).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("要解除与微信账号的绑定吗？", ask.findViewById<TextView>(R.id.content).text.toString())
        ask.click(R.id.ok)
        d.rows(R.id.wechat_list, 0)
    }
}
