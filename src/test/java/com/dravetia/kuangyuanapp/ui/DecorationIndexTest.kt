/*
 * Opens the decoration index screens and the guide, video, diary-edit, company and question
 * screens by GoUrlManager keys, start functions or an Intent. Each test then waits on the texts
 * the backend serves and on the toasts after taps. One test replaces a single answer with
 * answerData before opening its screen. The waiting loops idle the main looper 50 ms per check, so
 * delayed UI work and request results can run between checks. awaitOnly, also used by
 * DecorationScreensTest, waits for one text to show while another has gone, which is the sign that
 * a filter or tab replaced the list.
 */
package com.dravetia.kuangyuanapp.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity
import com.dravetia.kuangyuanapp.ui.cases.CaseIndexActivity
import com.dravetia.kuangyuanapp.ui.company.CompanyDetailActivity
import com.dravetia.kuangyuanapp.ui.company.CompanyFragmentActivity
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideIndexActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.clickRow
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.myhome.MyHomeActivity
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * The decoration index screens (designers, cases, guides, my home) and the guide and video details,
 * opened the way the app opens them, showing what the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationIndexTest {

    @Before
    fun setUp() {
        // Runs before each test, so every screen here has a backend to load from.
        startBackend()
    }

    @Test
    fun designerIndexListsTheServedDesigners() {
        val a = openBy(DesignerIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_designer") }
        awaitText(a, "林晓")
        awaitText(a, "周扬")
    }

    @Test
    fun aDesignerFilterWithNoOptionsOpens() {
        // The designer index answer is replaced by one whose areas list is empty and whose other
        // filters hold one option each.
        BackendStandIn.answerData("v1/website/designer/index", "{\"areas\": [], \"experience_data\": [{\"id\": \"\", \"title\": \"不限\"}],"
                + " \"position_data\": [{\"id\": \"\", \"title\": \"不限\"}], \"order_data\": [{\"id\": \"1\", \"title\": \"综合\"}], \"designer_data\": []}")
        val a = openBy(DesignerIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_designer") }
        // The area filter's label appears once the replaced answer is bound.
        awaitText(a, "区域")
        // a city with no districts served: its filter opens with no options
        clickRow(a, "区域")
        awaitText(a, "林晓")
    }

    @Test
    fun caseIndexShowsItsFiltersAndCases() {
        val a = openBy(CaseIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_case") }
        awaitText(a, "西溪 89㎡ 新中式两居")
        awaitText(a, "北欧")
        // Tapping a case row opens its detail, and the index stays beneath it for the filter taps
        // that follow.
        next(a, CaseDetailActivity::class.java) { clickRow(a, "西溪 89㎡ 新中式两居") }
        // a chosen house type (the header's 三居, after 不限 and 两居) lists its cases only
        clickRow(a, "三居")
        // The 三居 case must show and the 两居 one be gone, so the list was replaced, not added to;
        // text colour is then the mark, so the chosen 三居 must differ from the unchosen 两居.
        awaitOnly(a, "滨江 120㎡ 北欧三居", "西溪 89㎡ 新中式两居")
        // and reads marked, apart from the other choices
        assertNotEquals(awaitText(a, "两居").currentTextColor, awaitText(a, "三居").currentTextColor)
    }

    @Test
    fun guideIndexListsTheArticlesOfItsCategories() {
        val a = openBy(GuideIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_article") }
        awaitText(a, "装修预算怎么分配才不超支", "2026-02-10", "1") // its page's one comment
        awaitText(a, "装修中")
        // each category tab lists its own articles (the tabs' tags are the categories the code reads)
        a.findViewById<TabLayout>(R.id.tab_layout_first).getTabAt(1)!!.select()
        // After each tab change the new tab's article must show and the one listed before must be
        // gone.
        awaitOnly(a, "水电改造开槽的三个要点", "装修预算怎么分配才不超支")
        // The second tab row then narrows the list within the chosen first tab.
        a.findViewById<TabLayout>(R.id.tab_layout_second).getTabAt(1)!!.select()
        awaitOnly(a, "瓷砖和木地板怎么选", "水电改造开槽的三个要点")
        val page = next(a, GuideDetailActivity::class.java) { clickRow(a, "瓷砖和木地板怎么选") }
        awaitText(page, "全部评论0条评论")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_banner).visibility) // the row's picture
    }

    @Test
    fun guideDetailShowsTheArticleAndItsPostedCommentsEachAsItsOwn() {
        val a = openBy(GuideDetailActivity::class.java) { GuideDetailActivity.start("201") }
        awaitText(a, "装修预算怎么分配才不超支")
        awaitText(a, "很实用，收藏了")

        a.findViewById<View>(R.id.tv_comment).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // An empty submit is refused, and the sheet stays open for the text below.
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(a.getString(R.string.empty_input), lastToast())

        dialog.findViewById<EditText>(R.id.et_content).setText("预算表能分享一下吗")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // Each check advances the main looper 50 ms so the post's answer can arrive and close the
        // sheet; the toast is read only after the sheet is gone.
        awaitUntil("the comment posted") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            !dialog.isShowing
        }
        assertEquals("评论成功！", lastToast())
        // The article had one comment (the 1 on its index row), so this post makes 2 and the next
        // one 3.
        awaitText(a, "全部评论2条评论")

        // Clicking the comment button again opens a new sheet, so the latest dialog is looked up
        // for both the text and the submit.
        a.findViewById<View>(R.id.tv_comment).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_content).setText("软装四成包括家电吗")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        // Both posted comments and the commenter's name must show together.
        awaitText(a, "全部评论3条评论", "预算表能分享一下吗", "软装四成包括家电吗", "林远")
        // kept to the article commented: another article's page still has none
        awaitText(openBy(GuideDetailActivity::class.java) { GuideDetailActivity.start("202") }, "小户型设计的五个原则", "全部评论0条评论")
    }

    @Test
    fun myHomeShowsCommunitiesHousesAndCases() {
        val a = openBy(MyHomeActivity::class.java) { GoUrlManager.getInstance()!!.go("url_home_search") }
        awaitText(a, "金色家园")
        awaitText(a, "西溪花园")
        awaitText(a, "西溪花园 120㎡ 现代简约")

        // Searching with nothing typed gives the msg_intpu toast, asserted with no wait.
        a.findViewById<View>(R.id.iv_saerch).performClick()
        assertEquals(a.getString(R.string.msg_intpu), lastToast())
    }

    @Test
    fun videoDetailShowsTheVideo() {
        // the video the user tapped, not the first served one
        val a = openBy(VideoDetailActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.video_detail, "102") }
        awaitText(a, "@林晓")
        awaitText(a, "小户型卫生间干湿分离")
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun aSwipeUpTheVideoTurnsToTheNextOne() {
        // The qualifier lays the screen out at 360 by 780 dp at xxhdpi for the swipe; closing
        // every screen first leaves the video screen as the only one, so top() returns it, and the
        // test closes all again at the end.
        Screens.closeAll()
        Screens.open(Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java).apply { putKuangId("101") })
        Screens.waitFor(1000)
        val a = Screens.top()!!
        awaitText(a, "@匡远工长", "@林晓")
        val pager = a.findViewById<ViewPager>(R.id.verticalviewpager)
        // The pager starts on item 0, the video opened by id 101.
        assertEquals(0, pager.currentItem)
        // a finger's swipe up the video, lifted as it moves: the pager takes it from the player's overlay
        Screens.swipe("up", null)
        // One swipe moves exactly one item.
        assertEquals(1, pager.currentItem)
        Screens.closeAll()
    }

    @Test
    fun editingADiaryShowsItAndAnEmptyAreaGetsItsMessage() {
        val a = openBy(AddDiaryActivity::class.java) { AddDiaryActivity.start("41") }
        // Each check idles the main looper 50 ms, and the edit form is filled only once the
        // diary's answer arrives.
        awaitUntil("the diary loaded") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            a.findViewById<EditText>(R.id.et_name).text.toString() == "老房翻新日记"
        }
        awaitText(a, "全包")

        // The area alone is emptied, so its own toast is the one given while the other fields stay
        // filled.
        a.findViewById<EditText>(R.id.et_mj).setText("")
        a.findViewById<View>(R.id.title_right_text).performClick()
        assertEquals("请输入面积", lastToast())
    }

    @Test
    fun editingADiaryKeepsItsOwnCityOverTheLocatedOne() {
        // Cast so the test can read city_id directly.
        val a = openBy(AddDiaryActivity::class.java) { AddDiaryActivity.start("41") } as AddDiaryActivity
        // The wait also needs no requests pending, so a located city that is answered late cannot
        // replace the diary's city after the check.
        awaitUntil("the diary and the located city loaded") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            a.findViewById<EditText>(R.id.et_name).text.toString() == "老房翻新日记" && !Screens.requestsPending()
        }
        // the diary's 宁波市 is shown and sent, not the located 杭州市 (3301)
        awaitText(a, "宁波市")
        // city_id is the value checked here: 3302 from the diary, not 3301 from the location.
        assertEquals("3302", a.city_id)
    }

    @Test
    fun companyDetailOpensItsCasesCommentsAndSites() {
        val detail = openBy(CompanyDetailActivity::class.java) { CompanyDetailActivity.startActivity("11") }
        // its sites, 绿城桂语 (施工公司：匡远装饰) among them
        awaitText(detail, "匡远装饰工程有限公司", "在线工地(5)", "绿城桂语 128㎡ 现代风")
        // Each pair is a button on the company page and a text the CompanyFragmentActivity it
        // opens must show: cases, comments and sites in turn.
        for ((button, shown) in listOf(R.id.case_all to "城西 140㎡ 现代四居", R.id.comment_all to "工期准时，工地很干净", R.id.work_all to "滨江金色家园 86㎡ 北欧")) {
            // Every list is opened from the same detail screen, so that screen is used again after
            // each next.
            awaitText(next(detail, CompanyFragmentActivity::class.java) { detail.findViewById<View>(button).performClick() }, shown)
        }
    }

    @Test
    fun answeringAQuestionNeedsContentAndPostsIt() {
        val a = openBy(AskDetailActivity::class.java) { AskDetailActivity.start("61") }
        awaitText(a, "淋浴区墙面至少 1.8 米，其他区域 30 厘米。")

        a.findViewById<View>(R.id.tv_my_answer).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // An empty answer is refused with this toast, and the sheet stays open.
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请输入内容！", lastToast())

        dialog.findViewById<EditText>(R.id.et_content).setText("先做闭水再做防水保护层")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The main looper is advanced 50 ms per check until the answer's success toast shows.
        awaitUntil("the answer posted") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            lastToast() == "回答成功！"
        }
        // The posted answer then shows on the question's page.
        awaitText(a, "先做闭水再做防水保护层")
    }
}

/** Waits until the screen shows the text and no longer the other one. */
fun awaitOnly(a: android.app.Activity, shown: String, gone: String) = awaitUntil("$shown, not $gone") {
    // idleFor moves the main looper clock on 50 ms, which runs the delayed posts and delivered
    // results; without it each check would see an unchanged screen.
    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
    // Both must hold at once, the wanted text shown and the other gone, so a list that only grew
    // or only emptied does not pass.
    shownTexts(a).let { shown in it && gone !in it }
}
