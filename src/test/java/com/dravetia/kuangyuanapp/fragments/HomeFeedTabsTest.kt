/*
 * Shows the home-bottom video and live tabs, each built by its newInstance, on BackendStandIn's
 * data and waits for their served titles. It then taps entries and checks which activity was
 * started and with which extras. tearDown calls Screens.settle after every test.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.event.VideoTypeChooseEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabLiveFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabVideoFragment
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home-bottom video and live tabs, made by their newInstance and shown on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTabsTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = Screens.settle()

    @Test
    fun videoTabListsTheServedVideosUnderTheChosenCategory() {
        val page = show(TabVideoFragment.newInstance())
        await(page, "30 秒看懂瓷砖空鼓", "小户型卫生间干湿分离", "全部")
        // Posting VideoTypeChooseEvent with "12" switches the video tab to that category, whose
        // name 泥瓦 is awaited next.
        EventBus.getDefault().post(VideoTypeChooseEvent("12"))
        await(page, "泥瓦")
        assertTrue(tap(page, "小户型卫生间干湿分离"))
        // started gives the activity the tap launched; a video opens VideoDetailActivity.
        assertEquals(VideoDetailActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun liveTabListsTheServedRoomsAndRecordingsAndOpensThem() {
        val page = show(TabLiveFragment.newInstance())
        await(page, "厨房改造直播答疑", "卫生间防水回放", "匡远工长")
        // a recording (flag 0) opens the playback with its address
        assertTrue(tap(page, "卫生间防水回放"))
        val replay = started()
        assertEquals(TCPlaybackActivity::class.java.name, replay.component!!.className)
        // The playback screen receives the recording's served address as play_url.
        assertEquals("live/replay3.mp4", replay.getStringExtra("play_url"))
        // a live room opens the audience screen of its group
        assertTrue(tap(page, "厨房改造直播答疑"))
        val room = started()
        assertEquals(TCAudienceActivity::class.java.name, room.component!!.className)
        // The audience screen receives the room's group id and the name of its host as extras.
        assertEquals("room8", room.getStringExtra("group_id"))
        assertEquals("林晓", room.getStringExtra("pusher_name"))
    }
}
