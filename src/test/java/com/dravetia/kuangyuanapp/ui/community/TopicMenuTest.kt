/*
 * Robolectric tests of a topic page's join menu. join opens the menu, checks that it shows without
 * the article entry, taps one kind and checks that the menu closed, then returns the intent that
 * tap started. Signed out, a kind leads to the quick login; signed in, the video and question
 * screens receive the topic's name as the "topic" extra, and 写日记 opens the diary form. The second
 * test posts a question through that intent and checks which topic pages and which member page
 * list it. tearDown clears the state shared across tests.
 */
package com.dravetia.kuangyuanapp.ui.community

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.fragments.tap
import com.dravetia.kuangyuanapp.presenter.community.CommunityDynamicPresenter
import com.dravetia.kuangyuanapp.presenter.community.CommunityHotPresenter
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryActivity
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity
import com.dravetia.kuangyuanapp.utils.PopupMenuUtil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A topic's page and its join menu (PopupMenuUtil): a post of the kind picked there carries the topic. */
@RunWith(RobolectricTestRunner::class)
class TopicMenuTest {
    @After
    fun tearDown() {
        // The menu comes from getInstance, so it outlives one test; _rlClickAction is run on it
        // before the other resets.
        PopupMenuUtil.getInstance()._rlClickAction()
        BackendStandIn.reset()
        CommunityHotPresenter.topic = ""
        // The presenters' static topics go back to "" and null, so the next test's feeds start
        // with no topic.
        CommunityDynamicPresenter.topic = null
    }

    /** Opens the join menu of the topic page and taps the kind of post in it; returns the screen that tap started. */
    private fun join(topic: Activity, kind: Int): android.content.Intent {
        topic.findViewById<View>(R.id.attend_topic).performClick()
        assertTrue(PopupMenuUtil.getInstance()._isShowing())
        // The menu is a PopupWindow, reached through the application shadow's latest window
        // instead of the activity's views.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The article entry is hidden on a topic page, so only the video, question and diary kinds
        // can be picked.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.article).visibility)
        // kind is the view id of the entry to tap, such as R.id.video or R.id.question.
        menu.findViewById<View>(kind).performClick()
        assertFalse(PopupMenuUtil.getInstance()._isShowing())
        // nextStartedActivity takes the intent off the queue, so each join call returns only the
        // intent its own tap started.
        return shadowOf(topic).nextStartedActivity
    }

    @Test
    fun theJoinMenuStartsAPostOfTheTopicOnceSignedIn() {
        startBackend()
        val topic = openBy(TopicAttendActivity::class.java) { TopicAttendActivity.start("1") }
        awaitText(topic, "#老房改造")
        // The counts come with the topic's own answer, which sets the menu's click, so the menu is
        // opened only after they show.
        awaitText(topic, "120人围观  8条内容")
        // Signed out, the video entry leads to KYQuickLoginActivity instead of the video form.
        assertEquals(KYQuickLoginActivity::class.java.name, join(topic, R.id.video).component!!.className)

        signedIn()
        val video = join(topic, R.id.video)
        assertEquals(SendVideoActivity::class.java.name, video.component!!.className)
        // The extra carries the topic name with its leading #, as the page's title shows it.
        assertEquals("#老房改造", video.getStringExtra("topic"))
        val ask = join(topic, R.id.question)
        assertEquals(SendAskActivity::class.java.name, ask.component!!.className)
        assertEquals("#老房改造", ask.getStringExtra("topic"))
        // the menu's words: 写日记 is the only way to the diary form
        topic.findViewById<View>(R.id.attend_topic).performClick()
        // tap finds the entry by its text and returns whether it clicked one.
        assertTrue(tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "写日记"))
        assertEquals(AddDiaryActivity::class.java.name, shadowOf(topic).nextStartedActivity.component!!.className)
    }

    @Test
    fun aQuestionAskedFromTheTopicListsUnderIt() {
        signedIn()
        val topic = openBy(TopicAttendActivity::class.java) { TopicAttendActivity.start("1") }
        // the menu's click is set with the topic's own answer (its counts), not with the posts that name it
        awaitText(topic, "120人围观  8条内容")
        // Building SendAskActivity from join's intent gives it the topic extra, as the real start
        // would.
        val send = Robolectric.buildActivity(SendAskActivity::class.java, join(topic, R.id.question)).setup().get()
        send.findViewById<EditText>(R.id.et_title).setText("老房墙面要铲到底吗")
        send.findViewById<EditText>(R.id.et_content).setText("墙皮起皮了")
        // The category is set on the field directly instead of being picked.
        send.cat_id = "12"
        send.findViewById<View>(R.id.tv_send).performClick()
        awaitUntil("the question posted") {
            // Each poll advances the main looper by 50 ms, letting the post's answer arrive until
            // the form finishes.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            send.isFinishing
        }
        // the topic's page lists it (its topic_name names the topic), another topic's does not
        awaitText(openBy(TopicAttendActivity::class.java) { TopicAttendActivity.start("1") }, "老房墙面要铲到底吗")
        // Topic "2" has its own question, so the check shows its page loaded and lacks the new
        // one.
        val other = openBy(TopicAttendActivity::class.java) { TopicAttendActivity.start("2") }
        awaitText(other, "卫生间防水要刷多高？")
        assertFalse(shownTexts(other).contains("老房墙面要铲到底吗"))
        // the asker's own page (the served member's, 1208) lists it under 问答
        val page = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        awaitUntil("the question on the asker's page") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // endsWith allows text shown before the title in the same view.
            shownTexts(page).any { it.endsWith("老房墙面要铲到底吗") }
        }
    }
}
