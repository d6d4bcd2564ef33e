/*
 * Starts MainActivity under Robolectric and then runs, from it, three push-message receivers, the
 * ad share board and the float panel. startMain starts the backend, sets the app_text parameter,
 * builds MainActivity and then clears the record of started activities. After that,
 * getNextStartedActivity reports only what a test's own step starts. The backend is reset after
 * each test.
 */
package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.base.BaseActivity;
import com.dravetia.kuangyuanapp.receiver.HuaweiRecevicer;
import com.dravetia.kuangyuanapp.receiver.OppoReceiverWithQ;
import com.dravetia.kuangyuanapp.receiver.OppoReceiverWithoutQ;
import com.dravetia.kuangyuanapp.ui.floatmenu.FloatSub;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.heytap.msp.push.mode.DataMessage;
import com.huawei.hms.push.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push services, share to WeChat and the float menu, each run from MainActivity as the app
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushShareFloatTest {

    /**
     * Runs after every test so that the backend's state does not carry into the next test.
     */
    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private static Activity startMain() throws Exception {
        Screens.startBackend();
        SPHelp.setAppParam("app_text", true);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Screens.waitFor(1500);
        // Activities started during startup are discarded here, so later getNextStartedActivity
        // calls see only the test's own starts.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * The push services only log what they receive: the screen is opened by the notification's
     * tap (MainActivity's extras, see CoreJobsTest), not by the service's callback.
     */
    @Test
    public void pushServicesLogTheMessageAndOpenNoScreenThemselves() throws Exception {
        Activity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what the receivers print, encoded as UTF-8, so the Chinese log prefix can be
        // matched as a string afterwards.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Robolectric.buildService(HuaweiRecevicer.class).create().get()
                    .onMessageReceived(new RemoteMessage("{\"type\": \"115\"}"));
            Robolectric.buildService(OppoReceiverWithQ.class).create().get().processMessage(main, new DataMessage());
            Robolectric.buildService(OppoReceiverWithoutQ.class).create().get().processMessage(main, new DataMessage());
        } finally {
            // Restored in finally, so a callback that throws still leaves System.out working for
            // later tests.
            System.setOut(out);
        }
        // The Huawei receiver's printout carries the message's data JSON as passed to
        // RemoteMessage.
        assertTrue(printed.toString("UTF-8").contains("华为====RemoteMessage{data={\"type\": \"115\"}}"));
        // Null means none of the three callbacks started an activity after startup.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The mini-program share lists WeChat friends and Moments; with no WeChat app, a friend share only tells so. */
    @Test
    public void adShareOffersWeChatAndWithoutTheAppSaysItIsNotInstalled() throws Exception {
        startMain();
        // An empty temporary file is enough as the shared image. The check covers only the board
        // and the toast.
        File image = File.createTempFile("share", ".png");
        ShareUtils.INSTANCE.shareAdView(image, "/pages/sub/coupon/coupon_purchase/coupon_purchase", "超值生活包");
        // dialogs() lists oldest first, so the last entry is the share board that was just shown.
        Dialog board = Screens.dialogs().get(Screens.dialogs().size() - 1);
        ViewGroup rows = board.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) rows.getChildAt(0);
        // The first child of the content view holds the rows, three in all.
        assertEquals(3, list.getChildCount());
        // The first row is the friend share. Nothing in the test environment answers for WeChat,
        // so the toast is the only outcome.
        list.getChildAt(0).performClick();
        Screens.waitFor(300);
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Every screen hides the float panel; its corner icon opens the served customer-service page. */
    @Test
    public void floatPanelIsHiddenAndItsIconOpensTheServicePage() throws Exception {
        BaseActivity main = (BaseActivity) startMain();
        // getFloatWindow is a BaseActivity method, which is why startMain's result is cast.
        FloatSub panel = main.getFloatWindow();
        assertEquals(View.GONE, panel.getVisibility());
        // Child 1 of the panel is its corner icon. The start it makes is recorded by the
        // application shadow and not followed, because waitFor is not called.
        panel.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        // Only the class-name suffix and the url path are checked, so the server's base address
        // can vary.
        assertTrue(opened.getComponent().getClassName().endsWith("WebActivity"));
        assertTrue(opened.getStringExtra("url").endsWith("/web/kefu.html"));
    }
}
