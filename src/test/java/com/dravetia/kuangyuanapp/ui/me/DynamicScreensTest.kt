/*
 * Drives the me tab's dynamic lists and the person centre through DynamicActivity,
 * PersonCenterActivity and the guide, topic and video screens, signed in by setUp before each
 * test. Each test opens a screen with openBy and waits for served text with awaitText or
 * awaitUntil. It follows a tap into the next activity with next, so a later step reads what an
 * earlier tap posted. Several tests save a new login body to UserManger partway through, then
 * reopen the same screens to show that follows, likes and favourites belong to the account that
 * made them.
 */
package com.dravetia.kuangyuanapp.ui.me

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.ui.me.msg.DynamicActivity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's follows and fans (the me tab's counters), and the tabs of a person centre: dynamics, diaries, videos. */
@RunWith(RobolectricTestRunner::class)
class DynamicScreensTest {

    /**
     * Runs signedIn() with its defaults before every test, so each test starts as that signed-in
     * account unless it saves another login body itself.
     */
    @Before
    fun setUp() = signedIn()

    @Test
    fun followsListThePeopleAndOpenTheirCentre() {
        // The CONCERN type opens the follow list; its rows carry the followed person's name, a
        // work count and the button text ' 已关注', leading space included, which the assertion
        // matches exactly.
        val a = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.CONCERN) }
        awaitText(a, "王女士")
        assertTrue(shownTexts(a).containsAll(listOf("我的关注", "历史作品1", " 已关注")))
        // Tapping the row by its name must start PersonCenterActivity, whose page shows the same
        // name and still reads as followed.
        awaitText(next(a, PersonCenterActivity::class.java) { clickRow(a, "王女士") }, "王女士", " 已关注")
    }

    @Test
    fun fansAreListed() {
        // The FAN type opens the fan list, headed 我的粉丝, with each fan's name and work count.
        val a = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.FAN) }
        awaitText(a, "小周爱装修")
        assertTrue(shownTexts(a).containsAll(listOf("我的粉丝", "历史作品3")))
    }

    @Test
    fun aFanFollowedBackIsAmongTheFollowsUntilUnfollowedOnTheirPage() {
        val fans = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.FAN) }
        // A fan not yet followed shows '+  关注', with two spaces after the plus; the view awaitText
        // returns is clicked, and the text turning into ' 已关注' shows the follow was taken.
        awaitText(fans, "+  关注", "小周爱装修").performClick()
        awaitText(fans, " 已关注")
        // A newly opened follow list is read, not the fan screen, so the followed-back fan must
        // come from a freshly loaded list that still keeps the earlier follow.
        val follows = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.CONCERN) }
        awaitText(follows, "小周爱装修", "王女士")
        val page = next(follows, PersonCenterActivity::class.java) { clickRow(follows, "小周爱装修") }
        // The unfollow is done on the person's own page, not in a list, and the follow list
        // reopened below must drop that name while keeping the other one.
        awaitText(page, " 已关注", "小周爱装修").performClick()
        awaitText(page, "+  关注")
        val after = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.CONCERN) }
        awaitText(after, "王女士")
        assertFalse(shownTexts(after).contains("小周爱装修"))
        // Reopening uid 35's page shows the same name with the follow button back, so the unfollow
        // holds for a page built afresh and not only for the one tapped.
        awaitText(openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("35") }, "小周爱装修", "+  关注")
    }

    @Test
    fun aFollowIsTheFollowingAccountsOwn() {
        // The default account follows uid 35 from its page; the check below shows the follow is
        // not read as any other account's.
        val page = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("35") }
        awaitText(page, "+  关注", "小周爱装修").performClick()
        awaitText(page, " 已关注")
        // another member signs in: she reads 关注 there still
        UserManger.getInstance().saveLoginBody(Gson().fromJson("{\"user\":{\"uid\":\"1207\",\"token\":\"tk-13700000007\",\"from\":\"member\"}}", PostLoginBody::class.java))
        awaitText(openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("35") }, "小周爱装修", "+  关注")
        // her own page (发布) heads with her name, not the member's 林远装修记
        awaitText(openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1207") }, "王小明")
    }

    @Test
    fun aLikeTakenIsListedAndAFavouriteTakenOffLeavesTheList() {
        val guide = openBy(GuideDetailActivity::class.java) { GuideDetailActivity.start("202") }
        awaitText(guide, "小户型设计的五个原则")
        // One tap each on like and favourite; the wait then needs the like to read selected and
        // the favourite unselected before the lists are opened.
        guide.click(R.id.tv_like)
        guide.click(R.id.tv_collect)
        awaitUntil("the like and the favourite taken off") { guide.findViewById<TextView>(R.id.tv_like).isSelected && !guide.findViewById<TextView>(R.id.tv_collect).isSelected }
        // The like list must show the newly liked guide alongside a title it was already served.
        awaitText(openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.LIKE) }, "小户型设计的五个原则", "装修预算怎么分配才不超支")
        val favourites = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.COLLECTION) }
        awaitText(favourites, "卫生间防水要刷多高？")
        assertFalse(shownTexts(favourites).contains("小户型设计的五个原则"))
        // another member reads neither the like nor the member's favourite as hers
        UserManger.getInstance().saveLoginBody(Gson().fromJson("{\"user\":{\"uid\":\"1207\",\"token\":\"tk-13700000007\",\"from\":\"member\"}}", PostLoginBody::class.java))
        // With uid 1207 signed in, neither guide may show the first account's like or favourite as
        // selected.
        val hers = openBy(GuideDetailActivity::class.java) { GuideDetailActivity.start("201") }
        awaitText(hers, "装修预算怎么分配才不超支")
        assertFalse(hers.findViewById<TextView>(R.id.tv_like).isSelected)
        val taken = openBy(GuideDetailActivity::class.java) { GuideDetailActivity.start("202") }
        awaitText(taken, "小户型设计的五个原则")
        assertFalse(taken.findViewById<TextView>(R.id.tv_like).isSelected || taken.findViewById<TextView>(R.id.tv_collect).isSelected)
    }

    @Test
    fun likesAndFavouritesListTheServedItems() {
        // The LIKE and COLLECTION lists show each served item with its author's name beside the
        // title.
        awaitText(openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.LIKE) }, "装修预算怎么分配才不超支", "王女士")
        awaitText(openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.COLLECTION) }, "小户型设计的五个原则", "李先生")
    }

    @Test
    fun followedTopicsAreListed() {
        // The TOPIC list shows each followed topic with its name, its viewer count and its content
        // count as served.
        awaitText(openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.TOPIC) }, "我关注的话题", "老房改造", "860人围观", "12篇内容")
    }

    @Test
    fun aTopicUnfollowedLeavesTheFollowedTopicsAndFollowedAgainComesBack() {
        val topic = openBy(TopicAttendActivity::class.java) { TopicAttendActivity.start("2") }
        // Topic 2 opens already followed; the wait reads the concern button's text, which switches
        // between ' 已关注' and '+  关注'.
        awaitUntil("followed") { topic.textOf(R.id.concern) == " 已关注" }
        topic.click(R.id.concern)
        awaitUntil("unfollowed") { topic.textOf(R.id.concern) == "+  关注" }
        val topics = openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.TOPIC) }
        awaitText(topics, "老房改造")
        // After the unfollow the reopened list keeps the other followed topic but not '防水', the
        // name the test expects for topic 2.
        assertFalse(shownTexts(topics).contains("防水"))
        // The topic screen opened first is still live and is tapped again to follow back; a newly
        // opened list then shows both topics.
        topic.click(R.id.concern)
        awaitText(openBy(DynamicActivity::class.java) { DynamicActivity.start(DynamicActivity.Type.TOPIC) }, "防水", "老房改造")
    }

    @Test
    fun personCentreTabsShowThatPersonsOwnPosts() {
        val a = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        awaitText(a, "旧房翻新第一周")
        // Tabs 1 and 2 are the diaries and the videos; each select must load that tab's own post
        // for uid 1208 before the next tab is chosen.
        tabs.getTabAt(1)!!.select()
        awaitText(a, "水电改造日记")
        tabs.getTabAt(2)!!.select()
        awaitText(a, "厨房改造实拍")
        // another person's page lists that person's posts, not the member's
        val editor = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("9") }
        awaitText(editor, "装修预算怎么分配才不超支")
        assertFalse(shownTexts(editor).contains("旧房翻新第一周"))
        val foreman = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("7") }
        foreman.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        awaitText(foreman, "30 秒看懂瓷砖空鼓")
        assertFalse(shownTexts(foreman).contains("厨房改造实拍"))
        // the designer 林晓 (uid 21, a video's author in the feeds) heads her own page, not the member's 林远装修记
        val designer = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("21") }
        // The check reads tv_name itself, so the name must head the page and not merely appear
        // somewhere in a row.
        awaitUntil("林晓's page") { designer.findViewById<TextView>(R.id.tv_name).text.toString() == "林晓" }
    }

    @Test
    fun aVideoRowOfAPersonsPageOpensThatVideo() {
        val a = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        // Tab 2 is the videos; the row opens VideoDetailActivity, which must show the author
        // handle and the same title.
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        awaitText(a, "厨房改造实拍")
        awaitText(next(a, VideoDetailActivity::class.java) { clickRow(a, "厨房改造实拍") }, "@林远", "厨房改造实拍")
    }

    @Test
    fun theMembersOwnArticleDiaryAndQuestionOpenAsHersWithNoFollowOfHerself() {
        val a = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        awaitText(a, "瓷砖怎么选")
        // Opens a row's detail screen, waits for the given texts, then checks that no shown text
        // ends in '关注'. That suffix covers both ' 已关注' and '+  关注', so the account is offered no
        // follow of itself in either state.
        fun opens(row: String, screen: Class<out android.app.Activity>, vararg shown: String) {
            val d = next(a, screen) { clickRow(a, row) }
            awaitText(d, *shown)
            assertFalse(shownTexts(d).any { it.endsWith("关注") })
        }
        opens("瓷砖怎么选", GuideDetailActivity::class.java, "瓷砖怎么选", "林远")
        tabs.getTabAt(1)!!.select()
        // Rows are matched with endsWith, so a title carried behind a prefix in the row's text
        // still counts as loaded.
        awaitUntil("the diaries") { shownTexts(a).any { it.endsWith("水电改造日记") } }
        opens("水电改造日记", com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity::class.java, "水电改造日记", "林远")
        // Tab 3 is the questions; the article, the diary and the question each open their own
        // detail activity but must pass the same check.
        tabs.getTabAt(3)!!.select()
        awaitUntil("the questions") { shownTexts(a).any { it.endsWith("卫生间防水要做几遍？") } }
        opens("卫生间防水要做几遍？", com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity::class.java, "卫生间防水要做几遍？", "林远")
    }

    @Test
    fun meCentreShowsTheServedNameAndOpensOnTheDiaries() {
        // Signs in again as uid 1208, on top of setUp's sign-in, so the me centre belongs to the
        // account whose posts these tests list.
        signedIn(uid = "1208")
        // Starting with '1' must leave the pager on item 1, the diaries tab, which is checked
        // before its rows load.
        val a = openBy(MeCenterActivity::class.java) { MeCenterActivity.start("1") }
        awaitUntil("the served name") { a.textOf(R.id.tv_name) == "林远" }
        assertEquals(1, a.findViewById<ViewPager>(R.id.vp_list).currentItem)
        awaitUntil("the diaries") { shownTexts(a).any { it.endsWith("水电改造日记") } }
    }
}
