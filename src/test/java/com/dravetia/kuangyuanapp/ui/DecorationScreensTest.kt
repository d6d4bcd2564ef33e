package com.dravetia.kuangyuanapp.ui

import android.graphics.Bitmap
import android.os.Looper
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.view.View
import com.dravetia.kuangyuanapp.fragments.await
import com.dravetia.kuangyuanapp.fragments.tap
import com.dravetia.kuangyuanapp.fragments.texts
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.VideoTypeChooseEvent
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.ask.QAIndexActivity
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity
import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity
import com.dravetia.kuangyuanapp.ui.company.CompanyDetailActivity
import com.dravetia.kuangyuanapp.ui.designer.DesignerDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryListActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.zhibo.MorerActivity
import com.dravetia.kuangyuanapp.ui.richtext.RichTextActivity
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity
import com.dravetia.kuangyuanapp.ui.video.VideoListActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.CustomSelectedParamsView
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/**
 * The home-decoration screens opened the way the app opens them (GoUrlManager keys, the screens'
 * start functions) over a screen of the app, showing what the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationScreensTest {

    @Before
    fun setUp() {
        startBackend()
    }

    @Test
    fun companyDetailShowsTheServedCompany() {
        val a = openBy(CompanyDetailActivity::class.java) { CompanyDetailActivity.startActivity("11") }
        awaitText(a, "匡远装饰工程有限公司")
        awaitText(a, "杭州市西湖区文三路 88 号")
        // its coupons (quan/shop_quan) are rows of the 优惠 list
        awaitText(a, "满1000减100", "满500减30")
    }

    @Test
    fun designerDetailShowsTheDesigner() {
        val a = openBy(DesignerDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.designerDetail, "21")
        }
        awaitText(a, "林晓")
        // the head's 更多 opens the designer's more page with the designer's own data
        awaitText(next(a, MorerActivity::class.java) { a.findViewById<View>(R.id.text_more).performClick() }, "首席设计师")
    }

    @Test
    fun caseDetailShowsTheCase() {
        val a = openBy(CaseDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.caseDetail, "31")
        }
        awaitText(a, "滨江 120㎡ 北欧三居")
    }

    @Test
    fun diaryListAndDetailShowTheServedDiaries() {
        val list = openBy(DiaryListActivity::class.java) { LaunchUtils.launch(DiaryListActivity::class.java) }
        awaitText(list, "老房翻新日记：拆改篇")

        Screens.settle() // loads Screens, whose RxJava hooks count the requests that waitFor waits for
        val detail = openBy(DiaryDetailActivity::class.java) { DiaryDetailActivity.start("41") }
        awaitText(detail, "墙体拆除完成，开始清运垃圾。")
        // init and onResume each load the diary; a load answered after the tap set the stages back
        Screens.waitFor(300)
        // 阶段倒序 turns the stages round: 水电 (the later) first
        detail.findViewById<View>(R.id.tv_sort).performClick()
        awaitUntil("水电 before 拆改") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shownTexts(detail).let { it.indexOf("水电") in 0 until it.indexOf("拆改") }
        }
    }

    @Test
    fun editingOnesArticleQuestionAndVideoShowsThem() {
        for ((a, title) in listOf(
            openBy(RichTextActivity::class.java) { RichTextActivity.start("201") } to "装修预算怎么分配才不超支",
            openBy(SendAskActivity::class.java) { SendAskActivity.start("61") } to "卫生间防水要刷多高？",
            openBy(SendVideoActivity::class.java) { SendVideoActivity.start("101") } to "30 秒看懂瓷砖空鼓")) {
            awaitUntil("the served $title") {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                a.findViewById<EditText>(R.id.et_title).text.toString() == title
            }
        }
    }

    @Test
    fun askIndexDetailAndAnEmptyQuestion() {
        val index = openBy(QAIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_ask") }
        awaitText(index, "地暖上面铺木地板可以吗？")
        // 装修中 (after 全部 and 装修前) lists its first sub-category's (施工) questions, its 材料 tab the others
        index.findViewById<TabLayout>(R.id.tab_layout_first).getTabAt(2)!!.select()
        awaitOnly(index, "卫生间防水要刷多高？", "地暖上面铺木地板可以吗？")
        awaitText(index, "材料")
        index.findViewById<TabLayout>(R.id.tab_layout_second).getTabAt(1)!!.select()
        awaitOnly(index, "地暖上面铺木地板可以吗？", "卫生间防水要刷多高？")

        val detail = openBy(AskDetailActivity::class.java) { AskDetailActivity.start("61") }
        awaitText(detail, "淋浴区墙面至少 1.8 米，其他区域 30 厘米。")

        val send = openBy(SendAskActivity::class.java) { LaunchUtils.launch(SendAskActivity::class.java) }
        send.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请输入标题", lastToast())

        send.findViewById<EditText>(R.id.et_title).setText("厨房台面选石英石还是岩板？")
        send.findViewById<EditText>(R.id.et_content).setText("预算一万以内")
        send.cat_id = "12"
        send.findViewById<View>(R.id.tv_send).performClick()
        awaitUntil("the question posted") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            send.isFinishing
        }
        awaitText(openBy(QAIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_ask") }, "厨房台面选石英石还是岩板？")
    }

    @Test
    fun workSiteListAndDetailWithItsStages() {
        val index = openBy(WorkSiteIndexActivity::class.java) { GoUrlManager.getInstance()!!.go("url_site") }
        awaitText(index, "滨江金色家园 86㎡ 北欧")
        // a site's row shows its pictures
        assertEquals(3, index.findViewById<RecyclerView>(R.id.rv_pic_list).adapter!!.itemCount)

        val detail = openBy(WorkSiteDetailActivity::class.java) { WorkSiteDetailActivity.start("91") }
        awaitUntil("stage tabs") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            detail.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2
        }
        assertEquals("竣工", detail.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.text)
        // the 竣工 tab lists that stage's entries only (the diaries' filter by status)
        detail.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val stage2 = (detail.findViewById<ViewPager>(R.id.vp_work_site_detail).adapter as FragmentPagerAdapter).getItem(1).requireView()
        await(stage2, "全屋保洁完成，业主验收通过。")
        assertFalse(texts(stage2).contains("水电管线已全部开槽布管，明天打压测试。"))
        // 回到顶部 resets the header of its app bar, which lies in a CoordinatorLayout
        assertTrue(tap(detail.window.decorView, "回到顶部"))
        // 在线咨询 opens the served 在线客服 page
        next(detail, WebActivity::class.java) { assertTrue(tap(detail.window.decorView, "在线咨询")) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi") // a phone's screen and texts: the site's header fills the most of it
    fun aSiteStagesLastEntryIsReachedByScrollingThePage() {
        Screens.startAgreed()
        WorkSiteDetailActivity.start("91")
        Screens.waitFor(1500)
        // the 水电 tab's second entry lies under the bottom bar until the page is swiped up
        Screens.tap("强弱电分开走管，间距 30 厘米。")
        assertTrue(Screens.top() is WorkSiteDetailCommentDetailActivity)
        assertTrue(Screens.texts(), Screens.shownTexts().contains("2026-06-08"))
        // 倒序 turns to 正序: the oldest entry first
        Screens.back()
        Screens.tap("倒序")
        val texts = Screens.shownTexts()
        assertTrue(texts.toString(), "正序" in texts && texts.indexOf("强弱电分开走管，间距 30 厘米。") in 0 until texts.indexOf("水电管线已全部开槽布管，明天打压测试。"))
    }

    @Test
    fun videoListAndAnUntitledVideo() {
        val list = openBy(VideoListActivity::class.java) { GoUrlManager.getInstance()!!.go("url_video") }
        awaitText(list, "30 秒看懂瓷砖空鼓")
        // the filter bar is the one whose options post the picked category; 水电 lists its videos
        CustomSelectedParamsView.findSelf(list.window.decorView)
        EventBus.getDefault().post(VideoTypeChooseEvent("11"))
        awaitOnly(list, "水电开槽布管要点", "30 秒看懂瓷砖空鼓")

        val send = openBy(SendVideoActivity::class.java) { LaunchUtils.launch(SendVideoActivity::class.java) }
        send.findViewById<EditText>(R.id.et_title).setText("")
        send.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请输入标题", lastToast())
    }

    @Test
    fun aPickedVideoIsPostedWithACoverFromItsFirstFrame() {
        val video = java.io.File(BackendStandIn.dataDir(), "img/video.mp4").absolutePath
        // the phone's decoder reads the video's first frame, which the upload saves and posts as the cover
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val send = openBy(SendVideoActivity::class.java) { LaunchUtils.launch(SendVideoActivity::class.java) }
        send.findViewById<View>(R.id.add_layout).performClick()
        // the video picker hands the picked video back to the form
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = video; realPath = video }))
        send.findViewById<EditText>(R.id.et_title).setText("老房拆改实拍")
        send.findViewById<EditText>(R.id.et_content).setText("拆墙前后对比")
        send.cat_id = "11"
        send.findViewById<View>(R.id.tv_send).performClick()
        awaitUntil("the video posted") { lastToast() == "上传成功,请等待审核通过！" }
        assertTrue(send.isFinishing)
    }
}
