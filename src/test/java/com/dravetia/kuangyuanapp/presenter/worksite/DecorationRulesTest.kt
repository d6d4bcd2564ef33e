/*
 * Runs two presenters against a host activity. AddVideoPresenter.send checks its fields one at a
 * time in a fixed order and toasts the first that fails, so filling each field in turn moves on to
 * the next message. WorkSitePresenter.setParams keeps one value per filter type in its map and
 * removes the type's entry when the value is empty.
 */
package com.dravetia.kuangyuanapp.presenter.worksite

import android.widget.EditText
import com.dravetia.kuangyuanapp.enums.WorkSiteEnum
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.presenter.video.AddVideoPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the decoration screens rest on: the video form's checks, the work-site filters. */
@RunWith(RobolectricTestRunner::class)
class DecorationRulesTest {

    @Test
    fun videoFormIsCheckedFieldByFieldInOrder() {
        val host = hostActivity()
        val presenter = AddVideoPresenter(host)
        val title = EditText(host)
        val content = EditText(host)
        val videos = arrayListOf<String>()
        val covers = arrayListOf<String>()

        // With everything empty, the first message is the title check.
        presenter.send(title, content, videos, covers, "")
        assertEquals("请输入标题", lastToast())
        title.setText("瓷砖空鼓")
        presenter.send(title, content, videos, covers, "")
        assertEquals("请输入内容", lastToast())
        content.setText("敲一敲就知道")
        presenter.send(title, content, videos, covers, "")
        // An empty category string counts as no category picked.
        assertEquals("请选择分类", lastToast())
        presenter.send(title, content, videos, covers, "11")
        // Category "11" passes, so the next check is the video list.
        assertEquals("请至少选择一个视频", lastToast())
        videos.add("/sdcard/DCIM/tile.mp4")
        presenter.send(title, content, videos, covers, "11")
        // With one video added, only the covers remain empty.
        assertEquals("请至少选择一个封面", lastToast())
    }

    @Test
    fun aPickedFilterIsKeptPerTypeAndAnEmptyOneRemoved() {
        val presenter = WorkSitePresenter(hostActivity())
        val key = WorkSiteEnum.area.kuangValue

        presenter.setParams(GetNameEvent("tag", WorkSiteEnum.area, "1"))
        presenter.setParams(GetNameEvent("tag", WorkSiteEnum.area, "2"))
        // A second area value replaces the first, leaving just one entry for the area key, mapped
        // to "2".
        assertEquals(mapOf(key to "2"), presenter.map)

        // An empty value removes the key instead of storing an empty string.
        presenter.setParams(GetNameEvent("tag", WorkSiteEnum.area, ""))
        assertFalse(presenter.map.containsKey(key))
    }
}
