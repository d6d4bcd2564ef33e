package com.dravetia.kuangyuanapp;

import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.ui.kyenergy.BaoxiuActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindFirstActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserInfoActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Gas service forms opened by their urls from the gas screen, for a logged-in user: binding a gas
 * user asks for the id card and the phone before going on; the repair request names the first
 * missing field.
 */
@RunWith(RobolectricTestRunner.class)
public class GasFormsTest {

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    @Test
    public void bindingAGasUserNeedsTheIdCardAndPhoneThenGoesOn() throws Exception {
        GoUrlManager.getInstance().go("toBindUser");
        Screens.waitFor(500);
        assertEquals(KNUserBindFirstActivity.class, Screens.top().getClass());

        Screens.click("search");
        assertEquals("身份证号不可为空", ShadowToast.getTextOfLatestToast());
        Screens.type("idcard", "110101198001011234");
        Screens.click("search");
        assertEquals("电话不可为空", ShadowToast.getTextOfLatestToast());

        Screens.type("mobile", "13800001001");
        Screens.type("customer_id", "KN1001");
        Screens.click("search");
        Screens.waitFor(500);
        assertEquals(KNUserInfoActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("李建国"));
        Screens.click("bind");
        Screens.waitFor(500);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // the bound users' list (where the forms pick their customer) now holds the found user
        GoUrlManager.getInstance().go("toBindUserList");
        Screens.waitFor(1500);
        List<?> bound = ((IRVAdapter<?>) Screens.top().<SmartRecycleView>findViewById(R.id.rv_user_info).getRecyclerView().getAdapter()).getData();
        GetknuserResult.UserInfo found = (GetknuserResult.UserInfo) bound.get(bound.size() - 1);
        assertEquals("KN1001", found.customer_id);
        assertEquals("东城区和平路12号", found.address);
    }

    @Test
    public void repairRequestNamesTheFirstMissingField() throws Exception {
        GoUrlManager.getInstance().go("toBaoXiu");
        Screens.waitFor(500);
        assertEquals(BaoxiuActivity.class, Screens.top().getClass());

        Screens.click("search");
        assertEquals("预约结束时间不可为空", ShadowToast.getTextOfLatestToast());
    }
}
