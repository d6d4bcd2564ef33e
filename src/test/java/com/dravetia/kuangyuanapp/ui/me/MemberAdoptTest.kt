/*
 * Opens the owner's adoption and originals screens as a signed-in member and checks each detail
 * screen's served content and the toast its action ends with. Every test goes through detailOf,
 * which launches a list, waits for a house row, clicks that row's button and returns the detail it
 * started once that detail shows its text. Outcomes are read from lastToast and polled with
 * awaitUntil, because the answers come after the click returns. The last test also overrides the
 * original route, grants permissions and hands a picked photo straight to the picture selector's
 * listener.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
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

    /**
     * Each list needs a saved user before it is launched, so sign-in runs before every test.
     */
    @Before
    fun setUp() = signedIn()

    /** Opens [list] from the me menu until it shows [listText], then the [detail] of its first house's button until it shows [text]. */
    private fun <L : Activity, T : Activity> detailOf(list: Class<L>, listText: String, detail: Class<T>, text: String): T {
        val l = openBy(list) { LaunchUtils.launch(list) }
        // The row holding tv_upload_original exists only once the list has loaded, so clicking
        // before listText shows would find no view to click.
        awaitText(l, listText)
        // next fails unless the click started exactly detail. The detail is handed back only after
        // text shows, so callers can read it at once.
        return next(l, detail) { l.click(R.id.tv_upload_original) }.also { awaitText(it, text) }
    }

    @Test
    fun adoptingADesignerOfTheHouse() {
        val a = detailOf(AdopterDesignerListActivity::class.java, "远洋山水3-2-801", AdopterDesignerActivity::class.java, "周设计")
        a.click(R.id.tv_adopt)
        // Polled, since the adoption answer arrives after the click returns.
        awaitUntil("the adoption answer") { lastToast() == "采纳成功！" }
    }

    @Test
    fun adoptingAForemanOfTheHouse() {
        val a = detailOf(AdopterGzListActivity::class.java, "远洋山水3-2-801", AdoptGzActivity::class.java, "郑监理")
        a.click(R.id.tv_adopt)
        awaitUntil("the adoption answer") { lastToast() == "采纳成功！" }
    }

    @Test
    fun quotesOfTheHouseAreShown() {
        val a = detailOf(AdoptBaojiaListActivity::class.java, "远洋山水3-2-801", AdoptBaojiaDetailActivity::class.java, "全包报价方案A")
        // The quote detail must show the company, the total and the area, each as a separate text.
        assertTrue(shownTexts(a).containsAll(listOf("匡远装饰", "86000.00", "面积：98㎡")))
    }

    @Test
    fun originalsShowTheHouseAndAreSubmitted() {
        val a = detailOf(UploadOriginalListActivity::class.java, "98㎡", UploadOriginalActivity::class.java, "户型图.png")
        assertTrue(shownTexts(a).containsAll(listOf("林远", "远洋山水3-2-801", "2026-09-02 林远 上传")))
        a.click(R.id.btn_submit)
        // Submitting is judged only by the toast, polled until the answer comes back.
        awaitUntil("the originals submitted") { lastToast() == "提交成功！" }
    }

    @Test
    fun anOriginalUploadedToAHouseWithNoneYetCanBeDeleted() {
        // Serves edit_show 1 and a tenders block with no uploaded originals, which is the case of
        // a house that has none yet.
        BackendStandIn.answerData("v1/website/center/original", "{\"edit_show\": 1, \"tenders\": {\"tenders_id\": \"801\", \"contact\": \"林远\", \"title\": \"远洋山水3-2-801\", \"house_mj\": \"98㎡\"}}")
        val a = detailOf(UploadOriginalListActivity::class.java, "98㎡", UploadOriginalActivity::class.java, "远洋山水3-2-801")
        // Granted before the edit click, which leads to the dialog and the picker result below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        a.click(R.id.ll_edit)
        // Confirms the latest dialog, then idles the main looper so work queued by the
        // confirmation runs before the result is delivered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(BackendStandIn.dataDir(), "img/banner.png").absolutePath
        // Delivers the picked file through the static PictureSelectionConfig.listener. path and
        // realPath are both set to a real file under the backend's data directory.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = photo; realPath = photo }))
        // editable as its upload area and 提交 show: the uploaded row offers its delete
        awaitText(a, "banner.png")
        // The delete icon showing on the uploaded row is what proves the screen stayed editable.
        assertTrue(a.findViewById<View>(R.id.iv_del).isShown)
    }
}
