package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The shop jobs on the backend stand-in's data: goods lists, a goods detail, a store, search.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val stack = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startBackend() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Lets the stand-in answer and opens what the app started meanwhile. */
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

    private fun openGoodsList() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodListActivity::class.java))
        waitFor()
    }

    @Test
    fun goodsDetailShowsTheServedGoods() {
        openDetail()

        assertTrue(top.toString(), top is GoodDetailActivity)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("北欧实木布艺沙发", "1299.00", "旷源家居旗舰店", "米白色 1.8米，1", "面料很舒服，做工精细")))
        assertEquals("1/2", top.findViewById<TextView>(R.id.tv_pic_index).text.toString())
    }

    /** The goods detail, opened the way the app opens it from the current screen. */
    private fun openDetail() {
        openGoodsList()
        GoodDetailActivity.start("101")
        waitFor()
    }

    @Test
    fun addToCartChecksTheStockAndTheCartShowsTheAddedGoods() {
        openDetail()
        val detail = top as GoodDetailActivity
        val soldOut = detail.tempBody!!.formats[1]
        val inStock = detail.tempBody!!.formats[0]

        ShadowToast.reset()
        detail.mPresenter.addCard(soldOut, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast())

        detail.mPresenter.addCard(inStock, 2)
        waitFor()
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast())
        val request = Http.getService().goodCar.compose(Http.applyApp<GetGoodCarBody>()).test()
        for (i in 0 until 200) if (request.valueCount() == 0) waitFor(100)
        val cart = request.values()[0]
        val added = cart.items[0].sub.last()
        assertEquals("501", added.format_id)
        assertEquals(2, added.count)
    }
}
