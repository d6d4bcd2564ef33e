/*
 * Exercises the settings sub-screens, each reached from SettingActivity as settings() opens it
 * through the url_setting key, signed in by setUp. Tests follow taps into the next activity with
 * next and read dialogs through ShadowDialog and started intents through Robolectric shadows.
 * Several loop over the member, designer and foreman roles, signing in again each pass so the
 * profile read is that role's. The profile tests save, then reopen UserEditActivity from the same
 * settings screen, so the values checked are read back after the save and not only typed.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.ui.me.customer.CountryAreaSearch
import com.dravetia.kuangyuanapp.widget.turnTo
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.dialog.CallPointPhonePopUpDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings' sub-screens: about us and its hotline, more options, the user's profile and face verification. */
@RunWith(RobolectricTestRunner::class)
class MeMoreScreensTest {

    @Before
    fun setUp() = signedIn()

    /**
     * Opens settings by the same GotoUrlEnum key the app uses; every test in this class starts
     * from it.
     */
    private fun settings() = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }

    /**
     * Clicks the about list's row at an adapter position; the !! fails the test if that row has no
     * bound view holder yet.
     */
    private fun row(a: AboutUsActivity, position: Int) =
        a.findViewById<RecyclerView>(R.id.us_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun aboutUsChecksTheVersionAndOpensTheHotline() {
        val setting = settings()
        val about = next(setting, AboutUsActivity::class.java) { setting.click(R.id.ll_about_us) }
        // The version label reads '版本' followed by the app's version 3.0.98.
        assertEquals("版本3.0.98", about.textOf(R.id.version_code))
        assertTrue(shownTexts(about).containsAll(listOf("检查更新", "服务热线", "用户服务协议", "用户隐私政策")))

        row(about, 0)
        // Row 0 compares the served version with the app's; with nothing newer served, this toast
        // follows.
        awaitUntil("the served version compared") { lastToast() == "已经是最新版本了" }

        val phone = next(about, ContactPhoneActivity::class.java) { row(about, 1) }
        // its first number is the hotline that settings' 客服电话 shows and calls
        assertTrue(shownTexts(setting).contains(phone.textOf(R.id.company_phone1)))
        // Tapping the first number must show a CallPointPhonePopUpDialog, and it must be showing,
        // before any call is placed.
        phone.click(R.id.company_phone1)
        assertTrue(ShadowDialog.getLatestDialog() is CallPointPhonePopUpDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Settings' 检查更新 with a newer served version: the dialog's notes and its 立即更新, whose tap opens the download. */
    @Test
    fun settingsUpdateShowsItsButtonsAndATapOpensTheDownload() {
        // Serves version 3.1.0 with a remark and a download URL, newer than the app's 3.0.98, so
        // the check must offer the update dialog.
        BackendStandIn.answerData("v1/website/version", "{\"version\": {\"type\": \"1\", \"code_num\": \"3.1.0\", \"obliged\": \"0\", " +
            "\"remark\": \"新版本说明\", \"download_url\": \"http://127.0.0.1/app.apk\"}}")
        val setting = settings()
        setting.click(R.id.count_layout)
        awaitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val ok = dialog.findViewById<TextView>(R.id.ok)
        assertEquals("立即更新", ok.text.toString())
        assertEquals("以后再说", dialog.findViewById<TextView>(R.id.cancel).text.toString())
        ok.performClick()
        // The started download is read from the application's shadow: it must be an ACTION_VIEW on
        // the served URL.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1/app.apk", opened.dataString)
    }

    @Test
    fun moreOptionsShowAndCopyTheUserId() {
        val setting = settings()
        val more = next(setting, MoreOptionActivity::class.java) { setting.click(R.id.more_layout) }
        // uid 77 from the sign-in is shown, and tapping u_id copies it as the clipboard's first
        // item.
        assertEquals("77", more.textOf(R.id.u_id_text))
        more.click(R.id.u_id)
        assertEquals("复制成功", lastToast())
        val clip = (more.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("77", clip.getItemAt(0).text.toString())
    }

    @Test
    fun profileShowsTheServedUserAndSaves() {
        val setting = settings()
        val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        // The profile loads after the screen opens, so the nickname is awaited before the city and
        // verification labels are read.
        awaitUntil("the served profile") { edit.textOf(R.id.et_nick_name) == "林远" }
        // The city label joins province, city and area with no separator, here 北京市 + 北京市 + 朝阳区.
        assertEquals("北京市北京市朝阳区", edit.textOf(R.id.tv_city))
        assertEquals("未认证", edit.textOf(R.id.tv_face_auth))

        edit.findViewById<EditText>(R.id.et_nick_name).setText("林远2")
        edit.click(R.id.btn_save)
        awaitUntil("the profile saved") { edit.isFinishing }
        // Reopened from the same settings screen after the save, the profile must read the new
        // nickname and keep the region.
        val again = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        awaitUntil("the saved profile read back") { again.textOf(R.id.et_nick_name) == "林远2" }
        assertEquals("北京市北京市朝阳区", again.textOf(R.id.tv_city))

        // the region picker opens on the saved region; the estate picked from the search reads back by its name
        again.click(R.id.tv_city)
        // cityDialog is read from the activity once tv_city is tapped; the wait reads each wheel's
        // displayed value at its current position until the three equal the saved region.
        val region = again.cityDialog!!
        awaitTimed("the saved region turned to") { listOf(R.id.wp_first, R.id.wp_second, R.id.wp_third)
            .map { region.findViewById<WheelPicker>(it).let { w -> w.displayedValues?.getOrNull(w.currentItemPosition) } } == listOf("北京市", "北京市", "朝阳区") }
        region.dismiss()
        again.click(R.id.et_home)
        // The search is started for a result; its intent is kept so receiveResult below can pair
        // the search's result with it, since Robolectric returns no result between activities by
        // itself.
        val started = shadowOf(again).peekNextStartedActivityForResult().intent
        val search = next(again, CountryAreaSearch::class.java)
        awaitText(search, "翠苑一区")
        clickRow(search, "翠苑一区")
        shadowOf(again).receiveResult(started, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // Saving after the estate was picked must finish the screen, and a third opening reads the
        // estate back by its name.
        again.click(R.id.btn_save)
        awaitUntil("the estate saved") { again.isFinishing }
        val third = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        awaitUntil("the estate read back") { third.textOf(R.id.et_home) == "翠苑一区" }
    }

    @Test
    fun aDesignersNewRegionReadsBackWithItsProvince() {
        // Signing in as a designer serves a profile whose region lies in another province than the
        // member's.
        signedIn("designer")
        val setting = settings()
        val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        awaitUntil("the served region") { edit.textOf(R.id.tv_city) == "浙江省杭州市西湖区" }
        edit.click(R.id.tv_city)
        val region = edit.cityDialog!!
        val provinces = region.findViewById<WheelPicker>(R.id.wp_first)
        awaitUntil("the provinces") { provinces.displayedValues?.contains("北京市") == true }
        // Turning the first wheel to the province reloads the later wheels; the area wheel must
        // hold exactly one entry before submit.
        provinces.turnTo(provinces.displayedValues.indexOf("北京市"))
        awaitUntil("its area") { region.findViewById<WheelPicker>(R.id.wp_third).displayedValues?.toList() == listOf("朝阳区") }
        region.click(R.id.btn_submit)
        edit.click(R.id.btn_save)
        awaitUntil("the profile saved") { edit.isFinishing }
        val again = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        // The saved region reads back as province, city and area joined: 北京市北京市朝阳区.
        awaitUntil("the region read back") { again.textOf(R.id.tv_city) == "北京市北京市朝阳区" }
    }

    @Test
    fun aDesignerAndAForemanSeeTheirServedProfiles() {
        // Each pass signs in as another role and checks that role's served nickname.
        for ((from, nick) in listOf("designer" to "林晓", "foreman" to "张工长")) {
            signedIn(from)
            val setting = settings()
            val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
            awaitUntil("the served $from profile") { edit.textOf(R.id.et_nick_name) == nick }
        }
    }

    @Test
    fun aNewPhoneSeesItsOwnEmptyProfile() {
        // as a member, a designer or a foreman
        for (from in listOf("member", "designer", "foreman")) {
            // uid 1360 with a new phone: each role's profile must show only that phone, with
            // nickname and region empty.
            signedIn(from, "1360", "13600000001")
            val setting = settings()
            val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
            awaitUntil("its own $from profile") { edit.textOf(R.id.tv_phone) == "13600000001" }
            // none of the member 林远's name, region and house
            assertEquals("", edit.textOf(R.id.et_nick_name))
            assertEquals("", edit.textOf(R.id.tv_city))
            // nor 林远's name, identity card and phone in 实名认证
            val face = next(edit, UserFaceAuthActivity::class.java) { edit.click(R.id.ll_face_auth) }
            // The wait holds once the submit button has a click listener, which the test takes as
            // the served identity being in.
            awaitUntil("the served identity") { face.findViewById<TextView>(R.id.btn_submit).hasOnClickListeners() }
            // Name and identity number stay empty, while the phone is this account's own.
            assertEquals(listOf("", "", "13600000001"), listOf(R.id.et_name, R.id.et_id_number, R.id.tv_phone).map { face.textOf(it) })
        }
    }

    @Test
    fun faceVerificationReadsBackAsVerifiedInEachRolesProfile() {
        // the member's, the designer's and the foreman's profiles load from member/, designer/ and person/info
        for ((from, phone, name) in listOf(Triple("member", "13800138000", "林远"), Triple("designer", "13900000002", "陈思"), Triple("foreman", "13900000003", "张建"))) {
            // The same uid 77 in each pass, with a phone and a name per role; each profile must
            // start as 未认证.
            signedIn(from, "77", phone)
            val setting = settings()
            val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
            awaitUntil("the served $from profile") { edit.textOf(R.id.tv_face_auth) == "未认证" }
            val face = next(edit, UserFaceAuthActivity::class.java) { edit.click(R.id.ll_face_auth) }
            awaitUntil("the served identity") { face.findViewById<TextView>(R.id.btn_submit).hasOnClickListeners() }
            face.findViewById<EditText>(R.id.et_name).setText(name)
            face.findViewById<EditText>(R.id.et_id_number).setText("330106198505051234")
            face.click(R.id.btn_submit)
            // isNeedStart turning true marks that the identity was posted and the face page is
            // due.
            awaitUntil("the identity posted") { face.isNeedStart }
            // back from the face page, its poll answers 认证成功 and the profile under it reads it at once
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(face)
            awaitUntil("已认证 on the $from profile under it") { lastToast() == "认证成功" && edit.textOf(R.id.tv_face_auth) == "已认证" }
            // the profile opened again reads the real-name result
            val again = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
            awaitUntil("已认证 read back in the $from profile") { again.textOf(R.id.tv_face_auth) == "已认证" }
        }
    }

    @Test
    fun faceVerificationNeedsTheNameAndReportsTheServiceNotAvailable() {
        val setting = settings()
        val edit = next(setting, UserEditActivity::class.java) { setting.click(R.id.ll_edit_user) }
        val face = next(edit, UserFaceAuthActivity::class.java) { edit.click(R.id.ll_face_auth) }
        // The served identity fills the id number, and the button reads 人脸认证 before any tap.
        awaitUntil("the served identity") { face.textOf(R.id.et_id_number) == "110101199001011234" }
        assertEquals("人脸认证", face.textOf(R.id.btn_submit))

        val name = face.findViewById<EditText>(R.id.et_name)
        // An empty name is refused with a toast when submit is tapped.
        name.setText("")
        face.click(R.id.btn_submit)
        assertEquals("请输入真实姓名", lastToast())

        name.setText("林远")
        // The auth endpoint now answers 500 with a message, which the screen must show as a toast.
        BackendStandIn.answer("v1/website/center/auth/user", "500", "人脸认证暂不可用")
        face.click(R.id.btn_submit)
        awaitUntil("the service's answer") { lastToast() == "人脸认证暂不可用" }
    }
}
