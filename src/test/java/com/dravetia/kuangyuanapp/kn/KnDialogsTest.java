/*
 * Drives two popup flows under Robolectric. In the first, picking a pay channel on a gas hall
 * order opens an address form when the channel carries a popup flag, and that form must pass its
 * checks before the order is submitted. In the second, saving a chosen share poster writes it to a
 * gallery provider and then lists the saved pictures. Popup windows are not part of the activity's
 * view tree, so inPopup reads the window manager's roots and find walks each one; pickChannel and
 * confirmAddress are built on these two. The after-hook clears the BackendStandIn answers and the
 * saved user, so each test starts without either.
 */
package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The kn dialogs: a gas hall (yyt) confirm order's pay channel popup (NewPayTypePopup) and the address it asks again for a channel flagged popup (ReAddrPopup); the five-fold goods' share popup, whose saved posters are shown (KNFiveBuyGoodDetailActivityCustomDialog). */
@RunWith(RobolectricTestRunner.class)
public class KnDialogsTest {

    @After
    public void forgetAnswers() {
        // Tests here register backend answers and save a login body, so both are cleared after
        // each test to keep them out of the next one.
        BackendStandIn.reset();
        UserManger.getInstance().clearInfo();
    }

    /** The view with the id in the last shown popup window that has one (popups are windows of their own). */
    private static View inPopup(int id) throws Exception {
        // The main looper is idled first so that a popup queued for showing is attached before the
        // roots are read.
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal keeps the root view of every attached window (activities, dialogs
        // and popups) in its private mViews list, so it is read by reflection.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        View found = null;
        for (Object root : roots) {
            // Only shown roots whose class name contains "Popup" are searched, so a view with the
            // same id in the activity is never returned. A later match replaces an earlier one, so
            // the last popup in the list that has the id wins, and the result is null when none
            // has it.
            if (root instanceof View && ((View) root).isShown() && root.getClass().getName().contains("Popup")) {
                View v = find((View) root, id);
                if (v != null) found = v;
            }
        }
        return found;
    }

    /** The view with the id under v (BasePopup's decor does not pass findViewById on to its content). */
    private static View find(View v, int id) {
        // The search is depth-first and returns the first match in child order, or null when
        // nothing under v has the id.
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the channel popup and taps the channel in the row. */
    private static void pickChannel(int row) throws Exception {
        Screens.click("tv_new_pay");
        // The list is looked up inside the popup window; a null result means the channel popup
        // never opened.
        RecyclerView rows = (RecyclerView) inPopup(R.id.rv_pay_list);
        assertNotNull("the pay channel popup", rows);
        // A holder is created and bound for the requested row directly, so the row can be clicked
        // without depending on which children the list has laid out.
        @SuppressWarnings("unchecked") RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        // Gives the pick time to close the channel popup and update the order screen.
        Screens.waitFor(500);
    }

    /**
     * Fills the address popup's city and detail fields and taps confirm; the address popup must
     * already be showing, or the first assertion fails.
     */
    private static void confirmAddress(String city, String detail) throws Exception {
        EditText etCity = (EditText) inPopup(R.id.et_city);
        assertNotNull("the address popup", etCity);
        etCity.setText(city);
        ((EditText) inPopup(R.id.et_detail)).setText(detail);
        // The toast record is reset just before confirming, so toast() afterwards reports only
        // what this confirm raised.
        ShadowToast.reset();
        inPopup(R.id.tv_confirm).performClick();
        // 1500 ms leaves room for the order submission that follows when the checks pass.
        Screens.waitFor(1500);
    }

    /** The text of the last toast; the address checks toast through ToastUtils, whose toast shows its own view. */
    private static String toast() {
        // If the latest toast carries its own view, its android message text is read. Otherwise
        // the test falls back to the text Robolectric recorded, and the result is null when no
        // toast was shown.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        View text = view == null ? null : find(view, android.R.id.message);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aChannelFlaggedPopupAsksForTheAddressAgainAndThenSubmits() throws Exception {
        KnHomeTest.startToMain();
        // The user is signed in before the order screen opens, with the uid, token and uname that
        // Gson parses from the JSON.
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"uname\":\"13800000077\"}}", PostLoginBody.class));
        // a gas hall (yyt) order pays by the tender's channels (tv_new_pay); the first has a tip, the second the popup flag
        BackendStandIn.answerData("v1/website/shop/tenders", KnConfirmOrderTest.TENDER.replace("\"is_yyt_pro\": false", "\"is_yyt_pro\": true")
                .replace("\"type\": \"21\", \"tip\": \"\"", "\"type\": \"21\", \"tip\": \"<p>请在支付宝内完成支付</p>\"")
                .replace("\"type\": \"20\", \"tip\": \"\"", "\"type\": \"20\", \"tip\": \"\", \"popup\": \"1\""));
        // The tenders answer is the shared TENDER text with three edits: the order becomes a yyt
        // order, channel type 21 gets a tip, and type 20 gets popup "1". Each replace needs its
        // exact substring, spaces included, and silently changes nothing when the text does not
        // match.
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        KNConfirmOrderActivity confirm = (KNConfirmOrderActivity) Screens.top();
        TextView channel = confirm.findViewById(R.id.tv_new_pay);
        assertTrue(channel.isShown());
        // For a yyt order the single channel text is shown, and the rv_pay list stays hidden.
        assertFalse("no pay way list beside it", confirm.findViewById(R.id.rv_pay).isShown());
        assertEquals("支付宝", channel.getText().toString());
        // the first channel's tip shows under it
        ViewGroup tip = confirm.findViewById(R.id.fl_web);
        // The tip container holds exactly one child, which renders the first channel's tip.
        assertTrue(tip.isShown() && tip.getChildCount() == 1);

        // a channel without the flag is only shown, with its tip
        pickChannel(0);
        // Row 0 has no popup flag, so no address form appears and its tip stays visible.
        assertNull(inPopup(R.id.et_city));
        assertTrue(tip.isShown());
        pickChannel(1);
        assertFalse("the second channel has no tip", tip.isShown());
        assertEquals("微信", channel.getText().toString());
        assertNull("the channel popup closed", inPopup(R.id.rv_pay_list));
        // The address form opens prefilled with the city currently shown on the order.
        assertEquals(((TextView) confirm.findViewById(R.id.tv_address)).getText().toString(), ((EditText) inPopup(R.id.et_city)).getText().toString());
        confirmAddress("杭州市", "");
        // An empty detail field is rejected before any submission.
        assertEquals("请填完整地址信息", toast());

        pickChannel(1);
        // This city is 20 characters long (杭州市 3, 西湖区 3, 文三路 3, 街道 2, 古荡新村 4, 社区 2, 居委会 3), which
        // is over the 17-character limit the toast names.
        confirmAddress("杭州市西湖区文三路街道古荡新村社区居委会", "12 号");
        assertEquals("城市最多17个字符", toast());

        // The submit and pay answers are registered only before the confirm whose input is valid.
        // post/tenders gives the order id and number, and tenders/pay gives the real order id that
        // the payment screen continues with.
        BackendStandIn.answerData("v1/website/shop/post/tenders", "{\"id\": \"pay801\", \"order_id\": \"801\", \"order_nums\": \"KN801\", \"status\": \"0\", \"qr_url\": \"\"}");
        BackendStandIn.answerData("v1/website/shop/tenders/pay", "{\"real_orderid\": \"801\", \"order_nums\": \"KN801\", \"pay_channel_type\": 0, \"gh_id\": \"\", \"is_taizhe\": \"0\", \"is_fenzhang\": 0}");
        pickChannel(1);
        confirmAddress("杭州市", "西湖区文三路 12 号");
        // The confirmed city and detail are copied back into the order screen's address fields.
        assertEquals("杭州市", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("西湖区文三路 12 号", ((TextView) confirm.findViewById(R.id.detail_address)).getText().toString());
        assertEquals("提交订单成功！", ShadowToast.getTextOfLatestToast());
        // a yyt order goes on to its payment
        assertEquals(PayConfirmActivity.class, Screens.top().getClass());
    }

    /** The device's picture gallery (MediaStore's provider), which Robolectric has not: it takes each saved picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Counts inserts, so each saved picture gets the next id: 1, 2, and so on.
         */
        private int saved;

        @Override public boolean onCreate() { return true; }
        /**
         * The first insert returns EXTERNAL_CONTENT_URI with id 1, which is the uri whose output
         * stream the test registers.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++saved); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 1; }
        /**
         * No query is answered; any cursor request gets null.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    @Test
    public void savingTheChosenPosterShowsTheSavedPictures() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"is_fenxiao_member\":true}}", PostLoginBody.class));
        KNFiveBuyDetailTest.openDetailFromTheList();

        // a member shares from the distribution offer's picture
        Screens.click("hc_ad");
        // Tapping hc_ad opens the share dialog, whose tuiguang_list holds the posters to choose
        // from.
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView posters = share.findViewById(R.id.tuiguang_list);
        // Idling the looper lets the poster list lay out its children before the first one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        posters.getChildAt(0).performClick();
        // Registering Gallery under the "media" authority, the one MediaStore uses, sends the
        // app's image inserts to it.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // The first saved picture's bytes go to an in-memory stream instead of a file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), ByteArrayOutputStream::new);
        // The storage permission is granted before saving, so the save path goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        share.findViewById(R.id.tuiguan_btn).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        // Saving first raises an alert explaining the request, and its positive button lets the
        // save continue.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the pictures are fetched from the stand-in and saved off the main thread
        for (int t = 0; t < 100 && ShadowDialog.getLatestDialog().findViewById(R.id.isee) == null; t++) {
            Screens.waitFor(100);
        }
        assertFalse(share.isShowing());
        Dialog saved = ShadowDialog.getLatestDialog();
        RecyclerView pictures = saved.findViewById(R.id.recyclerView);
        // One poster was chosen, so one picture is listed.
        assertEquals(1, pictures.getAdapter().getItemCount());
        // isee dismisses the saved pictures dialog.
        saved.findViewById(R.id.isee).performClick();
        assertFalse(saved.isShowing());
    }
}
