/*
 * Shows the cart, my-order, store-detail and group-buy fragments for a saved member login and
 * checks that the served shop, goods and states appear. Tabs come either from GotoUrlEnum
 * (showMainTab, or singleInstance) or from a new fragment given the arguments its screen passes.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun cartTabListsTheServedGoodsOfEachShop() {
        // The cart groups goods by shop, so the shop title and both of its served goods must all
        // be texts.
        val shown = texts(showMainTab("url_goodcar"))
        assertTrue(shown.toString(), "旷源家居旗舰店" in shown)
        assertTrue(shown.toString(), "北欧实木布艺沙发" in shown && "岩板餐桌一桌四椅" in shown)
    }

    @Test
    fun orderTabShowsTheServedOrderStates() {
        // The shared singleInstance is used here, so the fragment may already hold state from
        // earlier use.
        val shown = texts(show(GotoUrlEnum.getEnumByUrl("url_myorder").singleInstance as BaseFragment))
        assertTrue(shown.toString(), "全部" in shown && "待付款" in shown && "待评价" in shown)
    }

    @Test
    fun storeDetailShowsTheServedShop() {
        val store = ShoStoreDetailFragment()
        // Store id "21" is the served flagship; pageViewStr is given empty.
        store.arguments = Bundle().apply { putString("id", "21"); putString("pageViewStr", "") }
        val shown = texts(show(store))
        assertTrue(shown.toString(), "旷源家居旗舰店" in shown)
    }

    @Test
    fun groupBuyListsTheServedCategoriesAndGoods() {
        val tuangou = TuanGouFragment()
        // need_back "yes" is the argument its screen passes.
        tuangou.arguments = Bundle().apply { putString("need_back", "yes") }
        val shown = texts(show(tuangou))
        assertTrue(shown.toString(), "美食团购" in shown)
        // "仅剩30%" must match the served group-buy good's remaining share exactly.
        assertTrue(shown.toString(), "双人火锅套餐" in shown && "仅剩30%" in shown)
    }
}
