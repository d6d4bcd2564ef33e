/*
 * Drives the gas service record screens through GoUrlManager urls, with GasScreen signing user 7
 * in over the gas screen first, and checks each list against the data BackendStandIn serves. Three
 * helpers carry most tests. searchNeedsCustomer opens a search form, checks the empty-customer
 * toast, types a customer and waits for the list screen. showsServed checks that the given texts
 * are on screen and counts the rows with rows; its url overload opens the list itself and adds a
 * check on the dates shown. Some tests change a served answer with BackendStandIn.answerData
 * before or during a screen's life, or set a form's request fields directly to pick months.
 */
package com.dravetia.kuangyuanapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.kn.KnHomeTest;
import com.dravetia.kuangyuanapp.ui.kyenergy.AlreadyFapiaoActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChagePipeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.GongshanyeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.StopTongqiActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiActivity;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerKitKt;
import com.dravetia.kuangyuanapp.ui.kyenergy.AlreadyFapiaoListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.BaoxiuListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChangePipeListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.FapiaoActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.FapiaoListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.GongshanyeListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserFileActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.StopTongqiListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.YuejieActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.YuejieDetailActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.YuejieListActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.web.WebActivity;

import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gas service record lists, opened by their urls from the gas screen for a logged-in user:
 * each shows the records that the backend stand-in serves; the bill, invoice and settlement
 * searches ask for the customer number before they open their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GasListsTest {

    /**
     * The rule runs before every test, so each test starts from a reset backend with user 7 signed
     * in and the gas screen open, and stacks its screens over that one.
     */
    @Rule
    public final GasScreen gasScreen = new GasScreen();

    /** The number of rows of the shown lists: the served items are all there, the first ones on screen. */
    private static int rows(View v) {
        // Counts a RecyclerView's adapter items, not its laid-out children, and only while it is
        // shown, so hidden lists elsewhere in the window add nothing; a shown list holding 20
        // items counts 20 even when only a few rows fit on screen.
        int n = v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null
                ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
        // Recurses into every child, so several lists in one window add up, and since a
        // RecyclerView is itself a ViewGroup, lists nested inside it are counted as well.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += rows(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /**
     * The first argument is only the assertion message, which the url overload fills with its url;
     * whatever the texts, the top window must hold exactly 2 list rows in all.
     */
    private static void showsServed(String rows, String... firstServed) {
        List<String> texts = Screens.shownTexts();
        for (String s : firstServed) assertTrue(texts.toString(), texts.contains(s));
        assertEquals(rows, 2, rows(Screens.top().getWindow().getDecorView()));
    }

    /**
     * Opens the list by url and waits for its asynchronous load before checking the screen class,
     * then defers to the text-and-row check.
     */
    private static void showsServed(String url, Class<?> screen, String... firstServed) throws Exception {
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1500);
        assertEquals(screen, Screens.top().getClass());
        showsServed(url, firstServed);
        // the served requests are of this month (December 2026), none a year old
        List<String> texts = Screens.shownTexts();
        // Needs at least one text with the given day prefix and none from the year before, so rows
        // showing old times or another time format fail here.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2026-12-1")) && texts.stream().noneMatch(t -> t.startsWith("2025-")));
    }

    /** The seconds since 1970 of the day's start on this machine (a form's start or end month). */
    private static long startOfDay(int year, int month, int day) {
        // Uses the machine's own zone, so the bound is local midnight wherever the tests run; the
        // result is in whole seconds, the unit the tests put into the forms' request fields.
        return java.time.LocalDate.of(year, month, day).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Opens the search form by url and first taps search with no customer, which must keep the
     * form on top and raise the toast.
     */
    private static void searchNeedsCustomer(String url, Class<?> form, Class<?> list) throws Exception {
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1000);
        assertEquals(form, Screens.top().getClass());
        Screens.click("search");
        assertEquals("客户编号不可为空", ShadowToast.getTextOfLatestToast());
        // The number is typed in lower case; the list opening afterwards shows the form goes on
        // with it as typed.
        Screens.type("customer_id", "kn1001");
        Screens.click("search");
        Screens.waitFor(1000);
        assertEquals(list, Screens.top().getClass());
    }

    @Test
    public void eachGasFormAndListOpensFromTheServiceHallMenu() throws Exception {
        // Reaches the home screen through its own test's helper and steps back once before tapping
        // the service hall image that opens the menu.
        KnHomeTest.openKnHome();
        Screens.back();
        Screens.click("img_kn_yyt");
        // Each entry pairs a menu label with the screen class its row must open.
        Object[][] entries = {{"通气申请", TongqiActivity.class}, {"停气销户", StopTongqiActivity.class},
                {"改管申请", ChagePipeActivity.class}, {"工商业用气", GongshanyeActivity.class}, {"我的报装", KNUserFileActivity.class},
                {"月结账单", YuejieActivity.class}, {"开票记录", AlreadyFapiaoActivity.class}, {"通气记录", TongqiListActivity.class},
                {"停气记录", StopTongqiListActivity.class}, {"改管记录", ChangePipeListActivity.class},
                {"工商业记录", GongshanyeListActivity.class}, {"报修记录", BaoxiuListActivity.class}};
        // On each round the menu's lists are laid out again before a row is clicked by label;
        // after the class check the opened screen is finished and the short wait lets the menu
        // come back on top for the next label.
        for (Object[] entry : entries) {
            CustomerKitKt.layOutLists(Screens.top().getWindow().getDecorView());
            MeTestKitKt.clickRow(Screens.top(), (String) entry[0]);
            Screens.waitFor(1000);
            assertEquals(entry[0].toString(), entry[1], Screens.top().getClass());
            Screens.top().finish();
            Screens.waitFor(300);
        }
    }

    @Test
    public void repairRequestsListShowsTheServedRequests() throws Exception {
        // Two served requests are expected, through the row count in showsServed.
        showsServed("toBaoXiuList", BaoxiuListActivity.class, "灶具点不着火", "李建国");

        // a user number typed and 搜索 tapped keeps that customer's requests
        Screens.type("search_txt", "KN1002");
        Screens.click("search");
        Screens.waitFor(1000);
        // One row remains and the first request's text is gone, so the search replaces the list
        // rather than adding to it.
        assertEquals(1, rows(Screens.top().getWindow().getDecorView()));
        assertTrue(Screens.texts(), Screens.texts().contains("表前阀门漏气") && !Screens.texts().contains("灶具点不着火"));
    }

    @Test
    public void pipeChangeListShowsTheServedRequests() throws Exception {
        showsServed("toGaiGuanList", ChangePipeListActivity.class, "厨房改造需移动燃气管", "户内改管");
    }

    @Test
    public void openGasListShowsTheServedRequests() throws Exception {
        showsServed("toTongQiList", TongqiListActivity.class, "新房首次通气", "李建国");
    }

    @Test
    public void stopGasListShowsTheServedRequests() throws Exception {
        showsServed("toStopTongQiList", StopTongqiListActivity.class, "新房首次通气", "通气");
    }

    @Test
    public void businessGasListShowsTheServedApplications() throws Exception {
        showsServed("toGongShangQiList", GongshanyeListActivity.class, "好味餐馆", "东方食品厂");
    }

    @Test
    public void billsForAnInvoiceNeedTheCustomerThenShowTheServedBills() throws Exception {
        // The bill list must show 2 rows, among them the given amount and date texts.
        searchNeedsCustomer("toFaPiao", FapiaoActivity.class, FapiaoListActivity.class);
        showsServed("bills", "156.80", "2026-11-05");
    }

    @Test
    public void billsOfAnotherCustomerAreNotListed() throws Exception {
        GoUrlManager.getInstance().go("toFaPiao");
        Screens.waitFor(1000);
        Screens.type("customer_id", "KN1002");
        Screens.click("search");
        Screens.waitFor(1500);
        assertEquals(FapiaoListActivity.class, Screens.top().getClass());
        // A customer with no served bills still reaches the list but gets zero rows, so the list
        // is filtered by the typed number.
        assertEquals(0, rows(Screens.top().getWindow().getDecorView()));
        assertFalse(Screens.shownTexts().contains("156.80"));
    }

    @Test
    public void issuedInvoicesNeedTheCustomerThenShowTheServedInvoices() throws Exception {
        searchNeedsCustomer("toKaiPiaoList", AlreadyFapiaoActivity.class, AlreadyFapiaoListActivity.class);
        showsServed("invoices", "2026-09-05", "增值税普通发票");
        // an invoice issued opens its PDF
        Screens.click("check");
        Screens.waitFor(500);
        assertEquals(com.dravetia.kuangyuanapp.ui.me.member.PDFActivity.class, Screens.top().getClass());
        assertTrue(KTUtilsKt.getKuangIdOf(Screens.top().getIntent()).endsWith("web/fapiao.pdf"));
    }

    @Test
    public void theInvoiceListsSearchKeepsTheCustomerAsked() throws Exception {
        GoUrlManager.getInstance().go("toKaiPiaoList");
        Screens.waitFor(1000);
        Screens.type("customer_id", "KN1002");
        Screens.click("search");
        Screens.waitFor(1500);
        assertEquals(AlreadyFapiaoListActivity.class, Screens.top().getClass());
        // 搜索 on the list asks again for KN1002, who has no invoice: KN1001's stay out
        Screens.click("search");
        Screens.waitFor(1500);
        // Zero rows after the second search shows the list sent the typed customer again rather
        // than some other one.
        assertEquals(0, rows(Screens.top().getWindow().getDecorView()));
        assertFalse(Screens.texts(), Screens.shownTexts().contains("2026-09-05"));
    }

    @Test
    public void anEmptyLaterPageOfRepairRequestsLeavesTheRowsShown() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds 20 rows with ids 100 to 119; a first page of 20 is what this test treats as full,
        // so scrolling makes the list ask for the next page.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\": \"").append(100 + i).append("\", \"customer_id\": \"KN1001\", \"customer_name\": \"李建国\",")
                    .append(" \"content\": \"灶具点不着火\", \"create_time\": 1797236000, \"booking_starttime\": 1797296000, \"booking_endtime\": 1797316000, \"images\": []}");
        }
        // a full first page, and no second one
        BackendStandIn.answerData("v1/website/yyt/reoair/list", "{\"list\": [" + page + "]}");
        GoUrlManager.getInstance().go("toBaoXiuList");
        Screens.waitFor(1500);
        // Swapped only after the first page has loaded, so just the page-2 request gets the empty
        // answer.
        BackendStandIn.answerData("v1/website/yyt/reoair/list", "{\"list\": []}");
        // scrolled to the end: the list asks for page 2
        Screens.top().<SmartRecycleView>findViewById(R.id.rv_changepipe).getRecyclerView().scrollBy(0, 100000);
        Screens.waitFor(1000);
        // All 20 rows stay and the no-data view stays hidden: an empty later page must neither
        // clear the list nor show the empty state.
        assertEquals(20, rows(Screens.top().getWindow().getDecorView()));
        assertFalse(Screens.top().findViewById(R.id.no_data_all).isShown());
    }

    @Test
    public void billsAndInvoicesScrolledToTheirEndAreListedOnce() throws Exception {
        // 20 bills and 20 invoices (the lists' page size), each list answered whole: its request has no page
        for (String path : new String[]{"v1/website/yyt/invoice/bill", "v1/website/yyt/invoice/list"}) {
            // Reads the served JSON file of each path and pads its list to 20 with deep copies of
            // the first item, so every entry is a separate element, then serves the padded body
            // for that path.
            JsonObject served = JsonParser.parseString(new String(Files.readAllBytes(new File(BackendStandIn.dataDir(), path + ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray list = served.getAsJsonArray("list");
            while (list.size() < 20) list.add(list.get(0).deepCopy());
            BackendStandIn.answerData(path, served.toString());
        }
        searchNeedsCustomer("toFaPiao", FapiaoActivity.class, FapiaoListActivity.class);
        // Scrolling to the end would load more; exactly 20 rows afterwards proves the whole answer
        // is not appended a second time.
        Screens.top().<SmartRecycleView>findViewById(R.id.rv_changepipe).getRecyclerView().scrollBy(0, 100000);
        Screens.waitFor(1000);
        // The same check is then repeated for the issued invoices list.
        assertEquals("bills", 20, rows(Screens.top().getWindow().getDecorView()));
        searchNeedsCustomer("toKaiPiaoList", AlreadyFapiaoActivity.class, AlreadyFapiaoListActivity.class);
        Screens.top().<SmartRecycleView>findViewById(R.id.rv_changepipe).getRecyclerView().scrollBy(0, 100000);
        Screens.waitFor(1000);
        assertEquals("invoices", 20, rows(Screens.top().getWindow().getDecorView()));
    }

    @Test
    public void anAppliedInvoiceIsListedFirstAndTheChosenMonthsKeepTheirInvoices() throws Exception {
        searchNeedsCustomer("toFaPiao", FapiaoActivity.class, FapiaoListActivity.class);
        Screens.click("check"); // 申请开票 of the bill of 2026-11-05
        Screens.waitFor(1000);
        // The toast confirms the application before the bill list is read again.
        assertEquals("开票申请成功，请去已开票列表查看", ShadowToast.getTextOfLatestToast());
        // the bill invoiced leaves the bills to invoice (no second 申请开票 for it); October's stays
        assertFalse(Screens.shownTexts().contains("156.80"));
        assertTrue(Screens.shownTexts().contains("98.00"));
        // and the list is still kn1001's: 周美兰's bill stays out
        assertFalse(Screens.texts(), Screens.shownTexts().contains("66.60"));

        GoUrlManager.getInstance().go("toKaiPiaoList");
        Screens.waitFor(1000);
        Screens.type("customer_id", "KN1001");
        // the months picked: 2026-11 to 2026-11
        ((AlreadyFapiaoActivity) Screens.top()).getRequest().start_date = startOfDay(2026, 11, 1);
        ((AlreadyFapiaoActivity) Screens.top()).getRequest().end_date = startOfDay(2026, 11, 30);
        Screens.click("search");
        Screens.waitFor(1500);
        assertEquals(AlreadyFapiaoListActivity.class, Screens.top().getClass());
        // the applied one alone: the served ones (of September and August) are left out
        List<String> shown = Screens.shownTexts();
        // Exactly one row with the applied bill's date: the new invoice shows once, and the served
        // invoices outside the months are filtered out.
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "2026-11-05"));
        assertFalse(shown.toString(), shown.contains("2026-09-05"));
    }

    @Test
    public void settlementNeedsTheCustomerThenListsTheServedMonthsAndOpensOne() throws Exception {
        searchNeedsCustomer("toYueJie", YuejieActivity.class, YuejieListActivity.class);
        // showsServed expects 2 month rows, among them the given date and meter type.
        showsServed("months", "2026-11-02", "IC卡表");

        // The first row's all view opens the month's detail at once, without a wait.
        Screens.click("all");
        assertEquals(YuejieDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void settlementOfTheMonthsPickedListsOnlyThoseMonths() throws Exception {
        GoUrlManager.getInstance().go("toYueJie");
        Screens.waitFor(1000);
        Screens.type("customer_id", "KN1001");
        // the months picked: 2026-10 to 2026-10
        ((YuejieActivity) Screens.top()).getO().query_startdate = startOfDay(2026, 10, 1);
        ((YuejieActivity) Screens.top()).getO().query_enddate = startOfDay(2026, 10, 31);
        Screens.click("search");
        Screens.waitFor(1500);
        assertEquals(YuejieListActivity.class, Screens.top().getClass());
        List<String> shown = Screens.shownTexts();
        assertTrue(shown.toString(), shown.contains("2026-10-02") && !shown.contains("2026-11-02"));
    }

    @Test
    public void userFilesShowTheServedResidentsAndThenTheServedBusinesses() throws Exception {
        // Resident records come first; 2 rows are expected, with a name and an account state among
        // the texts.
        showsServed("toMyBaoZhuang", KNUserFileActivity.class, "刘海涛", "已开户");
        // a tap on a record opens its detail page
        Screens.click("all");
        assertEquals(WebActivity.class, Screens.top().getClass());
        Screens.top().finish();
        Screens.waitFor(500);
        // 周美兰's fee (待缴费) is taken by 收款 → 确认收款: her record reads 已缴费, its pay buttons gone
        Screens.tap("收款");
        Screens.tap("确认收款");
        Screens.waitFor(1000);
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("已缴费") && texts.contains("西城区") && !texts.contains("收款"));

        // The special tab switches the screen to business records, for which showsServed again
        // expects 2 rows.
        Screens.click("special");
        Screens.waitFor(1000);
        showsServed("businesses", "陈国栋", "好味餐馆");
        // of this month, as the residents' records, and a tap on one opens its detail page
        assertTrue(Screens.texts(), Screens.shownTexts().contains("2026-12-14 08:13") && Screens.shownTexts().stream().noneMatch(t -> t.startsWith("2025-")));
        Screens.click("all");
        assertEquals(WebActivity.class, Screens.top().getClass());
    }

    @Test
    public void gasScreenShowsTheServedServicesAndOpensTheTappedOne() throws Exception {
        GoUrlManager.getInstance().go("url_ranqi");
        Screens.waitFor(1500);
        assertEquals(RanqiActivity.class, Screens.top().getClass());
        ListView services = Screens.top().findViewById(R.id.ranqi_list);
        // Two services are served, and the first one's image must span the full list width while
        // the banner stays hidden.
        assertEquals(2, services.getAdapter().getCount());
        assertEquals(services.getWidth(), services.getChildAt(0).findViewById(R.id.img).getWidth());
        assertEquals(View.GONE, Screens.top().findViewById(R.id.bannerLayout).getVisibility());

        // Takes a fresh view from the adapter for position 0 and clicks its image, which must open
        // the bound users list.
        services.getAdapter().getView(0, null, services).findViewById(R.id.img).performClick();
        Screens.waitFor(1500);
        assertEquals(KNUserBindListActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("李建国"));

        SmartRecycleView users = Screens.top().findViewById(R.id.rv_user_info);
        // The bind button on a bound user's row unbinds it; the user's name must then be gone from
        // the list.
        users.getRecyclerView().getChildAt(0).findViewById(R.id.bind).performClick();
        Screens.waitFor(1500);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(), Screens.texts().contains("李建国"));
    }
}
