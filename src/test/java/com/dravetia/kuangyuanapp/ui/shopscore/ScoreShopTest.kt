package com.dravetia.kuangyuanapp.ui.shopscore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The score shop's front page: its served goods by popularity and category, a tap and a search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ScoreShopTest {
    private val stack = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun waitFor(ms: Long = 1500) {
        var t = 0L
        while (t < ms) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            while (true) {
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component != null) open(next)
            }
            t += 100
        }
    }

    private val top: Activity get() = stack.last().get()

    private fun texts(v: View = top.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.isShown) {
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        }
        return out
    }

    private fun find(text: String, v: View = top.window.decorView): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(text, v.getChildAt(i))?.let { return it }
        return null
    }

    private fun openIndex() {
        open(Intent(RuntimeEnvironment.getApplication(), ScoreShopIndexActivity::class.java))
        waitFor()
        assertTrue(texts().toString(), texts().containsAll(listOf("保温杯 500ml", "生活日用", "厨房电器", "竹纤维毛巾", "今日已被抢完!", "陶瓷餐具套装")))
    }

    @Test
    fun indexShowsTheServedGoodsAndATapOpensTheirDetail() {
        openIndex()
        val row = find("陶瓷餐具套装")!!.parent as View
        row.findViewById<View>(R.id.cl_view).performClick()
        waitFor()
        assertTrue(top.toString(), top is ScoreGoodDetailActivity)
    }

    @Test
    fun searchOpensTheFoundGoods() {
        openIndex()
        val search = top.findViewById<EditText>(R.id.search_text)
        search.setText(" 毛巾 ")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor()
        assertTrue(top.toString(), top is ScoreGoodListActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("毛巾", "竹纤维毛巾", "剩余8份")))
    }
}
