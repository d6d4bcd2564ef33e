/*
 * Robolectric tests that open the designer, foreman and "my home" screens the way the app routes
 * to them (GoUrlManager keys or a start helper), wait for served texts, switch TabLayout tabs and
 * follow row taps into the next activity with next. Screens are read through adapters, view
 * holders, fragments and shown texts. The designer-card test makes BackendStandIn fail the
 * designer detail request, waits for the cases, resets the backend and repeats the request through
 * a new DesignerDetailPresenter. That request is answered only after the case list is already
 * filled.
 */
package com.dravetia.kuangyuanapp.ui

import android.view.View
import android.widget.EditText
import com.dravetia.kuangyuanapp.EvaluateSubmitActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.fragments.await
import com.dravetia.kuangyuanapp.presenter.designer.DesignerDetailPresenter
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.designer.DesignerDetailActivity
import com.dravetia.kuangyuanapp.ui.designer.DesignerDiaryFragment
import com.dravetia.kuangyuanapp.ui.designer.ForemanDetailActivity
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.awaitTimed
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.myhome.CaseDetail2Activity
import com.dravetia.kuangyuanapp.ui.myhome.CaseListActivity
import com.dravetia.kuangyuanapp.ui.myhome.MyHomeActivity
import com.dravetia.kuangyuanapp.ui.myhome.SearchHouseStyleActivity
import com.dravetia.kuangyuanapp.ui.myhome.SearchMyHomeActivity
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.web.WebActivity
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tabs of a designer's and a foreman's page, and the "my home" search with the screens its rows
 * open (a house's cases, a case, the search results), on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationTabsTest {

    /**
     * Runs before each test, so every screen opened below has the backend answering its requests.
     */
    @Before
    fun setUp() {
        startBackend()
    }

    @Test
    fun designerPageShowsItsCasesDiaryAndComments() {
        // The block passed to openBy routes with the designerDetail key and id "21"; openBy
        // returns the activity that routing started.
        val a = openBy(DesignerDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.designerDetail, "21")
        }
        // the first row is the designer's service card; the cases follow it
        val cases = a.caseFragment!!.requireView().findViewById<SmartRecycleView>(R.id.rv_list).recyclerView
        // Three rows are the service card plus two cases; itemCount ?: 0 counts a list without an
        // adapter yet as empty, so the wait keeps polling instead of failing.
        await("the cases") { (cases.adapter?.itemCount ?: 0) == 3 }
        // Position 2 is the last row (0-based), scrolled to so the RecyclerView binds it and its
        // title can be found.
        cases.scrollToPosition(2)
        awaitText(a, "城北 70㎡ 奶油风两居")
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        // a.list holds the page's fragments in tab order, so index 1 is the fragment behind the
        // tab just selected.
        val diary = a.list[1]
        // The check needs both the fragment's type and its shown no_data view: this designer has
        // no diary.
        assertTrue(diary is DesignerDiaryFragment && diary.requireView().findViewById<View>(R.id.no_data).isShown)
        tabs.getTabAt(2)!!.select()
        awaitText(a, "方案改了三次都很耐心")
        // The tab's header carries the comment count, 2 here.
        awaitText(a, "业主评价(2)")
    }

    @Test
    fun designerCardIsFilledWhenTheDesignerComesAfterTheCases() {
        // the designer comes after the first case page: its first request fails, a second one answers
        BackendStandIn.answer("v1/website/designer/detail", "500", "服务器繁忙")
        val a = openBy(DesignerDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.designerDetail, "21")
        }
        val cases = a.caseFragment!!.requireView().findViewById<SmartRecycleView>(R.id.rv_list).recyclerView
        // The cases still arrive while the designer request is failing, so the list fills without
        // the card's data.
        await("the cases") { (cases.adapter?.itemCount ?: 0) == 3 }
        // Clears the 500 answer so the repeated designer request gets the normal detail.
        BackendStandIn.reset()
        // A second presenter on the same activity sends the designer request again, now after the
        // first case page.
        DesignerDetailPresenter(a).getIndex("21")
        awaitText(a, "林晓")
        // findViewHolderForAdapterPosition gives null until row 0 is laid out, so only a bound,
        // shown service_layout ends the wait.
        await("the designer's card") { cases.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.service_layout)?.isShown == true }
        awaitText(a, "现代简约,北欧,新中式")
    }

    @Test
    fun foremanPageShowsTheIntroAndHisWorkSites() {
        val a = openBy(ForemanDetailActivity::class.java) { ForemanDetailActivity.start("71", "foreman") }
        awaitText(a, "陈建国")
        // The intro is matched with its two trailing newlines, exactly as the page shows it.
        assertTrue(shownTexts(a).containsAll(listOf("项目经理", "从业十五年，擅长老房改造\n\n")))
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // his site's own page, with him in its team
        val site = next(a, WorkSiteDetailActivity::class.java) { rowOf(awaitText(a, "西溪诚园 130㎡ 工地")).performClick() }
        awaitText(site, "西溪诚园 130㎡ 工地", "陈建国")
        // Another foreman's name is absent: the site page lists only that site's team.
        assertFalse(shownTexts(site).contains("赵工长"))
    }

    @Test
    fun aSiteTeamsForemanListsHisSitesAtTheStageTheirPagesShow() {
        // 赵工长 of 绿城桂语's team; 滨江金色家园 is 竣工 on the site list and its own page
        val a = openBy(ForemanDetailActivity::class.java) { ForemanDetailActivity.start("301", "foreman") }
        awaitText(a, "赵工长")
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // Both the site title and its stage must be shown on his site list.
        awaitText(a, "滨江金色家园 86㎡ 北欧", "竣工")
    }

    @Test
    fun myHomeOpensACaseAHouseAndTheSearchResults() {
        // The "url_home_search" key routes to MyHomeActivity.
        val home = openBy(MyHomeActivity::class.java) { GoUrlManager.getInstance()!!.go("url_home_search") }

        rowOf(awaitText(home, "西溪花园 120㎡ 现代简约")).performClick()
        // home stays usable after the case screen starts, so its other rows are tapped below
        // without going back.
        val case = next(home, CaseDetail2Activity::class.java)
        awaitText(case, "全屋定制收纳，开放式厨房")
        awaitText(case, "1/2")

        // This row's text is the estate name alone, unlike the case row's longer title, so it
        // opens the house's case list instead.
        rowOf(awaitText(home, "西溪花园")).performClick()
        val house = next(home, CaseListActivity::class.java)
        awaitText(house, "三室两厅 120㎡")
        // each case opens its own page
        rowOf(awaitText(house, "西溪花园 89㎡ 北欧两居")).performClick()
        awaitText(next(house, CaseDetail2Activity::class.java), "两室一厅", "原木色调，客厅连阳台")

        home.findViewById<EditText>(R.id.et_search).setText("西溪")
        // The search icon reads the typed word from et_search and starts the results screen.
        home.findViewById<View>(R.id.iv_saerch).performClick()
        val found = next(home, SearchMyHomeActivity::class.java)
        awaitText(found, "西溪诚园")
        assertTrue("西湖区文二西路 8 号" in shownTexts(found))

        rowOf(awaitText(found, "西溪诚园")).performClick()
        val units = next(found, SearchHouseStyleActivity::class.java)
        awaitText(units, "西溪诚园 1幢101室", "两室一厅", "89㎡")
        // a picked room type keeps only its units, and a unit lists its estate's own cases
        rowOf(awaitText(units, "三室")).performClick()
        // awaitTimed polls until the 1幢101室 unit disappears, which shows the room type filter took
        // effect.
        awaitTimed("the 三室 units") { "西溪诚园 1幢101室" !in shownTexts(units) }
        rowOf(awaitText(units, "西溪诚园 2幢502室")).performClick()
        awaitText(next(units, CaseListActivity::class.java), "西溪诚园 120㎡ 法式三居")

        // the estate's 装修报价 opens the free quote form, its 免费验房 the served page
        next(home, EvaluateSubmitActivity::class.java) { awaitText(home, "装修报价").performClick() }
        next(home, WebActivity::class.java) { awaitText(home, "免费验房").performClick() }
    }
}
