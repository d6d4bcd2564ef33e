/*
 * Robolectric tests that open bottom list dialogs from their host screens, wait for the rows
 * served by BackendStandIn, tap one and check what the screen shows afterwards. A last test drives
 * PopUpListDialog directly through its Call. openList is the shared path: it clicks a screen view
 * until the screen's dialog field becomes non-null, then waits for exactly two laid-out rows. The
 * backend is started before each test; afterwards BackendStandIn is reset and UserManger's stored
 * info is cleared.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity
import com.dravetia.kuangyuanapp.ui.myorder.BefroeMaterialsApplyMainActivity
import com.dravetia.kuangyuanapp.ui.myorder.MaterialsApplyActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The bottom list dialogs (TopicPopUpDialog, ProjectCodePopUpDialog, ProductPopUpDialog, PopUpListDialog):
 * opened from their screens on the stand-in's lists, a tapped row goes back to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BottomListDialogsTest {
    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() {
        // Undoes the answerData override set in the project-code test, which replaces the served
        // work_projects list.
        BackendStandIn.reset()
        // Drops the login body saved by the project-code test, so the next test starts with no
        // user.
        UserManger.getInstance().clearInfo()
    }

    /** Clicks the screen's view until its list has arrived and opens the dialog, and gives the rows of the dialog it opens. */
    private fun openList(screen: Activity, id: Int, list: Int, dialog: () -> Dialog?): Pair<Dialog, RecyclerView> {
        val v = screen.findViewById<View>(id)
        // a screen may take a click before its list arrives; the list's own listener opens the dialog
        awaitUntil("the served list") { v.performClick(); dialog() != null }
        // This is reached only after awaitUntil saw dialog() non-null, so the !! holds unless the
        // field is cleared between the two calls.
        val d = dialog()!!
        // The rows sit in the SmartRecycleView's inner RecyclerView. list is that view's id, which
        // differs per layout: rl_list_pop for topics and liveProduct for the others.
        val rows = d.findViewById<SmartRecycleView>(list).recyclerView
        // Every screen here is served two rows, so childCount == 2 means both are bound. Any other
        // row count keeps this wait unsatisfied.
        awaitUntil("the rows") { rows.childCount == 2 }
        return d to rows
    }

    /**
     * getChildAt counts laid-out children, so row is a visible position and not an adapter
     * position.
     */
    private fun RecyclerView.text(row: Int) = getChildAt(row).findViewById<TextView>(R.id.state_description).text.toString()

    @Test
    fun topicPickWritesTheTopicIntoTheQuestion() {
        // The block starts SendAskActivity, and openBy hands back that started screen for the
        // lines below.
        val send = openBy(SendAskActivity::class.java) { LaunchUtils.launch(SendAskActivity::class.java) }
        val (d, rows) = openList(send, R.id.topic_choose, R.id.rl_list_pop) { send.topicDialog }
        assertEquals("#老房改造", rows.text(0))
        // For topics the click goes to the label inside row 1, not to the row. The expected text
        // shows that the topic is written into the topic field with its leading #.
        rows.getChildAt(1).findViewById<View>(R.id.state_description).performClick()
        assertEquals("#防水", send.findViewById<TextView>(R.id.topic).text.toString()); assertFalse(d.isShowing)
    }

    @Test
    fun projectCodeListSearchesAndTheTappedCodeIsTaken() {
        // A login body with token, uid and real name is saved first, so the screen opened through
        // the toCg route has a user.
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7"; realname = "王工" } })
        val apply = openBy(BefroeMaterialsApplyMainActivity::class.java) { GoUrlManager.getInstance()!!.go("toCg") }
        // BefroeMaterialsApplyMainActivity also keeps its project-code dialog in a field named
        // topicDialog.
        val (d, rows) = openList(apply, R.id.project_code, R.id.liveProduct) { apply.topicDialog }
        assertEquals("燃气管道改造", rows.text(1))
        // The work_projects answer is overridden before searching, so the next fetch returns one
        // code. That single row is what tells the search result apart from the first two rows.
        BackendStandIn.answerData("v1/website/purchase/work_projects", """[{"FNUMBER":"102.015","FNAME":"燃气管道改造"}]""")
        // Setting the text and firing IME_ACTION_SEARCH on search_txt acts like the keyboard's
        // search key. The wait below then sees the list shrink from 2 rows to 1.
        d.findViewById<TextView>(R.id.search_txt).apply { text = "燃气" }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitUntil("the found codes") { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        // The project_code field receives the tapped row's FNUMBER, not its FNAME.
        assertEquals("102.015", apply.findViewById<TextView>(R.id.project_code).text.toString()); assertFalse(d.isShowing)
    }

    @Test
    fun productListOfTheSupplierFillsTheItem() {
        // The supplier id and name travel as intent extras, so the activity is built with
        // Robolectric on this intent rather than through a route.
        val intent = Intent(hostActivity(), MaterialsApplyActivity::class.java).putExtra("supplierId", "S01").putExtra("supplierName", "杭州建材供应商")
        val apply = Robolectric.buildActivity(MaterialsApplyActivity::class.java, intent).setup().get()
        // On this screen the product list is kept in projectDialog and opened from product_name.
        val (d, rows) = openList(apply, R.id.product_name, R.id.liveProduct) { apply.projectDialog }
        assertEquals("镀锌管", rows.text(0))
        rows.getChildAt(1).performClick()
        // One tap fills four fields from the second product: the name, the id, the unit and a
        // price shown with two decimals.
        assertEquals(listOf("球阀", "P101", "个", "35.00"), listOf(R.id.product_name, R.id.product_id, R.id.unit, R.id.unit_price).map { apply.findViewById<TextView>(it).text.toString() })
        // product_id_layout must be visible once a product is picked.
        assertEquals(View.VISIBLE, apply.findViewById<View>(R.id.product_id_layout).visibility); assertFalse(d.isShowing)
    }

    @Test
    fun plainListAsksForPageOneAndBindsEachRow() {
        val calls = mutableListOf<String>()
        // The dialog is built on the host activity with a dialog layout and an item layout. Its
        // Call records init and load in the order they happen.
        val d = PopUpListDialog(hostActivity(), R.layout.project_product_dialog_layout, R.layout.item_pop_topic, object : PopUpListDialog.Call<String> {
            override fun init(view: Dialog) { calls += "init" }
            override fun load(page: Int) { calls += "load$page" }
            override fun onItemClick(s: String, view: View, dialog: Dialog) { view.findViewById<TextView>(R.id.state_description).text = s }
        })
        d.show()
        // show() leads to load(1) twice, with init between them. Dropping either load or moving
        // init would change this list.
        assertEquals(listOf("load1", "init", "load1"), calls)
        // onSuccess hands over the rows without any backend. Each item goes through onItemClick,
        // which here binds its view, so row 1 shows the second string.
        d.onSuccess(listOf("瓷砖", "地板"))
        val rows = d.findViewById<SmartRecycleView>(R.id.liveProduct).recyclerView
        awaitUntil("the rows") { rows.childCount == 2 }
        assertEquals("地板", rows.text(1))
    }
}
