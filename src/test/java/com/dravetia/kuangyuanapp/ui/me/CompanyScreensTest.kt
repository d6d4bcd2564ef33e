/*
 * Tests the company and shop screens opened from the me menu against served data. Most tests
 * follow three steps: open a screen through LaunchUtils, wait until the served values show, then
 * check either a rule the save enforces or that what was saved reads back on reopening. setUp
 * signs in as a company, and shop tests sign in again, as a shop or another account, before
 * opening anything. Some tests first replace a served answer with BackendStandIn.answerData, so
 * the screen gets a different or empty record. RecyclerView lists are measured and laid out by
 * hand before their rows are read.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.widget.turnTo
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import com.dravetia.kuangyuanapp.enums.MenuEnum
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.ui.me.company.CompanyCaseImgAddActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyCaseManagerActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyHonorActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyCaseModifyActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyLicenseActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyWorkerActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyWorkerAddActivity
import com.dravetia.kuangyuanapp.ui.me.shop.MyBailActivity
import com.dravetia.kuangyuanapp.ui.myworksite.CustomerCommentActivity
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A company's (and a shop's) own pages from the me menu: workers, licence, cases, bail, profile, customers' comments. */
@RunWith(RobolectricTestRunner::class)
class CompanyScreensTest {

    @Before
    fun setUp() = signedIn("company")

    /**
     * Opens a screen directly by its class through LaunchUtils.launch, with no menu entry
     * involved.
     */
    private fun <T : android.app.Activity> menu(cls: Class<T>) = openBy(cls) { LaunchUtils.launch(cls) }

    /** A workstation entry with its own screen, opened as the me tab's menu opens it. */
    private fun <T : android.app.Activity> menu(menu: MenuEnum, cls: Class<T>): T {
        // Fails at once if the menu entry maps to a different screen, so launchNeedLogin can't
        // open the wrong one and let a later wait time out.
        assertEquals(cls, menu.cls)
        return openBy(cls) { LaunchUtils.launchNeedLogin(menu.cls) }
    }

    @Test
    fun workersAreListedByRoleAndOneIsRemoved() {
        val a = menu(CompanyWorkerActivity::class.java)
        awaitText(a, "设计师(2)")
        awaitText(a, "周设计")

        // Rows here are role groups, each holding its own RecyclerView of people, so this takes
        // the first person of the first group, expected to be 周设计.
        val row = a.findViewById<RecyclerView>(R.id.rv_company_worker).getChildAt(0)
        val person = row.findViewById<RecyclerView>(R.id.rv_person).getChildAt(0)
        person.findViewById<View>(R.id.tv_delete).performClick()
        // The delete asks first; only the positive button of the latest AlertDialog sends the
        // removal.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both conditions must hold, the success toast and the name gone from the screen, so a
        // toast alone doesn't pass before the list reloads.
        awaitUntil("the worker removed") { lastToast() == "删除成功！" && !shownTexts(a).contains("周设计") }
        assertTrue(shownTexts(a).contains("吴设计"))
    }

    @Test
    fun addingAWorkerNeedsARoleAndMatchingPasswords() {
        val list = menu(CompanyWorkerActivity::class.java)
        val a = next(list, CompanyWorkerAddActivity::class.java) { list.click(R.id.ll_add) }
        // Saving with nothing chosen is refused on the role first, before any other field is
        // checked.
        a.click(R.id.btn_register)
        assertEquals("请选择角色", lastToast())

        // The role picker is clicked only once it has a listener, which here comes with the served
        // roles; a click before that would do nothing.
        awaitUntil("the served roles") { a.findViewById<View>(R.id.tv_choose_role).hasOnClickListeners() }
        a.click(R.id.tv_choose_role)
        // Confirms the picker without turning it, and the test expects that to give 设计师.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_comfirn).performClick()
        assertEquals("设计师", a.textOf(R.id.tv_choose_role))

        a.findViewById<EditText>(R.id.et_mobile).setText("13900000099")
        a.findViewById<EditText>(R.id.et_name).setText("王设计")
        a.findViewById<EditText>(R.id.et_password).setText("kuang123")
        // Every other field is valid, so the mismatched confirmation is the only reason the save
        // is refused.
        a.findViewById<EditText>(R.id.et_password_comfirn).setText("kuang124")
        a.click(R.id.btn_register)
        assertEquals("两次输入密码不一致", lastToast())

        a.findViewById<EditText>(R.id.et_password_comfirn).setText("kuang123")
        a.click(R.id.btn_register)
        awaitUntil("the worker saved") { a.isFinishing }
    }

    @Test
    fun licenceShowsTheServedOneAndNeedsTheName() {
        val a = menu(CompanyLicenseActivity::class.java)
        awaitUntil("the served licence") { a.textOf(R.id.et_name) == "匡远装饰工程有限公司" }
        assertEquals("91110105MA01KY0001", a.textOf(R.id.et_id_number))

        val name = a.findViewById<EditText>(R.id.et_name)
        // An empty name must block the save, and the screen must stay open.
        name.setText("")
        a.click(R.id.btn_save)
        assertEquals("请输入营业执照名称", lastToast())
        assertFalse(a.isFinishing)

        name.setText("匡远装饰")
        a.click(R.id.btn_save)
        awaitUntil("the licence saved") { a.isFinishing }
        // Reopening the screen reads the licence back from the server, so it shows the save was
        // stored and not only typed in.
        val again = menu(CompanyLicenseActivity::class.java)
        awaitUntil("the saved licence") { again.textOf(R.id.et_name) == "匡远装饰" }
    }

    @Test
    fun casesAreListedAndOneIsEditedThenItsPicturesAreNext() {
        val a = menu(CompanyCaseManagerActivity::class.java)
        awaitText(a, "远洋山水现代简约")
        assertTrue(shownTexts(a).contains("朝阳公寓北欧风"))

        val modify = next(a, CompanyCaseModifyActivity::class.java) {
            // findViewById searches depth first, so this is the first row's modify button, the
            // case checked by name below.
            a.findViewById<View>(R.id.rv_company_case_all).findViewById<View>(R.id.tv_modify).performClick()
        }
        awaitUntil("the served case") { modify.textOf(R.id.et_case_name) == "远洋山水现代简约" }
        assertEquals("现代简约", modify.textOf(R.id.tv_style))
        // The block clicks next and waits for the save toast, so the picture screen is taken only
        // after the case is saved.
        next(modify, CompanyCaseImgAddActivity::class.java) { modify.click(R.id.btn_next); awaitUntil("saved") { lastToast() == "保存成功！" } }
    }

    @Test
    fun bailShowsTheAmountAndItsRecords() {
        // Signs in again as a shop, replacing setUp's company, since the bail belongs to a shop
        // account.
        signedIn("shop")
        val a = menu(MyBailActivity::class.java)
        awaitUntil("the served bail") { a.textOf(R.id.tv_score_money) == "5000.00" }
        awaitText(a, "违规扣除")
        assertTrue(shownTexts(a).contains("-200.00"))
    }

    @Test
    fun storeDataShowsTheServedShopAndSaves() {
        signedIn("shop")
        val a = menu(CompyanDataActivity::class.java)
        awaitUntil("the served store") { a.textOf(R.id.phone) == "010-88886666" }
        assertEquals("09:00:00", a.textOf(R.id.start_time))
        assertTrue(a.findViewById<RadioButton>(R.id.runing).isChecked)

        // Picking the not-running radio button sets isRunning to 0, and that value is what the
        // save sends.
        a.click(R.id.notrunning)
        assertEquals(0, a.isRunning)
        a.findViewById<EditText>(R.id.phone).setText("010-88887777")
        a.click(R.id.search)
        awaitUntil("the store saved") { lastToast() == "提交成功" && a.isFinishing }
        // opened again, it reads what was saved
        val again = menu(CompyanDataActivity::class.java)
        awaitUntil("the saved store") { again.textOf(R.id.phone) == "010-88887777" }
        // The reopened screen must check not-running, so the status is read back as well as the
        // phone.
        assertTrue(again.findViewById<RadioButton>(R.id.notrunning).isChecked)
    }

    @Test
    fun shopProfileShowsTheServedShopAndNeedsACategory() {
        signedIn("shop")
        val a = menu(ShopEditActivity::class.java)
        awaitUntil("the served shop") { a.textOf(R.id.et_company_name) == "匡远燃气服务店" }
        assertEquals("朝阳区", a.textOf(R.id.tv_country))
        val cats = a.findViewById<RecyclerView>(R.id.rv_service_list)
        // RecyclerView adds its rows only during layout, so measuring and laying out by hand is
        // needed before getChildAt(0) returns anything.
        cats.measure(0, 0); cats.layout(0, 0, 1080, 400)
        val cat = cats.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_title_service_type)
        assertEquals("燃气服务", cat.text.toString())

        // The first click turns the served category off, leaving none, so the save is refused; the
        // second click turns it back on and the save goes through.
        cat.performClick()
        a.click(R.id.btn_save)
        assertEquals("请选择经营类目", lastToast())

        cat.performClick()
        a.click(R.id.btn_save)
        awaitUntil("the shop saved") { a.isFinishing }
    }

    @Test
    fun aStoreOwnersProfileAndLicenceShowItsOwnStore() {
        // Signs in as another shop account, whose profile and licence must both show its own
        // store.
        signedIn("shop", "21", "13900000021")
        val shop = menu(ShopEditActivity::class.java)
        awaitUntil("the owner's shop") { shop.textOf(R.id.et_company_name) == "旷源家居旗舰店" }
        val licence = menu(CompanyLicenseActivity::class.java)
        awaitUntil("the owner's licence") { licence.textOf(R.id.et_name) == "旷源家居旗舰店" }
        // Changes the name so the reopened licence below shows this account's saved value, not the
        // served one.
        licence.findViewById<EditText>(R.id.et_name).setText("旷源家居有限公司")
        licence.click(R.id.btn_save)
        awaitUntil("the licence saved") { licence.isFinishing }
        val again = menu(CompanyLicenseActivity::class.java)
        awaitUntil("the saved licence") { again.textOf(R.id.et_name) == "旷源家居有限公司" }
    }

    /** 我的合同 of the store owner lists its own contracts (none), not the member's home contract. */
    @Test
    fun aStoreOwnersContractsAreItsOwn() {
        // Signs in as the same store owner; its contract list must come back empty, not show the
        // member's home contract.
        signedIn("shop", "21", "13900000021")
        val a = menu(com.dravetia.kuangyuanapp.ui.me.member.MyContractActivity::class.java)
        awaitText(a, "暂无数据")
        assertFalse(shownTexts(a).contains("远洋山水3-2-801装修合同"))
    }

    /** The owner's saved region (the province the city is in), address and categories read back. */
    @Test
    fun aStoreOwnersSavedAddressAndCategoriesReadBack() {
        signedIn("shop", "21", "13900000021")
        val shop = menu(ShopEditActivity::class.java)
        awaitUntil("the owner's region") { shop.textOf(R.id.tv_province) == "广东省" }
        shop.click(R.id.layout_address)
        // The address click opens the region picker held in the activity's dialog property.
        val region = shop.dialog!!
        val provinces = region.findViewById<WheelPicker>(R.id.wp_first)
        // Waits until the province wheel has turned to the saved province, so the region the owner
        // saved is what the picker starts from.
        awaitTimed("the saved province turned to") { provinces.displayedValues?.getOrNull(provinces.currentItemPosition) == "广东省" }
        // Turning to 北京市 must reload the lower wheels; the wait below accepts only 朝阳区 as the area
        // list.
        provinces.turnTo(provinces.displayedValues.indexOf("北京市"))
        awaitUntil("its area") { region.findViewById<WheelPicker>(R.id.wp_third).displayedValues?.toList() == listOf("朝阳区") }
        region.click(R.id.btn_submit)
        shop.findViewById<EditText>(R.id.et_address).setText("朝阳路9号")
        val cats = shop.findViewById<RecyclerView>(R.id.rv_service_list)
        cats.measure(0, 0); cats.layout(0, 0, 1080, 400)
        for (i in 0..1) cats.getChildAt(i).findViewById<View>(R.id.tv_title_service_type).performClick() // 家具建材 off, 燃气服务 on
        shop.click(R.id.btn_save)
        awaitUntil("the shop saved") { shop.isFinishing }

        val again = menu(ShopEditActivity::class.java)
        awaitUntil("the saved address") { again.textOf(R.id.et_address) == "朝阳路9号" }
        // Province, city and area read back in that order, with Beijing as both province and city.
        assertEquals(listOf("北京市", "北京市", "朝阳区"), listOf(R.id.tv_province, R.id.tv_city, R.id.tv_country).map { again.textOf(it) })
        val saved = again.findViewById<RecyclerView>(R.id.rv_service_list)
        saved.measure(0, 0); saved.layout(0, 0, 1080, 400)
        // Only the second category stays selected after the two toggles above.
        assertEquals(listOf(false, true), (0..1).map { saved.getChildAt(it).findViewById<View>(R.id.tv_title_service_type).isSelected })
    }

    @Test
    fun companyAuthenticationNeedsBothSidesOfTheIdCard() {
        signedIn("shop")
        val shop = menu(ShopEditActivity::class.java)
        val a = next(shop, CompanyAuthActivity::class.java) { shop.click(R.id.ll_face_auth_shop) }
        awaitUntil("the served company") { a.textOf(R.id.et_company_code) == "91110105MA01KY0002" }
        assertEquals("认证", a.textOf(R.id.btn_submit))
        a.click(R.id.btn_submit)
        assertEquals("请选择法人证件国徽面", lastToast())
    }

    /** A company with no auth record yet (no info served) can fill in and submit the form. */
    @Test
    fun aCompanyWithoutAnAuthRecordCanSubmitTheForm() {
        signedIn("shop")
        // The company auth answer becomes an empty object, so the screen has no record to fill in.
        BackendStandIn.answerData("v1/website/center/auth/company", "{}")
        val shop = menu(ShopEditActivity::class.java)
        val a = next(shop, CompanyAuthActivity::class.java) { shop.click(R.id.ll_face_auth_shop) }
        // Submit is pressed only once it has a listener, so the empty form is checked rather than
        // a click that does nothing.
        awaitUntil("the submit button") { a.findViewById<View>(R.id.btn_submit).hasOnClickListeners() }
        a.click(R.id.btn_submit)
        assertEquals("请输入公司名称", lastToast())
    }

    @Test
    fun honoursNeedANameEachThenAreSaved() {
        val a = menu(CompanyHonorActivity::class.java)
        awaitText(a, "年度优秀装企")
        // Only the first honour's name is cleared, and that alone is enough to block the save.
        val title = a.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).findViewById<EditText>(R.id.et_title)
        title.setText("")
        a.click(R.id.btn_save)
        assertEquals("请输入荣誉名称！", lastToast())

        title.setText("年度优秀装饰企业")
        a.click(R.id.btn_save)
        awaitUntil("the honours saved") { lastToast() == "保存成功！" && a.isFinishing }
    }

    @Test
    fun companyProfileShowsTheServedCompanyNeedsItsNameAndSaves() {
        // Opens the profile through menu42, the same entry the me tab uses.
        val a = menu(MenuEnum.menu42, CompanyEditActivity::class.java)
        awaitUntil("the served company") { a.textOf(R.id.et_company_name) == "安居装饰" }
        assertEquals("金水区", a.textOf(R.id.tv_country))
        assertTrue(shownTexts(a).containsAll(listOf("全包", "设计")))

        val name = a.findViewById<EditText>(R.id.et_company_name)
        name.setText("")
        a.click(R.id.btn_save)
        assertEquals("请输入公司名称", lastToast())
        // With the name empty the save is refused, and the screen must stay open.
        assertFalse(a.isFinishing)

        name.setText("安居装饰工程")
        a.click(R.id.btn_save)
        awaitUntil("saved") { a.isFinishing }
    }

    /** The served profile's one service area (金水区) comes up chosen in the area choice, so submitting it unchanged keeps it. */
    @Test
    fun theSavedServiceAreaStaysChosenInTheAreaChoice() {
        // the served profile with the region data's ids of 郑州市 and 金水区
        BackendStandIn.answerData("v1/website/center/company/info", File(BackendStandIn.dataDir(), "v1/website/center/company/info.json")
            .readText().replace("\"city_id\": \"2\"", "\"city_id\": \"1601\"").replace("\"area_id\": \"3\"", "\"area_id\": \"160105\""))
        // Opens the profile after the served ids were changed above, so the region data can match
        // 郑州市 and 金水区.
        val a = menu(MenuEnum.menu42, CompanyEditActivity::class.java)
        awaitUntil("the served company") { a.textOf(R.id.tv_country) == "金水区" }
        a.click(R.id.ll_service_area)
        // Submit is clicked only once the latest dialog is the area choice, so the click can't
        // land on another dialog.
        awaitUntil("the areas") { ShadowDialog.getLatestDialog() is CompanyEditActivity.SelectedAreaDialog }
        // Submitting without touching anything must keep 金水区 chosen, so the save below still has
        // its service area.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick()
        a.click(R.id.btn_save)
        awaitUntil("saved") { a.isFinishing }
    }

    /** A new company (a new phone that chose 公司): its own empty profile with the chain choice shown; what it saves reads back. */
    @Test
    fun aNewCompanysProfileIsItsOwnAndReadsBackWhatItSaved() {
        // Signs in with a new phone that has no profile yet.
        signedIn("company", "611116666", "13611116666")
        val a = menu(MenuEnum.menu42, CompanyEditActivity::class.java)
        awaitUntil("its own profile") { a.textOf(R.id.et_mobile) == "13611116666" }
        assertEquals("", a.textOf(R.id.et_company_name)) // not 安居装饰
        assertEquals("非连锁", a.textOf(R.id.nice_spinner))
        a.findViewById<EditText>(R.id.et_company_name).setText("新居装饰工程")
        // Fills each remaining text field; the designer count is typed as text and read back as 5
        // below.
        for ((id, text) in listOf(R.id.et_nick_name to "新居", R.id.et_contact to "王经理", R.id.et_service_title to "装好每个家",
                R.id.et_address to "西湖大道1号", R.id.et_intro to "杭州装修", R.id.et_designer_num to "5", R.id.et_adv to "免费量房"))
            a.findViewById<EditText>(id).setText(text)
        a.click(R.id.layout_address)
        val region = a.dialog!!
        // Submit is clicked only once the county wheel has values, so the region saved is
        // complete.
        awaitUntil("the counties") { region.findViewById<WheelPicker>(R.id.wp_third).displayedValues?.isNotEmpty() == true }
        region.click(R.id.btn_submit)
        // Sets the logo and banner on the bean directly, in place of picking images.
        a.bean.logo = "http://127.0.0.1/img/logo.png"
        a.bean.thumb = "http://127.0.0.1/img/banner.png"
        // Selects the first row in both the service list and the service content list, laying each
        // out first so the row exists.
        for (list in listOf(R.id.rv_service_list, R.id.rv_service_content_list)) {
            val rows = a.findViewById<RecyclerView>(list)
            rows.measure(0, 0); rows.layout(0, 0, 1080, 400)
            rows.getChildAt(0).findViewById<View>(R.id.tv_title_service_type).performClick()
        }
        a.click(R.id.ll_service_area)
        awaitUntil("the areas") { ShadowDialog.getLatestDialog() is CompanyEditActivity.SelectedAreaDialog }
        // Selects every area offered and then submits, which is why 上城区 and 西湖区 must both read
        // back.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_selected_all).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick()
        a.click(R.id.btn_save)
        awaitUntil("saved") { a.isFinishing }

        // Reopens through the same menu entry, so everything checked below comes from what was
        // saved.
        val again = menu(MenuEnum.menu42, CompanyEditActivity::class.java)
        awaitUntil("the saved profile") { again.textOf(R.id.et_company_name) == "新居装饰工程" }
        assertEquals("5", again.textOf(R.id.et_designer_num))
        assertTrue(shownTexts(again).containsAll(listOf("上城区", "西湖区")))
        assertTrue(again.findViewById<RecyclerView>(R.id.rv_service_list).getChildAt(0).findViewById<View>(R.id.tv_title_service_type).isSelected)
    }

    /** 我的工地 lists the company's sites under their status; a new company's has none of them. */
    @Test
    fun mySitesAreListedByStatus() {
        // Opens 我的工地 as the company from setUp, with two sites under construction and one
        // finished.
        val a = menu(MenuEnum.menu48, MyWorkSiteActivity::class.java)
        awaitText(a, "施工中(2)", "已完工(1)", "绿城桂语 128㎡ 现代风", "城西银泰 110㎡ 工地", "滨江金色家园 86㎡ 北欧")
        assertEquals(1, shownTexts(a).count { it == "绿城桂语 128㎡ 现代风" }) // on its own tab's page only
        // Switches to the new company and reopens, where both tabs must count zero and the list
        // must show 暂无数据.
        signedIn("company", "611116666", "13611116666")
        awaitText(menu(MenuEnum.menu48, MyWorkSiteActivity::class.java), "施工中(0)", "已完工(0)", "暂无数据")
    }

    @Test
    fun customerCommentsListTheServedComments() {
        // Opens the customer comments through menu410 and waits for the served comment with its
        // name and date.
        val a = menu(MenuEnum.menu410, CustomerCommentActivity::class.java)
        awaitText(a, "工地整洁，师傅很专业")
        assertTrue(shownTexts(a).containsAll(listOf("王女士", "2026-12-01")))
    }
}
