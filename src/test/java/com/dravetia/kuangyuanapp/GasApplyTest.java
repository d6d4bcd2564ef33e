package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.adapters.GongshanyeListAdapter;
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChagePipeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.FapiaoActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.GongshanyeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.StopTongqiActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gas application forms, opened by their urls from the gas screen for a logged-in user: they
 * offer the served application types, name the first missing field, and post what was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class GasApplyTest {

    /**
     * JUnit only applies a rule held in a public field; it wraps each test.
     */
    @Rule
    public final GasScreen gasScreen = new GasScreen();

    /** Opens the form, picks the second served type and checks that the form shows it. */
    private static Activity pickSecondType(String url, Class<?> form, String second) throws Exception {
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1500);
        Activity a = Screens.top();
        assertEquals(form, a.getClass());
        Screens.click("choose_type");
        // The newest dialog is the type picker just opened; both served types are laid out in it,
        // so child index 1 is the second type.
        RecyclerView types = Screens.dialogs().get(Screens.dialogs().size() - 1).findViewById(R.id.rv_pay_list);
        assertEquals(2, types.getAdapter().getItemCount());
        types.getChildAt(1).performClick();
        Screens.waitFor(300);
        assertEquals(second, a.<TextView>findViewById(R.id.choose_type).getText().toString());
        return a;
    }

    @Test
    public void pipeChangeOffersTheServedTypesAndNamesTheFirstMissingField() throws Exception {
        pickSecondType("toGaiGuan", ChagePipeActivity.class, "表位移动");
        // Submitting with only a type picked names the missing end time in the toast.
        Screens.click("search");
        assertEquals("预约结束时间不可为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openGasOffersTheServedTypesAndNamesTheFirstMissingField() throws Exception {
        pickSecondType("toTongQi", TongqiActivity.class, "复装通气");
        Screens.click("search");
        assertEquals("预约结束时间不可为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceOffersTheServedTypes() throws Exception {
        pickSecondType("toFaPiao", FapiaoActivity.class, "增值税专用发票");
    }

    @Test
    public void stopGasPostsTheReasonAndItsListShowsIt() throws Exception {
        // The stop-gas form offers the same second type as the open-gas form.
        Activity form = pickSecondType("toStopTongQi", StopTongqiActivity.class, "复装通气");
        Screens.type("content_apply", "长期外出半年");
        Screens.click("search");
        Screens.waitFor(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful post closes the form; either flag may hold, depending on how far the finish
        // has gone.
        assertTrue(form.isFinishing() || form.isDestroyed());

        GoUrlManager.getInstance().go("toStopTongQiList");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("长期外出半年"));
    }

    @Test
    public void businessGasPlanPostsWhatWasTypedAndItsListShowsIt() throws Exception {
        Activity form = pickSecondType("toGongShangYe", GongshanyeActivity.class, "年度用气计划");
        // The area is filled in before anything is typed, and the posted entry below carries this
        // same 100.
        assertEquals("100", form.<TextView>findViewById(R.id.gas_area).getText().toString());
        // for a bound customer picked from the list
        Screens.click("customer_id");
        Screens.waitFor(1500);
        Screens.tap("张秀英");
        Screens.type("gas_num", "1200");
        Screens.type("application_reason", "新增蒸汽锅炉");
        Screens.click("search");
        Screens.waitFor(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing() || form.isDestroyed());

        GoUrlManager.getInstance().go("toGongShangQiList");
        Screens.waitFor(1500);
        SmartRecycleView list = Screens.top().findViewById(R.id.rv_changepipe);
        List<GongshanListResponse.Item> items = ((GongshanyeListAdapter) list.getRecyclerView().getAdapter()).getData();
        // The list holds three entries with the new post first, so index 0 is the one just sent.
        assertEquals(3, items.size());
        GongshanListResponse.Item posted = items.get(0);
        assertEquals("新增蒸汽锅炉", posted.application_reason);
        assertEquals("1200", posted.gas_num);
        assertEquals("100", posted.gas_area);
        // The second type in the picker is posted as "1".
        assertEquals("1", posted.application_type);
        assertEquals("KN1002", posted.customer_id);
        assertEquals("张秀英", posted.customer_name);
        // create_time is in seconds, so the current millisecond time is divided by 1000, and both
        // are compared by day only so that the time within the day does not matter.
        assertEquals(Utils.Long2Date(System.currentTimeMillis() / 1000, "yyyy-MM-dd"), Utils.Long2Date(posted.create_time, "yyyy-MM-dd"));
        assertTrue(Screens.texts(), Screens.texts().contains("新增蒸汽锅炉"));
    }
}
