/*
 * Checks the design-plan screens of customer 501: the plan list reached from the file's menu, and
 * the link screen reached from the list's button. The test checks that saving a link with nothing
 * checked is refused with a toast and keeps the screen open. Once a plan is checked and the case
 * answer is replaced, saving finishes the link screen, and the list reloads with the linked plan.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A customer's design plans (menu "设计方案") and linking plans to the customer. */
@RunWith(RobolectricTestRunner::class)
class DesignListTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun linkingNeedsAPlanCheckedThenTheListReloads() {
        val d = open(CustomerDetailActivity::class.java) { CustomerDetailActivity.start("501") }
        awaitText(d, "文三花园")
        clickMenu(d, "设计方案")
        val plans = next(DesignListActivity::class.java)
        awaitText(plans, "文三花园现代简约方案")
        assertTrue(texts(plans).containsAll(listOf("李设计", "86000.00")))

        // On the plan list, btn_save opens the link screen, not a save.
        plans.findViewById<View>(R.id.btn_save).performClick()
        val link = next(DesignListLinkActivity::class.java)
        awaitText(link, "文三花园北欧方案")
        // After this click no plan counts as checked, as the toast on the following save shows.
        row(link, "文三花园现代简约方案").findViewById<View>(R.id.iv_selected).performClick()
        link.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请选择至少一个关联方案！", lastToast())
        assertFalse(link.isFinishing)

        row(link, "文三花园北欧方案").findViewById<View>(R.id.iv_selected).performClick()
        // The case answer is replaced before saving. The list reloads after the link, and this
        // answer is what makes the linked plan appear in it.
        BackendStandIn.answerData("v1/website/center/tenders/case",
            "{\"add_btn_show\":1,\"cases\":[{\"case_id\":\"22\",\"title\":\"文三花园北欧方案\",\"name\":\"李设计\",\"face\":\"img/logo.png\",\"thumb\":\"img/goods2.png\"}]}")
        link.findViewById<View>(R.id.btn_save).performClick()
        // Saving posts the link, so the screen finishes only after the answer arrives.
        awaitUntil("the plans linked") { link.isFinishing }
        awaitText(plans, "文三花园北欧方案")
    }
}
