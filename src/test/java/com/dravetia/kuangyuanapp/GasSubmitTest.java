/*
 * Fills the repair, pipe-change and open-gas forms through the same steps in submit: a start time
 * set in the date-time picker, a customer chosen from the bound users list, address and text
 * typed, and a photo added by pickPhoto, which confirms the permission note and hands a file to
 * the picture selector's listener. submit then opens the matching list, checks it holds three
 * items and returns the first as JSON, which assertPosted compares with what was given. The
 * selector's listener sits in a static field, so it is cleared after every test.
 */
package com.dravetia.kuangyuanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.kyenergy.BaoxiuActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChagePipeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gas repair, pipe-change and open-gas forms filled in full the way a user does (times from the
 * picker, the customer from the bound-customer list, a photo from the album) post what was given,
 * and the matching list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GasSubmitTest {

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    @After
    public void dropPicker() {
        // Clearing the static listener keeps one test's form from receiving photos picked in a
        // later test.
        PictureSelectionConfig.listener = null;
    }

    /** Fills the form opened by url in full, submits it and returns the last item of the list opened by listUrl. */
    private static JsonObject submit(String url, Class<?> form, String listUrl) throws Exception {
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1500);
        Activity a = Screens.top();
        assertEquals(form, a.getClass());

        // The picker is the most recent dialog, the one this click opened; only the end time's
        // text is checked, since the form fills it from the chosen start.
        Screens.click("start_time");
        // a start at 12:30 (the picker's hours run 0-23): the end a day later reads 12:30 too
        DatimePicker picker = (DatimePicker) Screens.dialogs().get(Screens.dialogs().size() - 1);
        TimeEntity noon = new TimeEntity();
        noon.setHour(12);
        noon.setMinute(30);
        picker.getWheelLayout().getTimeWheelLayout().setDefaultValue(noon);
        picker.getOkView().performClick();
        Screens.waitFor(300);
        assertTrue(a.<TextView>findViewById(R.id.end_time).getText().toString().endsWith(" 12:30:00"));

        a.findViewById(R.id.customer_id).performClick();
        Screens.waitFor(1500);
        Activity customers = Screens.top();
        assertEquals(KNUserBindListActivity.class, customers.getClass());
        RecyclerView rows = customers.<SmartRecycleView>findViewById(R.id.rv_user_info).getRecyclerView();
        // Row 1 is the second bound user; clicking its all view must finish the list at once and
        // hand the customer's name back to the form.
        rows.getChildAt(1).findViewById(R.id.all).performClick();
        assertTrue(customers.isFinishing());
        Screens.waitFor(300);
        assertEquals("张秀英", a.<TextView>findViewById(R.id.customer_name).getText().toString());

        Screens.type("address", "和平街8号2单元302");
        Screens.type("content_apply", "燃气表后管道老化");
        // With every other field filled, the submit stops on the empty-picture toast, so the photo
        // check runs last.
        Screens.click("search");
        assertEquals("图片列表不可为空", ShadowToast.getTextOfLatestToast());

        pickPhoto(a);
        assertEquals(1, a.<RecyclerView>findViewById(R.id.rv_cover).getAdapter().getItemCount());

        Screens.click("search");
        Screens.waitFor(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Either state passes, since a finished activity may or may not be destroyed yet after the
        // wait.
        assertTrue(a.isFinishing() || a.isDestroyed());

        GoUrlManager.getInstance().go(listUrl);
        Screens.waitFor(1500);
        RecyclerView list = Screens.top().<SmartRecycleView>findViewById(R.id.rv_changepipe).getRecyclerView();
        List<?> items = ((com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter<?>) list.getAdapter()).getData();
        // Two served requests plus the new one make three, and the new one is read as item 0 and
        // row 0, the top of the list.
        assertEquals(3, items.size());
        // the new request's row shows when it was made (the server's seconds)
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                list.getChildAt(0).<TextView>findViewById(R.id.create_time).getText().toString().substring(0, 10));
        // Converted with Gson so assertPosted can read the posted fields by name.
        return new Gson().toJsonTree(items.get(0)).getAsJsonObject();
    }

    /** Adds a photo to the form's pictures as a user does: 确定 on the permission note, then a picture from the selector. */
    private static void pickPhoto(Activity a) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions first lets the selector open; the positive button of the
        // latest alert is the permission note's confirm.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_add_cover).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the selector's start, so the next started activity can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(new File(BackendStandIn.dataDir(), "img/goods.png").getAbsolutePath());
        // Delivers the file as the selector's result through its static listener, as a pick in the
        // album would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        Screens.waitFor(300);
    }

    private static void assertPosted(JsonObject posted) {
        assertEquals("KN1002", posted.get("customer_id").getAsString());
        assertEquals("张秀英", posted.get("customer_name").getAsString());
        assertEquals("燃气表后管道老化", posted.get("content").getAsString());
        assertEquals("img/goods.png", posted.getAsJsonArray("images").get(0).getAsString());
        // Times are seconds; formatted in the local zone, the start must read the 12:30 chosen in
        // the picker.
        assertTrue(posted.get("booking_endtime").getAsLong() > posted.get("booking_starttime").getAsLong());
        assertEquals("12:30", new SimpleDateFormat("HH:mm").format(new Date(posted.get("booking_starttime").getAsLong() * 1000)));
    }

    @Test
    public void repairRequestPostsTheTimesCustomerTextAndPhoto() throws Exception {
        assertPosted(submit("toBaoXiu", BaoxiuActivity.class, "toBaoXiuList"));
    }

    @Test
    public void pipeChangePostsTheTimesCustomerTextAndPhoto() throws Exception {
        assertPosted(submit("toGaiGuan", ChagePipeActivity.class, "toGaiGuanList"));
    }

    @Test
    public void aPhotoDeletedBeforeSubmittingIsNotPosted() throws Exception {
        GoUrlManager.getInstance().go("toGaiGuan");
        Screens.waitFor(1500);
        ChagePipeActivity a = (ChagePipeActivity) Screens.top();
        // Sets the times and customer straight on the request, skipping the picker and the
        // customer list, so the photo is the only field left to test.
        a.getChangePipeApplyRequest().booking_starttime = 1797296000L;
        a.getChangePipeApplyRequest().booking_endtime = 1797382400L;
        a.getChangePipeApplyRequest().customer_id = "KN1002";
        Screens.type("address", "和平街8号2单元302");
        Screens.type("content_apply", "燃气表后管道老化");
        pickPhoto(a);
        RecyclerView photos = a.findViewById(R.id.rv_cover);
        // Deleting the only photo empties the adapter, and the submit is then refused with the
        // same empty-picture toast.
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Screens.waitFor(300);
        assertEquals(0, photos.getAdapter().getItemCount());

        Screens.click("search");
        Screens.waitFor(1000);
        assertEquals("图片列表不可为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openGasPostsTheTimesCustomerTextAndPhoto() throws Exception {
        assertPosted(submit("toTongQi", TongqiActivity.class, "toTongQiList"));
    }
}
