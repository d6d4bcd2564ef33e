package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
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
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The cart, order, store and group-buy tabs, made as the app makes them (GotoUrlEnum url -> singleInstance,
 * or the fragment with the arguments its screen gives it) and shown on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTabsTest {

    @Before
    fun startBackend() {
        BackendStandIn.start()
        BackendStandIn.reset()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
        })
    }

    @After
    fun logOut() {
        UserManger.getInstance().clearInfo()
    }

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
    fun cartTabListsTheServedGoodsOfEachShop() {
        val shown = texts(showMainTab("url_goodcar"))
        assertTrue(shown.toString(), "旷源家居旗舰店" in shown)
        assertTrue(shown.toString(), "北欧实木布艺沙发" in shown && "岩板餐桌一桌四椅" in shown)
    }

    @Test
    fun orderTabShowsTheServedOrderStates() {
        val shown = texts(show(GotoUrlEnum.getEnumByUrl("url_myorder").singleInstance as BaseFragment))
        assertTrue(shown.toString(), "全部" in shown && "待付款" in shown && "待评价" in shown)
    }

    @Test
    fun storeDetailShowsTheServedShop() {
        val store = ShoStoreDetailFragment()
        store.arguments = Bundle().apply { putString("id", "21"); putString("pageViewStr", "") }
        val shown = texts(show(store))
        assertTrue(shown.toString(), "旷源家居旗舰店" in shown)
    }

    @Test
    fun groupBuyListsTheServedCategoriesAndGoods() {
        val tuangou = TuanGouFragment()
        tuangou.arguments = Bundle().apply { putString("need_back", "yes") }
        val shown = texts(show(tuangou))
        assertTrue(shown.toString(), "美食团购" in shown)
        assertTrue(shown.toString(), "双人火锅套餐" in shown && "仅剩30%" in shown)
    }
}
