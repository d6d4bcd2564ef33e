/*
 * Opens a foreman's work-site screens the way the app opens them, through GoUrlManager's go and
 * goWithId, and checks what they show against the served data. Before each test, setUp starts the
 * backend and saves a foreman login, and a test may save another login to see another foreman's
 * sites. Screens are checked through awaitText with the texts each must show, and next follows a
 * click into the screen it opens.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.fragments.await
import com.dravetia.kuangyuanapp.fragments.showMainTab
import com.dravetia.kuangyuanapp.fragments.tap
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.clickRow
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * My work sites (the status tabs and their sites) and a work-site diary entry with its comments and
 * the owner's acceptance, opened through GoUrlManager as the app opens them.
 */
@RunWith(RobolectricTestRunner::class)
class MyWorkSiteTest {

    @Before
    fun setUp() {
        // The backend starts before the login is saved. The login is a PostLoginBody that Gson
        // parses from a user with a uid, a token and a from of foreman.
        startBackend()
        UserManger.getInstance().saveLoginBody(
            Gson().fromJson("{\"user\":{\"uid\":\"78\",\"token\":\"t78\",\"from\":\"foreman\"}}", PostLoginBody::class.java))
    }

    @Test
    fun myWorkSitesShowTheStatusTabsAndTheSites() {
        val a = openBy(MyWorkSiteActivity::class.java) { GoUrlManager.getInstance()!!.go("site_list") }
        awaitText(a, "施工中(1)", "已完工(1)")
        // its count is that of its live entries (the site's two stages, two each)
        awaitText(a, "绿城桂语 128㎡ 现代风", "共4篇施工直播")

        // the finished site (竣工, no live entries, as its page reads) stands under 已完工 and edits its own info
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // awaitText hands back the view of the matched text, and the loop below climbs from it to
        // this site's row.
        val done = awaitText(a, "滨江金色家园 86㎡ 北欧", "竣工", "共0篇施工直播")
        var row: View = done
        // Climbs parent by parent until a view holds an R.id.tv_edit, so the edit that is clicked
        // belongs to the finished site and not to another row.
        while (row.findViewById<View>(R.id.tv_edit) == null) row = row.parent as View
        val edit = next(a, MyWorkSiteEditActivity::class.java) { row.findViewById<View>(R.id.tv_edit).performClick() }
        awaitText(edit, "施工直播：0条", "滨江金色家园 86㎡ 北欧", "金色家园 2 幢 602")
    }

    @Test
    fun theForemansOwnSiteShowsHimInItsTeam() {
        // Replaces the setUp login with user 1303's before the list opens, so the tabs, counts and
        // sites are this foreman's.
        UserManger.getInstance().saveLoginBody(
            Gson().fromJson("{\"user\":{\"uid\":\"1303\",\"token\":\"tk-13900000003\",\"from\":\"foreman\"}}", PostLoginBody::class.java))
        val a = openBy(MyWorkSiteActivity::class.java) { GoUrlManager.getInstance()!!.go("site_list") }
        awaitText(a, "施工中(1)", "已完工(0)", "城西银泰 110㎡ 工地")
        val site = next(a, WorkSiteDetailActivity::class.java) { clickRow(a, "城西银泰 110㎡ 工地") }
        awaitText(site, "城西银泰 110㎡ 工地", "张工长")
        assertFalse(shownTexts(site).contains("赵工长"))
        // its stages run to its own, 木工, where its live update starts
        awaitText(site, "水电", "泥瓦", "木工")
        // The live-update screen opens on 木工, the last of the stages listed above.
        awaitText(next(a, SendWorkSiteActivity::class.java) { clickRow(a, "发布施工直播") }, "木工")
        // his 我的's 工地直播 opens this site too
        val me = showMainTab("url_me")
        await(me, "工地直播")
        // The 我的 tab lives in the main screen, not in a, so the activity that next watches is
        // taken from ActivityManager's current one.
        val live = next(ActivityManager.getActivityManager().currentActivity(), WorkSiteDetailActivity::class.java) { tap(me, "工地直播") }
        awaitText(live, "城西银泰 110㎡ 工地")
    }

    @Test
    fun workSiteDiaryShowsItsCommentsAndTheOwnerAccepts() {
        val a = openBy(WorkSiteDetailCommentDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.site_diary_detail, "951")
        }
        awaitText(a, "水电管线已全部开槽布管，明天打压测试。")
        awaitText(a, "线管走得很整齐")

        a.findViewById<View>(R.id.tv_accept_yes).performClick()
        // Each check idles the main looper for 50 ms so the acceptance post can be answered;
        // awaitUntil repeats this until the screen is finishing.
        awaitUntil("the acceptance posted") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            a.isFinishing
        }
        assertEquals("提交成功", lastToast())
    }
}
