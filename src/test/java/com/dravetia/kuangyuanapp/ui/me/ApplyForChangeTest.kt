/*
 * Drives the exchange form reached from the after-sale screen of order 5101. It opens the reason
 * sheet, picks its first row and confirms. It then checks that the form shows that reason and that
 * the sheet is hidden again.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import android.widget.ListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ui.myorder.AfterSaleActivity
import com.dravetia.kuangyuanapp.ui.myorder.ApplayForChangeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The after-sale choice's exchange form: its reason sheet puts the chosen reason on the form. */
@RunWith(RobolectricTestRunner::class)
class ApplyForChangeTest {

    @Test
    fun exchangeFormTakesTheChosenReason() {
        signedIn()
        val after = openBy(AfterSaleActivity::class.java) { AfterSaleActivity.start("5101") }
        // The exchange form is taken as the screen that the i_need_change click opens, so it
        // starts from the after-sale screen's order.
        val a = next(after, ApplayForChangeActivity::class.java) { after.click(R.id.i_need_change) }

        a.click(R.id.change_thing_reason)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.change_reason_dialog).visibility)
        val reasons = a.findViewById<ListView>(R.id.refund_reason_list)
        // getView with a null convert view builds the first row fresh; clicking it only picks the
        // reason, and the finish click below is what writes it to the form.
        reasons.adapter.getView(0, null, reasons).performClick()
        a.click(R.id.change_reason_finish)
        assertEquals("7天无理由换货", a.textOf(R.id.change_thing_reason))
        assertEquals(View.GONE, a.findViewById<View>(R.id.change_reason_dialog).visibility)
    }
}
