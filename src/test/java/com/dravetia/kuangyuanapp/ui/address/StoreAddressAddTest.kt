/*
 * One Robolectric test of the store return-address form: an empty contact is refused first, then a
 * 7-digit phone, and a full form with an 11-digit phone saves and closes. The form's region is
 * filled asynchronously, so the test waits for it before any submit. The saved address is then
 * looked for on a newly opened address list. setUp starts the backend and tearDown resets
 * BackendStandIn after the test.
 */
package com.dravetia.kuangyuanapp.ui.address

import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A store's new return address (the store address list's add button): required fields, phone check, saved. */
@RunWith(RobolectricTestRunner::class)
class StoreAddressAddTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = BackendStandIn.reset()

    @Test
    fun aNewAddressNeedsItsFieldsAndAPhoneThenShowsInTheList() {
        val form = openBy(StoreAddAddresActivity::class.java) { LaunchUtils.launch(StoreAddAddresActivity::class.java) }
        val name = form.findViewById<TextView>(R.id.et_name)
        val phone = form.findViewById<TextView>(R.id.et_phone)
        // the region starts from the current city, loaded after the form opens
        awaitUntil("the current city's region") { form.findViewById<TextView>(R.id.tv_country).text.isNotEmpty() }
        form.findViewById<View>(R.id.tv_add_address).performClick()
        // The contact is checked first: with every field empty, the toast names the contact.
        assertEquals("请输入联系人", lastToast())

        name.text = "李师傅"
        // Seven digits, so the phone check fails once the other fields are filled.
        phone.text = "1380000"
        // With the address filled, the phone is the only field left wrong.
        form.findViewById<TextView>(R.id.et_address).text = "体育西路1号后门"
        form.findViewById<View>(R.id.tv_add_address).performClick()
        assertEquals("手机号格式不正确", lastToast())

        phone.text = "13800001111"
        form.findViewById<View>(R.id.tv_add_address).performClick()
        // The wait needs both the success toast and the form finishing.
        awaitUntil("the address saved") { lastToast() == "添加成功！" && form.isFinishing }

        val list = openBy(StroreAddressActivity::class.java) { LaunchUtils.launch(StroreAddressActivity::class.java) }
        awaitText(list, "矿源五金店售后", "李师傅")
    }
}
