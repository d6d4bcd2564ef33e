/*
 * Tests a video's comments against the served backend. A video page is opened by id through
 * GoUrlManager, its 评论 opens a comment dialog, and the dialog's buttons open input dialogs that
 * post comments and replies. The tests then check the reloaded list, a new comment's writer, the
 * replies' placement, that comments stay with their own video, and the video download. Every
 * dialog is taken with ShadowDialog.getLatestDialog, so it must be read right after the click that
 * opens it, before another dialog shows.
 */
package com.dravetia.kuangyuanapp.ui.video

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.utils.FileUtil
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.dialog.VideoDetailCommentDialog
import com.dravetia.kuangyuanapp.widget.dialog.VideoDetailCommitInputDialog
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** A video's comments: the comment list of the video detail and the comment input it opens, which posts what was typed, and a reply under a comment; a new comment carries its writer. */
@RunWith(RobolectricTestRunner::class)
class VideoCommentTest {
    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = BackendStandIn.reset()

    /**
     * Searches depth-first for the first view with the id that is actually shown. A view that is
     * not shown is pruned with its whole subtree, so a hidden view with the same id is passed
     * over.
     */
    private fun shownView(v: View, id: Int): View? = when {
        !v.isShown -> null
        v.id == id -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { shownView(v.getChildAt(it), id) }.firstOrNull()
        else -> null
    }

    /** The video's page (its id), once its author shows. */
    private fun openVideo(id: String, author: String) =
        openBy(VideoDetailActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.video_detail, id) }.also { awaitText(it, author) }

    /** The comment list that the page's 评论 opens. */
    private fun VideoDetailActivity.openComments(): Dialog {
        // The !! fails the test if no shown 评论 view exists.
        shownView(window.decorView, R.id.tv_commit)!!.performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Polls under the label text. Each round advances the main looper by 50 ms so posted work can
     * run, then searches only this dialog's window.
     */
    private fun Dialog.shows(text: String) = awaitUntil(text) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        ArrayList<View>().also { window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    @Test
    fun theCommentInputNeedsTextAndPostsItIntoTheVideosComments() {
        val a = openVideo("101", "@匡远工长")
        val comments = a.openComments()
        assertTrue(comments is VideoDetailCommentDialog)
        comments.shows("瓷砖空鼓用橡皮锤一敲就知道")

        comments.findViewById<View>(R.id.tv_input).performClick()
        val input = ShadowDialog.getLatestDialog()
        assertTrue(input is VideoDetailCommitInputDialog)
        input.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting empty text shows the 请输入内容 toast and keeps the input open.
        assertEquals("请输入内容", lastToast())
        assertTrue(input.isShowing)

        input.findViewById<EditText>(R.id.et_content).setText("空鼓面积大要返工吗")
        input.findViewById<View>(R.id.btn_submit).performClick()
        awaitUntil("the comment posted") { lastToast() == "评论成功" }
        assertFalse(input.isShowing)
        // the list reloads with the new comment
        val list = comments.findViewById<SmartRecycleView>(R.id.rv_common_list).recyclerView
        // Video 101 serves 2 comments (its count checked in the next test), so the list holds 2 +
        // 1 = 3 after the reload.
        awaitUntil("the reloaded comments") { list.adapter!!.itemCount == 3 }
        // The list lays out only rows in view, so the last position is scrolled in before its
        // texts are searched.
        list.scrollToPosition(2)
        comments.shows("空鼓面积大要返工吗")
        // with its writer's name and today's date, as the served comments have theirs
        comments.shows("林远")
        // The date is formatted as yyyy-MM-dd in the device's default time zone.
        comments.shows(java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date()))

        // a reply to the first comment shows under it
        list.scrollToPosition(0)
        // Idling lets the scroll lay out row 0 before getChildAt(0) reads it.
        shadowOf(Looper.getMainLooper()).idle()
        list.getChildAt(0).findViewById<View>(R.id.tv_replay).performClick()
        val reply = ShadowDialog.getLatestDialog()
        reply.findViewById<EditText>(R.id.et_content).setText("要看空鼓面积")
        // The reply dialog's send button is btn_commit, not the comment input's btn_submit.
        reply.findViewById<View>(R.id.btn_commit).performClick()
        awaitUntil("the reply posted") { !reply.isShowing }
        comments.shows("要看空鼓面积")
        // the new comment's picture opens its writer's page (his uid), as a served comment's does
        val page = next(a, PersonCenterActivity::class.java) { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_head).performClick() }
        assertEquals("1208", getKuangId(page.intent))
        awaitText(page, "林远装修记")
    }

    @Test
    fun aReplyToTheNewestOfTwoNewCommentsShowsUnderIt() {
        val comments = openVideo("102", "@林晓").openComments()
        val list = comments.findViewById<SmartRecycleView>(R.id.rv_common_list).recyclerView
        // each comment is typed once the list shows what came before it, as a user reads it first
        comments.shows("瓷砖空鼓用橡皮锤一敲就知道")
        // Each pair is the expected list size and the text to post: 3, then 4, so video 102 starts
        // with 2 served comments.
        for ((count, text) in listOf(3 to "干湿分离用玻璃隔断还是浴帘", 4 to "地漏装在哪边好")) {
            comments.findViewById<View>(R.id.tv_input).performClick()
            val input = ShadowDialog.getLatestDialog()
            input.findViewById<EditText>(R.id.et_content).setText(text)
            input.findViewById<View>(R.id.btn_submit).performClick()
            awaitUntil("the comment posted") { !input.isShowing }
            awaitUntil("the reloaded comments") { list.adapter!!.itemCount == count }
        }
        // getChildAt counts laid-out rows, which match adapter positions only while the list is
        // scrolled to its top.
        fun row(i: Int) = list.getChildAt(i)
        fun replies(i: Int) = row(i).findViewById<RecyclerView>(R.id.rv_replay_list).adapter!!.itemCount
        awaitUntil("the newest comment first") { row(0).findViewById<TextView>(R.id.tv_content).text.toString() == "地漏装在哪边好" }
        row(0).findViewById<View>(R.id.tv_replay).performClick()
        val reply = ShadowDialog.getLatestDialog()
        reply.findViewById<EditText>(R.id.et_content).setText("装在淋浴区最低处")
        reply.findViewById<View>(R.id.btn_commit).performClick()
        awaitUntil("the reply posted") { !reply.isShowing }
        comments.shows("装在淋浴区最低处")
        // The reply must reach only the row it answers: 1 reply under the newest comment, and none
        // under the one below it.
        awaitUntil("the reply under the comment it answers") { replies(0) == 1 && replies(1) == 0 }
        // the new comments are this video's alone
        val otherComments = openVideo("101", "@匡远工长").openComments()
        otherComments.shows("瓷砖空鼓用橡皮锤一敲就知道")
        // Video 101 still lists its 2 served comments; the two posted under 102 did not join them.
        assertEquals(2, otherComments.findViewById<SmartRecycleView>(R.id.rv_common_list).recyclerView.adapter!!.itemCount)
    }

    @Test
    fun downloadSavesTheServedVideo() {
        val a = openVideo("102", "@林晓")
        // The storage permission is granted before the tap, so the save can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        shownView(a.window.decorView, R.id.tv_download_video)!!.performClick()
        // Polls the video folder for any .mp4 file; listFiles()!! fails if the folder does not
        // exist.
        awaitUntil("the video saved") { FileUtil.getDirPath("video").listFiles()!!.any { it.name.endsWith(".mp4") } }
    }
}
