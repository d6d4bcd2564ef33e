/*
 * Each test shows a single-wheel dialog over the fixed list in styles, turns its wp_first wheel
 * with turnTo, taps btn_submit and checks what the listener received. No backend is involved,
 * because all entries are given directly.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.widget.Pick
import com.dravetia.kuangyuanapp.widget.dialog.SingleWheelDialog
import com.dravetia.kuangyuanapp.widget.turnTo
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dialogs that pick an entry on a wheel and hand it to their caller. */
@RunWith(RobolectricTestRunner::class)
class WheelDialogsTest {
    private val activity = hostActivity()
    /**
     * Three Pick entries, so the valid wheel positions are 0 to 2.
     */
    private val styles: List<IPickInfo> = listOf(Pick("1", "现代"), Pick("2", "中式"), Pick("3", "欧式"))

    @Test
    fun singleWheelOpensOnTheGivenEntryAndSubmitsTheTurnedOne() {
        var picked: Pair<IPickInfo, Int>? = null
        // The leading 1 is the starting position, which is checked through currentItemPosition;
        // the lambda receives the item and its index.
        val d = SingleWheelDialog(1, activity, "风格", styles) { item, pos -> picked = item to pos }
        d.show()
        val wheel = d.findViewById<WheelPicker>(R.id.wp_first)
        assertEquals("风格", d.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(1, wheel.currentItemPosition)
        wheel.turnTo(2)
        d.click(R.id.btn_submit)
        // Turning to 2 and submitting hands over the third entry together with position 2, and the
        // submit closes the dialog.
        assertEquals(styles[2] to 2, picked); assertFalse(d.isShowing)
    }

    @Test
    fun arraySelectorSubmitsTheFirstEntryUntilTheWheelTurns() {
        val picked = mutableListOf<IPickInfo?>()
        val d = ArraySelectorDialog(activity).apply { setData(styles); setListener { picked += it } }
        // Submitting without turning gives the first entry; the same dialog can be shown again
        // with its data kept.
        d.show(); d.click(R.id.btn_submit)
        d.show(); d.findViewById<WheelPicker>(R.id.wp_first).turnTo(1); d.click(R.id.btn_submit)
        assertEquals(listOf(styles[0], styles[1]), picked)
    }

    @Test
    fun houseCatSubmitsTheEntryTheWheelShows() {
        val picked = mutableListOf<IPickInfo>()
        val d = HouseCatSelectorDialog(activity, styles).apply { setListener { picked += it } }
        // As with the array selector, an unturned wheel submits index 0, and the turned one
        // submits index 2.
        d.show(); d.click(R.id.btn_submit)
        d.show(); d.findViewById<WheelPicker>(R.id.wp_first).turnTo(2); d.click(R.id.btn_submit)
        assertEquals(listOf(styles[0], styles[2]), picked); assertFalse(d.isShowing)
    }
}
