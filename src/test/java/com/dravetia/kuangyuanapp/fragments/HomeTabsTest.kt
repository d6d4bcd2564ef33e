package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The bottom tabs of the home part, made the way MainActivity makes them (GotoUrlEnum url ->
 * singleInstance) and shown on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Before
    fun startBackend() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    private fun showTab(url: String): View = showMainTab(url)

    private fun show(tab: BaseFragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val box = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(box)
        activity.supportFragmentManager.beginTransaction().add(box.id, tab).commitNow()
        repeat(30) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        return tab.requireView()
    }

    /** A bottom tab is one shared instance: it is shown in MainActivity's pager, as the app shows it. */
    private fun showMainTab(url: String): View {
        SPHelp.setAppParam("app_text", true)
        val tab = GotoUrlEnum.getEnumByUrl(url).singleInstance as BaseFragment
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<NoScrollView>(R.id.vp_list_home)
        idle()
        val adapter = pager.adapter as FragmentPagerAdapter
        pager.currentItem = (0 until adapter.count).first { adapter.getItem(it) === tab }
        idle()
        return tab.requireView()
    }

    private fun idle() = repeat(30) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeTabShowsBannersFlashSaleCategoriesAndDailyRecommendations() {
        val shown = texts(showTab("url_home"))
        assertTrue(shown.toString(), "春季家装节 全场满减" in shown)
        // flash-sale goods with their price split at the dot and the reduction
        assertTrue(shown.toString(), "壁挂炉" in shown && "直降300" in shown && ".50" in shown)
        assertTrue(shown.toString(), "厨房电器" in shown)
        assertTrue(shown.toString(), "今日爆款" in shown)
    }

    @Test
    fun pointsShopTabSendsAVisitorToLogIn() {
        val page = showTab("url_ji_fen")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_jifen_no_login).visibility)
        page.findViewById<View>(R.id.tv_jifen_shop_login).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(KYQuickLoginActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun companyTabListsTheServedCompanies() {
        val shown = texts(show(GotoUrlEnum.getEnumByUrl("url_company2").instance as BaseFragment))
        assertTrue(shown.toString(), "安居装饰工程有限公司" in shown && "好评率98" in shown)
    }
}
