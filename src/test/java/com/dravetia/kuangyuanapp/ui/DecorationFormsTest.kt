/*
 * Drives the decoration forms and lists by their start functions, launchers, GoUrlManager keys or
 * a tap on a row of an earlier screen. Each test fills fields, presses buttons and checks the
 * toasts, the finishing flag and the texts shown. A picker is driven by clicking the row that
 * opens it and then taking ShadowDialog's latest dialog, so the click must come first and any
 * awaited load before it. A write is checked by reopening a list or detail screen, so it is read
 * back from the backend and not from the form's own views.
 */
package com.dravetia.kuangyuanapp.ui

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dravetia.kuangyuanapp.fragments.await
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryActivity
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryNextActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailCommentActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryListActivity
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.mycase.AddCasePicActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.AddEditCaseActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.MyCaseListActivity
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteActivity
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteEditActivity
import com.dravetia.kuangyuanapp.ui.myworksite.SendWorkSiteActivity
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The decoration forms and lists opened from another screen: a case's pictures, a diary's second
 * step and an entry's comments and a reply under one, a work site's edit tabs, its live update and its stage diaries.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationFormsTest {

    /**
     * JUnit runs this before each test, so every test starts after signedIn has been called with
     * the same account name.
     */
    @Before
    fun setUp() = signedIn("foreman")

    /**
     * Gives await a label and a condition that holds only while the most recent toast equals text
     * exactly; a later toast with other text stops it holding, so the wanted toast must be the
     * last one shown.
     */
    private fun awaitToast(text: String) = await("toast $text") { lastToast() == text }

    @Test
    fun casePicturesShowTheServedOnesAndANewOneNeedsAPicture() {
        val a = openBy(AddCasePicActivity::class.java) { "31".startActivityWithId(AddCasePicActivity::class.java) }
        awaitText(a, "年度优秀装企")
        awaitText(a, "诚信经营单位")

        // The blank entry added here has no image, so saving it must be refused; the toast is
        // asserted with no wait, so that check has to run inside the save click itself, before any
        // request.
        a.findViewById<View>(R.id.btn_add).performClick()
        a.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请选择图片！", lastToast())
    }

    @Test
    fun aNewCaseSavedIsListedInMyWorks() {
        val a = openBy(AddEditCaseActivity::class.java) { AddEditCaseActivity.start("0") }
        // The type row gains its click listener only once the styles and types arrive, so clicking
        // earlier would open no picker and the loop below would submit whichever dialog was shown
        // last.
        await("the styles and types") { a.findViewById<View>(R.id.tv_type).hasOnClickListeners() }
        a.findViewById<EditText>(R.id.et_case_name).setText("城西银泰样板间")
        // Each picker is submitted as soon as it opens, with no option chosen, so the case keeps
        // each picker's default selection; style is picked before type.
        for (row in listOf(R.id.tv_style, R.id.tv_type)) {
            a.findViewById<View>(row).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        }
        // The picture is added to the image layout by URL, with no gallery involved, because the
        // save needs one.
        a.findViewById<InsertImgLinearLayout>(R.id.ll_insert_img).addPic("http://127.0.0.1/img/banner.png")
        a.findViewById<EditText>(R.id.et_content).setText("三室两厅现代简约")
        a.findViewById<View>(R.id.ll_add).performClick()
        // Saving finishes the form, so isFinishing turning true is the sign the save was accepted.
        await("the case saved") { a.isFinishing }
        awaitText(openBy(MyCaseListActivity::class.java) { LaunchUtils.launch(MyCaseListActivity::class.java) }, "城西银泰样板间")
    }

    @Test
    fun aNewDiaryWithTheDefaultCoverIsCreatedAndGoesOnToItsSecondStep() {
        val a = openBy(AddDiaryActivity::class.java) { LaunchUtils.launch(AddDiaryActivity::class.java) }
        // As on the case form, the way row becomes clickable only after the types and ways have
        // loaded.
        await("the types and ways") { a.findViewById<View>(R.id.ll_way).hasOnClickListeners() }
        a.findViewById<EditText>(R.id.et_name).setText("三室两厅装修记")
        for (row in listOf(R.id.ll_type, R.id.ll_way)) {
            a.findViewById<View>(row).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        }
        a.findViewById<EditText>(R.id.et_mj).setText("120")
        a.findViewById<EditText>(R.id.et_price).setText("15")
        // On both diary steps the title bar's right text is the submit button.
        a.findViewById<View>(R.id.title_right_text).performClick()
        awaitToast("创建成功！")
        // A created diary moves on to its second step, the class handed to next.
        next(a, AddDiaryNextActivity::class.java)
        awaitText(openBy(DiaryListActivity::class.java) { LaunchUtils.launch(DiaryListActivity::class.java) }, "三室两厅装修记")
        // the writer's own page (the served account's, 1208) lists it under 日记
        val page = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // endsWith, not equality, because the row's text may carry more text before the title.
        await("the diary on the writer's page") { shownTexts(page).any { it.endsWith("三室两厅装修记") } }
    }

    @Test
    fun diaryFirstStepAsksForTheTitleByItsFieldHint() {
        val a = openBy(AddDiaryActivity::class.java) { LaunchUtils.launch(AddDiaryActivity::class.java) }
        // Clicked with every field empty, so the first rule checked, the title, gives the toast;
        // it is asserted with no wait, so the check happens within the click.
        a.findViewById<View>(R.id.title_right_text).performClick()
        assertEquals("请输入日记标题", lastToast())
    }

    @Test
    fun diarySecondStepNeedsAStageAndContentThenPublishes() {
        val a = openBy(AddDiaryNextActivity::class.java) { AddDiaryNextActivity.start("41") }
        // The checks run in order. With nothing filled, the stage is reported first. Once a stage
        // is set, the empty content gives the empty_input string. Only with both is the diary
        // sent.
        a.findViewById<View>(R.id.title_right_text).performClick()
        assertEquals("请选择当前阶段！", lastToast())

        // The stage row becomes clickable only after the stages load; the click above ran without
        // them.
        await("the stages") { a.findViewById<View>(R.id.ll_status).hasOnClickListeners() }
        a.findViewById<View>(R.id.ll_status).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        // Submitting the picker untouched sets the first stage offered, which in the served stages
        // is 拆改.
        assertEquals("拆改", a.findViewById<TextView>(R.id.tv_cat_id).text.toString())

        a.findViewById<View>(R.id.title_right_text).performClick()
        assertEquals(a.getString(R.string.empty_input), lastToast())

        a.findViewById<EditText>(R.id.et_content).setText("拆除完成，明天进水电")
        a.findViewById<View>(R.id.title_right_text).performClick()
        awaitToast("创建日记成功！")
        // Publishing finishes the second step by the time the success toast has shown.
        assertTrue(a.isFinishing)
        // the diary's row reads the stage of its newest entry
        awaitText(openBy(DiaryListActivity::class.java) { LaunchUtils.launch(DiaryListActivity::class.java) }, "王女士· 拆改")
    }

    @Test
    fun diaryEntryCommentsAreListedAndACommentIsPosted() {
        val diary = openBy(DiaryDetailActivity::class.java) { DiaryDetailActivity.start("41") }
        // Tapping an entry's row on the diary detail opens that entry's comments.
        rowOf(awaitText(diary, "墙体拆除完成，开始清运垃圾。")).performClick()
        val a = next(diary, DiaryDetailCommentActivity::class.java)
        awaitText(a, "拆得真干净，垃圾怎么清运的？")

        a.findViewById<View>(R.id.tv_comment).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // After an empty commit the sheet stays open, so the same dialog is reused for the real
        // text below.
        dialog.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals(a.getString(R.string.empty_input), lastToast())

        // the sheet's one field is the one the diary comment reads
        dialog.findViewById<EditText>(R.id.et_content).setText("垃圾要提前约好清运车")
        dialog.findViewById<View>(R.id.btn_commit).performClick()
        awaitToast(a.getString(R.string.comment_success))
        // A successful post closes the sheet; the date awaited next is today's, formatted
        // yyyy-MM-dd in the JVM's default time zone, so the screen must show the new comment's
        // time the same way.
        assertTrue(!dialog.isShowing)
        // the new comment shows with the day it was written
        awaitText(a, "垃圾要提前约好清运车", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date()))

        // a reply to a comment shows under that comment
        rowOf(awaitText(a, "承重墙要注意")).findViewById<View>(R.id.tv_replay).performClick()
        // The reply button opens its own sheet, so the latest dialog is taken again and the
        // comment sheet is not reused.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_content).setText("已找物业确认过")
        sheet.findViewById<View>(R.id.btn_commit).performClick()
        awaitToast(a.getString(R.string.comment_success))
        awaitText(a, "已找物业确认过")
        // findViewsWithText collects every view under the comment's row whose text contains the
        // reply, ignoring case; exactly 1 means the reply sits once under that comment and is not
        // repeated there.
        val under = ArrayList<View>()
        rowOf(awaitText(a, "承重墙要注意")).findViewsWithText(under, "已找物业确认过", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, under.size)

        // the next entry lists its own comments, none of this one's
        val other = next(diary, DiaryDetailCommentActivity::class.java) { rowOf(awaitText(diary, "水电开槽布管，业主现场验收。")).performClick() }
        awaitText(other, "水管走顶还是走地？")
        // Neither the comment posted above nor the served comment that got the reply may show for
        // the second entry.
        assertTrue(shownTexts(other).none { it == "垃圾要提前约好清运车" || it == "承重墙要注意" })
    }

    @Test
    fun myWorkSiteEditShowsItsInfoMembersAndTimesAndChecksTheTitle() {
        // site_list is the GoUrlManager key that opens the worker's own site list.
        val list = openBy(MyWorkSiteActivity::class.java) { GoUrlManager.getInstance()!!.go("site_list") }
        rowOf(awaitText(list, "绿城桂语 128㎡ 现代风")).findViewById<View>(R.id.tv_edit).performClick()
        val a = next(list, MyWorkSiteEditActivity::class.java)
        awaitText(a, "施工直播：4条")
        // The safe call keeps this from throwing while et_name is missing: null?.text is null, and
        // its toString() is "null", so the condition is simply false until the base info is bound.
        await("the base info") { a.findViewById<EditText>(R.id.et_name)?.text.toString() == "绿城桂语 128㎡ 现代风" }
        assertEquals("西湖区", a.findViewById<TextView>(R.id.tv_country).text.toString())

        // An emptied title is refused, asserted with no wait; the filled title below then saves.
        a.findViewById<EditText>(R.id.et_name).setText("")
        a.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请输入标题", lastToast())
        a.findViewById<EditText>(R.id.et_name).setText("绿城桂语 128㎡ 现代轻奢")
        a.findViewById<View>(R.id.btn_save).performClick()
        awaitToast("保存成功！")

        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1 holds the members and tab 2 the times; each is checked only after its tab is
        // selected.
        tabs.getTabAt(1)!!.select()
        awaitText(a, "赵工长", "137****0301")
        tabs.getTabAt(2)!!.select()
        awaitText(a, "2026-03-20")
    }

    @Test
    fun sendingALiveUpdateStartsAtTheSiteStageAndNeedsAPicture() {
        val list = openBy(MyWorkSiteActivity::class.java) { GoUrlManager.getInstance()!!.go("site_list") }
        rowOf(awaitText(list, "绿城桂语 128㎡ 现代风")).findViewById<View>(R.id.ll_send_work_site).performClick()
        val a = next(list, SendWorkSiteActivity::class.java)
        // The form opens on the site's current stage, shown as 水电.
        awaitText(a, "水电")

        a.findViewById<EditText>(R.id.et_content).setText("水管打压 0.8MPa 保压合格")
        a.findViewById<View>(R.id.btn_save).performClick()
        // Text alone is refused until a picture is chosen.
        assertEquals("请选择图片", lastToast())
        // with a picture it posts, and the site's page lists it under its stage; the gallery opens
        // once the permission note's OK is tapped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // With the permissions granted through the application shadow above, the add tap leads to
        // the app's permission note, whose OK button is taken from the latest alert dialog.
        a.findViewById<View>(R.id.iv_add_img).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the OK tap posted, so the picker has registered
        // PictureSelectionConfig.listener before it is called next.
        shadowOf(Looper.getMainLooper()).idle()
        val photo = java.io.File(BackendStandIn.dataDir(), "img/banner.png").absolutePath
        // Calling the picker's listener directly hands back one picked image, with path and
        // realPath both set to the test image's absolute path.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = photo; realPath = photo }))
        a.findViewById<View>(R.id.btn_save).performClick()
        await("the update posted") { lastToast() == "发布成功！" }
        val site = openBy(WorkSiteDetailActivity::class.java) { WorkSiteDetailActivity.start("91") }
        // The site shows 共2条直播数据 without this post (see the stage test below), so 共3条 counts this
        // update.
        val row = rowOf(awaitText(site, "水管打压 0.8MPa 保压合格", "共3条直播数据"))
        // with the picture posted
        assertEquals(1, row.findViewById<RecyclerView>(R.id.rv_img).adapter!!.itemCount)
        // its 日志详情 is its own, with no comments yet
        awaitText(next(site, WorkSiteDetailCommentDetailActivity::class.java) { row.performClick() }, "水管打压 0.8MPa 保压合格", "暂无数据")
    }

    @Test
    fun workSiteStageDiariesAreListedAndTakeACommentAndAFavourite() {
        val a = openBy(WorkSiteDetailActivity::class.java) { WorkSiteDetailActivity.start("91") }
        awaitText(a, "共2条直播数据")
        // A stage entry's comment button opens a sheet whose submit is bt_done, not the btn_commit
        // of the diary's sheet.
        rowOf(awaitText(a, "水电管线已全部开槽布管，明天打压测试。")).findViewById<View>(R.id.tv_comment).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_content).setText("打压测试结果如何")
        dialog.findViewById<View>(R.id.bt_done).performClick()
        awaitToast(a.getString(R.string.comment_success))

        // The row is looked up again after the comment, since the list may have rebound its rows.
        val row = rowOf(awaitText(a, "水电管线已全部开槽布管，明天打压测试。"))
        row.findViewById<View>(R.id.tv_collection).performClick()
        awaitToast(a.getString(R.string.collection_success))
        // The entry's detail must show the served comment, the one just posted and the commenter's
        // name.
        awaitText(next(a, WorkSiteDetailCommentDetailActivity::class.java) { row.performClick() }, "线管走得很整齐", "打压测试结果如何", "林远")
        // the comment is kept to the entry commented: the stage's other entry has none
        val other = openBy(WorkSiteDetailCommentDetailActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.site_diary_detail, "952") }
        // That entry is opened by its id through site_diary_detail, with no stage list involved,
        // so what it shows comes only from its own id.
        awaitText(other, "强弱电分开走管，间距 30 厘米。", "暂无数据")
    }
}
