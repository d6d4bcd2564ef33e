package com.dravetia.kuangyuanapp.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.designer.DesignerDetailActivity
import com.dravetia.kuangyuanapp.ui.designer.DesignerDiaryFragment
import com.dravetia.kuangyuanapp.ui.designer.ForemanDetailActivity
import com.dravetia.kuangyuanapp.ui.myhome.CaseDetail2Activity
import com.dravetia.kuangyuanapp.ui.myhome.CaseListActivity
import com.dravetia.kuangyuanapp.ui.myhome.MyHomeActivity
import com.dravetia.kuangyuanapp.ui.myhome.SearchMyHomeActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The tabs of a designer's and a foreman's page, and the "my home" search with the screens its rows
 * open (a house's cases, a case, the search results), on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationTabsTest {

    @Before
    fun setUp() {
        startBackend()
    }

    private fun open(expected: Class<out Activity>, start: () -> Unit): Activity {
        val host = hostActivity()
        start()
        return next(host, expected)
    }

    private fun next(from: Activity, expected: Class<out Activity>): Activity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    private fun shown(v: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (!v.isShown) return out
        if (v is TextView && !v.text.isNullOrEmpty()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), out)
        return out
    }

    private fun awaitText(a: Activity, text: String): TextView {
        awaitUntil("$text on ${a.javaClass.simpleName}") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shown(a.window.decorView).any { it.text.toString() == text }
        }
        return shown(a.window.decorView).first { it.text.toString() == text }
    }

    private fun rowsOf(v: View): RecyclerView? = if (v is RecyclerView) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rowsOf(g.getChildAt(it)) } }

    /** Clicks the list row that shows the text. */
    private fun clickRow(a: Activity, text: String) {
        var v: View = awaitText(a, text)
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
    }

    @Test
    fun designerPageShowsItsCasesDiaryAndComments() {
        val a = open(DesignerDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.designerDetail, "21")
        }
        // the first row is the designer's service card; the cases follow it
        val cases = rowsOf((a as DesignerDetailActivity).caseFragment!!.requireView())!!
        awaitUntil("the cases") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            (cases.adapter?.itemCount ?: 0) == 3
        }
        cases.scrollToPosition(2)
        awaitText(a, "城北 70㎡ 奶油风两居")
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        val diary = a.list[1]
        assertTrue(diary is DesignerDiaryFragment && diary.requireView().findViewById<View>(R.id.no_data).isShown)
        tabs.getTabAt(2)!!.select()
        awaitText(a, "方案改了三次都很耐心")
        awaitText(a, "业主评价(2)")
    }

    @Test
    fun foremanPageShowsTheIntroAndHisWorkSites() {
        val a = open(ForemanDetailActivity::class.java) { ForemanDetailActivity.start("71", "foreman") }
        awaitText(a, "陈建国")
        assertTrue(shown(a.window.decorView).map { it.text.toString() }.containsAll(listOf("项目经理", "从业十五年，擅长老房改造\n\n")))
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        awaitText(a, "西溪诚园 130㎡ 工地")
    }

    @Test
    fun myHomeOpensACaseAHouseAndTheSearchResults() {
        val home = open(MyHomeActivity::class.java) { GoUrlManager.getInstance()!!.go("url_home_search") }

        clickRow(home, "西溪花园 120㎡ 现代简约")
        val case = next(home, CaseDetail2Activity::class.java)
        awaitText(case, "全屋定制收纳，开放式厨房")
        awaitText(case, "1/2")

        clickRow(home, "西溪花园")
        val house = next(home, CaseListActivity::class.java)
        awaitText(house, "三室两厅 120㎡")
        awaitText(house, "西溪花园 89㎡ 北欧两居")

        home.findViewById<EditText>(R.id.et_search).setText("西溪")
        home.findViewById<View>(R.id.iv_saerch).performClick()
        val found = next(home, SearchMyHomeActivity::class.java)
        awaitText(found, "西溪诚园")
        assertTrue(shown(found.window.decorView).any { it.text == "西湖区文二西路 8 号" })
    }
}
