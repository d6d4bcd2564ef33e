/*
 * Tests the score shop's front page: the served goods and categories it shows, a tap on a row, and
 * the search field. Before each test, start brings up the backend, closes the open screens and
 * resets the served answers, so the front page opens fresh. find searches the top screen's view
 * tree for an exact text. Every wait is a fixed waitFor delay, after which top() is expected to be
 * the screen under test.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.shownTexts
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The score shop's front page: its served goods by popularity and category, a tap and a search. */
@RunWith(RobolectricTestRunner::class)
class ScoreShopTest {
    /**
     * The order matters: closeAll runs before reset, so no screen left over from an earlier test
     * is on top when the answers change.
     */
    @Before
    fun start() {
        BackendStandIn.start()
        closeAll()
        BackendStandIn.reset()
    }

    /**
     * Searches depth-first, children in order, and returns the first TextView whose whole text
     * equals the given one. Unlike findViewsWithText, a longer text holding the word does not
     * match. Hidden views are searched too, and null means no match.
     */
    private fun find(text: String, v: View = top().window.decorView): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(text, v.getChildAt(i))?.let { return it }
        return null
    }

    private fun openIndex() {
        open(Intent(RuntimeEnvironment.getApplication(), ScoreShopIndexActivity::class.java))
        waitFor(1500)
        // The shown texts are the failure message, so a failed check prints what was on screen.
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("保温杯 500ml", "生活日用", "厨房电器", "竹纤维毛巾", "今日已被抢完!", "陶瓷餐具套装")))
    }

    @Test
    fun indexShowsTheServedGoodsAndATapOpensTheirDetail() {
        openIndex()
        // The title's parent is its row; looking up cl_view inside it makes the click land on that
        // goods and not another row's.
        val row = find("陶瓷餐具套装")!!.parent as View
        row.findViewById<View>(R.id.cl_view).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is ScoreGoodDetailActivity)
    }

    @Test
    fun searchOpensTheFoundGoods() {
        openIndex()
        val search = top().findViewById<EditText>(R.id.search_text)
        // The spaces around the word are typed on purpose: the result list shows the word as 毛巾
        // alone.
        search.setText(" 毛巾 ")
        // Only the ENTER key-down is sent, and that alone starts the search.
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor(1500)
        assertTrue(top().toString(), top() is ScoreGoodListActivity)
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("毛巾", "竹纤维毛巾", "今日已被抢完!")))

        // a word that no goods' title holds finds nothing
        top().finish()
        waitFor(500)
        search.setText("衣柜")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor(1500)
        // An empty search still opens the goods list, which shows 暂无数据 and none of the goods.
        assertTrue(shownTexts().toString(), top() is ScoreGoodListActivity && shownTexts().contains("暂无数据") && !shownTexts().contains("竹纤维毛巾"))
    }
}
