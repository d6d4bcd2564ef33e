package com.dravetia.kuangyuanapp.ui.me

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.ui.me.member.AdoptBaojiaDetailActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdoptBaojiaListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdoptGzActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdopterDesignerActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdopterDesignerListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdopterGzListActivity
import com.dravetia.kuangyuanapp.ui.me.member.UploadOriginalActivity
import com.dravetia.kuangyuanapp.ui.me.member.UploadOriginalListActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An owner's choices from the me menu: adopting a designer, a foreman, a quote; uploading the house's originals. */
@RunWith(RobolectricTestRunner::class)
class MemberAdoptTest {

    @Before
    fun setUp() = signedIn()

    private fun <T : android.app.Activity> menu(cls: Class<T>) = openBy(cls) { LaunchUtils.launch(cls) }

    @Test
    fun adoptingADesignerOfTheHouse() {
        val list = menu(AdopterDesignerListActivity::class.java)
        awaitText(list, "远洋山水3-2-801")
        val a = next(list, AdopterDesignerActivity::class.java) { list.click(R.id.tv_upload_original) }
        awaitText(a, "周设计")
        a.click(R.id.tv_adopt)
        awaitUntil("the adoption answer") { lastToast() == "采纳成功！" }
    }

    @Test
    fun adoptingAForemanOfTheHouse() {
        val list = menu(AdopterGzListActivity::class.java)
        awaitText(list, "采纳监理")
        val a = next(list, AdoptGzActivity::class.java) { list.click(R.id.tv_upload_original) }
        awaitText(a, "郑监理")
        a.click(R.id.tv_adopt)
        awaitUntil("the adoption answer") { lastToast() == "采纳成功！" }
    }

    @Test
    fun quotesOfTheHouseAreShown() {
        val list = menu(AdoptBaojiaListActivity::class.java)
        awaitText(list, "采纳报价")
        val a = next(list, AdoptBaojiaDetailActivity::class.java) { list.click(R.id.tv_upload_original) }
        awaitText(a, "全包报价方案A")
        assertTrue(shownTexts(a).containsAll(listOf("匡远装饰", "86000.00", "面积：98㎡")))
    }

    @Test
    fun originalsShowTheHouseAndAreSubmitted() {
        val list = menu(UploadOriginalListActivity::class.java)
        awaitText(list, "98㎡")
        val a = next(list, UploadOriginalActivity::class.java) { list.click(R.id.tv_upload_original) }
        awaitText(a, "户型图.png")
        assertTrue(shownTexts(a).containsAll(listOf("林远", "远洋山水3-2-801", "2026-09-02 林远 上传")))
        a.click(R.id.btn_submit)
        awaitUntil("the originals submitted") { lastToast() == "提交成功！" }
    }
}
