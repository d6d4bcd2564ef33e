/*
 * The appointment dialogs and ProvinceCityEngine run against the backend, with HttpBase.service
 * swapped before each test for a dynamic proxy over the real ApiService. The proxy adds every
 * method name to asked, keeps the first argument of each postYuYue call in posted, and then
 * forwards the call. A form counts as sent once posted has an entry and the "提交成功" toast shows.
 * tearDown resets the backend answers and clears the service, so later tests build their own.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.ApiService
import com.dravetia.kuangyuanapp.http.HttpBase
import com.dravetia.kuangyuanapp.http.request.PostYuYueCaseBean
import com.dravetia.kuangyuanapp.http.request.PostYuYueDesignerBean
import com.dravetia.kuangyuanapp.http.request.PostYuYueHouseBean
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import io.reactivex.Observable
import java.lang.reflect.Proxy

/**
 * The appointment dialogs (YuYueDialog, YuYueCaseDialog, YuYueCompanyDialog, YuYueHouseDialog): they load
 * the provinces and cities, check the form and post it; and ProvinceCityEngine, the province/city/area
 * lists that the address pickers read.
 */
@RunWith(RobolectricTestRunner::class)
class YuYueDialogsTest {
    private val activity = hostActivity()
    private val posted = mutableListOf<Any>()
    private val asked = mutableListOf<String>()

    @Before
    fun keepWhatIsPosted() {
        startBackend()
        // The real service is taken before the field is replaced, so the proxy forwards to it
        // rather than to itself.
        val real = HttpBase.getService()
        HttpBase.service = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, m, args ->
            if (m.name.startsWith("postYuYue")) posted += args[0]
            asked += m.name
            // args is null for methods without parameters, so an empty array is passed in that
            // case.
            m.invoke(real, *(args ?: arrayOf()))
        } as ApiService
    }

    @After
    fun tearDown() {
        BackendStandIn.reset()
        HttpBase.clearApiService()
    }

    private fun YuYueDialog.shown(): YuYueDialog {
        show()
        // The location fills asynchronously: the wait is on the city, and by then the province
        // must read 浙江省.
        awaitUntil("the current city") { findViewById<TextView>(R.id.tv_city).text.toString() == "杭州市" }
        assertEquals("浙江省", findViewById<TextView>(R.id.tv_province).text.toString())
        return this
    }

    private fun YuYueDialog.submit(name: String, phone: String) {
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        click(R.id.btn_submit)
    }

    /**
     * Both conditions must hold, because the bean is recorded before the request completes and the
     * toast comes after.
     */
    private fun awaitPosted() = awaitUntil("the form posted") { posted.isNotEmpty() && lastToast() == "提交成功" }

    @Test
    fun designerFormChecksItsFieldsAndPostsThem() {
        // The id given to setId is posted as bean.id; the province and city ids are those the
        // backend gives for the default location.
        val d = YuYueDialog(activity).apply { setId("7") }.shown()
        d.submit("", "")
        // The checks run in this order: name, then an empty phone, then a phone that is too short.
        // None of them posts anything.
        assertEquals("请输入姓名", lastToast())
        d.submit("王先生", "")
        assertEquals("请输入手机号", lastToast())
        d.submit("王先生", "1381234")
        assertEquals("手机号格式不正确", lastToast())
        assertTrue(posted.isEmpty())
        d.submit("王先生", "13812345678")
        awaitPosted()
        val bean = posted.single() as PostYuYueDesignerBean
        assertEquals(listOf("7", "33", "3301", "王先生", "13812345678"), listOf(bean.id, bean.province_id, bean.city_id, bean.name, bean.mobile))
        assertFalse(d.isShowing)
    }

    @Test
    fun pickingAProvinceTakesTheFirstOfItsCities() {
        // xmj is posted as bean.mj.
        val d = YuYueDialog(activity).apply { xmj = "120" }.shown()
        d.click(R.id.tv_province)
        // Tapping the province opens a separate list dialog, fetched here as the latest dialog
        // shown.
        val pop = ShadowDialog.getLatestDialog()
        val rows = pop.findViewById<RecyclerView>(R.id.rv_main)
        awaitUntil("the provinces") { rows.childCount == 2 }
        // Tapping the second row must close the list and load that province's cities, taking the
        // first one.
        rows.getChildAt(1).performClick()
        assertFalse(pop.isShowing)
        awaitUntil("the cities of 江苏省") { d.findViewById<TextView>(R.id.tv_city).text.toString() == "南京市" }
        d.submit("王先生", "13812345678")
        awaitPosted()
        val bean = posted.single() as PostYuYueDesignerBean
        assertEquals(listOf("120", "32", "3201"), listOf(bean.mj, bean.province_id, bean.city_id))
    }

    @Test
    fun aProvinceOrCityNotFoundIsAskedFor() {
        // The format slot sets curr_province_name, while curr_city_name names a city that is not
        // in city_data.
        val data = """{"province_data":[{"province_id":"33","province_name":"浙江省"}],"city_data":[{"city_id":"3301","city_name":"杭州市"}],"curr_province_name":"%s","curr_city_name":"上海市"}"""
        BackendStandIn.answerData("v1/website/designer/yuyue", data.format("上海市"))
        val noProvince = YuYueDialog(activity)
        // body is set once the location answer has been handled, so submitting after this sees the
        // final state.
        noProvince.show(); awaitUntil("the provinces") { noProvince.body != null }
        noProvince.submit("王先生", "13812345678")
        // A current province missing from the province list leaves none chosen, so submit asks for
        // one.
        assertEquals("请选择省份", lastToast())
        BackendStandIn.answerData("v1/website/designer/yuyue", data.format("浙江省"))
        val noCity = YuYueDialog(activity)
        noCity.show(); awaitUntil("the provinces") { noCity.body != null }
        noCity.submit("王先生", "13812345678")
        // With the province found but the city missing, the check moves on to the city; neither
        // form posts.
        assertEquals("请选择城市", lastToast())
        assertTrue(posted.isEmpty())
    }

    @Test
    fun caseFormPostsTheCaseAndCloses() {
        val d = YuYueCaseDialog(activity).apply { setId("21") }.shown()
        d.submit("李女士", "13900001111")
        awaitPosted()
        val bean = posted.single() as PostYuYueCaseBean
        assertEquals(listOf("21", "33", "3301", "李女士", "13900001111"), listOf(bean.id, bean.province_id, bean.city_id, bean.name, bean.mobile))
        assertFalse(d.isShowing)
    }

    @Test
    fun companyFormPostsTheCompanyAndStaysOpen() {
        val d = YuYueCompanyDialog(activity).apply { setId("5") }.shown()
        d.submit("李女士", "13900001111")
        awaitPosted()
        val bean = posted.single() as PostYuYueDesignerBean
        assertEquals(listOf("5", "33", "3301", "李女士", "13900001111"), listOf(bean.id, bean.province_id, bean.city_id, bean.name, bean.mobile))
        // Unlike the other forms, the company form stays open after a successful post.
        assertTrue(d.isShowing)
    }

    @Test
    fun houseFormPostsATenderAndCloses() {
        val d = YuYueHouseDialog(activity).shown()
        d.submit("赵先生", "13700002222")
        awaitPosted()
        val bean = posted.single() as PostYuYueHouseBean
        assertEquals(listOf("33", "3301", "赵先生", "13700002222"), listOf(bean.province_id, bean.city_id, bean.name, bean.mobile))
        assertFalse(d.isShowing)
    }

    /**
     * Subscribes and waits until the first value arrives, then returns it.
     */
    private fun <T> Observable<T>.got(): T {
        var got: T? = null
        subscribe { got = it }
        awaitUntil("the list") { got != null }
        return got!!
    }

    @Test
    fun provinceCityEngineAsksOnceForEachList() {
        // Clearing the singleton field forces a fresh engine, so asked only holds this test's
        // requests.
        ProvinceCityEngine::class.java.getDeclaredField("engine").apply { isAccessible = true }.set(null, null)
        val engine = ProvinceCityEngine.getInstance()
        val provinces = engine.provinces.got()
        assertEquals(listOf("浙江省", "江苏省", "北京市", "河南省", "广东省"), provinces.map { it.province_name })
        // getCities takes a province object; getCountries takes either a city id or a city object.
        assertEquals(listOf("杭州市", "宁波市"), engine.getCities(provinces[0]).got().map { it.city_name })
        assertEquals(listOf("上城区", "西湖区"), engine.getCountries("3301").got().map { it.area_name })
        assertEquals(listOf("南京市", "无锡市"), engine.getCities(provinces[1]).got().map { it.city_name })
        val nanjing = engine.getCities(provinces[1]).got()[0]
        assertEquals(listOf("玄武区", "秦淮区"), engine.getCountries(nanjing).got().map { it.area_name })
        engine.getCountries("3201").got(); engine.provinces.got()
        // Three requests in all: later lookups, even for another province or city, are answered
        // without asking the service again.
        assertEquals(listOf("getShopAddProvince", "getShopAddCity", "getShopAddCountry"), asked)
    }
}
