/*
 * Robolectric tests for dialogs that list rows and report the chosen row to their caller. Each
 * test builds its dialog with in-memory data on the shared host activity and idles the main looper
 * so list views are bound. Callbacks are recorded in calls. Confirm buttons are pressed both
 * before and after a choice, to show that nothing is reported until a row is taken.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.utils.widget.PickerScrollView
import com.dravetia.kuangyuanapp.widget.turnTo
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Dialogs that show a list of rows and report the row the user took. */
@RunWith(RobolectricTestRunner::class)
class ListDialogsTest {
    private val activity = hostActivity()
    private val calls = mutableListOf<String>()

    /**
     * Runs posted work on the main looper, so adapters bind and lay out rows before getChildAt is
     * used.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun reasonDialogReportsTheTappedReasonOnOk() {
        val reasons = listOf(TuiTypeResponse(1, "仅退款"), TuiTypeResponse(2, "退货退款"))
        // The callback takes the item untyped, so it is cast back to TuiTypeResponse before its
        // text is recorded.
        val d = SelectReasonDialog(activity, reasons, { calls += (it as TuiTypeResponse).text }, "退款类型")
        // Pressing ok before any tap must report nothing. The dialog is then shown again for the
        // next step.
        d.show(); d.click(R.id.ok)
        assertEquals(emptyList<String>(), calls)
        d.show(); idle()
        val list = d.findViewById<ListView>(R.id.listView)
        assertEquals("退款类型", d.findViewById<TextView>(R.id.title).text.toString())
        // Row 1's view is made straight from the adapter and clicked. The dialog still takes that
        // as the pick and reports it on ok.
        list.adapter.getView(1, null, list).performClick()
        d.click(R.id.ok)
        assertEquals(listOf("退货退款"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun couponCodeListCopiesAnUnusedCode() {
        val used = GetOrderDetailBody.CheckQuan().apply { name = "洗车券"; quan_code = "A1"; status = 1 }
        val unused = GetOrderDetailBody.CheckQuan().apply { name = "洗车券"; quan_code = "B2"; status = 0 }
        val d = QuanListPopUpDialog(activity, listOf(used, unused))
        d.show(); idle()
        // The title carries the number of codes, here 2.
        assertEquals("券码信息(2)", d.findViewById<TextView>(R.id.title).text.toString())
        val rows = d.findViewById<RecyclerView>(R.id.liveProduct)
        // The used code, status 1, hides its copy button; the unused one, status 0, shows it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById<View>(R.id.quan_code_copy).visibility)
        rows.getChildAt(1).findViewById<View>(R.id.quan_code_copy).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copying puts the code on the clipboard and closes the dialog.
        assertEquals("B2", clip.getItemAt(0).text.toString()); assertFalse(d.isShowing)
    }

    @Test
    fun pagedListAsksForPageOneAndBindsTheRowsItGets() {
        val d = PopUpListDialogCustom(activity, R.layout.discount_tuangou_dialog_layout, R.layout.reason_item, object : PopUpListDialogCustom.Call<String> {
            override fun init(view: Dialog) { calls += "init" }
            override fun load(page: Int) { calls += "load$page" }
            override fun onItemClick(s: String, view: View, dialog: Dialog) { view.findViewById<TextView>(R.id.txt).text = s }
        })
        d.show()
        // The call order is the same as PopUpListDialog's: load(1), init, then load(1) again.
        assertEquals(listOf("load1", "init", "load1"), calls)
        // onSuccess supplies the page, and each item reaches onItemClick, which binds its text
        // into the row.
        d.onSuccess(listOf("满100减10", "满200减30")); idle()
        val rows = d.findViewById<SmartRecycleView>(R.id.liveProduct).recyclerView
        assertEquals("满200减30", rows.getChildAt(1).findViewById<TextView>(R.id.txt).text.toString())
    }

    @Test
    fun checkListFlagsTheLastRow() {
        val infos = listOf(AllUseDiscountResponse.Info().apply { id = "1" }, AllUseDiscountResponse.Info().apply { id = "2" })
        // CheckPopUpListDialog's onItemClick also receives the row position.
        val d = CheckPopUpListDialog(activity, R.layout.discount_choose_dialog_layout, R.layout.reason_item, object : CheckPopUpListDialog.Call<AllUseDiscountResponse.Info> {
            override fun init(view: Dialog) {}
            override fun load(page: Int) { calls += "load$page" }
            override fun onItemClick(s: AllUseDiscountResponse.Info, view: View, dialog: Dialog, pos: Int) { calls += "${s.id}:$pos" }
        })
        d.show(); d.onSuccess(infos); idle()
        // Only two load(1) entries appear because init records nothing here. Each item is then
        // bound once with its position, 0 then 1.
        assertEquals(listOf("load1", "load1", "1:0", "2:1"), calls)
    }

    @Test
    fun pickListNeedsAPickBeforeConfirming() {
        var picked: Pair<Int, String>? = null
        // Items are id-label pairs, and the callback receives the whole pair.
        val d = SelectListDialog(activity, listOf(1 to "上门维修", 2 to "寄回维修")) { picked = it }
        d.show(); d.click(R.id.tv_confirm)
        // Confirming before the picker is turned toasts and keeps the dialog open.
        assertEquals("未选中任何选项", lastToast()); assertTrue(d.isShowing)
        // turnTo(1) moves the picker to the second item, which confirm then reports as the pair
        // with id 2.
        d.findViewById<PickerScrollView>(R.id.picker).turnTo(1)
        d.click(R.id.tv_confirm)
        assertEquals(1 to "寄回维修", picked); assertFalse(d.isShowing)
    }
}
