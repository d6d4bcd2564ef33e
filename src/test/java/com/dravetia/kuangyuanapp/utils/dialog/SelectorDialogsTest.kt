/*
 * Each test drives the category and address wheel dialogs against the backend that startBackend
 * brings up before every test and BackendStandIn.reset restores afterwards. The wheels fill
 * asynchronously. So every step first waits with shows until a wheel displays exactly the expected
 * entries, then turns a wheel with turnTo and submits. Each listener call adds its arguments,
 * joined into one string, to picks.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.widget.turnTo
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Wheel dialogs that load their entries from the backend stand-in and hand the user's pick to their caller. */
@RunWith(RobolectricTestRunner::class)
class SelectorDialogsTest {
    private val activity = hostActivity()
    private val picks = mutableListOf<String>()

    @Before fun backend() = startBackend()
    @After fun reset() = BackendStandIn.reset()

    /**
     * Waits until displayedValues equals the given entries in order; the failure message lists the
     * expected entries.
     */
    private fun WheelPicker.shows(vararg values: String) = awaitUntil("wheel ${values.toList()}") { displayedValues?.toList() == values.toList() }

    @Test
    fun articleAndAskCategoryPickersLoadTheSecondLevelOfTheTurnedCategory() {
        // For each dialog, the rows are: the first-level names, the second level of the first
        // category, and the second level of the second category.
        val served = listOf(
            listOf(listOf("装修攻略", "材料选购", "家居风水"), listOf("设计", "施工"), listOf("瓷砖", "地板", "卫浴")),
            listOf(listOf("装修前", "装修中"), listOf("设计", "预算"), listOf("施工", "材料")))
        // zip pairs the article picker with the first set of data and the ask picker with the
        // second.
        for ((d, cats) in listOf(CatSelectorDialog(activity), AskCatSelectorDialog(activity)).zip(served)) {
            d.setListener { a, b, c, e -> picks += "$a$b$c$e" }
            d.show()
            val first = d.findViewById<WheelPicker>(R.id.wp_first)
            val second = d.findViewById<WheelPicker>(R.id.wp_second)
            first.shows(*cats[0].toTypedArray()); second.shows(*cats[1].toTypedArray())
            // Turning the first wheel to index 1 must reload the second wheel with that category's
            // children.
            first.turnTo(1); second.shows(*cats[2].toTypedArray())
            // The last second-level entry is chosen, so the pick differs from the default first
            // entry.
            second.turnTo(cats[2].size - 1); d.click(R.id.btn_submit)
            assertFalse(d.isShowing)
        }
        // Each string is the four listener arguments run together; both include the names of the
        // turned category and of its last child.
        assertEquals(listOf("2材料选购23卫浴", "2装修中22材料"), picks)
    }

    @Test
    fun aCategoryWithoutSubcategoriesAsksForOneInsteadOfKeepingTheLast() {
        // An empty answer for the second level leaves that wheel showing one blank entry once the
        // first wheel turns.
        BackendStandIn.answerData("v1/website/community/article/cat/change", "{}")
        val d = CatSelectorDialog(activity).apply { setListener { _, _, _, _ -> picks += "picked" } }
        d.show()
        val first = d.findViewById<WheelPicker>(R.id.wp_first)
        first.shows("装修攻略", "材料选购", "家居风水")
        first.turnTo(1); d.findViewById<WheelPicker>(R.id.wp_second).shows("")
        d.click(R.id.btn_submit)
        // With only the blank entry, submit must toast and stay open; the earlier category's
        // children are not reused.
        assertEquals("请选择二级分类", lastToast()); assertTrue(d.isShowing); assertEquals(emptyList<String>(), picks)
    }

    @Test
    fun categoryPickerAsksForACategoryUntilTheyArrive() {
        val d = AskCatSelectorDialog(activity).apply { setListener { _, _, _, _ -> picks += "picked" } }
        // Submitting before the first level has loaded is refused with a toast, and the listener
        // is not called.
        d.show(); d.click(R.id.btn_submit)
        assertEquals("请选择一级分类", lastToast()); assertTrue(d.isShowing); assertEquals(emptyList<String>(), picks)
    }

    @Test
    fun addressPickersCascadeFromProvinceToArea() {
        // Both address dialogs get the same listener; the area may be null, so it is read with a
        // safe call.
        val dialogs = listOf(
            AddressSelectorDialog(activity) { p, c, a -> picks += "${p.kuangValue}${c.kuangValue}${a?.kuangValue}" },
            FhAddressSelectorDialog(activity) { p, c, a -> picks += "${p.kuangValue}${c.kuangValue}${a?.kuangValue}" })
        for (d in dialogs) {
            d.show()
            val first = d.findViewById<WheelPicker>(R.id.wp_first)
            // On open, the province wheel fills and the city and area wheels show the first
            // province's cities and the first city's areas.
            first.shows("浙江省", "江苏省", "北京市", "河南省", "广东省")
            d.findViewById<WheelPicker>(R.id.wp_second).shows("杭州市", "宁波市")
            d.findViewById<WheelPicker>(R.id.wp_third).shows("上城区", "西湖区")
            // Turning the province cascades: the city wheel reloads, then the area wheel follows
            // the new first city.
            first.turnTo(1)
            d.findViewById<WheelPicker>(R.id.wp_second).shows("南京市", "无锡市")
            d.findViewById<WheelPicker>(R.id.wp_third).shows("玄武区", "秦淮区")
            d.findViewById<WheelPicker>(R.id.wp_third).turnTo(1)
            d.click(R.id.btn_submit)
            assertFalse(d.isShowing)
        }
        // Both dialogs must give the same pick: the second province, its first city, and the
        // second area.
        assertEquals(List(2) { "江苏省南京市秦淮区" }, picks)
    }
}
