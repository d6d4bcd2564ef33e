/*
 * Tests the picture groups of customer 501's drawings. The groups() helper opens the drawing list,
 * follows its attachments link and waits for the groups to show. Each test then covers one path
 * from there: deleting a group after its confirm dialog, opening a group's detail and its edit
 * form, or adding a new group. The edit form is checked for its required fields.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A drawing's picture groups (the drawing list's attachments link), their detail, editing and deleting. */
@RunWith(RobolectricTestRunner::class)
class DrawingsTest {

    @Before
    fun setUp() = startBackend()

    /**
     * The groups() helper waits for the second group's name before returning, so every test starts
     * with both groups listed.
     */
    private fun groups(): Activity {
        val list = open(DrawListActivity::class.java) { DrawListActivity.start("501") }
        awaitText(list, "平面布置图")
        // The link's text must match exactly, including its mixed full-width and half-width
        // brackets.
        viewWithText(list, "合同附件（2)份").performClick()
        val g = next(DrawPicListActivity::class.java)
        awaitText(g, "水电点位图")
        return g
    }

    @Test
    fun groupIsDeletedAfterConfirm() {
        val g = groups()
        // Each group row shows its picture count, so the two served groups read 2 and 1 pictures.
        assertTrue(texts(g).containsAll(listOf("2张", "1张")))
        row(g, "平面布置图").findViewById<View>(R.id.iv_del).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定删除该图纸吗？", confirm.findViewById<TextView>(R.id.content).text.toString())
        confirm.findViewById<View>(R.id.ok).performClick()
        // The delete request is answered asynchronously, so the test waits for the success toast
        // instead of checking it right away.
        awaitUntil("the group deleted") { lastToast() == "删除成功！" }
    }

    @Test
    fun groupDetailOpensItsEditingWhichNeedsAName() {
        val g = groups()
        row(g, "平面布置图").performClick()
        val detail = next(DrawPicDetailActivity::class.java)
        awaitText(detail, "李设计")
        assertTrue(texts(detail).containsAll(listOf("平面布置图", "2026-06-09")))

        detail.findViewById<View>(R.id.btn_add).performClick()
        val edit = next(DrawPicAddEditActivity::class.java)
        val name = edit.findViewById<EditText>(R.id.et_name)
        // The edit form fills in the group's served name after it opens. The test waits for that
        // name first, or the served name could overwrite the text typed below.
        awaitUntil("the served group") { name.text.toString() == "平面布置图" }
        name.setText("")
        edit.findViewById<View>(R.id.btn_add).performClick()
        // An empty name is refused with a toast, and the form stays open for the second try.
        assertEquals("请输入图纸名称", lastToast())
        name.setText("平面布置图（修改）")
        edit.findViewById<View>(R.id.btn_add).performClick()
        awaitUntil("the group saved") { edit.isFinishing }
    }

    @Test
    fun newGroupNeedsPictures() {
        val g = groups()
        g.findViewById<View>(R.id.btn_add).performClick()
        val add = next(DrawPicAddEditActivity::class.java)
        add.findViewById<EditText>(R.id.et_name).setText("吊顶图")
        add.findViewById<View>(R.id.btn_add).performClick()
        // The form has a name but no picture chosen, so the save is refused with the
        // missing-picture toast.
        assertEquals("请选择图片", lastToast())
    }
}
