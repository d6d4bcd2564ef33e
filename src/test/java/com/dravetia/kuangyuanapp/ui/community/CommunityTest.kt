package com.dravetia.kuangyuanapp.ui.community

import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.fragments.CommunityActivity
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.presenter.community.CommunityDynamicPresenter
import com.dravetia.kuangyuanapp.presenter.community.CommunityHotPresenter
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.google.gson.JsonParser
import java.io.File
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.me.click
import com.dravetia.kuangyuanapp.ui.me.clickRow
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community (hot posts and the dynamic zone) opened by its url key, and a post's topic. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    @Before
    fun setUp() {
        startBackend()
    }

    /** The feeds' topic is one shared by every feed (the presenters' static): the next test starts with none. */
    @After
    fun tearDown() {
        CommunityHotPresenter.topic = ""
        CommunityDynamicPresenter.topic = null
    }

    @Test
    fun hotPostsAndTheZoneShowTheServedPostsAndATopicOpensItsPage() {
        val c = Robolectric.buildActivity(CommunityActivity::class.java).setup()
        val a = c.get()
        // signed out, no one is followed: not 王女士, whom the seed member follows
        awaitText(a, "老房翻新日记：拆改篇", "2026-03-02", "+  关注")
        assertFalse(shownTexts(a).contains(" 已关注"))
        next(a, DiaryDetailActivity::class.java) { clickRow(a, "老房翻新日记：拆改篇") }

        a.findViewById<ViewPager>(R.id.vp_comm).currentItem = 1
        awaitText(a, "卫生间防水要刷多高？")

        // the topic's page lists its own posts only (the feeds' filter by topic_id)
        val topic = next(a, TopicAttendActivity::class.java) { awaitText(a, "#老房改造").performClick() }
        assertEquals("1", topic.intent.getKuangId())
        awaitText(topic, "老房翻新的经验与避坑", "老房翻新日记：拆改篇")
        assertFalse(shownTexts(topic).contains("卫生间防水要刷多高？"))

        // back from the topic, the community's feeds list every topic's posts again
        c.pause().resume()
        val until = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        assertTrue(shownTexts(a).contains("卫生间防水要刷多高？"))
    }

    @Test
    fun bothFeedsLeftAndResumedAtTheirListsEndStillListTheirPosts() {
        // full first pages (20), so that each list's end asks for page 2: none more
        for (feed in listOf("index", "zone")) {
            val posts = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/community/next/$feed.json").readText()).asJsonArray
            repeat(18) { posts.add(posts[0].deepCopy()) }
            BackendStandIn.answerData("v1/website/community/next/$feed", posts.toString())
        }
        val c = Robolectric.buildActivity(CommunityActivity::class.java).setup()
        val lists = c.get().supportFragmentManager.fragments.filter { it is CommunityHotFragment || it is CommunityDynamicFragment }
            .map { it.requireView().findViewById<SmartRecycleView>(R.id.rv_list) }
        awaitUntil("both feeds") { lists.size == 2 && lists.all { it.list.size == 20 } }
        Screens.settle()
        lists.forEach { it.recyclerView.scrollBy(0, 100000) }
        Screens.settle()
        // left for a post and back
        c.pause().resume()
        Screens.settle()
        assertEquals(listOf(20, 20), lists.map { it.list.size })
    }

    @Test
    fun aDiaryWritersHeadOpensHerOwnPageWithHerDiary() {
        val diary = openBy(DiaryDetailActivity::class.java) { DiaryDetailActivity.start("41") }
        awaitText(diary, "王女士", "+  关注")
        val page = next(diary, PersonCenterActivity::class.java) { diary.click(R.id.iv_head) }
        awaitText(page, "王女士", "老房翻新日记：拆改篇")
    }

    @Test
    fun anAuthorFollowedOnTheFeedReadsFollowedWhenTheFeedAndHisAskOpenAgain() {
        signedIn()
        val a = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        // each feed loads twice (its resume and its list's first refresh): a tap before the later
        // answer arrived was undone by it, an answer of before the follow (1 in 16 on a warm JVM)
        awaitText(a, "+  关注", "卫生间防水要刷多高？")
        Screens.settle()
        awaitText(a, "+  关注").performClick()
        awaitUntil("李先生 followed") { shadowOf(Looper.getMainLooper()).idle(); !shownTexts(a).contains("+  关注") }
        val again = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        awaitText(again, "卫生间防水要刷多高？", " 已关注")
        assertFalse(shownTexts(again).contains("+  关注"))
        awaitText(openBy(AskDetailActivity::class.java) { AskDetailActivity.start("61") }, "李先生", " 已关注")
    }

    @Test
    fun aNewPhoneFollowsNoOneOnTheFeed() {
        com.dravetia.kuangyuanapp.utils.UserManger.getInstance().saveLoginBody(com.google.gson.Gson().fromJson(
            "{\"user\":{\"uid\":\"1360\",\"token\":\"tk-13600000001\",\"mobile\":\"13600000001\",\"from\":\"member\"}}",
            com.dravetia.kuangyuanapp.http.response.PostLoginBody::class.java))
        val a = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        awaitText(a, "老房翻新日记：拆改篇", "卫生间防水要刷多高？")
        // not the member's follow of 王女士
        assertFalse(shownTexts(a).toString(), shownTexts(a).contains(" 已关注"))
        // nor on her diary, which the new account's own files don't hold
        awaitText(openBy(DiaryDetailActivity::class.java) { DiaryDetailActivity.start("41") }, "王女士", "+  关注")
    }
}
