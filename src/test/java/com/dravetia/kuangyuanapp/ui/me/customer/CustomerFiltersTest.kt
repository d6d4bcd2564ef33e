package com.dravetia.kuangyuanapp.ui.me.customer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The customer list's status and source filters: the served choices, and a choice reloads the list. */
@RunWith(RobolectricTestRunner::class)
class CustomerFiltersTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() {
        BackendStandIn.reset()
        closeWindows()
    }

    /** The windows of the popups now shown over the screen (the app's popups are windows of their own). */
    private fun popupRoots(): List<View> = windowRoots().filter { it.isShown && it.javaClass.name.contains("Popup") }

    /** The list of the popup window now shown over the screen. */
    private fun shownPopupList(): RecyclerView? {
        fun find(v: View): RecyclerView? = if (v.id == R.id.rv_list && v is RecyclerView) v
            else if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull() else null
        return popupRoots().mapNotNull { find(it) }.lastOrNull()
    }

    /** The screen's own view with [id] (the list's rows have views of the same ids). */
    private fun filter(a: android.app.Activity, id: Int): TextView {
        fun find(v: View): TextView? = when {
            v.id == id -> v as TextView
            v is RecyclerView -> null
            v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(a.window.decorView)!!
    }

    /** Opens the filter's popup and taps the served [choice] in it. */
    private fun choose(filter: TextView, choice: String) {
        filter.performClick()
        awaitUntil("the popup") { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); shownPopupList() != null }
        val rows = shownPopupList()!!
        layOutAll(rows)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.text1).text == choice }.performClick()
    }

    @Test
    fun choosingAStatusOrSourceShowsItAndReloadsTheList() {
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(list, "陈先生")
        BackendStandIn.answerData("v1/website/center/tenders/next/list", "{\"items\":[{\"tenders_id\":\"501\",\"contact\":\"王女士\"," +
            "\"addr\":\"西湖区文三路 12 号\",\"status_title\":\"跟进中\",\"status_flag_title\":\"自然到访\"}]}")

        val status = filter(list, R.id.tv_status)
        choose(status, "跟进中")
        assertEquals("跟进中", status.text.toString())
        awaitUntil("the filtered list") { layOutLists(list.window.decorView); !texts(list).contains("陈先生") }
        assertFalse(status.isSelected)

        val source = filter(list, R.id.tv_source)
        choose(source, "自然到访")
        assertEquals("自然到访", source.text.toString())
        awaitText(list, "王女士")
    }

    @Test
    fun aPickedTimeRangeKeepsOnlyTheCustomersCreatedInIt() {
        Screens.startAgreed()
        LaunchUtils.launch(MyCustomerActivity::class.java)
        Screens.waitFor(1500)
        assertTrue(Screens.shownTexts().contains("陈先生"))
        Screens.tap("时间")
        Screens.tap("开始日期")
        Screens.tap("确定") // the picker's today
        Screens.tap("确定") // the range's 确定 reloads the list
        Screens.waitFor(1500)
        assertFalse(Screens.shownTexts().toString(), Screens.shownTexts().contains("陈先生"))
    }
}
